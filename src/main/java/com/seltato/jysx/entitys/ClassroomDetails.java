/*
 * Carries one course and everything its page needs in a single object: the course's own fields, a
 * list of lessons and a list of related courses, each list holding a nested static bean. All
 * members are private with getters only, so the object is filled once and then read.
 */
package com.seltato.jysx.entitys;

import java.io.Serializable;
import java.util.List;

/**
 * One course with its lessons and related courses. priceType: 1 paid, 2 free, 3 free after
 * sharing; type: 1 video, 2 audio, 3 image and text; totalLength in ms. Serializable with its
 * nested beans, as screens hand it on in a Bundle.
 */
public class ClassroomDetails implements Serializable {
    private String id;
    private String courseName;
    private String courseIntroduce;
    private String detailsImg;
    private String lecturerHead;
    private String lecturerName;
    private String lecturerIntroduce;
    private String teacherId;
    /**
     * price is a double, so a value such as 9.9 is held in binary floating point. priceType, not
     * price, says whether the course is paid.
     */
    private double price;
    private int priceType;
    private int type;
    private int courseNumber;
    private int haveNumber;
    /**
     * Milliseconds in a long: a 90-minute course is 5,400,000.
     */
    private long totalLength;
    private boolean collection;
    /**
     * Purchase and share state are independent booleans, not tied to priceType in this class. Both
     * read false when never set.
     */
    private boolean hasBought;
    private boolean hasShare;
    /**
     * Either list may be null if the data held none.
     */
    private List<CourseListBean> courseList;
    private List<RelatedCourseListBean> relatedCourseList;

    public String getId() {
        return id;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCourseIntroduce() {
        return courseIntroduce;
    }

    public String getDetailsImg() {
        return detailsImg;
    }

    public String getLecturerHead() {
        return lecturerHead;
    }

    public String getLecturerName() {
        return lecturerName;
    }

    public String getLecturerIntroduce() {
        return lecturerIntroduce;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public double getPrice() {
        return price;
    }

    public int getPriceType() {
        return priceType;
    }

    public int getType() {
        return type;
    }

    public int getCourseNumber() {
        return courseNumber;
    }

    public int getHaveNumber() {
        return haveNumber;
    }

    public long getTotalLength() {
        return totalLength;
    }

    public boolean isCollection() {
        return collection;
    }

    public boolean isHasBought() {
        return hasBought;
    }

    public boolean isHasShare() {
        return hasShare;
    }

    public List<CourseListBean> getCourseList() {
        return courseList;
    }

    public List<RelatedCourseListBean> getRelatedCourseList() {
        return relatedCourseList;
    }

    /**
     * One lesson. courseType: 1 video, 2 audio, 3 image and text; length in ms.
     */
    public static class CourseListBean implements Serializable {
        /**
         * playAddress, detailsImg, manuscripts and courseContent are all plain strings. The class
         * does not tie any of them to courseType.
         */
        private String id;
        private String title;
        private String playAddress;
        private String detailsImg;
        private String manuscripts;
        private String courseContent;
        private int courseType;
        /**
         * free is set per lesson, apart from the course's priceType, so one lesson of a paid
         * course can still be marked free.
         */
        private boolean free;
        /**
         * Milliseconds in a long: a 12-minute lesson is 720,000.
         */
        private long length;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getPlayAddress() {
            return playAddress;
        }

        public String getDetailsImg() {
            return detailsImg;
        }

        public String getManuscripts() {
            return manuscripts;
        }

        public String getCourseContent() {
            return courseContent;
        }

        public int getCourseType() {
            return courseType;
        }

        public boolean isFree() {
            return free;
        }

        public long getLength() {
            return length;
        }
    }

    /**
     * This bean is Serializable because serializing the outer object writes every element of
     * relatedCourseList.
     */
    public static class RelatedCourseListBean implements Serializable {
        /**
         * Keyed by courseId rather than id, unlike the lesson bean.
         */
        private String courseId;
        private String title;
        private String img;
        private String avatar;
        private String courseDescribe;
        private String teacherName;
        private int serialNum;
        private int learnedNum;

        public String getCourseId() {
            return courseId;
        }

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getCourseDescribe() {
            return courseDescribe;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public int getSerialNum() {
            return serialNum;
        }

        public int getLearnedNum() {
            return learnedNum;
        }
    }
}
