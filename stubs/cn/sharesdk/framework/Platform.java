// Stand-in for Mob ShareSDK's platform (cn.sharesdk.framework.Platform), an outside share and
// sign-in service no registry serves. No platform client (QQ, WeChat) can be reached from here, so
// sharing, authorizing and fetching the user report an error to the listener, as the real SDK does
// when the client app is not installed; nothing is ever authorized.
package cn.sharesdk.framework;

public class Platform {

    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 2;
    public static final int ACTION_SHARE = 3;
    public static final int SHARE_WEBPAGE = 4;

    private final String name;
    private final PlatformDb db;
    private PlatformActionListener listener;

    Platform(String name) {
        this.name = name;
        this.db = new PlatformDb(name);
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public boolean isAuthValid() {
        return db.getToken() != null;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void SSOSetting(boolean disable) {
    }

    public void authorize() {
        noClient(ACTION_AUTHORIZING);
    }

    public void showUser(String account) {
        noClient(ACTION_USER_INFOR);
    }

    public void share(ShareParams params) {
        noClient(ACTION_SHARE);
    }

    private void noClient(int action) {
        if (listener != null) {
            listener.onError(this, action, new IllegalStateException(name + " client is not installed"));
        }
    }

    // No share reaches a client, so the content set here is not kept.
    public static class ShareParams {

        public void setTitle(String title) {
        }

        public void setTitleUrl(String titleUrl) {
        }

        public void setText(String text) {
        }

        public void setImageUrl(String imageUrl) {
        }

        public void setUrl(String url) {
        }

        public void setShareType(int shareType) {
        }
    }
}
