/*
 * Within this package the simple name Map means this holder, not java.util.Map.
 */
package com.evvotra.mobile.consumer.model;

import java.io.Serializable;

public class Map implements Serializable {
    public String name="";
    public String code="";
    public int resouceId;
}
