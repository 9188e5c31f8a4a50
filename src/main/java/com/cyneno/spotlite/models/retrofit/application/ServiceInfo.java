/*
 * Holds in memory the service a user picked, with its line of business, credit cost, catalogue,
 * service pack, language, jurisdiction and three usage counts, in one process-wide object reached
 * through getInstance. Callers fill it with the setters and read it back with the getters. Nothing
 * here loads, checks or clears the values, so a String field reads null and an int reads 0 until
 * some caller sets it.
 */
package com.cyneno.spotlite.models.retrofit.application;

/**
 * The service that the user picked and the service pack, catalogue, language and jurisdiction it
 * belongs to; one shared instance.
 */
public class ServiceInfo {

    /**
     * Null until getInstance first runs. After that every call returns this same object, so values
     * set by one screen are what the next one reads.
     */
    private static ServiceInfo instance;

    private String serviceName;
    private String serviceCode;
    private String loBName;
    private String loBCode;
    /**
     * An int, so 0 both when unset and when the service costs nothing.
     */
    private int serviceCredits;
    private String catalogueCode;
    private String catalogueName;
    private String servicePackCode;
    private String servicePackName;
    private String languageName;
    private String languageCode;
    private String jurisdictionCode;
    private String jurisdictionName;
    /**
     * Usage counts per engine. Each stays 0 until set, and nothing here adds to them, so a caller
     * keeping a running total must read, add and set back.
     */
    private int microsoftOCRUsage;
    private int misaVioUsage;
    private int id3Usage;

    /**
     * Creates the object on first call with every field empty. There is no reset, so values last
     * as long as the process, and a new selection must overwrite every field it changes.
     */
    public static ServiceInfo getInstance() {
        if (instance == null) {
            instance = new ServiceInfo();
        }
        return instance;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }

    public String getLoBName() {
        return loBName;
    }

    public void setLoBName(String loBName) {
        this.loBName = loBName;
    }

    public String getLoBCode() {
        return loBCode;
    }

    public void setLoBCode(String loBCode) {
        this.loBCode = loBCode;
    }

    public int getServiceCredits() {
        return serviceCredits;
    }

    public void setServiceCredits(int serviceCredits) {
        this.serviceCredits = serviceCredits;
    }

    public String getCatalogueCode() {
        return catalogueCode;
    }

    public void setCatalogueCode(String catalogueCode) {
        this.catalogueCode = catalogueCode;
    }

    public String getCatalogueName() {
        return catalogueName;
    }

    public void setCatalogueName(String catalogueName) {
        this.catalogueName = catalogueName;
    }

    public String getServicePackCode() {
        return servicePackCode;
    }

    public void setServicePackCode(String servicePackCode) {
        this.servicePackCode = servicePackCode;
    }

    public String getServicePackName() {
        return servicePackName;
    }

    public void setServicePackName(String servicePackName) {
        this.servicePackName = servicePackName;
    }

    public String getLanguageName() {
        return languageName;
    }

    public void setLanguageName(String languageName) {
        this.languageName = languageName;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public String getJurisdictionCode() {
        return jurisdictionCode;
    }

    public void setJurisdictionCode(String jurisdictionCode) {
        this.jurisdictionCode = jurisdictionCode;
    }

    public String getJurisdictionName() {
        return jurisdictionName;
    }

    public void setJurisdictionName(String jurisdictionName) {
        this.jurisdictionName = jurisdictionName;
    }

    public int getMicrosoftOCRUsage() {
        return microsoftOCRUsage;
    }

    public void setMicrosoftOCRUsage(int microsoftOCRUsage) {
        this.microsoftOCRUsage = microsoftOCRUsage;
    }

    public int getMisaVioUsage() {
        return misaVioUsage;
    }

    public void setMisaVioUsage(int misaVioUsage) {
        this.misaVioUsage = misaVioUsage;
    }

    public int getId3Usage() {
        return id3Usage;
    }

    public void setId3Usage(int id3Usage) {
        this.id3Usage = id3Usage;
    }
}
