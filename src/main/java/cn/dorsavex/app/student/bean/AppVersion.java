/*
 * Read-only description of an app version: number, name, download URL, force flag and update
 * reason, with no setters.
 */
package cn.dorsavex.app.student.bean;

public class AppVersion {

    private int versionNo;
    private String versionName;
    private String downloadUrl;
    /**
     * Kept as a string, not a boolean, so callers compare its text.
     */
    private String isForce;
    private String updateReason;

    public int getVersionNo() {
        return versionNo;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getIsForce() {
        return isForce;
    }

    public String getUpdateReason() {
        return updateReason;
    }
}
