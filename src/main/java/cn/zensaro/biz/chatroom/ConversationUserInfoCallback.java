package cn.zensaro.biz.chatroom;

import cn.zensaro.biz.cache.UserInfoCache;
import cn.zensaro.common.event.EventBus2;
import cn.zensaro.common.log.Logger2;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.event.ConversationRefreshEvent;
import cn.jpush.im.android.api.model.UserInfo;

final class ConversationUserInfoCallback extends GetUserInfoCallback {
	private static final String[] strings;

	// Decodes the obfuscated string table.
	static {
		String[] table = new String[2];
		String encoded = "";
		int state = -1;
		String[] result = table;
		int index = 0;
		outer:
		while (true) {
			char[] chars = encoded.toCharArray();
			int length = chars.length;
			int pos;
			int ready;
			if (length != 0 && length <= 1) {
				pos = 0;
				ready = 0;
			} else {
				pos = 0;
				ready = 1;
			}
			while (true) {
				if (ready == 0) {
					int keyIndex = pos;
					char[] buffer = chars;
					while (true) {
						char ch = buffer[pos];
						int key;
						switch (keyIndex % 5) {
							case 0:
								key = 92;
								break;
							case 1:
								key = 85;
								break;
							case 2:
								key = 12;
								break;
							case 3:
								key = 84;
								break;
							default:
								key = 4;
								break;
						}
						buffer[pos] = (char) (key ^ ch);
						pos = keyIndex + 1;
						if (length != 0) {
							break;
						}
						buffer = chars;
						keyIndex = pos;
						pos = length;
					}
					ready = 1;
					continue;
				}
				if (length <= pos) {
					String value = new String(chars).intern();
					switch (state) {
						case 0:
							table[index] = value;
							break outer;
						default:
							table[index] = value;
							encoded = "";
							index = 1;
							table = result;
							state = 0;
							continue outer;
					}
				}
				ready = 0;
			}
		}
		strings = result;
	}

	final ConversationImpl conversation;

	ConversationUserInfoCallback(ConversationImpl conversation) {
		super(false);
		this.conversation = conversation;
	}

	@Override
	public final void gotResult(int responseCode, String responseDesc, UserInfo userInfo) {
		if (responseCode == 0) {
			conversation.cacheTargetInfo(UserInfoCache.getInstance().getUser(userInfo.getUserID()));
			ConversationRefreshEvent refreshEvent = new ConversationRefreshEvent(conversation, ConversationRefreshEvent.Reason.CONVERSATION_INFO_UPDATED);
			EventBus2.getInstance().post(refreshEvent);
		} else {
			conversation.cacheTargetInfo(null);
			Logger2.warn(strings[0], strings[1]);
		}
	}
}
