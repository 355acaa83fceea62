/*
 * Mutable holder for one set of playback values: two int codes (playtype and type), a title, a
 * url, the ismianfei flag, a detailsImg string and a postion index. Five constructors each fill a
 * longer prefix of these fields. Any field a constructor skips keeps its Java default (0, null or
 * false) until a setter changes it.
 */
package com.seltato.jysx.entitys.eventbus;

public class PlayEventBusEntity {
    private int playtype;
    private int type;
    private String title;
    private String url;
    private boolean ismianfei;
    private String detailsImg;
    private int postion;

    /**
     * Sets only type and url, so playtype and postion read 0, ismianfei reads false, and title and
     * detailsImg read null.
     */
    public PlayEventBusEntity(int type, String url) {
        this.type = type;
        this.url = url;
    }

    public PlayEventBusEntity(int type, String title, String url) {
        this.type = type;
        this.title = title;
        this.url = url;
    }

    public PlayEventBusEntity(int playtype, int type, String title, String url, boolean ismianfei) {
        this.playtype = playtype;
        this.type = type;
        this.title = title;
        this.url = url;
        this.ismianfei = ismianfei;
    }

    public PlayEventBusEntity(int playtype, int type, String title, String url, boolean ismianfei, String detailsImg) {
        this.playtype = playtype;
        this.type = type;
        this.title = title;
        this.url = url;
        this.ismianfei = ismianfei;
        this.detailsImg = detailsImg;
    }


    /**
     * Only this constructor sets postion. Objects built by the shorter ones report 0, so a getter
     * result of 0 cannot tell position zero from one never given.
     */
    public PlayEventBusEntity(int playtype, int type, String title, String url, boolean ismianfei, String detailsImg, int postion) {
        this.playtype = playtype;
        this.type = type;
        this.title = title;
        this.url = url;
        this.ismianfei = ismianfei;
        this.detailsImg = detailsImg;
        this.postion = postion;
    }

    public int getPostion() {
        return postion;
    }

    public void setPostion(int postion) {
        this.postion = postion;
    }

    public String getDetailsImg() {
        return detailsImg;
    }

    public void setDetailsImg(String detailsImg) {
        this.detailsImg = detailsImg;
    }

    public int getPlaytype() {
        return playtype;
    }

    public void setPlaytype(int playtype) {
        this.playtype = playtype;
    }

    public boolean getIsmianfei() {
        return ismianfei;
    }

    public void setIsmianfei(boolean ismianfei) {
        this.ismianfei = ismianfei;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
