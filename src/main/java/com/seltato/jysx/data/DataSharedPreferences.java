/*
 * Reads and writes one private SharedPreferences file through the application context. Plain
 * values go straight to the preferences; objects are stored as Gson JSON under a fixed key through
 * getObject and saveObject, where a missing key reads back as null and saving null removes the
 * key. Every write uses apply, which returns before the disk write ends.
 */
package com.seltato.jysx.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.seltato.jysx.application.BaseApplication;
import com.seltato.jysx.entitys.MessageRedPackEntity;
import com.seltato.jysx.entitys.studentarchives.SaveStudentsArchivesEntity;
import com.seltato.jysx.entitys.UserBeanEntity;

/** What the app keeps between starts: the login, the user, flags, the archive draft, the share card. */
public class DataSharedPreferences {

    private static final String NAME = "jysx_data";
    private static final String TOKEN = "token";
    private static final String USER_BEAN = "user_bean";
    private static final String ARCHIVES_CAST = "archives_cast";
    private static final String CHAT_LINK_SHARE = "chat_link_share";
    private static final String IS_WEIXIN_LOGIN = "IS_WEIXIN_LOGIN";

    private static final Gson gson = new Gson();

    /**
     * Looks the file up on each call; this needs BaseApplication.onCreate to have run, because the
     * stored context is null before it.
     */
    private static SharedPreferences sp() {
        return BaseApplication.getAppContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns "" rather than null when no token is saved.
     */
    public static String getToken() {
        return sp().getString(TOKEN, "");
    }

    public static void saveToken(String token) {
        sp().edit().putString(TOKEN, token).apply();
    }

    /** The logged-in user, or null when there is none. */
    public static UserBeanEntity getUserBean() {
        return getObject(USER_BEAN, UserBeanEntity.class);
    }

    public static void saveUserBean(UserBeanEntity userBean) {
        saveObject(USER_BEAN, userBean);
    }

    /** Logout: no token, no user, no WeChat login flag. */
    public static void clearLoginInfo() {
        // One edit removes all three keys together; the archive draft, share card and other flags
        // stay.
        sp().edit().remove(TOKEN).remove(USER_BEAN).remove(IS_WEIXIN_LOGIN).apply();
    }

    public static boolean getBoolean(String key, boolean def) {
        return sp().getBoolean(key, def);
    }

    public static void saveBoolean(String key, boolean value) {
        sp().edit().putBoolean(key, value).apply();
    }

    public static String getString(String key) {
        return sp().getString(key, "");
    }

    public static void saveString(String key, String value) {
        sp().edit().putString(key, value).apply();
    }

    /**
     * Returns 0 when the key is absent.
     */
    public static int getInt(String key) {
        return sp().getInt(key, 0);
    }

    public static void saveInt(String key, int value) {
        sp().edit().putInt(key, value).apply();
    }

    /** The student archive draft, or null when none is kept. */
    public static SaveStudentsArchivesEntity getArchivesCast() {
        return getObject(ARCHIVES_CAST, SaveStudentsArchivesEntity.class);
    }

    /** Keeps the draft; null drops it. */
    public static void saveArchivesCast(SaveStudentsArchivesEntity entity) {
        saveObject(ARCHIVES_CAST, entity);
    }

    public static MessageRedPackEntity getChatLinkShare() {
        return getObject(CHAT_LINK_SHARE, MessageRedPackEntity.class);
    }

    public static void saveChatLinkShare(MessageRedPackEntity entity) {
        saveObject(CHAT_LINK_SHARE, entity);
    }

    /** The IM user name is the user's id. */
    public static String getJPushImId() {
        UserBeanEntity userBean = getUserBean();
        // Null when no user is saved.
        return userBean != null ? userBean.getId() : null;
    }

    private static <T> T getObject(String key, Class<T> type) {
        String json = sp().getString(key, null);
        // The null default tells a missing key apart from stored text; only stored JSON is parsed.
        return json == null ? null : gson.fromJson(json, type);
    }

    private static void saveObject(String key, Object value) {
        if (value == null) {
            sp().edit().remove(key).apply();
        } else {
            sp().edit().putString(key, gson.toJson(value)).apply();
        }
    }
}
