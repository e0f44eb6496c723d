package com.lidroid.xutils.http;

/** Small replacement for xUtils 2's ResponseInfo, written from this app's callers: holds the response body. */
public class ResponseInfo<T> {

    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
