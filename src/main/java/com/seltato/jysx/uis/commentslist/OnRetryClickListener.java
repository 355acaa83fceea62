/*
 * Single-method callback that LoadMoreView accepts through setOnRetryClickListener.
 */
package com.seltato.jysx.uis.commentslist;

public interface OnRetryClickListener {

    void OnRetryClick();
}
