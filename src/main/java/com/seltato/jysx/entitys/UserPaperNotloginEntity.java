package com.seltato.jysx.entitys;

/**
 * The link shared for papers.
 */
public class UserPaperNotloginEntity {
    private String shareLink;

    public String getShareLink() {
        return shareLink;
    }
}
