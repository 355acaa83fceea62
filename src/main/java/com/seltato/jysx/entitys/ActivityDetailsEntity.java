/*
 * Holds the full record of one activity as read-only values: every field is private and exposed
 * only through a getter, with no setters. Banner images come both as the single bannerImg string
 * and as a list of nested beans, each holding one image URL. Times and cost are kept as strings,
 * not parsed.
 */
package com.seltato.jysx.entitys;

import java.io.Serializable;
import java.util.List;

/**
 * One activity of the activity center: texts, times, cost, place and banner images.
 * Serializable, as screens hand it on in a Bundle.
 */
public class ActivityDetailsEntity implements Serializable {
    private String id;
    private String title;
    private String activityIntroduce;
    private String bannerImg;
    private String address;
    private String contactPhone;
    private String signupRequirements;
    private String startTime;
    private String endTime;
    private String cost;
    private int signUpNumber;
    /**
     * Latitude and longitude are primitives, so an activity without coordinates reads as 0.0, not
     * null.
     */
    private double latitude;
    private double longitude;
    private boolean isFree;
    private boolean signUp;
    /**
     * This list may be null when the data held none, so check it before looping.
     */
    private List<BannerListBean> bannerList;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getActivityIntroduce() {
        return activityIntroduce;
    }

    public String getBannerImg() {
        return bannerImg;
    }

    public String getAddress() {
        return address;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public String getSignupRequirements() {
        return signupRequirements;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getCost() {
        return cost;
    }

    public int getSignUpNumber() {
        return signUpNumber;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public boolean isIsFree() {
        return isFree;
    }

    public boolean isSignUp() {
        return signUp;
    }

    public List<BannerListBean> getBannerList() {
        return bannerList;
    }

    /**
     * This bean is Serializable too, because serializing the outer object writes every element of
     * bannerList. A non-Serializable element would throw NotSerializableException.
     */
    public static class BannerListBean implements Serializable {
        private String imgurl;

        public String getImgurl() {
            return imgurl;
        }
    }
}
