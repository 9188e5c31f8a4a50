/*
 * Holds one workflow rule as read from JSON through WorkFlowRuleDeserializer: a test name, the
 * field it refers to, a list of test cases of any type, and two lists of step numbers keyed iftrue
 * and iffalse. The class only stores these values; nothing here evaluates the test or chooses
 * between the lists.
 */
package com.cyneno.spotlite.models.retrofit.servicepack;

import com.cyneno.spotlite.repositorylayers.servicepack.customdeserializers.WorkFlowRuleDeserializer;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@JsonAdapter(WorkFlowRuleDeserializer.class)
public class Workflowrule {

    @Expose
    @SerializedName("test")
    private String test;
    @Expose
    @SerializedName("testField")
    private String testField;
    /**
     * Elements are typed Object, so callers must check each element's runtime type before casting
     * it.
     */
    @Expose
    @SerializedName("testcase")
    private List<Object> testcase = null;
    /**
     * The JSON keys use underscores while the fields are camel case; both step lists stay null
     * until set, so check for null before iterating.
     */
    @Expose
    @SerializedName("activewfsteps_iftrue")
    private List<Integer> activewfstepsIftrue = null;
    @Expose
    @SerializedName("activewfsteps_iffalse")
    private List<Integer> activewfstepsIffalse = null;

    public List<Integer> getActivewfstepsIffalse() {
        return activewfstepsIffalse;
    }

    public List<Integer> getActivewfstepsIftrue() {
        return activewfstepsIftrue;
    }

    public String getTest() {
        return test;
    }

    public String getTestField() {
        return testField;
    }

    public List<Object> getTestcase() {
        return testcase;
    }

    public void setActivewfstepsIffalse(List<Integer> activewfstepsIffalse) {
        this.activewfstepsIffalse = activewfstepsIffalse;
    }

    public void setActivewfstepsIftrue(List<Integer> activewfstepsIftrue) {
        this.activewfstepsIftrue = activewfstepsIftrue;
    }

    public void setTest(String test) {
        this.test = test;
    }

    public void setTestField(String testField) {
        this.testField = testField;
    }

    public void setTestcase(List<Object> testcase) {
        this.testcase = testcase;
    }
}
