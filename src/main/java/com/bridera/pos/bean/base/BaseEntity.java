package com.bridera.pos.bean.base;

/**
 * Takeaway platform reply envelope (code + data); also the payload of event 23.
 */
public class BaseEntity<T> {
    private int code;
    private T data;

    public BaseEntity(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}
