/*
 * Holds one course row's display fields, read-only and filled only reflectively or by
 * deserialization.
 */
package com.seltato.jysx.entitys;

/**
 * One course of the course lists.
 */
public class classroomListEntity {
    private String id;
    private String img;
    private String title;
    private String describe;
    private String teacherName;
    /**
     * Both counts default to 0 when the source omits them.
     */
    private int courseAmount;
    private int studyNumber;

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public String getDescribe() {
        return describe;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public int getCourseAmount() {
        return courseAmount;
    }

    public int getStudyNumber() {
        return studyNumber;
    }
}
