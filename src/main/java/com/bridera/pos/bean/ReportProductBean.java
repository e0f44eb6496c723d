/*
 * Immutable pair of a name and an int count, set once in the constructor with no setters.
 */
package com.bridera.pos.bean;

public class ReportProductBean {
    private String name;
    private int num;

    public ReportProductBean(String name, int num) {
        this.name = name;
        this.num = num;
    }

    public String getName() {
        return name;
    }

    public int getNum() {
        return num;
    }
}
