package com.bridera.pos.bean;

/**
 * A takeaway order whose ticket failed to print; data holds the shop name printed on it.
 */
public class JdxBaseBen {
    private String msg;
    private Integer code;
    private String data;
    private JdxOrderBean jdxOrderBean;

    public JdxBaseBen(String msg, Integer code, String data, JdxOrderBean jdxOrderBean) {
        this.msg = msg;
        this.code = code;
        this.data = data;
        this.jdxOrderBean = jdxOrderBean;
    }

    public String getData() {
        return data;
    }

    public JdxOrderBean getJdxOrderBean() {
        return jdxOrderBean;
    }
}
