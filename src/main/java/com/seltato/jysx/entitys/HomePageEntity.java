/*
 * Groups every home page section in one object, one list per section. Most lists hold a nested
 * static bean with just the fields that section needs, but recommendCourseList reuses
 * NewClassroomListEntity. Only RecommendedListBean has a setter, for its reading count; the rest
 * is read-only.
 */
package com.seltato.jysx.entitys;

import java.util.List;

/**
 * The home page: recommended news, courses, activities, chat rooms and papers, labels and
 * banners. Any list may be null.
 */
public class HomePageEntity {
    private List<RecommendedListBean> recommendedList;
    /**
     * Reuses NewClassroomListEntity rather than a nested bean, so its shape follows that class.
     */
    private List<NewClassroomListEntity> recommendCourseList;
    private List<RecommendActivityListBean> recommendActivityList;
    private List<HostChatListBean> hostChatList;
    private List<RecommendPastListBean> recommendPastList;
    /**
     * The field is named indexLabels while its element type is IndexLabelsListBean, and the getter
     * follows the field name.
     */
    private List<IndexLabelsListBean> indexLabels;
    private List<BannerHomePageListBean> bannerHomePageList;

    public List<RecommendedListBean> getRecommendedList() {
        return recommendedList;
    }

    public List<NewClassroomListEntity> getRecommendCourseList() {
        return recommendCourseList;
    }

    public List<RecommendActivityListBean> getRecommendActivityList() {
        return recommendActivityList;
    }

    public List<HostChatListBean> getHostChatList() {
        return hostChatList;
    }

    public List<RecommendPastListBean> getRecommendPastList() {
        return recommendPastList;
    }

    public List<IndexLabelsListBean> getIndexLabels() {
        return indexLabels;
    }

    public List<BannerHomePageListBean> getBannerHomePageList() {
        return bannerHomePageList;
    }

    /**
     * Like AllInformationEntity it has a settable reading count, but it carries no time or labels.
     */
    public static class RecommendedListBean {
        private String id;
        private String img;
        private String title;
        private int readingQuantity;

        public String getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getTitle() {
            return title;
        }

        public int getReadingQuantity() {
            return readingQuantity;
        }

        /**
         * Lets a caller change the count on the row in place.
         */
        public void setReadingQuantity(int readingQuantity) {
            this.readingQuantity = readingQuantity;
        }
    }

    /**
     * Names differ from ActivityListEntity: participant instead of signUpNumber, activityCost
     * instead of costInstructions, createTime instead of creationTime, and isFree instead of free.
     * Code that reads one class cannot read the other by the same names.
     */
    public static class RecommendActivityListBean {
        private String id;
        private String img;
        private String title;
        private String createTime;
        private String activityCost;
        private int participant;
        private boolean isFree;

        public String getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getTitle() {
            return title;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getActivityCost() {
            return activityCost;
        }

        public int getParticipant() {
            return participant;
        }

        public boolean isIsFree() {
            return isFree;
        }
    }

    /**
     * This bean uses chatNumber where ChatRoomListEntity uses chatRoomNumber.
     */
    public static class HostChatListBean {
        private String id;
        private String img;
        private String title;
        private int chatNumber;

        public String getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getTitle() {
            return title;
        }

        public int getChatNumber() {
            return chatNumber;
        }
    }

    /**
     * This bean uses hasCollect where HistoryTrueTopicEntity uses collection, and unlike that
     * class it has no setters.
     */
    public static class RecommendPastListBean {
        private String id;
        private String title;
        private String downloadLink;
        private String source;
        private boolean hasCollect;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDownloadLink() {
            return downloadLink;
        }

        public String getSource() {
            return source;
        }

        public boolean isHasCollect() {
            return hasCollect;
        }
    }

    public static class IndexLabelsListBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * type tells what a tap opens; selectId is the id it opens.
     */
    public static class BannerHomePageListBean {
        private String url;
        /**
         * selectId is a string whatever type says, and the class does not check that the two
         * agree.
         */
        private String selectId;
        /**
         * A plain int with no range checked here; it reads 0 when never set.
         */
        private int type;

        public String getUrl() {
            return url;
        }

        public String getSelectId() {
            return selectId;
        }

        public int getType() {
            return type;
        }
    }
}
