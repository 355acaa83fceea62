package cn.zensaro.biz.chatroom;

/** One member row of a group as the server lists it. */
public class MemberInfo {
    public long uid;
    public String groupNickname;
    public int level;
    public boolean flag;
    public long joinTime;

    public MemberInfo(long uid, String groupNickname, int level, long joinTime) {
        this.uid = uid;
        this.groupNickname = groupNickname;
        this.level = level;
        this.joinTime = joinTime;
    }
}
