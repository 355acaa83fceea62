package cn.zensaro.biz;

import android.content.Context;

/** The IM engine's running state: the app context, whether it is stopped, the chat on screen. */
public final class SdkContext {
    public static volatile Context context;
    public static volatile boolean stopped;
    /** The open chat: user name plus app key for a single chat, the group id for a group. */
    public static volatile String currentChatId;

    private SdkContext() {
    }
}
