package cn.zensaro.biz.handler;

import cn.zensaro.biz.event.request.Payload;
import cn.zensaro.common.log.Logger2;

/** Handles pushed command 63. No local job acts on it: it is logged. */
public final class Command63Handler {
    private static final Command63Handler instance = new Command63Handler();

    private Command63Handler() {
    }

    public static Command63Handler getInstance() {
        return instance;
    }

    public void handle(Payload payload) {
        Logger2.debug("Command63Handler", "command 63: " + payload);
    }
}
