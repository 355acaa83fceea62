/*
 * Wraps a group id whose equality and hash depend on that id alone, so two instances with the same
 * id, or both with a null id, compare equal.
 */
package com.seltato.jysx.entitys;

import java.util.Objects;

public class ExitChatRootBean {

    /**
     * groupid
     */
    private String groupId;

    public ExitChatRootBean(String groupId) {
        this.groupId = groupId;
    }

    public static ExitChatRootBean create(String groupId) {
        return new ExitChatRootBean(groupId);
    }


    /**
     * An instanceof check is used rather than a getClass comparison, so a subclass instance with
     * the same groupId also counts as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ExitChatRootBean)) return false;
        ExitChatRootBean that = (ExitChatRootBean) o;
        return Objects.equals(groupId, that.groupId);
    }

    @Override
    public int hashCode() {

        // Objects.hash puts the id in a one-element array, which gives 31 plus the id's hashCode,
        // or exactly 31 when the id is null.
        return Objects.hash(groupId);
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
