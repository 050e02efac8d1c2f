package com.evvotra.mobile.consumer.model;

/**
 * Seller-type filter chip of the seller list, e.g. new FilterSellerType(1, "拼商家", true).
 */
public class FilterSellerType {
    public int id;
    public String title = "";
    public boolean selected = false;

    public FilterSellerType(int id, String title, boolean selected) {
        this.id = id;
        this.title = title;
        this.selected = selected;
    }
}
