/*
 * Holds the user's two follow counts, both read-only and 0 when absent.
 */
package com.seltato.jysx.entitys;

/**
 * The user's follow counts.
 */
public class UserUserdetailEntity {
    private int attentionNum;
    private int followNum;

    public int getAttentionNum() {
        return attentionNum;
    }

    public int getFollowNum() {
        return followNum;
    }
}
