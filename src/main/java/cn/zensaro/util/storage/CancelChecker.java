package cn.zensaro.util.storage;

/** Tells a running download whether it has been cancelled. */
public interface CancelChecker {
    boolean isCancelled();
}
