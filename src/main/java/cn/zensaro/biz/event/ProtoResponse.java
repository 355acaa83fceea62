package cn.zensaro.biz.event;

import java.nio.ByteBuffer;

import cn.jiguang.api.JResponse;
import cn.zensaro.biz.event.request.Payload;
import cn.zensaro.common.log.Logger2;

/**
 * A packet pushed by the IM server. In-process the server hands messages over directly (see
 * MessageReceiver) and no packet bytes arrive, so a packet is not decoded and carries no payload.
 */
public class ProtoResponse extends JResponse {
    public ProtoResponse(byte[] header, ByteBuffer body) {
        Logger2.debug("ProtoResponse", "packet of " + header.length + "+" + body.remaining() + " bytes not decoded");
    }

    public long getRid() {
        return 0;
    }

    public Payload getPayload() {
        return null;
    }
}
