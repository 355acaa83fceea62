package com.leo.afbaselibrary.utils.download;

/**
 * The body of versionUpdate(): the newest version name, the apk address and whether the
 * update is forced.
 */
public class VersioninfoEntity {
    private String version;
    private String url;
    private boolean force;

    public String getVersion() {
        return version;
    }

    public String getUrl() {
        return url;
    }

    public boolean isForce() {
        return force;
    }
}
