package com.leo.afbaselibrary.listeners;

import android.os.Message;

/** The receiver of a WeakHandler's messages. */
public interface IWeakHandler {
    void handleMessage(Message msg);
}
