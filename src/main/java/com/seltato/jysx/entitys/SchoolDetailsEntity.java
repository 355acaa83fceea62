/*
 * Carries one school's detail fields as read-only values, filled only reflectively or by
 * deserialization because there are no setters or constructor.
 */
package com.seltato.jysx.entitys;

import java.util.List;

/**
 * One school's details page. isforeign 1 marks a school for foreigners.
 */
public class SchoolDetailsEntity {
    private String image;
    private String title;
    private String commonlyknown;
    private String classification;
    private String zipcode;
    private String url;
    private String introduction;
    /**
     * Held as text, so cost needs no parsing here but cannot be compared numerically without
     * converting it.
     */
    private String cost;
    private String arrangeStr;
    /**
     * An int flag rather than a boolean. Only 1 has a stated meaning, so other values should be
     * treated as not set.
     */
    private int isforeign;
    /**
     * May be null when the source omits it; check before iterating.
     */
    private List<String> lotterywhere;

    public String getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getCommonlyknown() {
        return commonlyknown;
    }

    public String getClassification() {
        return classification;
    }

    public String getZipcode() {
        return zipcode;
    }

    public String getUrl() {
        return url;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getCost() {
        return cost;
    }

    public String getArrangeStr() {
        return arrangeStr;
    }

    public int getIsforeign() {
        return isforeign;
    }

    public List<String> getLotterywhere() {
        return lotterywhere;
    }
}
