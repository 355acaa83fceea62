package cn.zensaro.biz.event;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import cn.zensaro.biz.event.request.RequestHandler;

/** The requests waiting for an answer, by request id. */
public final class RequestRegistry {
    public static final Map<Long, RequestHandler> requestHandlers = new ConcurrentHashMap<>();

    private RequestRegistry() {
    }
}
