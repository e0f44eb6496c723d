/*
 * Plain data holder for the takeaway details attached to an order: customer name, phone, address,
 * remark, bag and shipping fees, and a status code. It holds no DAO session, so nothing here
 * queries the database. It keeps its own id and an order_id as separate fields, which callers set
 * independently. All numeric fields are nullable wrappers, so a missing fee reads as null rather
 * than 0 and must be checked before arithmetic.
 */
package com.bridera.bean;

/**
 * Takeaway details of an order; id equals the order id. Table "ORDER_TAKEWAY_ENTITY".
 */
public class OrderTakewayEntity {

    private Long id;
    private Long order_id;
    private String username;
    private String phone;
    private String address;
    private String remark;
    /**
     * Fees are Double, so totals built from them are binary floating-point sums; e.g. 0.1 plus 0.2
     * gives 0.30000000000000004.
     */
    private Double bag_fee;
    private Double shipping_fee;
    /**
     * Status codes are interpreted by callers; nothing here validates them.
     */
    private Integer status;

    public OrderTakewayEntity() {
    }

    public OrderTakewayEntity(Long id, Long order_id, String username, String phone, String address, String remark, Double bag_fee, Double shipping_fee, Integer status) {
        this.id = id;
        this.order_id = order_id;
        this.username = username;
        this.phone = phone;
        this.address = address;
        this.remark = remark;
        this.bag_fee = bag_fee;
        this.shipping_fee = shipping_fee;
        this.status = status;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getOrder_id() {
        return order_id;
    }

    public void setOrder_id(Long order_id) {
        this.order_id = order_id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Double getBag_fee() {
        return bag_fee;
    }

    public void setBag_fee(Double bag_fee) {
        this.bag_fee = bag_fee;
    }

    public Double getShipping_fee() {
        return shipping_fee;
    }

    public void setShipping_fee(Double shipping_fee) {
        this.shipping_fee = shipping_fee;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

}
