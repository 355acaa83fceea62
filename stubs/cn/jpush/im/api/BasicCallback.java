// Stand-in for the IM SDK's result callback (cn.jpush.im.api.BasicCallback): no registry serves the SDK.
package cn.jpush.im.api;

public abstract class BasicCallback {
    private final boolean runInUIThread;

    public BasicCallback() {
        this(true);
    }

    public BasicCallback(boolean runInUIThread) {
        this.runInUIThread = runInUIThread;
    }

    public abstract void gotResult(int responseCode, String responseMessage);

    /** Typed callbacks unpack the first result; the plain form ignores the results. */
    public void gotResult(int responseCode, String responseMessage, Object... result) {
        gotResult(responseCode, responseMessage);
    }

    public boolean isRunInUIThread() {
        return runInUIThread;
    }

    protected static Object first(Object[] result) {
        return result != null && result.length > 0 ? result[0] : null;
    }
}
