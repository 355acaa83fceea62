/*
 * Keeps a set of member IDs for each group in a lazily created singleton. Each set is loaded from
 * GroupMemberStore, under a key built by getGroupKey, the first time its group is used. addMember
 * and putMember add to the set, and addMember also inserts a store row when the ID is new.
 * removeMembers filters a caller's collection against the set. The map is a plain HashMap, and
 * only getInstance is synchronized.
 */
package cn.zensaro.biz.cache;

import cn.zensaro.biz.db.GroupMemberStore;
import cn.zensaro.biz.db.KeyHelper;
import cn.zensaro.biz.helper.BizHelper;
import cn.zensaro.biz.protocol.message.MessageProto;
import cn.zensaro.common.log.Logger2;
import cn.zensaro.common.task.Result2;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 群成员缓存
 */
public final class GroupMemberCache {

	private static GroupMemberCache instance;
	/** 群ID到成员ID集合的缓存 */
	private Map<Long, Set<Long>> groupMembers = new HashMap<Long, Set<Long>>();
	private static final String[] strings;
	
	static {
		String[] encoded = { "", "", "", "", "", "" };
		String[] decoded = new String[encoded.length];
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
		char[] chars = encoded.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int key;
			switch (i % 5) {
				case 0:
					key = 72;
					break;
				case 1:
					key = 42;
					break;
				case 2:
					key = 16;
					break;
				case 3:
					key = 51;
					break;
				default:
					key = 85;
					break;
			}
			chars[i] = (char) (key ^ chars[i]);
		}
		return new String(chars).intern();
	}

	public synchronized static GroupMemberCache getInstance() {
		if (null == instance) {
			instance = new GroupMemberCache();
		}
		return instance;
	}

	private GroupMemberCache() {
	}

	/**
	 * 取本地缓存的群成员，缓存中没有时从存储中加载
	 * @param target 
	 * @return
	 */
	private Set<Long> getMembers(long target) {
		// The loaded set is kept in the map, so later calls reuse and change that same set object.
		Set<Long> members = groupMembers.get(target);
		if (null == members) {
			String key = getGroupKey(target);
			members = GroupMemberStore.loadMembers(key);
			groupMembers.put(target, members);
		}
		return members;
	}
	

	/**
	 * 获取群聊key
	 * @param target	群聊ID
	 * @return
	 */
	private static String getGroupKey(long target) {
		StringBuilder key = new StringBuilder();
		// Group 0 uses the fixed key in slot 0; any other ID is formatted by KeyHelper and
		// prefixed with the key in slot 1.
		if (0L != target) {
			key.append(strings[1]).append(KeyHelper.format(String.valueOf(target), ""));
		} else {
			key.append(strings[0]);
		}
		return key.toString();
	}

	/**
	 * 添加群成员
	 * @param groupId
	 * @param uin
	 * @param date
	 * @return 成员已在缓存中时返回null
	 */
	public final Result2<Long> addMember(long groupId, long uin, long date) {
		String key = getGroupKey(groupId);

		Set<Long> members = getMembers(groupId);
		// The set is trimmed before the add, using the same store key.
		BizHelper.trimOversizedSet(members, key);

		// add returns false for an ID already present, so a duplicate skips the insert and yields
		// null.
		if (members.add(uin)) {
			return GroupMemberStore.insertMember(uin, date, key);
		}
		return null;
	}


	/**
	 * 从传入的成员中去掉缓存里已有的群成员
	 * @param groupId
	 * @param uins
	 * @return 不在缓存中的成员
	 */
	public final Collection<Long> removeMembers(long groupId, Collection<Long> uins) {
		// Empty input is logged and returned unchanged, without loading the group's members.
		if (uins.isEmpty()) {
			Logger2.log(strings[4], strings[2]);
			return uins;
		}
		Set<Long> members = getMembers(groupId);
		Logger2.log(strings[4], new StringBuilder(strings[3]).append(groupId).append(strings[5]).append(members).toString());
		// Changes the caller's collection in place and returns it; members {1,2} and uins [2,3]
		// leave [3].
		uins.removeAll(members);
		return uins;
	}
	
	/**
	 * 通过缓存查看群成员
	 * @param groupId
	 * @param uin
	 * @return
	 */
	public final boolean containsMember(long groupId, long uin) {
		Set<Long> members = getMembers(groupId);
		return members != null ? members.contains(uin) : false;
	}
	
	/**
	 * 保存群成员
	 * @param groupId
	 * @param groupMembers
	 * @return
	 */
	public final Result2<Void> saveMembers(long groupId, Collection<MessageProto.GroupMember> groupMembers) {
		// Null or empty input returns an empty result without loading anything.
		if (groupMembers == null || groupMembers.isEmpty()) {
			return Result2.of(null);
		}
		String key = getGroupKey(groupId);

		Set<Long> members = getMembers(groupId);
		BizHelper.trimOversizedSet(members, key);

		// The incoming members are written to the store only; they are not added to the in-memory
		// set.
		Result2<Void> result = GroupMemberStore.insertMembers(groupMembers, key, groupId);
		return result;
	}
	
	public final void clear() {
		groupMembers.clear();
	}

	/**
	 * Adds to the cached set without any store write, unlike addMember.
	 */
	public void putMember(long groudId, long uin) {
		Set<Long> groups = getMembers(groudId);
		groups.add(uin);
	}
}
