/*
 * Models a bill detail response: a result code plus a Data record. Data carries the bill number,
 * status, amounts, payment info, member and employee ids, table and order date, a list of
 * Multipayment splits, a list of Detail lines and a list of OrderTakewayEntity records. Each
 * Detail line may in turn carry ExtraJsonBean groups holding ExtraTypeBean options, so the bill
 * forms a tree reached through getData() and then the list getters. All these types are plain
 * holders: values are stored and returned as given, with no validation and no derived totals.
 */
package com.bridera.pos.bean;

import com.bridera.bean.OrderTakewayEntity;

import java.util.List;

public class BillNoDetailBean {
    /**
     * code : 0
     * data : {"bill_no":"20180822000165","status":10,"multipayment":[],"phone":"e6d76a74a27559d5cf779a5d64d96fea","total":256,"order_date":"2018-08-22 12:55:22","shop_index":"1","table_number":"待定","detail":[{"order_price":64,"menu_id":33,"menu_count":4,"before_price":64,"name_string":"苹果6s"},{"order_price":64,"menu_id":33,"menu_count":4,"before_price":64,"name_string":"苹果6s"}],"payment":"cash_pay","paid_total":256}
     */

    int code;
    /**
     * getData() returns whatever was passed in, including null, so code that reads Data fields
     * must check for null first.
     */
    Data data;

    public BillNoDetailBean(int code, Data data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Data, Multipayment and Detail are non-static inner classes. Each instance holds a reference
     * to an enclosing BillNoDetailBean, and Java code must create one as outer.new Data(...).
     */
    public class Data {
        /**
         * Takes 21 positional arguments in an order that differs from the field list below.
         * Several neighbouring parameters share a type, such as deal_no and order_id, shop_index
         * and platform, phone and member_name, or payment and msg. Swapping two of them compiles
         * and silently stores each value in the other's field.
         */
        public Data(String bill_no, int status, String remark, double paid_total, List<Multipayment> multipayment, String deal_no, String order_id, List<OrderTakewayEntity> takeaway_detail, long member_id, List<Detail> detail, String shop_index, String platform, long employee_id, String phone, String member_name, int takeaway, String table_number, String order_date, double total, String payment, String msg) {
            this.bill_no = bill_no;
            this.status = status;
            this.remark = remark;
            this.paid_total = paid_total;
            this.multipayment = multipayment;
            this.deal_no = deal_no;
            this.order_id = order_id;
            this.takeaway_detail = takeaway_detail;
            this.member_id = member_id;
            this.detail = detail;
            this.shop_index = shop_index;
            this.platform = platform;
            this.employee_id = employee_id;
            this.phone = phone;
            this.member_name = member_name;
            this.takeaway = takeaway;
            this.table_number = table_number;
            this.order_date = order_date;
            this.total = total;
            this.payment = payment;
            this.msg = msg;
        }

        /**
         * bill_no : 20180822000165
         * status : 10
         * multipayment : []
         * phone : e6d76a74a27559d5cf779a5d64d96fea
         * total : 256.0
         * order_date : 2018-08-22 12:55:22
         * shop_index : 1
         * table_number : 待定
         * detail : [{"order_price":64,"menu_id":33,"menu_count":4,"before_price":64,"name_string":"苹果6s"},{"order_price":64,"menu_id":33,"menu_count":4,"before_price":64,"name_string":"苹果6s"}]
         * payment : cash_pay
         * paid_total : 256
         */

        private String bill_no;
        private int status;
        private String remark;
        /**
         * paid_total and total are doubles, so sums built from them can carry binary rounding
         * error; 0.1 + 0.2 gives 0.30000000000000004, so round before comparing or printing.
         * Nothing here keeps paid_total in step with total or with the multipayment entries.
         */
        private double paid_total;
        /**
         * May be empty, as in the sample above, or null when null was passed in. getMultipayment()
         * returns this same list, not a copy.
         */
        private List<Multipayment> multipayment;
        private String deal_no;
        private String order_id;
        private List<OrderTakewayEntity> takeaway_detail;
        /**
         * A primitive long, so it is never null. Unlike the String and list fields, there is no
         * null to mark a missing member, and employee_id works the same way.
         */
        private long member_id;
        private String phone;
        private String member_name;
        /**
         * A String here, while AllDataBean and ExchangeHistoryBean hold shop_index as an int, so
         * comparing values across these beans needs a conversion.
         */
        private String shop_index;
        private String platform;
        private long employee_id;
        /**
         * An int here, whereas AllDataBean uses its Takeaway object under the same name; the two
         * are unrelated types that share only the name.
         */
        private int takeaway;
        private String table_number;
        private String order_date;
        private double total;
        private String payment;
        private String msg;
        /**
         * Declared last but passed tenth to the constructor. getDetail() returns this same list,
         * so adding or removing entries through it changes the bill.
         */
        private List<Detail> detail;

        public void setBill_no(String bill_no) {
            this.bill_no = bill_no;
        }

        public String getBill_no() {
            return bill_no;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getRemark() {
            return remark;
        }

        public void setPaid_total(double paid_total) {
            this.paid_total = paid_total;
        }

        public double getPaid_total() {
            return paid_total;
        }

        public void setMultipayment(List<Multipayment> multipayment) {
            this.multipayment = multipayment;
        }

        public List<Multipayment> getMultipayment() {
            return multipayment;
        }

        public void setDeal_no(String deal_no) {
            this.deal_no = deal_no;
        }

        public String getDeal_no() {
            return deal_no;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getOrder_id() {
            return order_id;
        }

        public void setTakeaway_detail(List<OrderTakewayEntity> takeaway_detail) {
            this.takeaway_detail = takeaway_detail;
        }

        public List<OrderTakewayEntity> getTakeaway_detail() {
            return takeaway_detail;
        }

        public void setMember_id(long member_id) {
            this.member_id = member_id;
        }

        public long getMember_id() {
            return member_id;
        }

        public void setDetail(List<Detail> detail) {
            this.detail = detail;
        }

        public List<Detail> getDetail() {
            return detail;
        }

        public void setShop_index(String shop_index) {
            this.shop_index = shop_index;
        }

        public String getShop_index() {
            return shop_index;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public String getPlatform() {
            return platform;
        }

        public void setEmployee_id(long employee_id) {
            this.employee_id = employee_id;
        }

        public long getEmployee_id() {
            return employee_id;
        }

        public void setTakeaway(int takeaway) {
            this.takeaway = takeaway;
        }

        public int getTakeaway() {
            return takeaway;
        }

        public void setTable_number(String table_number) {
            this.table_number = table_number;
        }

        public String getTable_number() {
            return table_number;
        }

        public void setOrder_date(String order_date) {
            this.order_date = order_date;
        }

        public String getOrder_date() {
            return order_date;
        }

        public void setTotal(double total) {
            this.total = total;
        }

        public double getTotal() {
            return total;
        }

        public void setPayment(String payment) {
            this.payment = payment;
        }

        public String getPayment() {
            return payment;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getMsg() {
            return msg;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getMember_name() {
            return member_name;
        }

        public void setMember_name(String member_name) {
            this.member_name = member_name;
        }
    }

    /**
     * Pairs a name with a double amount. No code here relates the sum of these entries to
     * paid_total or total, so any check that they add up belongs to the caller.
     */
    public class Multipayment {
        public Multipayment(String extra_name, double price) {
            this.extra_name = extra_name;
            this.price = price;
        }

        /**
         * extra_name : 微信
         * price : 15.6
         */

        private String extra_name;
        private double price;

        public String getExtra_name() {
            return extra_name;
        }

        public void setExtra_name(String extra_name) {
            this.extra_name = extra_name;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }
    }

    /**
     * One bill line: a count, a name, three prices and optional extras. The prices are stored side
     * by side, and none is derived from another or from menu_count, so changing the count leaves
     * every price as it was.
     */
    public class Detail {
        /**
         * before_price and order_price are adjacent double parameters, so passing them in the
         * wrong order compiles and swaps the two values.
         */
        public Detail(int menu_count, double extra_price, String name_string, double before_price, double order_price, long menu_prop_id, List<ExtraJsonBean> extra_json) {
            this.menu_count = menu_count;
            this.extra_price = extra_price;
            this.name_string = name_string;
            this.before_price = before_price;
            this.order_price = order_price;
            this.menu_prop_id = menu_prop_id;
            this.extra_json = extra_json;
        }

        /**
         * order_price : 64.0
         * menu_id : 33
         * menu_count : 4
         * before_price : 64.0
         * name_string : 苹果6s
         */

        private int menu_count;
        private double extra_price;
        private String name_string;
        private double before_price;
        private double order_price;
        /**
         * The same menu_prop_id name also appears on each ExtraJsonBean inside extra_json; nothing
         * here keeps the two in step.
         */
        private long menu_prop_id;
        /**
         * Each ExtraJsonBean groups ExtraTypeBean options under a menu_prop_id. The list may be
         * null or empty, and getExtra_json() returns this same reference.
         */
        private List<ExtraJsonBean> extra_json;

        public void setMenu_count(int menu_count) {
            this.menu_count = menu_count;
        }

        public int getMenu_count() {
            return menu_count;
        }

        public void setExtra_price(double extra_price) {
            this.extra_price = extra_price;
        }

        public double getExtra_price() {
            return extra_price;
        }

        public void setName_string(String name_string) {
            this.name_string = name_string;
        }

        public String getName_string() {
            return name_string;
        }

        public void setBefore_price(double before_price) {
            this.before_price = before_price;
        }

        public double getBefore_price() {
            return before_price;
        }

        public void setOrder_price(double order_price) {
            this.order_price = order_price;
        }

        public double getOrder_price() {
            return order_price;
        }

        public void setMenu_prop_id(long menu_prop_id) {
            this.menu_prop_id = menu_prop_id;
        }

        public long getMenu_prop_id() {
            return menu_prop_id;
        }

        public void setExtra_json(List<ExtraJsonBean> extra_json) {
            this.extra_json = extra_json;
        }

        public List<ExtraJsonBean> getExtra_json() {
            return extra_json;
        }
    }
}
