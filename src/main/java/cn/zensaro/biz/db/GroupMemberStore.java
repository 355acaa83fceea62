/*
 * Stores a group's member ids under a string key by passing each call to the id sets of
 * MemberIdStore.
 */
package cn.zensaro.biz.db;

import java.util.Collection;
import java.util.Set;

import cn.zensaro.biz.protocol.message.MessageProto;
import cn.zensaro.common.task.Result2;

/** The member ids of a group, kept by key in the id sets of MemberIdStore. */
public final class GroupMemberStore {
    private GroupMemberStore() {
    }

    public static Set<Long> loadMembers(String key) {
        return MemberIdStore.loadMemberIds(key);
    }

    public static Result2<Long> insertMember(long uid, long time, String key) {
        return MemberIdStore.addMemberId(uid, time, key);
    }

    /**
     * Adds each member's uid with its creation time, one call per member. Afterwards a success
     * result holding null is returned.
     */
    public static Result2<Void> insertMembers(Collection<MessageProto.GroupMember> members, String key, long groupId) {
        for (MessageProto.GroupMember member : members) {
            MemberIdStore.addMemberId(member.getUid(), member.getCtime(), key);
        }
        return Result2.forResult(null);
    }
}
