package cn.zensaro.biz.httptask.task;

import cn.jpush.im.android.api.model.UserInfo;

/** Bodies of the IM REST answers. */
public final class JsonModels {
    private JsonModels() {
    }

    /** A contact's memo. */
    public static class ContactInfoEntity {
        public String memo_name;
        public String memo_others;
    }

    /** A blacklisted user and when it was added. */
    public static class BlacklistEntity {
        public long ctime;
        public UserInfo userInfo;
    }
}
