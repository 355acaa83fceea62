/*
 * A read-only chat room row: id, image and title as strings, and chatRoomNumber as an int that
 * reads 0 when never set.
 */
package com.seltato.jysx.entitys;

/**
 * One chat room of the chat room lists.
 */
public class ChatRoomListEntity {
    private String id;
    private String img;
    private String title;
    private int chatRoomNumber;

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getTitle() {
        return title;
    }

    public int getChatRoomNumber() {
        return chatRoomNumber;
    }
}
