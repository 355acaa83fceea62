/*
 * Plain data holder for one message-center row: a message count, an unread count, an int type, and
 * the latest title and creation time as text. There is no explicit constructor, so all fields
 * start at 0 or null until a setter fills them.
 */
package com.seltato.jysx.entitys;

public class messagecenterEntity {
    private int numMessage;
    /**
     * Kept as a String exactly as supplied, so no date parsing or time-zone handling happens in
     * this class.
     */
    private String creationTime;
    private String recentTitle;
    private int           type;
    private int unReadAmount;

    public int getNumMessage() {
        return numMessage;
    }

    public void setNumMessage(int numMessage) {
        this.numMessage = numMessage;
    }

    public String getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(String creationTime) {
        this.creationTime = creationTime;
    }

    public String getRecentTitle() {
        return recentTitle;
    }

    public void setRecentTitle(String recentTitle) {
        this.recentTitle = recentTitle;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUnReadAmount() {
        return unReadAmount;
    }

    public void setUnReadAmount(int unReadAmount) {
        this.unReadAmount = unReadAmount;
    }
}
