/*
 * Holds one service tag parsed from JSON; the caller's isFilter flag decides whether the id comes
 * from filterId or tagId.
 */
package com.evvotra.mobile.consumer.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceTag implements Serializable {
    public String name = "";
    public String picture = "";
    public long id = 0;
    public boolean selected = false;

    /**
     * Leaves every field at its default: empty strings, id 0 and not selected.
     */
    public ServiceTag(){

    }

    public ServiceTag(JSONObject sub_obj, boolean isFilter) throws JSONException {
        if(sub_obj == null) {
            return;
        }
        this.name = sub_obj.optString("name", "");
        this.picture = sub_obj.optString("picture", "");
        // DetailObject passes false, so its tags read tagId. A missing key gives id 0 in either
        // mode.
        if (isFilter) {
            this.id = sub_obj.optLong("filterId", 0);
        } else {
            this.id = sub_obj.optLong("tagId", 0);
        }
    }
}
