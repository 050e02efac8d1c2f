/*
 * Holds share content parsed from a JSON object, mapping the keys "resume", "picture" and "link"
 * onto desc, imageUrl and uri, with empty strings for absent keys. Neither constructor sets path
 * or version, and toString leaves them out.
 */
package com.evvotra.mobile.consumer.model;

import java.io.Serializable;

import org.json.JSONObject;

public class ShareInfo implements Serializable {

    public String title = "";
    public String desc;
    public String imageUrl;
    public String uri = "";
    public String path = "";
    public int version = 0;

    public ShareInfo() {
    }

    public ShareInfo(JSONObject json) {
        // A null object leaves desc and imageUrl null, since only the other fields have
        // initializers.
        if (json == null) return;
        title = json.optString("title", "");
        desc = json.optString("resume", "");
        imageUrl = json.optString("picture", "");
        uri = json.optString("link", "");
    }


    @Override
    public String toString() {
        return "ShareInfo{" +
                "title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", uri='" + uri + '\'' +
                '}';
    }
}
