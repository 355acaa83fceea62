/*
 * Groups the paper page's two lists, each filled only from parsed data since neither has a setter.
 */
package com.seltato.jysx.entitys;

import java.util.List;

/**
 * The paper page: the paper list and the banners.
 */
public class PaperListEntity {
    /**
     * Null when the source lacks the list; callers must check before iterating.
     */
    private List<PaperListResponsesBean> paperListResponses;
    private List<BannerResponsesBean> bannerResponses;

    public List<PaperListResponsesBean> getPaperListResponses() {
        return paperListResponses;
    }

    public List<BannerResponsesBean> getBannerResponses() {
        return bannerResponses;
    }

    public static class PaperListResponsesBean {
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

        /**
         * Uses a get prefix rather than is for a boolean, so anything that finds properties by the
         * is-prefix bean convention will not pick it up.
         */
        public boolean getHasCollect() {
            return hasCollect;
        }
    }

    public static class BannerResponsesBean {
        private String url;
        /**
         * The type int decides how a banner is read, and selectId carries the identifier of its
         * target. This class gives no meaning to type's values.
         */
        private String selectId;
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
