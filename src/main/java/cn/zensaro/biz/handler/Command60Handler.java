package cn.zensaro.biz.handler;

import cn.zensaro.biz.event.request.Payload;
import cn.zensaro.common.log.Logger2;

/** Handles pushed command 60. No local job acts on it: it is logged. */
public final class Command60Handler {
    private static final Command60Handler instance = new Command60Handler();

    private Command60Handler() {
    }

    public static Command60Handler getInstance() {
        return instance;
    }

    public void handle(Payload payload) {
        Logger2.debug("Command60Handler", "command 60: " + payload);
    }
}
