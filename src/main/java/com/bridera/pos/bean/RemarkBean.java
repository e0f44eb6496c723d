package com.bridera.pos.bean;

/**
 * Remark JSON of a points exchange: {"employee":"..."}.
 */
public class RemarkBean {
    private String employee;

    public String getEmployee() {
        return employee;
    }
}
