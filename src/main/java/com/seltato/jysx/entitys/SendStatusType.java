package com.seltato.jysx.entitys;

/**
 * Delivery state of a chat message the user sent.
 */
public enum SendStatusType {
    SENDING, SUCCESS, FAIL
}
