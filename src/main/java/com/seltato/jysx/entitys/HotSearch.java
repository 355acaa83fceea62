package com.seltato.jysx.entitys;

/**
 * One hot search word.
 */
public class HotSearch {
    private String name;

    public String getName() {
        return name;
    }
}
