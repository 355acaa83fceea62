// Stand-in for the IM SDK's MessageDirect enum.
package cn.jpush.im.android.api.enums;

public enum MessageDirect {
    send, receive
}
