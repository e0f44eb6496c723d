/*
 * Carries one third-party order as a flat set of thirty String fields, covering ids, shop ids,
 * status codes, amounts, recipient details and several values that are themselves JSON text.
 * Nothing is parsed or typed here: numbers, flags and nested objects such as dishes, activities
 * and poiReceiveDetails all stay as strings, and callers decode them when needed. The sample keys
 * of poiReceiveDetails match the fields of JdxOrderPoiReceiveBean. The constructor fills every
 * field at once, and the getters and setters only store and return.
 */
package com.bridera.pos.bean;

/**
 * 三方美团订单数据
 */
public class JdxOrderBean {

    /**
     * activities : {"orderId":2790173306118291032,"charge_remarks":"储值返1.4","detail":[{"source":"smartPrice"}],"invoice_title":false,"is_specify":false,"mt_charge":false,"num":1,"poi_pay_details":[],"total_original_price":0.0,"total_sale_price":0.0}
     * book : 0
     * comment : null
     * daySeq : 73
     * deliveryTime : 0
     * dinnerNumber : 6
     * dishes : [{"app_food_code":"BA14","box_num":0,"box_price":0,"cart_id":1,"food_discount":0,"food_property":"[{\"deleted\":0,\"photoUrl\":\"\",\"show\":0,\"updateTime\":1549977586000,\"accountId\":500236,\"poiCreateTime\":1550219224000,\"createTime\":1550219224000,\"originPrice\":2.5,\"sequence_value\":0,\"sequence_description\":\"\",\"poi_Id\":-3,\"property_code\":\"BA22\",\"property_name\":\"半糖三分糖\",\"property_quantity\":1,\"stock_cnt\":100,\"property_price\":2.5,\"part_code\":\"1\",\"wm_id\":-999,\"order_Id\":2790173306118291032,\"picUrl\":\"\",\"poi_food_pro_Id\":3174}]","food_name":"bube","food_property_names":"<span style=\"color:#FF4040;\">(半糖三分糖<span style=\"margin-left:10px;\">1份</span>)<\/span>","quantity":1,"sequence_properties":{"accountId":500236,"created":1549979132,"createdTime":"2019-02-12 13:05:32","orderId":2790173306118291032,"properties":"半糖三分糖","updated":1549982773,"updatedTime":"2019-02-12 14:06:13","wmPoiId":3033260}}]
     * erpShopId : 2635369
     * invoiceTitle : null
     * needInvoice : 0
     * onlinePaid : 1
     * orderId : 2790173306118291032
     * orderTime : 1550217632
     * orderViewId : 27900006643330395
     * originAmount : 2.5
     * originStatus : -1
     * packageFee : 0
     * payAmount : 0
     * poiReceiveDetails : {"income":0,"onlinePay":250,"serviceFee":-12,"shippingFee":0,"shopPart":0,"wmPart":250}
     * shippingFee : 0
     * status : 0
     * taxPayerId : null
     * wmShopId : 3033260
     * wmType : 2
     */

    private String id;
    /**
     * Neither id nor erp_no appears among the sample keys above.
     */
    private String erp_no;
    /**
     * Holds a whole JSON object as text, so reading its inner detail list or charge remarks means
     * parsing this string first.
     */
    private String activities;
    private String book;
    private String comment;
    private String daySeq;
    private String deliveryTime;
    private String dinnerNumber;
    /**
     * Holds a JSON array as text. In the sample, each dish's food_property is itself a JSON string
     * inside that array, so reaching a single property takes two parsing steps.
     */
    private String dishes;
    private String erpShopId;
    private String invoiceTitle;
    private String needInvoice;
    private String onlinePaid;
    /**
     * Kept as a String, the 19-digit sample id stays exact. A double holds exact integers only up
     * to 2^53, about 9.0e15, so parsing it as a double would change it, while a long can still
     * hold it.
     */
    private String orderId;
    private String orderTime;
    private String orderViewId;
    /**
     * originAmount, packageFee, payAmount and shippingFee are text, so convert them before
     * arithmetic. As strings, "0" and "0.0" compare unequal even though both mean zero.
     */
    private String originAmount;
    private String originStatus;
    private String packageFee;
    private String payAmount;
    /**
     * Like every field here, a null is returned unchanged, so check for null before parsing this
     * JSON text.
     */
    private String poiReceiveDetails;
    /**
     * recipientAddress, recipientName and recipientPhone are plain text. The class does not
     * override toString(), so logging the bean prints only the class name and hash code, not these
     * values.
     */
    private String recipientAddress;
    private String recipientName;
    private String recipientPhone;
    private String shippingFee;
    /**
     * status and originStatus are separate strings. The sample has originStatus -1 and status 0,
     * so the two need not agree, and neither setter changes the other.
     */
    private String status;
    private String taxPayerId;
    /**
     * erpShopId and wmShopId carry different numbers in the sample, so they are not
     * interchangeable; a lookup must use the one that matches its id space.
     */
    private String wmShopId;
    private String shippingType;
    private String wmType;

    /**
     * Takes 30 String parameters in an order that differs from the field order: shippingType
     * follows originStatus, and erp_no comes last. Because every parameter is a String, a swapped
     * argument compiles and silently lands in the wrong field.
     */
    public JdxOrderBean(String id, String activities, String book, String comment, String daySeq, String deliveryTime, String dinnerNumber, String dishes, String erpShopId, String invoiceTitle, String needInvoice, String onlinePaid, String orderId, String orderTime, String orderViewId, String originAmount, String originStatus, String shippingType, String packageFee, String payAmount, String poiReceiveDetails, String recipientAddress, String recipientName, String recipientPhone, String shippingFee, String status, String taxPayerId, String wmShopId, String wmType, String erp_no) {
        this.id = id;
        this.activities = activities;
        this.book = book;
        this.comment = comment;
        this.daySeq = daySeq;
        this.deliveryTime = deliveryTime;
        this.dinnerNumber = dinnerNumber;
        this.dishes = dishes;
        this.erpShopId = erpShopId;
        this.invoiceTitle = invoiceTitle;
        this.needInvoice = needInvoice;
        this.onlinePaid = onlinePaid;
        this.orderId = orderId;
        this.orderTime = orderTime;
        this.orderViewId = orderViewId;
        this.originAmount = originAmount;
        this.originStatus = originStatus;
        this.shippingType = shippingType;
        this.packageFee = packageFee;
        this.payAmount = payAmount;
        this.poiReceiveDetails = poiReceiveDetails;
        this.recipientAddress = recipientAddress;
        this.recipientName = recipientName;
        this.recipientPhone = recipientPhone;
        this.shippingFee = shippingFee;
        this.status = status;
        this.taxPayerId = taxPayerId;
        this.wmShopId = wmShopId;
        this.wmType = wmType;
        this.erp_no = erp_no;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setActivities(String activities) {
        this.activities = activities;
    }

    public String getActivities() {
        return activities;
    }

    public void setBook(String book) {
        this.book = book;
    }

    public String getBook() {
        return book;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getComment() {
        return comment;
    }

    public void setDaySeq(String daySeq) {
        this.daySeq = daySeq;
    }

    public String getDaySeq() {
        return daySeq;
    }

    public void setDeliveryTime(String deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public void setDinnerNumber(String dinnerNumber) {
        this.dinnerNumber = dinnerNumber;
    }

    public String getDinnerNumber() {
        return dinnerNumber;
    }

    public void setDishes(String dishes) {
        this.dishes = dishes;
    }

    public String getDishes() {
        return dishes;
    }

    public void setErpShopId(String erpShopId) {
        this.erpShopId = erpShopId;
    }

    public String getErpShopId() {
        return erpShopId;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public void setNeedInvoice(String needInvoice) {
        this.needInvoice = needInvoice;
    }

    public String getNeedInvoice() {
        return needInvoice;
    }

    public void setOnlinePaid(String onlinePaid) {
        this.onlinePaid = onlinePaid;
    }

    public String getOnlinePaid() {
        return onlinePaid;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderViewId(String orderViewId) {
        this.orderViewId = orderViewId;
    }

    public String getOrderViewId() {
        return orderViewId;
    }

    public void setOriginAmount(String originAmount) {
        this.originAmount = originAmount;
    }

    public String getOriginAmount() {
        return originAmount;
    }

    public void setOriginStatus(String originStatus) {
        this.originStatus = originStatus;
    }

    public String getOriginStatus() {
        return originStatus;
    }

    public void setShippingType(String shippingType) {
        this.shippingType = shippingType;
    }

    public String getShippingType() {
        return shippingType;
    }

    public void setPackageFee(String packageFee) {
        this.packageFee = packageFee;
    }

    public String getPackageFee() {
        return packageFee;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPoiReceiveDetails(String poiReceiveDetails) {
        this.poiReceiveDetails = poiReceiveDetails;
    }

    public String getPoiReceiveDetails() {
        return poiReceiveDetails;
    }

    public void setRecipientAddress(String recipientAddress) {
        this.recipientAddress = recipientAddress;
    }

    public String getRecipientAddress() {
        return recipientAddress;
    }

    public void setRecipientName(String recipientName) {
        this.recipientName = recipientName;
    }

    public String getRecipientName() {
        return recipientName;
    }

    public void setRecipientPhone(String recipientPhone) {
        this.recipientPhone = recipientPhone;
    }

    public String getRecipientPhone() {
        return recipientPhone;
    }

    public void setShippingFee(String shippingFee) {
        this.shippingFee = shippingFee;
    }

    public String getShippingFee() {
        return shippingFee;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setTaxPayerId(String taxPayerId) {
        this.taxPayerId = taxPayerId;
    }

    public String getTaxPayerId() {
        return taxPayerId;
    }

    public void setWmShopId(String wmShopId) {
        this.wmShopId = wmShopId;
    }

    public String getWmShopId() {
        return wmShopId;
    }

    public void setWmType(String wmType) {
        this.wmType = wmType;
    }

    public String getWmType() {
        return wmType;
    }

    /**
     * erp_no keeps its snake_case name while the other fields use camelCase. A mapper that matches
     * JSON keys to field names, such as Gson by default, expects the key erp_no here.
     */
    public String getErp_no() {
        return erp_no;
    }

    public void setErp_no(String erp_no) {
        this.erp_no = erp_no;
    }
}
