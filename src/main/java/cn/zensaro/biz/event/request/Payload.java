/*
 * An immutable holder for a pushed packet: the command number, its header and its body, set once
 * in the constructor and read through getters by the command handlers.
 */
package cn.zensaro.biz.event.request;

import cn.zensaro.biz.event.proto.HeaderProto;

/** The command, header and body of a pushed packet. */
public class Payload {
    private final int command;
    private final HeaderProto.Header header;
    private final Object body;

    public Payload(int command, HeaderProto.Header header, Object body) {
        this.command = command;
        this.header = header;
        this.body = body;
    }

    public int getCommand() {
        return command;
    }

    public HeaderProto.Header getHeader() {
        return header;
    }

    public Object getBody() {
        return body;
    }

    @Override
    public String toString() {
        // The header is left out of this text, so log lines that print a payload show only the
        // command and the body.
        return "Payload{command=" + command + ", body=" + body + '}';
    }
}
