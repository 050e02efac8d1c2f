/*
 * Holds one brand entry for a selectable list: the JSON constructor reads name, picture and an id
 * taken from the filterId key. Parsing never touches selected, which is only UI state.
 */
package com.evvotra.mobile.consumer.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 品牌
 */
public class Brand implements Serializable {
    public String name = ""; //品牌名称
    public String picture = ""; //品牌图标
    public long id = 0;
    /**
     * Selection flag kept by the UI; neither constructor reads or sets it.
     */
    public boolean selected=false;

    public Brand() {

    }

    public Brand(JSONObject jsonObject) throws JSONException {
        if(null==jsonObject) return;
        name = jsonObject.optString("name", "");
        picture= jsonObject.optString("picture", "");
        id= jsonObject.optLong("filterId", 0);
    }

    @Override
    public String toString() {
        return "Brand{" +
                "name='" + name + '\'' +
                ", picture='" + picture + '\'' +
                ", id=" + id +
                ", selected=" + selected +
                '}';
    }
}
