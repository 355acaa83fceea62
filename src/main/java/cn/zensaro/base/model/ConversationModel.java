package cn.zensaro.base.model;

import cn.zensaro.common.log.Logger2;

/** What the engine does with a conversation beyond the IM API. */
public interface ConversationModel {
    /** A server event about this conversation; no event kind changes a local conversation yet. */
    default void handleEvent(Object eventData) {
        Logger2.debug("ConversationModel", "event for " + this + ": " + eventData);
    }
}
