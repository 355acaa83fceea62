package com.leo.afbaselibrary.nets.exceptions;

import java.io.IOException;

/** Thrown by the request chain when the device has no network connection. */
public class NoNetworkException extends IOException {

    public NoNetworkException() {
        super();
    }

    public NoNetworkException(String message) {
        super(message);
    }
}
