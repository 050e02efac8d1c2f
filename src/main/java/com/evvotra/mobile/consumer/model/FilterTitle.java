/*
 * Holds a single title string set once through the constructor.
 */
package com.evvotra.mobile.consumer.model;

import java.io.Serializable;

public class FilterTitle implements Serializable{
    public String title = "";

    public FilterTitle(String title) {
        this.title = title;
    }
}
