// Stand-in for the IM SDK's CompoundContent: content with more than one part to fetch on receipt.
package cn.jpush.im.android.api.content;

import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.model.Message;

public abstract class CompoundContent extends MessageContent {
    public abstract void autoDownloadWhenMsgReceived(Message message, DownloadCompletionCallback callback);
}
