// Stand-in for the IM SDK's LoginStateChangeEvent: why the signed-in user was signed out.
package cn.jpush.im.android.api.event;

import cn.jpush.im.android.api.model.UserInfo;

public class LoginStateChangeEvent {
    public enum Reason {
        user_password_change, user_logout, user_deleted
    }

    private final Reason reason;

    public LoginStateChangeEvent(UserInfo myInfo, Reason reason) {
        this.reason = reason;
    }

    public Reason getReason() {
        return reason;
    }
}
