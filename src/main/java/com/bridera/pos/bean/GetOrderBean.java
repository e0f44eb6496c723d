/*
 * Wraps an order-list response: a result code, two date strings named today and before, and a list
 * of BillNo entries that each carry only a bill_no string. Values are stored and returned as
 * given. The dates are never parsed, so any date comparison must happen in the caller.
 */
package com.bridera.pos.bean;

import java.util.List;

public class GetOrderBean {


    /**
     * code : 0
     * data : [[null],[null]]
     * today : 2018-09-28
     * before : 2018-09-27
     */

    private int code;
    private String today;
    private String before;
    private List<BillNo> data;

    public GetOrderBean(int code, List<BillNo> data, String today, String before) {
        this.code = code;
        this.data = data;
        this.today = today;
        this.before = before;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public List<BillNo> getData() {
        return data;
    }

    public void setData(List<BillNo> data) {
        this.data = data;
    }

    public String getToday() {
        return today;
    }

    public void setToday(String today) {
        this.today = today;
    }

    public String getBefore() {
        return before;
    }

    public void setBefore(String before) {
        this.before = before;
    }

    /**
     * A non-static inner class, so Java code must create it through an existing GetOrderBean, as
     * in outer.new BillNo(...).
     */
    public class BillNo {
        /**
         * bill_no : 外卖未接单
         */

        private String bill_no;

        public BillNo(String bill_no) {
            this.bill_no = bill_no;
        }

        public String getBill_no() {
            return bill_no;
        }

        public void setBill_no(String bill_no) {
            this.bill_no = bill_no;
        }
    }
}
