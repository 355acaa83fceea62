/*
 * Holds the read-only fields of one student archive row.
 */
package com.seltato.jysx.entitys;

/**
 * One student archive of the list.
 */
public class StudentsListEntity {
    private String id;
    private String name;
    private String gradname;
    /**
     * Kept as the source's text; no date format is enforced here.
     */
    private String createDate;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getGradname() {
        return gradname;
    }

    public String getCreateDate() {
        return createDate;
    }
}
