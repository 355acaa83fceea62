/*
 * Shares most fields with ActivityListEntity but adds endTime and drops signUpNumber and signUp.
 * All fields are private with getters only.
 */
package com.seltato.jysx.entitys;

/**
 * One activity the user signed up for.
 */
public class AlreadySignUpEntity {
    private String id;
    private String img;
    private String title;
    private String creationTime;
    private String endTime;
    private String costInstructions;
    /**
     * free is a primitive, so a row without it reads false.
     */
    private boolean free;

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public String getCreationTime() {
        return creationTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getCostInstructions() {
        return costInstructions;
    }

    public boolean isFree() {
        return free;
    }
}
