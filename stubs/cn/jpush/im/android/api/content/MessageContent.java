// Stand-in for the IM SDK's MessageContent: the body of a message, carried as JSON between
// clients through the local IM server (cn.jpush.im.android.server.LocalImServer).
package cn.jpush.im.android.api.content;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Map;

import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.server.LocalImServer;
import cn.zensaro.biz.chatroom.ChatMessage;
import cn.zensaro.biz.chatroom.ConversationImpl;
import cn.zensaro.biz.cache.MessageStore;
import cn.zensaro.biz.helper.BizHelper;

public abstract class MessageContent {
    private static final Gson GSON = new Gson();
    // Local paths belong to this device: they are stored, never sent.
    private static final Gson WIRE_GSON = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes field) {
            return field.getName().startsWith("local");
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    }).create();

    /**
     * Only setters reach these extras in this stub, while the SDK's MessageContent also reads them
     * back through getStringExtra, getNumberExtra and getBooleanExtra.
     */
    private Map<String, String> stringExtras;
    private Map<String, Number> numExtras;
    private Map<String, Boolean> booleanExtras;

    public abstract ContentType getContentType();

    public boolean needAutoDownloadWhenRecv() {
        return false;
    }

    public void setStringExtra(String key, String value) {
        if (stringExtras == null) {
            stringExtras = new HashMap<>();
        }
        stringExtras.put(key, value);
    }

    public void setNumberExtra(String key, Number value) {
        if (numExtras == null) {
            numExtras = new HashMap<>();
        }
        numExtras.put(key, value);
    }

    public void setBooleanExtra(String key, Boolean value) {
        if (booleanExtras == null) {
            booleanExtras = new HashMap<>();
        }
        booleanExtras.put(key, value);
    }

    public void setExtras(Map<String, String> extras) {
        if (stringExtras == null) {
            stringExtras = new HashMap<>();
        }
        stringExtras.putAll(extras);
    }

    public JsonElement toJsonElement(boolean withLocalPaths) {
        return (withLocalPaths ? GSON : WIRE_GSON).toJsonTree(this);
    }

    public static MessageContent fromJson(JsonElement json, ContentType type) {
        Class<? extends MessageContent> clazz;
        switch (type) {
            case text:
                clazz = TextContent.class;
                break;
            case image:
                clazz = ImageContent.class;
                break;
            case voice:
                clazz = VoiceContent.class;
                break;
            case video:
                clazz = VideoContent.class;
                break;
            case file:
                clazz = FileContent.class;
                break;
            case location:
                clazz = LocationContent.class;
                break;
            case custom:
                clazz = CustomContent.class;
                break;
            case eventNotification:
                clazz = EventNotificationContent.class;
                break;
            case prompt:
                clazz = PromptContent.class;
                break;
            default:
                return new PromptContent(String.valueOf(json));
        }
        return GSON.fromJson(json, clazz);
    }

    static String checkFile(File file) throws FileNotFoundException {
        if (file == null || !file.isFile()) {
            throw new FileNotFoundException(String.valueOf(file));
        }
        return file.getAbsolutePath();
    }

    /** Copies a media file of the local IM server into this user's folder, then answers the callback. */
    static void fetchMedia(String mediaID, String localPath, Message message, DownloadCompletionCallback callback, MediaPathSetter setter) {
        if (localPath != null && new File(localPath).isFile()) {
            BizHelper.dispatchResult(callback, 0, "", new File(localPath));
            return;
        }
        File file = LocalImServer.get().downloadMedia(mediaID);
        if (file == null) {
            BizHelper.dispatchResult(callback, LocalImServer.ERROR_NO_MEDIA, "media not found: " + mediaID);
            return;
        }
        setter.set(file.getAbsolutePath());
        if (message instanceof ChatMessage) {
            ChatMessage chatMessage = (ChatMessage) message;
            ConversationImpl conversation = MessageStore.getRegistry().getConversation(chatMessage.getTargetType(),
                    chatMessage.getTargetID(), chatMessage.getTargetAppKey());
            if (conversation != null) {
                conversation.updateMessageContent(chatMessage, chatMessage.getContent());
            }
        }
        BizHelper.dispatchResult(callback, 0, "", file);
    }

    interface MediaPathSetter {
        void set(String path);
    }
}
