/*
 * Single callback reporting whether an operation, such as a table sync, succeeded.
 */
package com.bridera.pos.listeners;

/**
 * 基础的监听器
 */

public interface BaseBooleanListener {
    public void getResult(boolean result);
}
