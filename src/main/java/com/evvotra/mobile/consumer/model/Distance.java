/*
 * One distance option: a display label, its metre value, and a selection flag the UI toggles.
 */
package com.evvotra.mobile.consumer.model;

import java.io.Serializable;

public class Distance implements Serializable{
    public String name = "";
    public int distance;
    public boolean selected=false;

    public Distance(String name, int distance) {
        this.name = name;
        this.distance = distance;
    }
}
