// Stand-in for the push core's JResponse (not served by any registry): the base of a parsed server
// response, with its result code.
package cn.jiguang.api;

public abstract class JResponse {
    public int code;

    @Override
    public String toString() {
        return getClass().getSimpleName() + "{code=" + code + "}";
    }
}
