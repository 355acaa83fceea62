// Stand-in for the IM SDK's GroupAnnouncement model.
package cn.jpush.im.android.api.model;

public class GroupAnnouncement {
    protected int id;
    protected String text;
    protected long ctime;
    protected long topTime;

    public long getCtime() {
        return ctime;
    }

    public long getTopTime() {
        return topTime;
    }
}
