package com.lidroid.xutils.http.client;

/** Small replacement for xUtils 2's HttpRequest, written from this app's callers: only the method names are used. */
public class HttpRequest {

    public enum HttpMethod {
        POST
    }
}
