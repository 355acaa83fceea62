package com.seltato.jysx.entitys;

/**
 * One school of the archive's school picker, which shows toString().
 */
public class SchoolistEntity {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    @Override
    public String toString() {
        return name;
    }
}
