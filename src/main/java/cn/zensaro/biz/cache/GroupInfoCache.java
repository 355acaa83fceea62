/*
 * Keeps an in-memory map from group ID to GroupInfoImpl in a lazily created singleton, and keeps
 * that map in step with the database stores. The static methods pass straight through to
 * GroupStore or GroupMemberInfoStore and never touch the map. The instance update methods write to
 * a store first. Only when that write reports success do they apply the same change to the group
 * object, and only if that group is already cached. Groups that are not cached are picked up from
 * the database by getGroup on the next read. Saving member details calls syncGroupTitle, which may
 * rewrite the group conversation's title.
 */
package cn.zensaro.biz.cache;

import android.content.ContentValues;
import android.text.TextUtils;

import cn.zensaro.biz.AccountInfo;
import cn.zensaro.biz.chatroom.GroupEntry;
import cn.zensaro.biz.chatroom.GroupInfoImpl;
import cn.zensaro.biz.chatroom.MemberInfo;
import cn.zensaro.biz.db.GroupInfoStore;
import cn.zensaro.biz.db.GroupMemberInfoStore;
import cn.zensaro.biz.db.GroupStore;
import cn.zensaro.common.log.Logger2;
import cn.zensaro.common.cache.Cache;
import cn.zensaro.common.cache.memory.MemoryCache;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.GroupAnnouncement;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * 管理进程内群 缓存的类
 *
 */
public class GroupInfoCache {

	private static final String TAG = GroupInfoCache.class.getSimpleName();
	/**
	 * Only getGroup puts entries here, so the update methods only reach groups that were read
	 * earlier and not removed by clearCache.
	 */
	private Cache<Long, GroupInfoImpl> groupCache;
	private static GroupInfoCache instance = null;
	
	/**
	 * Built once in the static block and read by fixed index as ContentValues keys, so each index
	 * is a slot tied to one field; reordering the array changes which field a value is written
	 * under.
	 */
	private static final String[] strings;
	
	static {
		String[] encoded = { "", "", "", "", "", "", "", "", "", "", "", "" };
		String[] decoded = new String[encoded.length];
		// Entries are decoded in order, so strings[i] always corresponds to encoded[i].
		for (int i = 0; i < encoded.length; i++) {
			decoded[i] = decode(encoded[i]);
		}
		strings = decoded;
	}

	/**
	 * 还原混淆后的字符串
	 * @param encoded
	 * @return
	 */
	private static String decode(String encoded) {
		// toCharArray returns a new array, so the loop can rewrite it in place.
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			// The key cycles every five characters; for index 7, 7 % 5 is 2, so key 51 is used.
			// XOR is its own inverse, so running the same cycle again restores the input.
			switch (i % 5) {
				case 0:
					key = 60;
					break;
				case 1:
					key = 107;
					break;
				case 2:
					key = 51;
					break;
				case 3:
					key = 82;
					break;
				default:
					key = 62;
					break;
			}
			chars[i] = (char) (key ^ chars[i]);
		}
		// intern returns the pooled instance for equal text.
		return new String(chars).intern();
	}

	/**
	 * 单例 获得instance实例
	 * @return instance
	 */
	public synchronized static GroupInfoCache getInstance() {
		// The class-level lock makes the null check and the creation one step, so concurrent first
		// calls share a single instance.
		if (null == instance) {
			instance = new GroupInfoCache();
		}
		return instance;
	}

	/**
	 * single模式，使构造方法私有化
	 */
	private GroupInfoCache() {
		groupCache = new MemoryCache<Long, GroupInfoImpl>();
	}

	/**
	 * 更新群聊的状态信息
	 *
	 * @param groupId
	 * @param status
	 */
	public static void updateStatus(long groupId, int status) {
		GroupStore.updateStatus(groupId, status);
	}

	/**
	 * 更新群聊的属性标签
	 * @param groupId
	 * @param memberNumLimit
	 * @param hasVerify
	 * @param flag
	 */
	public static void updateFlags(long groupId, int memberNumLimit, boolean hasVerify, long flag) {
		// The member limit goes to the store as its own argument, while the verify switch and the
		// flag go in ContentValues under the keys in slots 1 and 2.
		ContentValues values = new ContentValues();
		values.put(strings[1], hasVerify);
		values.put(strings[2], flag);
		GroupStore.updateFlags(groupId, memberNumLimit, values);
	}
	
	/**
	 * 群聊在本地存在时，用传入的对象更新
	 * @param groupInfo
	 */
	public static void refreshGroup(GroupEntry groupInfo) {
		// Only groups already stored are updated; an unknown group is not inserted here.
		if (GroupStore.containsGroup(groupInfo.getGroupID())) {
			GroupStore.updateEntry(groupInfo);
		}
	}

	/**
	 * 删除群聊
	 * @param groupId
	 */
	public static void removeGroup(long groupId) {
		GroupStore.deleteGroup(groupId);
	}
	
	/**
	 * 更新群公告
	 * @param groupId
	 * @param ann
	 */
	public static <T extends GroupAnnouncement> void updateAnnouncements(long groupId, Collection<T> ann) {
		// Saves when the group is not stored locally, or after its old announcements were deleted.
		// If the group exists but deletion returns false, nothing is saved.
		if (!GroupStore.containsGroup(groupId) || GroupStore.deleteAnnouncements(groupId)) {
			GroupStore.saveAnnouncements(groupId, ann);
		}
	}

	/**
	 * 获取群聊中所有成员列表
	 *
	 * @param groupId
	 * @return
	 */
	public static List<GroupEntry> getGroupMembers(long groupId) {
		// A new empty list is handed to the store, which fills and returns it.
		return GroupStore.loadEntries(new ArrayList<GroupEntry>(), groupId);
	}

	/**
	 * 获取所有公告列表
	 *
	 * @param groupId
	 * @return
	 */
	public static List<GroupAnnouncement> getAnnouncements(long groupId) {
		return GroupStore.loadAnnouncements(new ArrayList<GroupAnnouncement>(), groupId);
	}
	
	/**
	 * 判断是否需要同步群成员
	 * @param groupId
	 * @return boolean
	 */
	public static boolean needsSync(long groupId) {
		// Sync is needed unless both checks pass; for example, synced but not entire still returns
		// true.
		boolean isEntire = GroupMemberInfoStore.isSynced(groupId) && GroupMemberInfoStore.isEntire(groupId);
		return !isEntire;
	}
	
	/**
	 * 群聊是否不存在于本地
	 * @param groupId
	 * @return
	 */
	public static boolean isGroupAbsent(long groupId) {
		return !GroupStore.containsGroup(groupId);
	}

	/**
	 * get group from cache
	 * @param groupId
	 * @return
	 */
	private GroupInfoImpl getCachedGroup(long groupId) {
		return groupCache.get(Long.valueOf(groupId));
	}
	
	/**
	 * 同步群标题
	 * @param groupId
	 */
	private void syncGroupTitle(long groupId) {
		//群名称为空时，更新会话标题
		GroupInfoImpl group = getGroup(groupId);
		// The getGroup call just above may load the group from the database and cache it.
		Conversation conversation = MessageStore.getInstance().getConversation(groupId);
		// Renames only a nameless group with an existing conversation. In addition, the current
		// title must be empty, equal the target ID ignoring case, or belong to a group with five
		// or fewer members. The new title is built from the old one by group.buildTitle.
		if (group != null
				&& TextUtils.isEmpty(group.getGroupName()) && conversation != null
				&& (TextUtils.isEmpty(conversation.getTitle()) 
						|| conversation.getTitle().equalsIgnoreCase(conversation.getTargetId())
						|| group.getMemberSet().size() <= 5)) {
			Logger2.log(TAG, strings[10]);
			MessageStore.getInstance().updateConversationTitle(ConversationType.group, String.valueOf(groupId), "",
					                  group.buildTitle(conversation.getTitle()));
		}
	}

	/**
	 * 获取一个群聊对象，如果缓存中没有，会去数据库中获取
	 *
	 * @param groupId
	 * @return
	 */
	public synchronized GroupInfoImpl getGroup(long groupId) {
		// A cache hit returns at once. On a miss the group is loaded from GroupInfoStore and
		// cached under its own getGroupID. A null load is returned without caching, so an absent
		// group goes to the database on every call.
		GroupInfoImpl group = getCachedGroup(groupId);

		if (null == group) {
			//从数据库获取群
			group = GroupInfoStore.loadGroup(groupId);
			if ((null != group) && (null != group)) {
				//将群存入缓存
				groupCache.put(group.getGroupID(), group);
			}
		}
		return group;
	}

	/**
	 * 将旧的群主替换成新的群主
	 * @param groupId
	 * @param newOwner
	 */
	public final void updateGroupOwner(long groupId, long newOwner) {
		// When the owner is unchanged, the method returns before any write. The cached group is
		// changed only after the store update succeeds.
		long oldOwner = GroupMemberInfoStore.getOwner(groupId);
		if (newOwner == oldOwner) {
			// 无变化，无需更新
			return;
		}
		if (!GroupMemberInfoStore.updateOwner(groupId, oldOwner, newOwner)) {
			return;
		}
		GroupInfoImpl group = getCachedGroup(groupId);
		if (null != group) {
			group.replaceOwner(oldOwner, newOwner);
		}
	}

	/**
	 * 更新群聊名字
	 * @param groupId
	 * @param op
	 * @param newGroupName
	 */
	public final void updateGroupName(long groupId, long op, String newGroupName) {
		// A null name or a failed store write leaves the cached group unchanged.
		if (newGroupName == null || !GroupMemberInfoStore.updateGroupName(groupId, op, newGroupName)) {
			return;
		}
		GroupInfoImpl group = getCachedGroup(groupId);
		if (null != group) {
			group.updateGroupName(op, newGroupName);
		}
	}

	/**
	 * 更新群成员
	 * 如果包含自己 则清空此群聊的成员
	 * @param groupId
	 * @param newMembers
	 */
	public final void updateMembers(long groupId, Collection<Long> newMembers) {
		if (null == newMembers) {
			return;
		}
		GroupInfoImpl group = getCachedGroup(groupId);
		// When the list contains the current account's ID, every stored member of the group is
		// cleared and the cached member info is set to null, instead of applying the list.
		// Otherwise the list goes to the store and, on success, to the cached group.
		if (newMembers.contains(AccountInfo.getUid())) {
			GroupMemberInfoStore.clearMembers(groupId);
			//如果是自己 从缓存group中删除
			if (null != group) {
				group.setMemberInfos(null);
			}
		} else {
			if (GroupMemberInfoStore.updateMembers(groupId, newMembers)) {
				if (null != group) {
					group.updateMembers(newMembers);
				}
			}
		}
	}

	/**
	 * 更新群成员级别
	 * @param groupId
	 * @param memberIds
	 * @param level
	 */
	public final void updateMemberLevel(long groupId, List<Long> memberIds, int level) {
		// A null or empty ID list does nothing; the level is written under the key in slot 0.
		if(memberIds != null && memberIds.size() > 0) {
			ContentValues values = new ContentValues();
			values.put(strings[0], level);
			boolean success = GroupMemberInfoStore.updateMemberValues(groupId, memberIds, values);
			if (success) {
				GroupInfoImpl group = getCachedGroup(groupId);
				if (null != group) {
					group.setMemberLevel(memberIds, level);
				}
			}
		}
	}

	/**
	 *	更新群成员标记
	 * @param groupId
	 * @param memberIds
	 * @param oldMemberFlag
	 */
	public final void updateMemberFlag(long groupId, List<Long> memberIds, boolean oldMemberFlag) {
		// A null or empty ID list does nothing; the flag is written under the key in slot 11.
		if(memberIds != null && memberIds.size() > 0) {
			ContentValues values = new ContentValues();
			values.put(strings[11], oldMemberFlag);
			boolean success = GroupMemberInfoStore.updateMemberValues(groupId, memberIds, values);
			if (success) {
				GroupInfoImpl group = getCachedGroup(groupId);
				if (null != group) {
					group.setMemberFlag(memberIds, oldMemberFlag);
				}
			}
		}
	}

	/**
	 * 更新群成员
	 * 传入group 和 群资料集合
	 * @param groupId
	 * @param memInfos
	 */
	public final void updateMemberInfos(long groupId, Map<Long, MemberInfo> memInfos) {
		GroupInfoImpl group = getCachedGroup(groupId);
		if (memInfos != null) {
			// A non-null map is saved only when the group was never synced or its members are
			// outdated; otherwise it is ignored. A null map instead clears the stored members and
			// the cached member info.
			if (!GroupMemberInfoStore.isSynced(groupId) || GroupMemberInfoStore.isOutdated(groupId)) {
				if (GroupMemberInfoStore.saveMemberInfos(groupId, memInfos.values())) {
					if (null != group) {
						group.setMemberInfos(memInfos);
						// Runs after setMemberInfos so the member data is rebuilt from the new
						// map.
						group.refreshMembers();
					}
					//群成员不为空，同步群主题
					syncGroupTitle(groupId);
				}
			}
		} else {
			GroupMemberInfoStore.clearMembers(groupId);
			if (null != group) {
				group.setMemberInfos(null);
			}
		}
	}

	/**
	 * 更新群值
	 * @param groupId
	 * @param values
	 */
	public final boolean updateGroupValues(long groupId, ContentValues values) {
		// Returns the store result whether or not the group is cached.
		boolean success = GroupInfoStore.updateGroup(groupId, values);
		if (success) {
			GroupInfoImpl group = getCachedGroup(groupId);
			if (null != group) {
				// Each key present in values is copied to the cached group through its own setter;
				// fields whose keys are absent keep their old values.
				if (values.containsKey(strings[7])) {
					group.updateLabel(values.getAsString(strings[7]));
				}
				if (values.containsKey(strings[6])) {
					group.updateSummary(values.getAsString(strings[6]));
				}
				if (values.containsKey(strings[4])) {
					group.updateCapacity(values.getAsInteger(strings[4]));
				}
				if (values.containsKey(strings[3])) {
					group.updateOptions(values.getAsInteger(strings[3]));
				}
				if (values.containsKey(strings[9])) {
					group.updateExtra(values.getAsString(strings[9]));
				}
				if (values.containsKey(strings[5])) {
					group.updateCategory(values.getAsInteger(strings[5]));
				}
				if (values.containsKey(strings[8])) {
					group.updateRank(values.getAsInteger(strings[8]));
				}
			}
		}
		return success;
	}
	
	/**
	 * 更新群标签
	 * @param groupInfo
	 * @param flag
	 * @param currentFlag
	 */
	public final boolean updateGroupFlags(GroupInfoImpl groupInfo, boolean flag, boolean currentFlag) {
		// The argument is written to the store, but the change is applied to the cached instance
		// found by its ID, which may be a different object.
		if (null != groupInfo && GroupInfoStore.updateFlags(groupInfo, flag, currentFlag)) {
			GroupInfoImpl group = getCachedGroup(groupInfo.getGroupID());
			if (null != group) {
				group.applyFlags(groupInfo, flag, currentFlag);
			}
			return true;
		}
		return false;
	}

	public final void clearCache() {
		// Empties only the memory map; stored data remains, and getGroup reloads it on demand.
		groupCache.clear();
	}

	public final void addMemberInfos(long groupId, Map<Long, MemberInfo> memInfos) {
		// memInfos must be non-null because values() is called on it. Members are added only when
		// the group was synced before, and only after the store save succeeds.
		if (GroupMemberInfoStore.isSynced(groupId)
		     && GroupMemberInfoStore.saveMemberInfos(groupId, memInfos.values())) {
			GroupInfoImpl group = getCachedGroup(groupId);
			if (null != group) {
				group.addMemberInfos(memInfos);
			}
			//群成员不为空，同步群主题
			syncGroupTitle(groupId);
		}
	}
}
