/*
 * Loads a bundled JSON configuration asset into ConfigData and reports the outcome through an
 * RxJava ObservableEmitter. loadConfig opens the asset through the context's AssetManager and
 * parses it with Gson into a map of strings to Objects. It then passes the map to fillConfig,
 * which copies each known key into ConfigData and stores the result in the ConfigStore of the
 * given AssetDataSource. A missing context or malformed JSON leads to onNext(false) and a parsed
 * map to onNext(true), each followed by onComplete().
 */
package com.cyneno.spotlite.repositorylayers.servicepack.memorycache;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.cyneno.spotlite.models.retrofit.servicepackrefactor.ConfigData;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.microblink.MicroblinkSDK;

import io.reactivex.ObservableEmitter;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Map;

/**
 * AssetDataSource loads the config data from a JSON file in the asset folder.
 */
public class AssetDataSource {

    /**
     * fillConfig writes the loaded ConfigData into this store's config field, so whoever shares
     * this store sees the result.
     */
    public final ConfigStore configStore;

    public AssetDataSource(ConfigStore configStore) {
        this.configStore = configStore;
    }

    //************************************************************
    // Impl.
    //************************************************************

     public static void loadConfig(AssetDataSource assetDataSource ,ObservableEmitter<Boolean> completion){

        Boolean success = true;
        Context appContext = null;
        // The context is needed only to reach the asset manager; without one, no file can be
        // opened.
        appContext = MicroblinkSDK.a;

        if (appContext == null) {
            success = false;
            completion.onNext(success);
            completion.onComplete();
            return;
        }

        AssetManager mngr = appContext.getAssets();
        String json = null;
        try {
            // The asset name is fixed, so every call loads the same file.
            InputStream is = mngr.open("uk_rtwpassportuk_applicant_v6.json");
            // The whole stream is read into one buffer sized by available() and decoded as UTF-8
            // before parsing.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, StandardCharsets.UTF_8);
        } catch (IOException ex) {
            ex.printStackTrace();
            json = null;
        }

        Gson gson = new Gson();
        Map<String, Object> map;
        // The TypeToken gives Gson the generic Map<String, Object> target. JSON numbers therefore
        // arrive as Double, arrays as ArrayList and objects as nested maps, which is what the
        // casts in fillConfig rely on.
        Type type = new TypeToken<Map<String, Object>>() {
        }.getType();

        try {
            map = gson.fromJson(json, type);

            // A null map, from empty input or a failed read, skips the success callback but still
            // calls onComplete(), so onNext() is never called on that path.
            if (map != null) {

                // Exceptions thrown by the casts in fillConfig are not caught here, so such input
                // leaves the emitter with neither onNext nor onComplete.
                fillConfig(assetDataSource, map);

                success = true;
                completion.onNext(success);
            }
            completion.onComplete();
            return;
        }
        catch (JsonSyntaxException ee){
            // Only syntax errors are caught: the message is logged and control falls through to
            // the failure report below.
            Log.e("AssetDataSource", ee.getLocalizedMessage());
        }

        // Reached only after a syntax error; the completion learns of failure through onNext(false)
        // and then onComplete().
        success = false;
        completion.onNext(success);
        completion.onComplete();
    }

    /**
     * Fills ConfigData from a configuration map (the asset's, or the one the back end sends in its
     * Config string: the same keys) and hands it to the store.
     */
    public static void fillConfig(AssetDataSource assetDataSource, Map<String, Object> map) {
        if (map.containsKey("version")) {
            // Gson maps JSON numbers to Double, so this cast holds for a numeric version, and a
            // string value here would throw ClassCastException.
            ConfigData.newInstance().setVersion((Double) map.get("version"));
        }
        if (map.containsKey("configType")) {
            ConfigData.newInstance().setConfigType((Double) map.get("configType"));
        }
        if (map.containsKey("catalogueName")) {
            ConfigData.newInstance().setCatalogueName((String) map.get("catalogueName"));
        }
        if (map.containsKey("catalogueCode")) {
            ConfigData.newInstance().setCatalogueCode((String) map.get("catalogueCode"));
        }
        if (map.containsKey("servicePackName")) {
            ConfigData.newInstance().setServicePackName((String) map.get("servicePackName"));
        }
        if (map.containsKey("servicePackCode")) {
            ConfigData.newInstance().setServicePackCode((String) map.get("servicePackCode"));
        }
        if (map.containsKey("applicantserverurl")) {
            ConfigData.newInstance().setApplicantserverurl((String) map.get("applicantserverurl"));
        }
        if (map.containsKey("privacyAgentURL")) {
            ConfigData.newInstance().setPrivacyAgentURL((String) map.get("privacyAgentURL"));
        }
        if (map.containsKey("privacyApplicantURL")) {
            ConfigData.newInstance().setPrivacyApplicantURL((String) map.get("privacyApplicantURL"));
        }
        if (map.containsKey("termsAgentURL")) {
            ConfigData.newInstance().setTermsAgentURL((String) map.get("termsAgentURL"));
        }
        if (map.containsKey("termsApplicantURL")) {
            ConfigData.newInstance().setTermsApplicantURL((String) map.get("termsApplicantURL"));
        }
        if (map.containsKey("jurisdictions")) {
            // The list keys expect JSON arrays, which Gson delivers as ArrayList. Each list is
            // passed to its setter unchecked.
            ConfigData.newInstance().setJurisdictionsArray((ArrayList) map.get("jurisdictions"));
        }
        if (map.containsKey("controlstandards")) {
            ConfigData.newInstance().setControlStandardsMap((ArrayList) map.get("controlstandards"));
        }
        if (map.containsKey("imagerules")) {
            ConfigData.newInstance().setImageRulesMap((ArrayList) map.get("imagerules"));
        }
        if (map.containsKey("conditionrules")) {
            ConfigData.newInstance().setConditionRulesMap((ArrayList) map.get("conditionrules"));
        }
        if (map.containsKey("userfieldrules")) {
            ConfigData.newInstance().setUserFieldRulesMap((ArrayList) map.get("userfieldrules"));
        }

        // Runs after all present keys are applied; the store receives whatever
        // ConfigData.newInstance() returns, and an absent key only skips its setter.
        assetDataSource.configStore.config = ConfigData.newInstance();
    }

}
