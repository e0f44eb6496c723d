/*
 * There is no failure method, so the receiver hears only about successful checks.
 */
package com.bridera.pos.listeners;

public interface PasswordListener {
    public void onPasswordSuccess(int flag);   //跳入不同的编辑窗口
}
