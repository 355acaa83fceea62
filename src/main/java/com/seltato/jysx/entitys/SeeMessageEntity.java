/*
 * Holds one feedback exchange for display: the user's feedback text, the platform's reply, image
 * URLs, a numeric feedback time, and a preformatted time string with a flag that says whether to
 * show it.
 */
package com.seltato.jysx.entitys;

import java.util.List;

public class SeeMessageEntity {

    /**
     * A primitive long, so it reads 0 until set; timeShow is stored separately and is not computed
     * from this value.
     */
    private long feedbackTime;
    private String id;
    private String myFeedback;
    private String platformService;
    /**
     * Starts true, so every new instance shows its time until a caller sets it to false.
     */
    private boolean isShowTime = true;
    private String timeShow;
    /**
     * The setter and getter pass the list reference straight through, so later changes to that
     * list show here; it is null until set.
     */
    private List<String> urls;

    public long getFeedbackTime() {
        return feedbackTime;
    }

    public void setFeedbackTime(long feedbackTime) {
        this.feedbackTime = feedbackTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMyFeedback() {
        return myFeedback;
    }

    public void setMyFeedback(String myFeedback) {
        this.myFeedback = myFeedback;
    }

    public String getPlatformService() {
        return platformService;
    }

    public void setPlatformService(String platformService) {
        this.platformService = platformService;
    }

    public boolean isShowTime() {
        return isShowTime;
    }

    public void setShowTime(boolean showTime) {
        isShowTime = showTime;
    }

    public String getTimeShow() {
        return timeShow;
    }

    public void setTimeShow(String timeShow) {
        this.timeShow = timeShow;
    }

    public List<String> getUrls() {
        return urls;
    }

    public void setUrls(List<String> urls) {
        this.urls = urls;
    }
}
