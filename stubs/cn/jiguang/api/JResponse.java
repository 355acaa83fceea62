// Stand-in for the Jiguang JCore response packet base (cn.jiguang.api.JResponse), part of an
// outside push service no registry serves. A plain holder of the packet head and body with the
// result code and request id that subclasses fill in while parsing.
package cn.jiguang.api;

import java.nio.ByteBuffer;

public abstract class JResponse {

    public int code;
    protected long rid;
    protected final byte[] head;
    protected final ByteBuffer body;

    public JResponse(byte[] head, ByteBuffer body) {
        this.head = head;
        this.body = body;
    }

    public long getRid() {
        return rid;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{code=" + code + ", rid=" + rid + "}";
    }
}
