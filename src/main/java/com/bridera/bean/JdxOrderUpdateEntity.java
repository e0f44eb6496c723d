/*
 * Plain data holder for one order status update, with no DAO session or relations, so it can be
 * built and read without a database context. status is numeric while refundStatus is kept as text,
 * and every field is a nullable wrapper.
 */
package com.bridera.bean;

/**
 * Order status change pulled from the JDX takeaway platform. Table "JDX_ORDER_UPDATE_ENTITY".
 */
public class JdxOrderUpdateEntity {

    private Long id;
    /**
     * orderId is a String here, whereas OrderTakewayEntity keeps order_id as a Long.
     */
    private String orderId;
    private String refundStatus;
    private Integer status;

    public JdxOrderUpdateEntity() {
    }

    public JdxOrderUpdateEntity(Long id, String orderId, String refundStatus, Integer status) {
        this.id = id;
        this.orderId = orderId;
        this.refundStatus = refundStatus;
        this.status = status;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(String refundStatus) {
        this.refundStatus = refundStatus;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

}
