package com.seltato.jysx.entitys;

import java.io.Serializable;

/**
 * One child file. Serializable, as the list hands it to the edit screen. gender 1 is a boy.
 */
public class ChildArchivesListEntity implements Serializable {
    private String id;
    private String name;
    private String school;
    private String grade;
    private String birthday;
    private String interest;
    private int gender;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSchool() {
        return school;
    }

    public String getGrade() {
        return grade;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getInterest() {
        return interest;
    }

    public int getGender() {
        return gender;
    }
}
