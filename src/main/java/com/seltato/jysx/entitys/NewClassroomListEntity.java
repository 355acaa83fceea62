/*
 * Describes one lesson as read-only text and count fields. A few setters let a screen update the
 * like count, the comment count and the two flags in place after the user acts. It holds no logic,
 * so nothing keeps the counts and flags consistent with each other.
 */
package com.seltato.jysx.entitys;

import java.io.Serializable;

/**
 * One audio or video lesson of the course lists. Serializable, as lists of it are handed to
 * the play screens.
 */
public class NewClassroomListEntity implements Serializable {
    /**
     * The lesson's own id, kept apart from courseId, which names the course the lesson belongs to.
     */
    private String id;
    private String courseId;
    private String title;
    private String courseName;
    private String courseDescribe;
    private String teacherName;
    private String teacherId;
    private String avatar;
    private String img;
    private String gif;
    private String courseFile;
    /**
     * The int fields default to 0 when the source omits them, so a zero count cannot be told apart
     * from a missing one.
     */
    private int serialNum;
    private int learnedNum;
    /**
     * The like count and the like flag below are set separately. Code that toggles a like must
     * update both, or the shown number and state drift apart.
     */
    private int fabulousedNum;
    private int commentNum;
    private boolean sifFabuloused;
    /**
     * Has a setter, so a screen can flip the collection state locally without reloading the whole
     * entity.
     */
    private boolean sisCollection;

    public String getId() {
        return id;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getTitle() {
        return title;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCourseDescribe() {
        return courseDescribe;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getImg() {
        return img;
    }

    public String getGif() {
        return gif;
    }

    public String getCourseFile() {
        return courseFile;
    }

    public int getSerialNum() {
        return serialNum;
    }

    public int getLearnedNum() {
        return learnedNum;
    }

    public int getFabulousedNum() {
        return fabulousedNum;
    }

    public void setFabulousedNum(int fabulousedNum) {
        this.fabulousedNum = fabulousedNum;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public boolean isSifFabuloused() {
        return sifFabuloused;
    }

    public void setSifFabuloused(boolean sifFabuloused) {
        this.sifFabuloused = sifFabuloused;
    }

    public boolean isSisCollection() {
        return sisCollection;
    }

    public void setSisCollection(boolean sisCollection) {
        this.sisCollection = sisCollection;
    }
}
