/*
 * Represents a chat room conversation that keeps no unread counts and no cache key or table name,
 * never retracts messages and treats adding a member as a no-op. Most public methods first pass
 * `BizHelper.checkInitAndLogin`, then change fields on the given `ChatMessage` object directly. If
 * that check fails, they return `false`, or `null` for methods returning an object.
 * `getTargetInfo` builds a `ChatRoomDetail` lazily and fills it from an async room lookup, which
 * also rewrites `title` and posts a refresh event. Read marks and receipt updates only touch the
 * conversation's latest message.
 */
package cn.zensaro.biz.chatroom;

import cn.zensaro.biz.cache.MessageStore;
import cn.zensaro.biz.helper.BizHelper;
import cn.zensaro.biz.httptask.task.GetChatRoomInfoTask;
import cn.zensaro.biz.proto.im.EventProtos;
import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.enums.MessageStatus;
import cn.jpush.im.android.api.event.ConversationRefreshEvent;
import cn.jpush.im.android.api.model.Message;
import cn.jpush.im.api.BasicCallback;
import cn.zensaro.common.task.Result2;
import cn.zensaro.common.event.EventBus2;
import cn.zensaro.common.log.Logger2;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ChatRoomConversation extends ConversationImpl {

	/**
	 * Shared log and check-key text, 30 slots indexed by the calls below; it is filled once by the
	 * static block at the end of the class.
	 */
	private static final String[] strings;

	static final String tag = ChatRoomConversation.class.getSimpleName();

	/**
	 * Ignores the argument and only logs, so this method cannot give a chat room conversation a
	 * cache key.
	 */
	@Override
	public final void setCacheKey(String cacheKey) {
		Logger2.info(tag, strings[18]);
		//nop
	}

	@Override
	public final void setTableName(String tableName) {
		Logger2.info(tag, strings[29]);
		//nop
	}

	/**
	 * Unread counting is disabled: this always returns false without touching any counter.
	 */
	@Override
	protected final boolean increaseUnreadCount(int diff) {
		Logger2.info(tag, strings[21]);
		return false;//nop
	}

	/**
	 * Always 0; like the two methods below, it only logs and changes nothing.
	 */
	@Override
	public final synchronized int computeUnreadCount() {
		Logger2.info(tag, strings[0]);
		return 0;//don't support
	}
	@Override
	public synchronized boolean setUnReadMessageCnt(final int unReadMessageCnt) {
		Logger2.info(tag, strings[24]);
		return false;//don't support
	}
	@Override
	public synchronized boolean resetUnreadCount() {
		Logger2.info(tag, strings[26]);
		return false;//don't support
	}


	/**
	 * Returns the stored title, which the room-info callback in getTargetInfo later replaces with
	 * the room name or the target id.
	 */
	@Override
	protected final String buildTitle() {
		return title;
	}
	/**
	 * Returns null when the init/login check fails. The first call creates a `ChatRoomDetail` and
	 * starts the fetch, but returns that placeholder at once, before the fetch completes. Later
	 * calls return the cached object until a failed fetch clears it. `targetId` must parse as a
	 * long, or `Long.parseLong` throws.
	 */
	@Override
	public Object getTargetInfo() {
		Object targetInfo = null;
		if (BizHelper.checkInitAndLogin(strings[22], null)) {
			if (null == this.targetInfo) {
				this.targetInfo = new ChatRoomDetail(Long.parseLong(targetId));
				// The title seeds the name only when it differs from the bare id, so a title of
				// "1001" for room 1001 leaves the name unset.
				if (!targetId.equals(title)) {
					((ChatRoomDetail)this.targetInfo).setName(title);
				}
				GetChatRoomInfoTask task = new GetChatRoomInfoTask(Collections.singleton(Long.parseLong(targetId)), new RequestCallback() {
					@Override
					public final void gotResult(final int responseCode, final String responseMessage, final Object data) {
						List<ChatRoomDetail> detailList = (List<ChatRoomDetail>) data;
						// Success needs response code 0 and at least one detail; only the first
						// detail is used.
						if (responseCode == 0 && detailList.size() > 0) {
							ChatRoomDetail targetInfo = (ChatRoomDetail) ChatRoomConversation.this.targetInfo;
							targetInfo.copyFrom(detailList.get(0));
							// Falls back to the id when the fetched name is null, e.g. room 1001
							// with no name gets title "1001".
							title = (null == targetInfo.getName()? targetId: targetInfo.getName());
							// Lets listeners know the title and target info changed, since the
							// caller already holds the placeholder object.
							ConversationRefreshEvent event = new ConversationRefreshEvent(ChatRoomConversation.this, ConversationRefreshEvent.Reason.CONVERSATION_INFO_UPDATED);
							EventBus2.getInstance().post(event);
						}
						else {
							// Clearing the field makes the next getTargetInfo call create a new
							// placeholder and retry the fetch.
							ChatRoomConversation.this.targetInfo = null;
							Logger2.warn(tag, errorMessage);
						}
					}
					// Built once per callback instance in the initializer below by XOR-ing each
					// char with a repeating five-char key.
					private final String errorMessage;
					{
						char[] chars = "".toCharArray();
						int length = chars.length;
						int pos = 0;
						if (length != 0) do {
							chars[pos] ^= new char[] {102, 116, 99, 53, 20}[pos % 5];
							pos++;
						} while (pos < length);
						errorMessage = new String(chars).intern();
					}
				}, false);
				task.execute();
			}
			targetInfo = this.targetInfo;
		}
		return targetInfo;
	}

	/**
	 * Equal timestamps are still stored: with a last message time of 1000, a message at 1000 is
	 * inserted and one at 999 is not. The message is returned either way, so callers cannot tell
	 * whether it was written.
	 */
	@Override
	protected final Message saveMessage(ChatMessage message) {
		//消息时间早于最新消息时不写入存储
		if (message.getCreateTime() >= getLastMsgDate()) {
			MessageStore.getInstance().insertMessage(type, targetId, targetAppKey, message);
		}
		return message;
	}
	/**
	 * Only changes the object's create time; it reports true whenever the login check passes.
	 */
	@Override
	public final boolean updateMessageTime(Message message, long newTime) {
		boolean success = false;
		if (BizHelper.checkInitAndLogin(strings[2], null)) {
			ChatMessage cm = (ChatMessage) message;
			cm.setCreateTime(newTime);
			success = true;
		}
		return success;
	}

	/**
	 * The three `updateMessageExtra` overloads behave the same and differ only in the setter used.
	 * Message, content, key and value must all be non-null; otherwise they log all four values and
	 * return false.
	 */
	@Override
	public boolean updateMessageExtra(Message message, String key, String value) {
		boolean success = false;
		if (BizHelper.checkInitAndLogin(strings[5], null)) {
			if (null != message && null != message.getContent() && null != key && null != value) {
				ChatMessage cm = (ChatMessage) message;
				cm.getContent().setStringExtra(key, value);
				success = true;
			}
			else {
				Logger2.error(tag, new StringBuilder(strings[3]).append(message).append(strings[4]).append(key).append(strings[6]).append(value).toString());
			}
		}
		return success;
	}
	@Override
	public boolean updateMessageExtra(Message message, String key, Number value) {
		boolean success = false;
		if (BizHelper.checkInitAndLogin(strings[5], null)) {
			if (null != message && null != message.getContent() && null != key && null != value) {
				ChatMessage cm = (ChatMessage) message;
				cm.getContent().setNumberExtra(key, value);
				success = true;
			}
			else {
				Logger2.error(tag, new StringBuilder(strings[3]).append(message).append(strings[4]).append(key).append(strings[6]).append(value).toString());
			}
		}
		return success;
	}
	@Override
	public boolean updateMessageExtra(Message message, String key, Boolean value) {
		boolean success = false;
		if (BizHelper.checkInitAndLogin(strings[5], null)) {
			if (null != message && null != message.getContent() && null != key && null != value) {
				ChatMessage cm = (ChatMessage) message;
				cm.getContent().setBooleanExtra(key, value);
				success = true;
			}
			else {
				Logger2.error(tag, new StringBuilder(strings[3]).append(message).append(strings[4]).append(key).append(strings[6]).append(value).toString());
			}
		}
		return success;
	}

	/**
	 * Passes the whole map to `setExtras`; a null map is logged and rejected.
	 */
	@Override
	public boolean updateMessageExtras(Message message, Map<String, String> exMap) {
		boolean success = false;
		if (BizHelper.checkInitAndLogin(strings[8], null)) {
			if (null != message && null != message.getContent() && null != exMap) {
				ChatMessage cm = (ChatMessage) message;
				cm.getContent().setExtras(exMap);
				success = true;
			}
			else {
				Logger2.error(tag, new StringBuilder(strings[9]).append(message).append(strings[7]).append(exMap).toString());
			}
		}
		return success;
	}


	/**
	 * The content type and its string name are set from the new content, so they always match the
	 * content that is stored.
	 */
	@Override
	public final boolean updateMessageContent(Message message, MessageContent content) {
		boolean success = false;
		if (BizHelper.checkInitAndLogin(strings[14], null)) {
			if (null != message && null != content) {
				ChatMessage cm = (ChatMessage) message;
				cm.setContentType(content.getContentType());
				cm.setContentTypeName(content.getContentType().toString());
				cm.setContent(content);
				success = true;
			}
			else {
				Logger2.error(tag, new StringBuilder(strings[12]).append(message).append(strings[13]).append(content).toString());
			}
		}
		return success;
	}

    /**
     * Each id is compared only with the latest message's server id, so older messages are never
     * marked. For ids {5, 7} with latest id 7, just the latest is marked. This returns true even
     * if nothing matched or the collection is empty.
     */
    @Override
    public final boolean markMessagesRead(Collection<Long> messageIds) {
        boolean success = false;
        if (BizHelper.checkInitAndLogin(strings[25], null)) {
            for (Long mid : messageIds) {
                ChatMessage cm = (ChatMessage) getLatestMessage();
                if (null != cm && mid.equals(cm.getServerMessageId())) {
                    cm.setHaveRead(1);
                }
            }
            success = true;
        }
        return success;
    }
	/**
	 * Applies a receipt only when its message id equals the latest message's server id. This
	 * returns null if the login check fails, and otherwise a `Result2` holding null.
	 */
	@Override
	public final Result2<Void> updateReceipts(Collection<EventProtos.ReceiptInfo> receiptInfos) {
		Result2<Void> result = null;
		if (BizHelper.checkInitAndLogin(strings[10], null)) {
			for (EventProtos.ReceiptInfo ri: receiptInfos) {
				ChatMessage cm = (ChatMessage) getLatestMessage();
				if (null != cm && ri.getMsgId() == cm.getServerMessageId()) {
					cm.setUnreceiptCnt(ri.getUnreceiptCount());
					cm.setUnreceiptMtime(ri.getUnreceiptMtime());
				}
			}
			result = Result2.of(null);
		}
		return result;
	}

	@Override
	public final boolean updateMessageStatus(Message message, MessageStatus status) {
		boolean success = false;
		if (BizHelper.checkInitAndLogin(strings[17], null)) {
			if (null != message && null != status) {
				ChatMessage cm = (ChatMessage) message;
				cm.setStatus(status);
				success = true;
			}
			else {
				Logger2.error(tag, new StringBuilder(strings[15]).append(message).append(strings[16]).append(status).toString());
			}
		}
		return success;
	}

	/**
	 * Ids of 0 or below are rejected and logged, so only positive server ids are set.
	 */
	@Override
	public final boolean updateMessageId(Message message, Long messageId) {
		boolean success = false;
		if (BizHelper.checkInitAndLogin(strings[20], null)) {
			if (null != message && 0l < messageId) {
				ChatMessage cm = (ChatMessage) message;
				cm.setServerMessageId(messageId);
				success = true;
			}
			else {
				Logger2.error(tag, new StringBuilder(strings[15]).append(message).append(strings[19]).append(messageId).toString());
			}
		}
		return success;
	}
    /**
     * Only a strictly newer time is applied. With a stored time of 200, an update at 200 returns
     * false and one at 201 replaces both count and time.
     */
    @Override
    public final boolean updateReceiptCount(Message message, int receiptCnt, long receiptMtime) {
        boolean success = false;

        if (BizHelper.checkInitAndLogin(strings[11], null)) {
            ChatMessage cm = (ChatMessage) message;
            if (receiptMtime > cm.getUnreceiptMtime()) {
                cm.setUnreceiptCnt(receiptCnt);
                cm.setUnreceiptMtime(receiptMtime);
                success = true;
            }
        }
        return success;
    }

    /**
     * Does not touch the message; it only hands the callback a fixed non-zero code and a message
     * from the table.
     */
    @Override
    public void retractMessage(Message message, BasicCallback callback) {
		Logger2.info(tag, strings[27]);
	    BizHelper.dispatchResult(callback, 871326, strings[28]);
	}

	/**
	 * Does nothing and returns a `Result2` of 0 regardless of the ids given.
	 */
	@Override
	public final Result2<Long> addMember(long imAdmin, long toAddImUid) {
		Logger2.info(tag, strings[1]);
		return Result2.of(0l);
	}

	@Override
	public int getUnReadMsgCnt() {
		Logger2.info(tag, strings[23]);
		return 0;//不支持未读消息
	}

	// decodes the obfuscated string table
	static {
		// Each pass XORs the current string with a repeating five-char key and stores it in the
		// slot chosen by `next`. Starting at -1, the default case fills slot 0, cases 0 to 27 fill
		// slots 1 to 28, and case 28 fills slot 29 and leaves the loop. That makes 30 entries in
		// index order.
		String[] decoded = new String[30];
		int index = 0;
		String s = "";
		int next = -1;
		decode:
		while (true) {
			char[] chars = s.toCharArray();
			int length = chars.length;
			int pos = 0;
			if (length != 0) do {
				chars[pos] ^= new char[] {69, 63, 99, 40, 57}[pos % 5];
				pos++;
			} while (pos < length);
			String plain = new String(chars).intern();
			switch (next) {
				case 0:
					decoded[index] = plain;
					index = 2;
					s = "";
					next = 1;
					continue;
				case 1:
					decoded[index] = plain;
					index = 3;
					s = "";
					next = 2;
					continue;
				case 2:
					decoded[index] = plain;
					index = 4;
					s = "";
					next = 3;
					continue;
				case 3:
					decoded[index] = plain;
					index = 5;
					s = "";
					next = 4;
					continue;
				case 4:
					decoded[index] = plain;
					index = 6;
					s = "";
					next = 5;
					continue;
				case 5:
					decoded[index] = plain;
					index = 7;
					s = "";
					next = 6;
					continue;
				case 6:
					decoded[index] = plain;
					index = 8;
					s = "";
					next = 7;
					continue;
				case 7:
					decoded[index] = plain;
					index = 9;
					s = "";
					next = 8;
					continue;
				case 8:
					decoded[index] = plain;
					index = 10;
					s = "";
					next = 9;
					continue;
				case 9:
					decoded[index] = plain;
					index = 11;
					s = "";
					next = 10;
					continue;
				case 10:
					decoded[index] = plain;
					index = 12;
					s = "";
					next = 11;
					continue;
				case 11:
					decoded[index] = plain;
					index = 13;
					s = "";
					next = 12;
					continue;
				case 12:
					decoded[index] = plain;
					index = 14;
					s = "";
					next = 13;
					continue;
				case 13:
					decoded[index] = plain;
					index = 15;
					s = "";
					next = 14;
					continue;
				case 14:
					decoded[index] = plain;
					index = 16;
					s = "";
					next = 15;
					continue;
				case 15:
					decoded[index] = plain;
					index = 17;
					s = "";
					next = 16;
					continue;
				case 16:
					decoded[index] = plain;
					index = 18;
					s = "";
					next = 17;
					continue;
				case 17:
					decoded[index] = plain;
					index = 19;
					s = "";
					next = 18;
					continue;
				case 18:
					decoded[index] = plain;
					index = 20;
					s = "";
					next = 19;
					continue;
				case 19:
					decoded[index] = plain;
					index = 21;
					s = "";
					next = 20;
					continue;
				case 20:
					decoded[index] = plain;
					index = 22;
					s = "";
					next = 21;
					continue;
				case 21:
					decoded[index] = plain;
					index = 23;
					s = "";
					next = 22;
					continue;
				case 22:
					decoded[index] = plain;
					index = 24;
					s = "";
					next = 23;
					continue;
				case 23:
					decoded[index] = plain;
					index = 25;
					s = "";
					next = 24;
					continue;
				case 24:
					decoded[index] = plain;
					index = 26;
					s = "";
					next = 25;
					continue;
				case 25:
					decoded[index] = plain;
					index = 27;
					s = "";
					next = 26;
					continue;
				case 26:
					decoded[index] = plain;
					index = 28;
					s = "";
					next = 27;
					continue;
				case 27:
					decoded[index] = plain;
					index = 29;
					s = "";
					next = 28;
					continue;
				case 28:
					decoded[index] = plain;
					break decode;
				default:
					decoded[index] = plain;
					index = 1;
					s = "";
					next = 0;
					continue;
			}
		}
		// Published only after every slot is written, so all members read a fully built table.
		strings = decoded;
	}


}
