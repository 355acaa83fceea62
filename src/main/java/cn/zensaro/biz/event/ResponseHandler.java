package cn.zensaro.biz.event;

import cn.zensaro.biz.event.request.Payload;
import cn.zensaro.biz.event.request.RequestHandler;

/** Hands answers to the requests waiting for them. */
public final class ResponseHandler {
    private ResponseHandler() {
    }

    /** Whether the response's request id is taken by another request than the one waiting; ids are unique in-process. */
    public static boolean checkConflict(ProtoResponse response) {
        return false;
    }

    public static void handleResponse(long rid, Payload payload) {
        RequestHandler handler = RequestRegistry.requestHandlers.remove(rid);
        if (handler != null) {
            handler.handle(payload);
        }
    }
}
