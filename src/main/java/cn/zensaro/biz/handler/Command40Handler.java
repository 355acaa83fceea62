package cn.zensaro.biz.handler;

import cn.zensaro.biz.event.request.Payload;
import cn.zensaro.common.log.Logger2;

/** Handles pushed command 40. No local job acts on it: it is logged. */
public final class Command40Handler {
    private static final Command40Handler instance = new Command40Handler();

    private Command40Handler() {
    }

    public static Command40Handler getInstance() {
        return instance;
    }

    public void handle(Payload payload) {
        Logger2.debug("Command40Handler", "command 40: " + payload);
    }
}
