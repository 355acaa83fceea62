/*
 * Callback that reports through one boolean whether a deletion succeeded.
 */
package com.leo.afbaselibrary.luban;

public interface LuBanClearListener {
    // 返回数据
    void deleted(boolean isDeleted);
}
