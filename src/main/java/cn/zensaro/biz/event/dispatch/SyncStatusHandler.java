package cn.zensaro.biz.event.dispatch;

import cn.zensaro.biz.event.proto.MessageProto;
import cn.zensaro.common.log.Logger2;

/** Handles a pushed sync state. No local job acts on it: it is logged. */
final class SyncStatusHandler {
    private static final SyncStatusHandler instance = new SyncStatusHandler();

    private SyncStatusHandler() {
    }

    static SyncStatusHandler getInstance() {
        return instance;
    }

    void handle(MessageProto.SyncStatus status) {
        Logger2.debug("SyncStatusHandler", "sync status " + status.getFlag());
    }
}
