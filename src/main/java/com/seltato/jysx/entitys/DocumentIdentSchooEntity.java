/*
 * A read-only pair of strings, the school's name and its detailed address, with getters and no
 * setters.
 */
package com.seltato.jysx.entitys;

/**
 * One school found by user/document/identSchool.
 */
public class DocumentIdentSchooEntity {
    private String name;
    private String detailAddress;

    public String getName() {
        return name;
    }

    public String getDetailAddress() {
        return detailAddress;
    }
}
