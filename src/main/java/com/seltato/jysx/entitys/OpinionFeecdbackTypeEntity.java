/*
 * Names one feedback type chip with a numeric type code and a selection flag that the screen
 * toggles.
 */
package com.seltato.jysx.entitys;

/**
 * One feedback type chip.
 */
public class OpinionFeecdbackTypeEntity {
    private String name;
    private int type;
    /**
     * Starts false, since the constructor does not set it, so every new chip begins unselected.
     */
    private boolean choose;

    public OpinionFeecdbackTypeEntity(String name, int type) {
        this.name = name;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public boolean isChoose() {
        return choose;
    }

    public void setChoose(boolean choose) {
        this.choose = choose;
    }
}
