/*
 * Pairs a label string with a checked flag that always starts false.
 */
package com.seltato.jysx.entitys;

public class LabelEntity {
    public String label;
    public boolean isChecked;

    public LabelEntity(String label) {
        this.label = label;
        isChecked = false;
    }
}
