// Stand-in for Mob ShareSDK's stored account data (cn.sharesdk.framework.PlatformDb), part of an
// outside sign-in service no registry serves. Nothing is ever authorized here, so there is no
// account: every account field is null; the platform name is kept.
package cn.sharesdk.framework;

public class PlatformDb {

    private final String platformName;

    PlatformDb(String platformName) {
        this.platformName = platformName;
    }

    public String getToken() {
        return null;
    }

    public String getUserId() {
        return null;
    }

    public String getUserName() {
        return null;
    }

    public String getUserGender() {
        return null;
    }

    public String getUserIcon() {
        return null;
    }

    public String getPlatformNname() {
        return platformName;
    }
}
