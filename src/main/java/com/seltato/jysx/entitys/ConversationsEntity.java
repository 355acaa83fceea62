/*
 * A mutable row: every field has both a getter and a setter, so a row is built empty and filled
 * field by field, unlike the read-only server entities. It holds the title, head image, last
 * message text and time, two counters, the type code and a numeric id.
 */
package com.seltato.jysx.entitys;

/**
 * One row of the conversation list, built locally from a chat room or a single
 * conversation. type: 1 chat room, 2 single chat.
 */
public class ConversationsEntity {
    private String title;
    /**
     * Kept as a long number, not a formatted string; it reads 0 until set.
     */
    private long lasedata;
    private String lasemessage;
    private int lastnum;
    private int num;
    private int type;
    /**
     * A long id, not a String as in the server entities.
     */
    private long id;
    private String header;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getLasedata() {
        return lasedata;
    }

    public void setLasedata(long lasedata) {
        this.lasedata = lasedata;
    }

    public String getLasemessage() {
        return lasemessage;
    }

    public void setLasemessage(String lasemessage) {
        this.lasemessage = lasemessage;
    }

    public int getLastnum() {
        return lastnum;
    }

    public void setLastnum(int lastnum) {
        this.lastnum = lastnum;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }
}
