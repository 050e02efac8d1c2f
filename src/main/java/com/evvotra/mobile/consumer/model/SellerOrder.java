/*
 * Plain holder of a title, an int id and an int selected flag, with no parsing.
 */
package com.evvotra.mobile.consumer.model;

public class SellerOrder {
    public String title;
    public int id;
    public int selected;
}
