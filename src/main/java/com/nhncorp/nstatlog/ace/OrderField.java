/*
 * A mutable holder filled through chained with-setters, each returning this, and read back through
 * plain getters.
 */
package com.nhncorp.nstatlog.ace;

/**
 * One ordered product of an Ecommerce log.
 */
public class OrderField {

    private String orderId;
    private String productId;
    private String productName;
    /**
     * If their setters are never called, count and price stay 0 and the strings stay null.
     */
    private int count;
    private long price;

    public OrderField withOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    public OrderField withProductId(String productId) {
        this.productId = productId;
        return this;
    }

    public OrderField withProductName(String productName) {
        this.productName = productName;
        return this;
    }

    public OrderField withCount(int count) {
        this.count = count;
        return this;
    }

    public OrderField withPrice(long price) {
        this.price = price;
        return this;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public int getCount() {
        return count;
    }

    public long getPrice() {
        return price;
    }
}
