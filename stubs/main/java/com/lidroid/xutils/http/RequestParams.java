package com.lidroid.xutils.http;

import org.apache.http.HttpEntity;

/** Small replacement for xUtils 2's RequestParams, written from this app's callers: holds the request body. */
public class RequestParams {

    private HttpEntity bodyEntity;

    public void setBodyEntity(HttpEntity bodyEntity) {
        this.bodyEntity = bodyEntity;
    }

    public HttpEntity getEntity() {
        return bodyEntity;
    }
}
