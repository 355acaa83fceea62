/*
 * Turns message payloads received from the server into ChatMessage objects attached to their
 * conversations. Each entry point decides direction by comparing the sender uid with the logged-in
 * account, then hands the JSON text to parseMessage, which validates it, fills in defaults and
 * sets status. toMessageList handles a batch and passes it to the conversation's roaming-message
 * handling. fromSyncMessage and fromProtoMessage handle one message and append it through
 * toSdkMessage. Every path resolves the conversation through MessageStore, and failures are
 * reported with a null return, usually with an event posted to MessageDispatcher.
 */
package cn.zensaro.biz.message.convert;

import android.text.TextUtils;

import cn.jiguang.api.JCoreInterface;
import cn.zensaro.biz.AccountInfo;
import cn.zensaro.biz.message.MessageDispatcher;
import cn.zensaro.biz.chatroom.ChatMessage;
import cn.zensaro.biz.chatroom.ConversationImpl;
import cn.zensaro.biz.protocol.proto.EventProtos;
import cn.zensaro.biz.protocol.proto.MessageProto;
import cn.zensaro.biz.protocol.proto.SyncProtos;
import cn.zensaro.biz.cache.MessageStore;
import cn.zensaro.biz.helper.StringUtils;
import cn.zensaro.biz.helper.BizHelper.MessageCreateTimeComparator;
import cn.zensaro.util.storage.JsonUtils;
import cn.zensaro.common.log.Logger2;
import cn.zensaro.common.task.Continuation;
import cn.zensaro.common.task.Result2;
import com.google.gson.JsonElement;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.android.api.options.MessageSendingOptions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class MessageConverter {

  // String table, stored XOR-encoded and decoded once when the class loads.
  private static final String[] STRINGS;

  static {
    String[] encoded = {
        "", "", "", "", "", "", "", "", "", "", "", "",
        "", "", "", "", "", "", "", "", "", "", ""
    };
    STRINGS = new String[encoded.length];
    // Each entry is decoded on its own: every character is XORed with one of five keys, picked by
    // its position modulo 5, and the result is interned. STRINGS[5] serves as the log tag in every
    // log call below.
    for (int i = 0; i < encoded.length; i++) {
      char[] chars = encoded[i].toCharArray();
      for (int j = 0; j < chars.length; j++) {
        int key;
        switch (j % 5) {
          case 0:
            key = 73;
            break;
          case 1:
            key = 20;
            break;
          case 2:
            key = 27;
            break;
          case 3:
            key = 52;
            break;
          default:
            key = 51;
            break;
        }
        chars[j] = (char) (key ^ chars[j]);
      }
      STRINGS[i] = new String(chars).intern();
    }
  }

  /**
   * Returns a Result2 holding the parsed, time-sorted list, or holding null when nothing parsed,
   * no conversation was found or the roaming handler did not report true.
   */
  public static Result2<List<ChatMessage>> toMessageList(long id, List<MessageProto.ChatMsg> messages,
                                                         Map<Long, EventProtos.ReceiptInfo> receipts,
                                                         Collection<Long> sIds,
                                                         Collection<Long> cIds) {
    final List<ChatMessage> list = new ArrayList<>();
    int c = 0;
    ConversationImpl conv = null;
    // Read once, so every message in the batch is classified against the same account.
    long myId = AccountInfo.getUid();
    ChatMessage lastMessage = null;
    for (MessageProto.ChatMsg m : messages) {
      MessageSendingOptions o = new MessageSendingOptions();
      // Notification options are rebuilt from each proto message, so every parsed message carries
      // its own settings.
      o.setShowNotification(!m.getMsgOptions().getNoNotification());
      o.setCustomNotificationEnabled(m.getContent().getNotification().getCustomEnabled());
      o.setNotificationTitle(m.getContent().getNotification().getTitle().toStringUtf8());
      o.setNotificationText(m.getContent().getNotification().getText().toStringUtf8());
      o.setNotificationAtPrefix(m.getContent().getNotification().getAtPrefix().toStringUtf8());
      ChatMessage cm = null;
      if (m.getSenderUid() == myId) {
        // Receipt data is looked up only for messages this account sent. Without an entry the
        // count stays 0 and mtime stays 0, and parseMessage then falls back to the create time.
        EventProtos.ReceiptInfo ri = receipts.get(m.getMsgId());
        int cnt = 0;
        long mtime = 0;
        if (null != ri) {
          cnt = ri.getUnreceiptCnt();
          mtime = ri.getUnreceiptMtime();
          Logger2.debug(STRINGS[5], STRINGS[20] + cnt + STRINGS[22] + mtime);
        }
        cm = parseMessage(m.getContent().getJson().toStringUtf8(), MessageDirect.send, m.getCtime(),
            m.getMsgId(), cnt, mtime, o,
            true);
      } else {
        cm = parseMessage(
            m.getContent().getJson().toStringUtf8(), MessageDirect.receive, m.getCtime(), m.getMsgId(),
            0, 0, o, true);
      }
      if (null != cm) {
        list.add(cm);
        // The conversation comes from the first message that resolves one, and all later messages
        // in the batch reuse it.
        if (null == conv) {
          conv = getConversation(cm);
        }
        if (null != conv) {
          if (cm.getDirect() == MessageDirect.receive && ContentType.custom !=
              cm.getContentType()) {
            // Counts received non-custom messages that are newer than the last-read mark and whose
            // server id is in sIds. With create times 100, 200 and 300, a last-read value of 150
            // and all ids present, c becomes 2.
            if (cm.getCreateTime() > conv.getLastReadMsgId() && sIds.contains
                (cm.getServerMessageId()))
              ++c;
          }
          cm.setTargetInfo(conv.getTargetInfo());
        }
        if (null == lastMessage) {
          lastMessage = cm;
        } else {
          // Strict comparison, so on equal create times the earlier message in input order stays
          // the last message.
          if (cm.getCreateTime() > lastMessage.getCreateTime()) {
            lastMessage = cm;
          }
        }
      }
    }
    if (list.isEmpty()) {
      Logger2.warn(STRINGS[5], STRINGS[19]);
      return Result2.forResult(null);
    }
    if (null == conv) {
      Logger2.warn(STRINGS[5], STRINGS[21]);
      return Result2.forResult(null);
    }
    // Sorting happens after lastMessage and c are computed, so neither depends on input order.
    Collections.sort(list, new MessageCreateTimeComparator());
    return conv.handleRoamingMessages(id, list, sIds, cIds, lastMessage, c)
        .continueWith(new Continuation() {
          @Override
          public Object then(Result2 task) throws Exception {
            // The list is passed on only when the handler's result is Boolean true. A false or
            // null result becomes null.
            return task.getResult() != null && ((Boolean) task.getResult()) ? list : null;
          }
        });
  }

  /**
   * Checks run in a fixed order and each failure returns null. First come the required fields,
   * then the version, which must be exactly 1, then the numeric group or chatroom id. When
   * showCallback is true, each failure posts its own event code. For example, version 0 fails the
   * first check with 871314, while version 2 passes it and fails the second with 871313.
   */
  public static ChatMessage parseMessage(String content, MessageDirect direction,
                                         long timestamp, long messageId,
                                         int unreceiptCnt, long unreceiptMtime,
                                         MessageSendingOptions options, boolean
                                             showCallback) {
    ChatMessage message = JsonUtils.fromExposedJson(content, ChatMessage.class);
    if (null == message) {
      Logger2.warn(STRINGS[5], STRINGS[6]);
      return null;
    }
    int ver = message.getVersion();
    String to = message.getTargetID();
    String from = message.getFromID();
    String ct = message.getRawContentType();
    JsonElement contentObj = message.getContentJson();
    if (ver <= 0 || StringUtils.isEmpty(to) || StringUtils.isEmpty(from) ||
        null == ct || null == contentObj) {
      String desc = STRINGS[16];
      Logger2.error(STRINGS[5], STRINGS[12] + desc +
          STRINGS[17] + ver + STRINGS[7] + to + STRINGS[14] + from + STRINGS[18] + ct +
          STRINGS[11] + contentObj);
      if (showCallback) {
        MessageDispatcher.getInstance().postMessageEvent(871314, desc, null);
      }
      return null;
    }
    if (1 != message.getVersion()) {
      String desc = STRINGS[9];
      Logger2.error(STRINGS[5], STRINGS[12] + desc +
          STRINGS[17] + message.getVersion());
      if (showCallback) {
        MessageDispatcher.getInstance().postMessageEvent(871313, desc, null);
      }
      return null;
    }
    // Group and chatroom target ids must parse as a long. The parsed value is discarded, since
    // only the format is checked.
    if (ConversationType.group == message.getTargetType() || ConversationType
        .chatroom == message.getTargetType()) {
      try {
        Long.parseLong(to);
      } catch (NumberFormatException e) {
        String desc = STRINGS[2];
        Logger2.error(STRINGS[5], STRINGS[15]);
        if (showCallback) {
          MessageDispatcher.getInstance().postMessageEvent(871315, desc, null);
        }
        return null;
      }
    }
    ConversationType ct2 = message.getTargetType();
    String toAppKey = message.getTargetAppKey();
    String fromAppKey = message.getFromAppKey();
    // A missing target type is treated as a single chat. This must happen before the app-key
    // default below, which applies only to single chats.
    if (ct2 == null) {
      Logger2.info(STRINGS[5], STRINGS[13]);
      message.setTargetType(ConversationType.single);
      ct2 = ConversationType.single;
    }
    if (ct2 == ConversationType.single && StringUtils.isEmpty(toAppKey)) {
      message.setTargetAppKey(JCoreInterface.getAppKey());
    }
    if (StringUtils.isEmpty(fromAppKey)) {
      Logger2.info(STRINGS[5], STRINGS[10]);
      message.setFromAppKey(JCoreInterface.getAppKey());
    }
    // Server-side time and id overwrite whatever the JSON carried.
    message.setCreateTime(timestamp);
    message.setServerMessageId(Long.valueOf(messageId));
    ContentType t;
    try {
      // Unrecognised type names become ContentType.unknown and keep the raw JSON in originalJson.
      // The raw type string is still stored below either way.
      t = ContentType.valueOf(ct);
    } catch (IllegalArgumentException e) {
      Logger2.warn(STRINGS[5], STRINGS[8]);
      t = ContentType.unknown;
      message.originalJson = content;
    }
    message.setContentType(t);
    message.setRawContentType(ct);
    message.setContent(MessageContent.fromJson(contentObj, t));
    message.setDirect(direction);
    message.setMessageSendingOptions(options);
    if (direction == MessageDirect.send) {
      message.setStatus(MessageStatus.send_success);
      message.setUnreceiptCnt(unreceiptCnt);
      // A zero receipt mtime falls back to the message timestamp.
      message.setUnreceiptMtime(0L != unreceiptMtime ? unreceiptMtime : timestamp);
    } else {
      // For received single-chat messages, the target is replaced with the sender, so the
      // conversation is keyed by the other party rather than by this account.
      if (ct2 == ConversationType.single) {
        message.setTargetAppKey(message.getFromAppKey());
        message.setTargetID(message.getFromID());
        message.setTargetName(message.getFromName());
      }
      // Content that asks for auto-download on receipt starts as receive_fail. Other content is
      // receive_success.
      if (null != message.getContent() && message.getContent().needAutoDownloadWhenRecv()) {
        message.setStatus(MessageStatus.receive_fail);
      } else {
        message.setStatus(MessageStatus.receive_success);
      }
    }
    return message;
  }

  /**
   * Appends a parsed message to its conversation and returns the instance the conversation gives
   * back, not the input. A null input, or no conversation, gives null without posting an event.
   */
  private static Message toSdkMessage(ChatMessage m) {
    ChatMessage sdkMsg = null;
    if (null != m) {
      ConversationImpl conv = getConversation(m);
      if (null == conv) {
        Logger2.warn(STRINGS[5], STRINGS[21]);
      } else {
        // Same newness test as the batch counter, but without the sIds condition.
        boolean c = m.getDirect() == MessageDirect.receive && m.getContentType() !=
            ContentType.custom && m.getCreateTime() > conv.getLastReadMsgId();
        sdkMsg = conv.appendMessage(m, c);
        if (null != sdkMsg) {
          sdkMsg.setTargetInfo(conv.getTargetInfo());
        }
      }
    }
    return sdkMsg;
  }

  /**
   * When parsing fails, parseMessage itself posts the failure event and toSdkMessage then returns
   * null. Null input, empty content and any exception post 871315 here.
   */
  public static Message fromSyncMessage(SyncProtos.SyncMessage sm, int unreceiptCnt) {
    if (null == sm) {
      Logger2.error(STRINGS[5], STRINGS[3]);
      MessageDispatcher.getInstance().postMessageEvent(871315, STRINGS[2], null);
      return null;
    }
    MessageDirect t;
    if (sm.getSenderUid() == AccountInfo.getUid())
      t = MessageDirect.send;
    else
      t = MessageDirect.receive;
    String c = sm.getContent().toStringUtf8();
    if (TextUtils.isEmpty(c)) {
      Logger2.error(STRINGS[5], STRINGS[3]);
      MessageDispatcher.getInstance().postMessageEvent(871315, STRINGS[2], null);
      return null;
    }
    try {
      Logger2.debug(STRINGS[5], STRINGS[1] + c);
      // The sync create time doubles as the receipt mtime, and no sending options are attached.
      ChatMessage cm = parseMessage(c, t, sm.getCtime(), sm.getMsgId(), unreceiptCnt, sm
          .getCtime(), null, true);
      Message m = toSdkMessage(cm);
      Logger2.debug(STRINGS[5], STRINGS[0] + m);
      return m;
    } catch (Exception e) {
      Logger2.errorWithThrowable(STRINGS[5], STRINGS[4] + e.getMessage(), e);
      MessageDispatcher.getInstance().postMessageEvent(871315, STRINGS[2], null);
    }
    return null;
  }

  /**
   * Same flow as fromSyncMessage, except that it reads the JSON from the message content and
   * builds notification options from the proto.
   */
  public static Message fromProtoMessage(MessageProto.ChatMsg m, int unreceiptCnt) {
    if (null == m) {
      Logger2.error(STRINGS[5], STRINGS[3]);
      MessageDispatcher.getInstance().postMessageEvent(871315, STRINGS[2], null);
      return null;
    }
    MessageDirect t;
    if (m.getSenderUid() == AccountInfo.getUid())
      t = MessageDirect.send;
    else
      t = MessageDirect.receive;
    String c = m.getContent().getJson().toStringUtf8();
    if (TextUtils.isEmpty(c)) {
      Logger2.error(STRINGS[5], STRINGS[3]);
      MessageDispatcher.getInstance().postMessageEvent(871315, STRINGS[2], null);
      return null;
    }
    try {
      Logger2.debug(STRINGS[5], STRINGS[1] + c);
      MessageSendingOptions o = new MessageSendingOptions();
      o.setShowNotification(!m.getMsgOptions().getNoNotification());
      o.setCustomNotificationEnabled(m.getContent().getNotification().getCustomEnabled());
      o.setNotificationTitle(m.getContent().getNotification().getTitle().toStringUtf8());
      o.setNotificationText(m.getContent().getNotification().getText().toStringUtf8());
      o.setNotificationAtPrefix(m.getContent().getNotification().getAtPrefix().toStringUtf8());
      // Unlike the batch path, the caller-supplied unreceiptCnt applies whatever the direction.
      // parseMessage uses it only for sent messages.
      ChatMessage cm = parseMessage(c, t, m.getCtime(), m.getMsgId(), unreceiptCnt, m.getCtime(), o, true);
      Message sm = toSdkMessage(cm);
      Logger2.debug(STRINGS[5], STRINGS[0] + sm);
      return sm;
    } catch (Exception e) {
      Logger2.errorWithThrowable(STRINGS[5], STRINGS[4] + e.getMessage(), e);
      MessageDispatcher.getInstance().postMessageEvent(871315, STRINGS[2], null);
    }
    return null;
  }

  /**
   * Finds or creates the conversation by target type, id and app key, passing the target name and
   * create time along. Returns null if the store gives none.
   */
  private static ConversationImpl getConversation(ChatMessage cm) {
    String to = cm.getTargetID();
    String toName = cm.getTargetName();
    String appKey = cm.getTargetAppKey();
    ConversationType ct = cm.getTargetType();
    ConversationImpl c = MessageStore.getInstance().getOrCreateConversation(ct, to, appKey, toName, cm.getCreateTime());
    if (null == c) {
      return null;
    }
    // Single chats take their cached title from the sender's name. For received messages
    // parseMessage has already copied that name into the target. Other types use the target name.
    if (ct == ConversationType.single) {
      c.setCachedTitle(cm.getFromName());
    } else {
      c.setCachedTitle(toName);
    }
    return c;
  }
}
