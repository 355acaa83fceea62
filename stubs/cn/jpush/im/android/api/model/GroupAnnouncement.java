// Stand-in for the IM SDK's GroupAnnouncement model.
package cn.jpush.im.android.api.model;

public class GroupAnnouncement {
    protected int id;
    protected String text;
    protected long ctime;
    protected long topTime;

    public int getAnnounceID() {
        return id;
    }

    public String getText() {
        return text;
    }

    public long getCtime() {
        return ctime;
    }

    public long getTopTime() {
        return topTime;
    }
}
