// Stand-in for the IM SDK's MessageReceiptStatusChangeEvent: receipt counts of messages changed.
package cn.jpush.im.android.api.event;

import java.util.List;

import cn.jpush.im.android.api.model.Conversation;

public class MessageReceiptStatusChangeEvent {
    private final Conversation conversation;
    private final List<?> receiptMetas;

    public MessageReceiptStatusChangeEvent(Conversation conversation, List<?> receiptMetas) {
        this.conversation = conversation;
        this.receiptMetas = receiptMetas;
    }
}
