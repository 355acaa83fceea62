// Stand-in for the IM SDK's CommandNotificationEvent: a transparent command between users.
package cn.jpush.im.android.api.event;

public class CommandNotificationEvent {
    public enum Type {
        single, group, self;

        public static Type get(int value) {
            Type[] types = values();
            return value >= 0 && value < types.length ? types[value] : null;
        }
    }

    public CommandNotificationEvent(long senderUid, long targetUid, Type type, String msg) {
    }
}
