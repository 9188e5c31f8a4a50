/*
 * Builds a Certificateinformationrule from one JSON object, reading nine string fields and two
 * list fields by fixed keys. A missing string key becomes an empty string and a missing list key
 * becomes an empty list, so the returned object has every field set. The two list fields are
 * parsed by a fresh Gson instance as lists of untyped values.
 */
package com.cyneno.spotlite.repositorylayers.servicepack.customdeserializers;

import com.cyneno.spotlite.models.retrofit.servicepack.Certificateinformationrule;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CertificateInformationRuleDeserializer implements JsonDeserializer {
    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        // getAsJsonObject throws IllegalStateException when the input is not a JSON object, and
        // nothing here catches it.
        JsonObject object = json.getAsJsonObject();
        Certificateinformationrule certificateinformationrule = new Certificateinformationrule();
        // Each string field follows the same pattern. A present key is read with getAsString,
        // which also turns a JSON number or boolean into its text, and an absent key becomes "".
        if (object.has("question"))
            certificateinformationrule.setQuestion(object.get("question").getAsString());
        else
            certificateinformationrule.setQuestion("");
        if (object.has("questiontype"))
            certificateinformationrule.setQuestiontype(object.get("questiontype").getAsString());
        else
            certificateinformationrule.setQuestiontype("");

        if (object.has("updatecertsection"))
            certificateinformationrule.setUpdatecertsection(object.get("updatecertsection").getAsString());
        else
            certificateinformationrule.setUpdatecertsection("");
        if (object.has("status_iftrue"))
            certificateinformationrule.setStatusIftrue(object.get("status_iftrue").getAsString());
        else
            certificateinformationrule.setStatusIftrue("");
        if (object.has("status_iffalse"))
            certificateinformationrule.setStatusIffalse(object.get("status_iffalse").getAsString());
        else
            certificateinformationrule.setStatusIffalse("");
        if (object.has("certext_iftrue"))
            certificateinformationrule.setCertextIftrue(object.get("certext_iftrue").getAsString());
        else
            certificateinformationrule.setCertextIftrue("");
        if (object.has("certext_iffalse"))
            certificateinformationrule.setCertextIffalse(object.get("certext_iffalse").getAsString());
        else
            certificateinformationrule.setCertextIffalse("");
        // The two notification keys use the mixed-case spelling notificationTypeGUID_iftrue and
        // notificationTypeGUID_iffalse, and the lookup is case-sensitive.
        if (object.has("notificationTypeGUID_iftrue"))
            certificateinformationrule.setNotificationTypeGUIDIfTrue(object.get("notificationTypeGUID_iftrue").getAsString());
        else
            certificateinformationrule.setNotificationTypeGUIDIfTrue("");
        if (object.has("notificationTypeGUID_iffalse"))
            certificateinformationrule.setNotificationTypeGUIDIfFalse(object.get("notificationTypeGUID_iffalse").getAsString());
        else
            certificateinformationrule.setNotificationTypeGUIDIfFalse("");
        if (object.has("activewfsteps_iftrue")) {
            // Starts as an empty list. If the value is not an array, getAsJsonArray throws
            // IllegalStateException and this empty list is still set on the rule.
            List<Object> activewfstepsIftrue = new ArrayList<>();
            try {
                // The fresh Gson has no adapters registered, so it maps each element by its JSON
                // kind: numbers become Double, objects become maps, and arrays become lists.
                activewfstepsIftrue = new GsonBuilder().create().fromJson(object.get("activewfsteps_iftrue").getAsJsonArray(), new TypeToken<List<Object>>() {
                }.getType());
            } catch (IllegalStateException e) {
            }
            certificateinformationrule.setActivewfstepsIftrue(activewfstepsIftrue);
        } else
            certificateinformationrule.setActivewfstepsIftrue(new ArrayList<>());
        // Same handling as the iftrue list: absent key or non-array value both give an empty list.
        if (object.has("activewfsteps_iffalse")) {
            List<Object> activewfstepsIffalse = new ArrayList<>();
            try {
                activewfstepsIffalse = new GsonBuilder().create().fromJson(object.get("activewfsteps_iffalse").getAsJsonArray(), new TypeToken<List<Object>>() {
                }.getType());
            } catch (IllegalStateException e) {
            }
            certificateinformationrule.setActivewfstepsIffalse(activewfstepsIffalse);
        } else
            certificateinformationrule.setActivewfstepsIffalse(new ArrayList<>());

        return certificateinformationrule;
    }
}
