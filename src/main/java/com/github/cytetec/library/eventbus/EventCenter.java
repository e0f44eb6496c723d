/*
 * Wraps an int event code with an optional payload of type T. The one-argument constructor passes
 * null data, so getData() then returns null.
 */
package com.github.cytetec.library.eventbus;

/**
 * Description:事件中心
 */

public class EventCenter<T> {
    private int eventCode = -1;
    private T data;

    public EventCenter(int eventCode, T data) {
        this.eventCode = eventCode;
        this.data = data;
    }

    public EventCenter(int eventCode) {
        this(eventCode, null);
    }

    public T getData() {
        return data;
    }

    public int getEventCode() {
        return eventCode;
    }

}
