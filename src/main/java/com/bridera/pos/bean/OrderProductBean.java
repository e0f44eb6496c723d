/*
 * Groups one ordered product entity with the lists of package and taste entities attached to it,
 * so they travel together as a single item. The lists are kept by reference: the constructor and
 * setters assign them as given, and the getters return those same list objects. Adding to or
 * removing from a returned list therefore changes this bean's content. After the no-argument
 * constructor, every field stays null until its setter is called.
 */
package com.bridera.pos.bean;

import com.bridera.bean.OrderProductEntity;
import com.bridera.bean.OrderProductPackageEntity;
import com.bridera.bean.OrderProductTasteEntity;

import java.util.List;

public class OrderProductBean {
    private OrderProductEntity product;

    private List<OrderProductPackageEntity> product_package;

    private List<OrderProductTasteEntity> product_taste;

    public OrderProductBean() {
    }

    public OrderProductBean(OrderProductEntity product, List<OrderProductPackageEntity> product_package, List<OrderProductTasteEntity> product_taste) {
        this.product = product;
        this.product_package = product_package;
        this.product_taste = product_taste;
    }

    public OrderProductEntity getProduct() {
        return product;
    }

    public void setProduct(OrderProductEntity product) {
        this.product = product;
    }

    public List<OrderProductPackageEntity> getProduct_package() {
        return product_package;
    }

    public void setProduct_package(List<OrderProductPackageEntity> product_package) {
        this.product_package = product_package;
    }

    public List<OrderProductTasteEntity> getProduct_taste() {
        return product_taste;
    }

    public void setProduct_taste(List<OrderProductTasteEntity> product_taste) {
        this.product_taste = product_taste;
    }
}
