/*
 * Generic reply holder for an int code, a message and a typed data payload; it has no setters, so
 * only decoding fills it.
 */
package com.bridera.pos.bean;

/**
 * Server reply envelope: code 0 = success.
 */
public class ResultBean<T> {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
