/*
 * Extends `ChatRoomInfo` as a room record whose id is fixed at construction and whose other fields
 * can be overwritten from a fetched copy. `getOwnerInfo` resolves the owner's user info in one of
 * two ways. When the owner id is unknown (0), it first looks up the room, caches the owner id and
 * then fetches that user. Otherwise it fetches the user directly.
 */
package cn.zensaro.biz.chatroom;

import cn.zensaro.biz.helper.BizHelper;
import cn.zensaro.biz.helper.UserInfoFetcher;
import cn.zensaro.biz.httptask.task.GetChatRoomInfoTask;
import cn.zensaro.biz.httptask.task.GetUserInfoTask;
import cn.jpush.im.android.api.callback.GetUserInfoCallback;
import cn.jpush.im.android.api.callback.GetUserInfoListCallback;
import cn.jpush.im.android.api.callback.RequestCallback;
import cn.jpush.im.android.api.model.ChatRoomInfo;
import cn.jpush.im.android.api.model.UserInfo;

import java.util.Collections;
import java.util.List;

public class ChatRoomDetail extends ChatRoomInfo {

	/**
	 * Built once in the static block below and passed as the key to every init/login check here.
	 */
	private static final String checkKey;

	static {
		char[] chars = "".toCharArray();
		int length = chars.length;
		int pos = 0;
		if (length != 0) do {
			chars[pos] ^= new char[] {102, 46, 88, 93, 112}[pos % 5];
			pos++;
		} while (pos < length);
		checkKey = new String(chars).intern();
	}
	
	public ChatRoomDetail(final long roomID) {
		super();
		this.roomID = roomID;
	}
	/**
	 * Copies every listed field except `roomID`, so the receiver keeps its own id.
	 */
	final void copyFrom(final ChatRoomDetail that) {
		name = that.name;
		appkey = that.appkey;
		ownerUID = that.ownerUID;
		maxMemberCount = that.maxMemberCount;
		desc = that.desc;
		totalMemberCount = that.totalMemberCount;
		createTime = that.createTime;
	}
	public final void setName(final String chatRoomName) {
		name = chatRoomName;
	}
	@Override
	public void getOwnerInfo(final GetUserInfoCallback callback) {
		if (BizHelper.checkInitAndLogin(checkKey, callback)) {
			if (0l == ownerUID) {
				GetChatRoomInfoTask task = new GetChatRoomInfoTask(Collections.singleton(roomID), new RequestCallback() {
					@Override
					public final void gotResult(final int responseCode, final String responseMessage, final Object data) {
						List<ChatRoomDetail> detailList = (List<ChatRoomDetail>) data;
						if (null != detailList && 0 < detailList.size()) {
							ChatRoomDetail detail = detailList.get(0);
							// Cached so later calls go straight to the user fetch branch.
							ownerUID = detail.ownerUID;
							new GetUserInfoTask(detail.ownerUID, callback, true, false, false).execute();
						} else {
							BizHelper.dispatchResult(callback, responseCode, responseMessage, (UserInfo) null);
						}
					}
				}, false);
				task.execute();
			}
			else {
				UserInfoFetcher.fetch(ownerUID, new GetUserInfoListCallback() {
					@Override
					public final void gotResult(int status, String desc, List<UserInfo> userInfos) {
						UserInfo userInfo;
						// A null or empty list yields a null user, passed on with the original
						// status.
						userInfo = null == userInfos || userInfos.isEmpty()? null: userInfos.get(0);
						BizHelper.dispatchResult(callback, status, desc, userInfo);
					}
				});
			}
		}
	}
}
