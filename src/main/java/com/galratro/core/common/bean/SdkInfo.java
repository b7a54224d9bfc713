/*
 * Holds the app id, analysis id and register type in one process-wide instance that the host game
 * fills in. AccountManager.register reads getAppId() when it builds its form fields.
 */
package com.galratro.core.common.bean;

/**
 * Values that the host game sets before it uses the SDK.
 */
public class SdkInfo {
    /**
     * This instance is created when the class loads, so getInstance() never returns null.
     */
    private static final SdkInfo instance = new SdkInfo();
    /**
     * These fields start as empty strings rather than null, so a read before any setter still
     * gives a string.
     */
    private String appId = "";
    private String unionAnalysisId = "";
    private String registerType = "";

    public static SdkInfo getInstance() {
        return instance;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getUnionAnalysisId() {
        return unionAnalysisId;
    }

    public void setUnionAnalysisId(String unionAnalysisId) {
        this.unionAnalysisId = unionAnalysisId;
    }

    public String getRegisterType() {
        return registerType;
    }

    public void setRegisterType(String registerType) {
        this.registerType = registerType;
    }
}
