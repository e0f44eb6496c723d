/*
 * Pairs a bill number with a long current id as one value; the constructor sets both, and setters
 * can replace either later.
 */
package com.bridera.pos.bean;

public class PostOrderBean {
    private String bill_no;
    private long current_id;

    public PostOrderBean(String bill_no, long current_id) {
        this.bill_no = bill_no;
        this.current_id = current_id;
    }

    public String getBill_no() {
        return bill_no;
    }

    public void setBill_no(String bill_no) {
        this.bill_no = bill_no;
    }

    public long getCurrent_id() {
        return current_id;
    }

    public void setCurrent_id(long current_id) {
        this.current_id = current_id;
    }
}
