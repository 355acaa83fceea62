package cn.zensaro.network.nativehttp.download;

/** A download stopped because it was cancelled. */
public class CancelException extends Exception {
    public CancelException(String message) {
        super(message);
    }
}
