/*
 * Extends the API group with the engine's member table and extra profile fields. Members are keyed
 * by user id in insertion order, each wrapped as a GroupMemberInfoImpl. Bulk setters replace or
 * add members, and level and flag changes touch only ids already present. buildTitle and
 * refreshMembers read names from UserInfoCache, so their results depend on which users are cached
 * at the call.
 */
package cn.zensaro.biz.chatroom;

import android.text.TextUtils;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import cn.jpush.im.android.api.model.GroupInfo;
import cn.jpush.im.android.api.model.GroupMemberInfo;
import cn.zensaro.biz.cache.UserInfoCache;

/** A group as the engine keeps it: its profile and its members. */
public class GroupInfoImpl extends GroupInfo {
    /**
     * Member levels: 1 marks the owner, 0 an ordinary member.
     */
    private static final int OWNER_LEVEL = 1;
    private static final int MEMBER_LEVEL = 0;

    /**
     * Insertion order matters: buildTitle picks names in this order.
     */
    private final Map<Long, GroupMemberInfoImpl> members = new LinkedHashMap<>();
    private String label;
    private String summary;
    private int capacity;
    private int options;
    private String extra;
    private int category;
    private int rank;
    private boolean flag;

    public void setGroupId(long groupId) {
        groupID = groupId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public GroupMemberInfo getGroupMember(Long uid) {
        return members.get(uid);
    }

    /**
     * Returns a copy, so callers cannot change the member table through it.
     */
    public Set<Long> getMemberIds() {
        return new LinkedHashSet<>(members.keySet());
    }

    public Set<Long> getMemberSet() {
        return getMemberIds();
    }

    /** A title from the members' names when the group has none. */
    public String buildTitle(String fallback) {
        // Takes the display names, including note names, of at most five cached members in join
        // order, separated by commas. For example, members A cached as Ann, B not cached and C
        // cached as Cy give "Ann,Cy". With no cached member, fallback is returned.
        StringBuilder title = new StringBuilder();
        int count = 0;
        for (Long uid : members.keySet()) {
            UserInfoImpl user = UserInfoCache.getInstance().getUser(uid);
            // Once five names are in, the loop keeps going but appends nothing more; uncached
            // members never count toward the five.
            if (user == null || count == 5) {
                continue;
            }
            if (title.length() > 0) {
                title.append(',');
            }
            title.append(user.getDisplayName(true));
            count++;
        }
        return title.length() > 0 ? title.toString() : fallback;
    }

    public void replaceOwner(long oldOwner, long newOwner) {
        // Demotes before promoting, so passing the same id twice leaves that member as owner. Ids
        // that are not members are ignored.
        setMemberLevel(java.util.Collections.singletonList(oldOwner), MEMBER_LEVEL);
        setMemberLevel(java.util.Collections.singletonList(newOwner), OWNER_LEVEL);
    }

    public void updateGroupName(long operator, String name) {
        groupName = name;
    }

    /**
     * Replaces the whole table; null leaves the group with no members.
     */
    public void setMemberInfos(Map<Long, MemberInfo> infos) {
        members.clear();
        if (infos != null) {
            addMemberInfos(infos);
        }
    }

    /**
     * infos must not be null. An id already present gets a new member object built from the new
     * row.
     */
    public void addMemberInfos(Map<Long, MemberInfo> infos) {
        for (Map.Entry<Long, MemberInfo> entry : infos.entrySet()) {
            members.put(entry.getKey(), new GroupMemberInfoImpl(entry.getValue()));
        }
    }

    public void updateMembers(Collection<Long> removed) {
        for (Long uid : removed) {
            members.remove(uid);
        }
    }

    /**
     * Ids that are not members are skipped silently.
     */
    public void setMemberLevel(List<Long> uids, int level) {
        for (Long uid : uids) {
            GroupMemberInfoImpl member = members.get(uid);
            if (member != null) {
                member.setLevel(level);
            }
        }
    }

    public void setMemberFlag(List<Long> uids, boolean memberFlag) {
        for (Long uid : uids) {
            GroupMemberInfoImpl member = members.get(uid);
            if (member != null) {
                member.setFlag(memberFlag);
            }
        }
    }

    /** Fills in the names of members that have none from the user cache. */
    public void refreshMembers() {
        for (GroupMemberInfoImpl member : members.values()) {
            // Only blank names are filled, so a group nickname from the server is never
            // overwritten.
            if (TextUtils.isEmpty(member.getDisplayName())) {
                UserInfoImpl user = UserInfoCache.getInstance().getUser(member.getUid());
                if (user != null) {
                    member.setDisplayName(user.getDisplayName(true));
                }
            }
        }
    }

    public void updateLabel(String label) {
        this.label = label;
    }

    public void updateSummary(String summary) {
        this.summary = summary;
    }

    /**
     * A null value stores 0; the same holds for options, category and rank.
     */
    public void updateCapacity(Integer capacity) {
        this.capacity = capacity == null ? 0 : capacity;
    }

    public void updateOptions(Integer options) {
        this.options = options == null ? 0 : options;
    }

    public void updateExtra(String extra) {
        this.extra = extra;
    }

    public void updateCategory(Integer category) {
        this.category = category == null ? 0 : category;
    }

    public void updateRank(Integer rank) {
        this.rank = rank == null ? 0 : rank;
    }

    public void applyFlags(GroupInfoImpl source, boolean noDisturbFlag, boolean currentFlag) {
        noDisturb = noDisturbFlag ? 1 : 0;
        flag = currentFlag;
    }
}
