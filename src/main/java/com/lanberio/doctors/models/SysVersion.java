package com.lanberio.doctors.models;

/**
 * The newest app version, parsed from the JSON text in Version's description. versionCode is
 * compared with the installed one; force set means the update may not be put off.
 */
public class SysVersion {
    /**
     * Compared as a number, so it must rise with every release; versionName is not compared.
     */
    private int versionCode;
    private String versionName;
    private String description;
    private String url;
    /**
     * Stays false when the JSON has no force field, and the update can then be put off.
     */
    private boolean force;

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setForce(boolean force) {
        this.force = force;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    public boolean isForce() {
        return force;
    }
}
