/*
 * Plain ledger-category option: an id, a title and an int selected flag.
 */
package com.evvotra.mobile.consumer.model;

public class MoneyLogCategory {
    public int id;
    public String title;
    public int selected;
}
