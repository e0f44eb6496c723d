package com.lidroid.xutils.exception;

/** Small replacement for xUtils 2's HttpException, written from this app's callers: why a request failed. */
public class HttpException extends Exception {

    public HttpException(String message) {
        super(message);
    }

    public HttpException(Throwable cause) {
        super(cause);
    }
}
