package com.seltato.jysx.entitys;

/**
 * One tab of a tab screen: its title and a number of its own. The tab strip shows the title.
 */
public class TabPagerEntity {
    private String title;
    private int id;

    public TabPagerEntity(String title, int id) {
        this.title = title;
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public String toString() {
        return title;
    }
}
