/*
 * Holds the UTF-8 bytes of a string and turns them back into a string; a null string maps to the
 * shared empty instance.
 */
package cn.zensaro.support.google.protobuf;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** Immutable bytes of a protocol field, read as UTF-8 text. */
public final class ByteString {
    public static final ByteString EMPTY = new ByteString(new byte[0]);

    private final byte[] bytes;

    private ByteString(byte[] bytes) {
        this.bytes = bytes;
    }

    public static ByteString copyFromUtf8(String text) {
        // Null text gives EMPTY, so toStringUtf8 on the result yields an empty string, not null.
        return text == null ? EMPTY : new ByteString(text.getBytes(StandardCharsets.UTF_8));
    }

    public String toStringUtf8() {
        return new String(bytes, StandardCharsets.UTF_8);
    }
}
