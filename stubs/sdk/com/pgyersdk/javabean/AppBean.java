package com.pgyersdk.javabean;

/**
 * STAND-IN for the app-distribution service's SDK, which can't be had here: the record of the
 * newest build.
 */
public class AppBean {
    private int versionCode;
    private String versionName;
    private String downloadURL;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getDownloadURL() {
        return downloadURL;
    }
}
