/*
 * Serializable holder for a single title string, with no parsing logic.
 */
package com.evvotra.mobile.consumer.model;

import java.io.Serializable;

public class SearchWord implements Serializable {
    public String title;

    public SearchWord() {
    }
}
