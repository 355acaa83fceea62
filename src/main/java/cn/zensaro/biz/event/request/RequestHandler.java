package cn.zensaro.biz.event.request;

/** Waits for the answer to one request: handles it, or is cancelled or completed. */
public interface RequestHandler {
    void handle(Payload payload);

    void cancel();

    void complete();
}
