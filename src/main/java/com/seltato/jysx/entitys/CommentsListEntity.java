/*
 * Holds one entry of a comment list as three independent strings, the comment text, a head-image
 * reference and a user name, each read and written only through its getter and setter, with no
 * checks.
 */
package com.seltato.jysx.entitys;

public class CommentsListEntity {

    private String commentscontent;

    private String userheadurl;

    private String username;

    public String getCommentscontent() {
        return commentscontent;
    }

    public void setCommentscontent(String commentscontent) {
        this.commentscontent = commentscontent;
    }

    public String getUserheadurl() {
        return userheadurl;
    }

    public void setUserheadurl(String userheadurl) {
        this.userheadurl = userheadurl;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
