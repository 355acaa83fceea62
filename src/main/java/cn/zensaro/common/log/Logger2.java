/*
 * Static wrappers over android.util.Log. Each message goes through String.valueOf, so a null msg
 * is logged as the text "null". The named aliases (dd, debug, log; ii, info; ww, warn; ee, error,
 * severe) forward to the one-letter methods, so a change to a one-letter method reaches all of its
 * aliases. The Throwable overloads call Log directly instead.
 */
package cn.zensaro.common.log;

import android.util.Log;

/**
 * The IM engine's logger over android.util.Log. The short forms (v, d, i, w, e) and their doubled
 * forms (dd, ii, ww, ee) are the same levels; the doubled ones are the protocol layer's.
 */
public final class Logger2 {
    private Logger2() {
    }

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void dd(String tag, String msg) {
        d(tag, msg);
    }

    public static void debug(String tag, String msg) {
        d(tag, msg);
    }

    public static void debug(String tag, String msg, Throwable t) {
        Log.d(tag, String.valueOf(msg), t);
    }

    public static void log(String tag, String msg) {
        // log writes at debug level, the same as d.
        d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void ii(String tag, String msg) {
        i(tag, msg);
    }

    public static void info(String tag, String msg) {
        i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void ww(String tag, String msg) {
        w(tag, msg);
    }

    public static void warn(String tag, String msg) {
        w(tag, msg);
    }

    public static void warn(String tag, String msg, Throwable t) {
        Log.w(tag, String.valueOf(msg), t);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void ee(String tag, String msg) {
        e(tag, msg);
    }

    public static void error(String tag, String msg) {
        e(tag, msg);
    }

    public static void error(String tag, String msg, Throwable t) {
        Log.e(tag, String.valueOf(msg), t);
    }

    /**
     * Forwards to error with the throwable, so Log adds its stack trace after the message.
     */
    public static void errorWithThrowable(String tag, String msg, Throwable t) {
        error(tag, msg, t);
    }

    public static void severe(String tag, String msg) {
        // severe is logged at error level, the same as e.
        e(tag, msg);
    }
}
