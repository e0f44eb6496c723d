/*
 * Passes a chosen table number back as a String rather than a numeric id.
 */
package com.bridera.pos.listeners;

public interface TableNumListener {
    public void setTableNum(String table_num);
}
