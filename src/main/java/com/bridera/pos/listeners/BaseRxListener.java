/*
 * Generic three-way result callback like BaseMultiLoadedListener, but without a flag to tell calls
 * apart.
 */
package com.bridera.pos.listeners;

/**
 * 基础的Rxjava的返回显示接口
 */

public interface BaseRxListener<T> {
    public void onSuccess(T t);
    public void onError(String msg);
    public void onException(String msg);   //服务器异常
}
