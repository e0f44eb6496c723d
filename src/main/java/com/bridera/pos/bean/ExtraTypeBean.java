/*
 * One option with a type text, a name and a price, used in the lists inside ExtraJsonBean and
 * JsonExtra. The no-argument constructor leaves both strings null and price at 0.0, so an option
 * that is only partly filled reads as free rather than failing.
 */
package com.bridera.pos.bean;

/**
 * 属性规格
 * {"extra":null,"menu_id":2576,"menu_prop_id":54,"prop_name":"测试","prop_value":"","prop_value":"[{\"extra_name\":\"测试\",\"extra_type\":\"A\",\"price\":10},{\"extra_name\":\"测试1\",\"extra_type\":\"A\",\"price\":10}]"}：
 */
public class ExtraTypeBean {
    /**
     * extra_name : 红色
     * price : 1
     * extra_type : A
     */

    private String extra_type;
    private String extra_name;
    private double price;

    public ExtraTypeBean() {
    }

    /**
     * Arguments run type, name, price; the two adjacent Strings can be swapped without a compile
     * error.
     */
    public ExtraTypeBean(String extra_type, String extra_name, double price) {
        this.extra_type = extra_type;
        this.extra_name = extra_name;
        this.price = price;
    }

    public String getExtra_name() {
        return extra_name;
    }

    public void setExtra_name(String extra_name) {
        this.extra_name = extra_name;
    }

    public String getExtra_type() {
        return extra_type;
    }

    public void setExtra_type(String extra_type) {
        this.extra_type = extra_type;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
