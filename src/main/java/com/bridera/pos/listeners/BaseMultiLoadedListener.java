/*
 * Generic result callback with success, error and server-exception paths, each tagged by an int
 * flag.
 */
package com.bridera.pos.listeners;

public interface BaseMultiLoadedListener<T> {
    public void onSuccess(int flag,T t);
    public void onError(int flag,String msg);
    public void onException(int flag,String msg);   //服务器异常


}
