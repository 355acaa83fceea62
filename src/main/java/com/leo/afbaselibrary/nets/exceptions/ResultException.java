package com.leo.afbaselibrary.nets.exceptions;

import java.io.IOException;

/**
 * The server answered with a failing code. An IOException, so that a Retrofit converter may throw
 * it; it has no cause, so AbsAPICallback finds it as the innermost throwable.
 */
public class ResultException extends IOException {

    private final int errCode;

    public ResultException(int errCode, String msg) {
        super(msg);
        this.errCode = errCode;
    }

    public int getErrCode() {
        return errCode;
    }
}
