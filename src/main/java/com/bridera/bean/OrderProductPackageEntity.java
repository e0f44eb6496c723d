/*
 * Holds one package entry attached to an ordered product, carrying display text, taste text, a
 * taste id string and a menu id. order_product_id is the link:
 * OrderProductEntity.getOrderProductToPakcage queries these rows by its own order_product_id, so
 * several entries can belong to one product line. The class has only constructors and plain
 * accessors with no checks.
 */
package com.bridera.bean;

public class OrderProductPackageEntity {
    private Long id;
    private Long order_product_id;
    private String order_package_text;
    private String order_package_taste_text;
    /**
     * Held as a String, while OrderProductTasteEntity keeps taste_id as a Long, so matching the
     * two needs a conversion.
     */
    private String order_package_taste_id;
    private Long menu_id;

    public OrderProductPackageEntity() {
    }

    public OrderProductPackageEntity(Long id) {
        this.id = id;
    }

    /**
     * order_package_text, order_package_taste_text and order_package_taste_id are three adjacent
     * Strings, so swapped arguments compile and land in the wrong fields.
     */
    public OrderProductPackageEntity(Long id, Long order_product_id, String order_package_text, String order_package_taste_text, String order_package_taste_id, Long menu_id) {
        this.id = id;
        this.order_product_id = order_product_id;
        this.order_package_text = order_package_text;
        this.order_package_taste_text = order_package_taste_text;
        this.order_package_taste_id = order_package_taste_id;
        this.menu_id = menu_id;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getOrder_product_id() {
        return this.order_product_id;
    }

    public void setOrder_product_id(Long order_product_id) {
        this.order_product_id = order_product_id;
    }

    public String getOrder_package_text() {
        return this.order_package_text;
    }

    public void setOrder_package_text(String order_package_text) {
        this.order_package_text = order_package_text;
    }

    public String getOrder_package_taste_text() {
        return this.order_package_taste_text;
    }

    public void setOrder_package_taste_text(String order_package_taste_text) {
        this.order_package_taste_text = order_package_taste_text;
    }

    public String getOrder_package_taste_id() {
        return this.order_package_taste_id;
    }

    public void setOrder_package_taste_id(String order_package_taste_id) {
        this.order_package_taste_id = order_package_taste_id;
    }

    public Long getMenu_id() {
        return this.menu_id;
    }

    public void setMenu_id(Long menu_id) {
        this.menu_id = menu_id;
    }

}
