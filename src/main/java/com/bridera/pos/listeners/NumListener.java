/*
 * Returns a selected int value with an int flag identifying which request it answers.
 */
package com.bridera.pos.listeners;

public interface NumListener {
    public void onNumResult(int flag,int selected);
}
