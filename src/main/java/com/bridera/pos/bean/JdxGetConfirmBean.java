/*
 * Holds the platform's reply fields: code, id, shop_name, the order itself in data, and
 * update_data, whose operator tells what changed. There are no setters or constructor, so the
 * fields are filled by JSON decoding.
 */
package com.bridera.pos.bean;

/**
 * Reply of the takeaway platform's get_new / get_confirm.
 */
public class JdxGetConfirmBean {
    private int code;
    private long id;
    private String shop_name;
    private JdxOrderBean data;
    private UpdateData update_data;

    public int getCode() {
        return code;
    }

    public long getId() {
        return id;
    }

    public String getShop_name() {
        return shop_name;
    }

    public JdxOrderBean getData() {
        return data;
    }

    public UpdateData getUpdate_data() {
        return update_data;
    }

    /**
     * Nested holder whose only field is the operator code; it stays 0 when the reply has no
     * operator.
     */
    public static class UpdateData {
        // 8 confirmed, 9 refund request, 10 cancelled
        private int operator;

        public int getOperator() {
            return operator;
        }
    }
}
