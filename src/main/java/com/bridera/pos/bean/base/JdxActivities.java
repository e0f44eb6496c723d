package com.bridera.pos.bean.base;

/**
 * One discount of a takeaway order (JdxOrderBean.activities JSON).
 */
public class JdxActivities {
    private String info;
    private double reduce;

    public String getInfo() {
        return info;
    }

    public double getReduce() {
        return reduce;
    }
}
