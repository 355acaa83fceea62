/*
 * A read-only list row: private fields with getters only. Times and cost text stay strings;
 * signUpNumber reads 0 and the two flags read false when never set.
 */
package com.seltato.jysx.entitys;

/**
 * One row of the activity center lists.
 */
public class ActivityListEntity {
    private String id;
    private String img;
    private String title;
    private String creationTime;
    private String costInstructions;
    private int signUpNumber;
    /**
     * signUp and free are separate flags, so a free activity the user joined has both true.
     */
    private boolean signUp;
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

    public String getCostInstructions() {
        return costInstructions;
    }

    public int getSignUpNumber() {
        return signUpNumber;
    }

    public boolean isSignUp() {
        return signUp;
    }

    public boolean isFree() {
        return free;
    }
}
