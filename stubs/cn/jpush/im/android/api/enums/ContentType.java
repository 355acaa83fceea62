// Stand-in for the IM SDK's ContentType enum: the kinds of message content.
package cn.jpush.im.android.api.enums;

public enum ContentType {
    text, image, voice, video, file, location, custom, prompt, eventNotification, unknown
}
