package com.seltato.jysx.entitys;

/**
 * One system message row. timeShow, showTime and hasRead are set by the list as it shows it.
 * isShowTime defaults to true, like SeeMessageEntity.
 */
public class messageListEntity {
    private String id;
    private String title;
    private String content;
    private long creationTime;
    private String timeShow;
    private boolean isShowTime = true;
    private boolean hasRead;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public long getCreationTime() {
        return creationTime;
    }

    public String getTimeShow() {
        return timeShow;
    }

    public void setTimeShow(String timeShow) {
        this.timeShow = timeShow;
    }

    public boolean isShowTime() {
        return isShowTime;
    }

    public void setShowTime(boolean isShowTime) {
        this.isShowTime = isShowTime;
    }

    public boolean isHasRead() {
        return hasRead;
    }

    public void setHasRead(boolean hasRead) {
        this.hasRead = hasRead;
    }
}
