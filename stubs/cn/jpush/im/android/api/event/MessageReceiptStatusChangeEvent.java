// Stand-in for the IM SDK's MessageReceiptStatusChangeEvent: receipt counts of messages changed.
package cn.jpush.im.android.api.event;

import java.util.List;

import cn.jpush.im.android.api.model.Conversation;

public class MessageReceiptStatusChangeEvent {
    public MessageReceiptStatusChangeEvent(Conversation conversation, List<?> receiptMetas) {
    }
}
