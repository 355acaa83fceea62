/*
 * Immutable holders for chat-message protocol data. Constructors take plain strings and store them
 * as UTF-8 ByteStrings. ChatMsg builds its MsgOptions and Content from its own arguments.
 * ProtoMessage extends ChatMsg with a Header and a Body that repeat the id, the sender and the
 * JSON, so readers of either shape see the same values.
 */
package cn.zensaro.biz.protocol.proto;

import cn.zensaro.support.google.protobuf.ByteString;

/** Protocol messages of chat messages, as plain holders. */
public final class MessageProto {
    private MessageProto() {
    }

    /** A chat message: the sender's JSON with the server's id and time, and its notification options. */
    public static class ChatMsg {
        private final long msgId;
        private final long senderUid;
        private final long ctime;
        private final MsgOptions msgOptions;
        private final Content content;

        public ChatMsg(long msgId, long senderUid, long ctime, String json, boolean noNotification, Notification notification) {
            this.msgId = msgId;
            this.senderUid = senderUid;
            this.ctime = ctime;
            // Options and content are built here rather than passed in, so every ChatMsg has both,
            // even when the notification argument is null.
            this.msgOptions = new MsgOptions(noNotification);
            // The JSON is encoded to UTF-8 once here; for example "{}" becomes two bytes, returned
            // by getContent().getJson().
            this.content = new Content(ByteString.copyFromUtf8(json), notification);
        }

        public long getMsgId() {
            return msgId;
        }

        public long getSenderUid() {
            return senderUid;
        }

        public long getCtime() {
            return ctime;
        }

        public MsgOptions getMsgOptions() {
            return msgOptions;
        }

        public Content getContent() {
            return content;
        }
    }

    /** A chat message as the push channel carries it, with its header and body. */
    public static class ProtoMessage extends ChatMsg {
        private final Header header;
        private final Body body;

        public ProtoMessage(long msgId, long fromId, long targetId, long ctime, String json) {
            // Push-channel messages are always built with noNotification false and a Notification
            // whose custom flag is off and whose title, text and prefix are empty.
            super(msgId, fromId, ctime, json, false, new Notification(false, "", "", ""));
            // The header repeats the message id and the sender, and adds the target id, which
            // ChatMsg does not keep.
            this.header = new Header(msgId, fromId, targetId);
            // The JSON is encoded a second time for the body, so getBody().getPayload() and
            // getContent().getJson() hold equal bytes in two separate ByteStrings.
            this.body = new Body(ByteString.copyFromUtf8(json));
        }

        public Header getHeader() {
            return header;
        }

        public Body getBody() {
            return body;
        }
    }

    /**
     * The routing part of a push-channel message: which message it is, who sent it and where it
     * goes.
     */
    public static class Header {
        private final long msgId;
        private final long fromId;
        private final long targetId;

        public Header(long msgId, long fromId, long targetId) {
            this.msgId = msgId;
            this.fromId = fromId;
            this.targetId = targetId;
        }

        public long getMsgId() {
            return msgId;
        }

        public long getFromId() {
            return fromId;
        }

        public long getTargetId() {
            return targetId;
        }
    }

    /**
     * The raw message bytes; ProtoMessage fills them with the message JSON in UTF-8.
     */
    public static class Body {
        private final ByteString payload;

        public Body(ByteString payload) {
            this.payload = payload;
        }

        public ByteString getPayload() {
            return payload;
        }
    }

    public static class MsgOptions {
        private final boolean noNotification;

        public MsgOptions(boolean noNotification) {
            this.noNotification = noNotification;
        }

        public boolean getNoNotification() {
            return noNotification;
        }
    }

    /**
     * The message JSON bytes paired with the sender's notification settings; the notification is
     * kept exactly as given.
     */
    public static class Content {
        private final ByteString json;
        private final Notification notification;

        public Content(ByteString json, Notification notification) {
            this.json = json;
            this.notification = notification;
        }

        public ByteString getJson() {
            return json;
        }

        public Notification getNotification() {
            return notification;
        }
    }

    /** The sender's own notification text, used when it is enabled. */
    public static class Notification {
        private final boolean customEnabled;
        private final ByteString title;
        private final ByteString text;
        private final ByteString atPrefix;

        /**
         * Each string is converted to UTF-8 here, and empty strings give empty ByteStrings, as in
         * the disabled notification that ProtoMessage builds.
         */
        public Notification(boolean customEnabled, String title, String text, String atPrefix) {
            this.customEnabled = customEnabled;
            this.title = ByteString.copyFromUtf8(title);
            this.text = ByteString.copyFromUtf8(text);
            this.atPrefix = ByteString.copyFromUtf8(atPrefix);
        }

        public boolean getCustomEnabled() {
            return customEnabled;
        }

        public ByteString getTitle() {
            return title;
        }

        public ByteString getText() {
            return text;
        }

        public ByteString getAtPrefix() {
            return atPrefix;
        }
    }
}
