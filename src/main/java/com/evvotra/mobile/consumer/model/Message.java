/*
 * Parses one message: its header fields plus a list of extra key-value pairs from the more array.
 * isExpand is view state that parsing leaves false.
 */
package com.evvotra.mobile.consumer.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息
 */
public class Message implements Serializable {
    public long id=0;
    public String category="";
    public String category_name="";
    public String created_at="";
    public String content = "";

    public boolean isExpand=false;


    public List<MessageMore> moreList = new ArrayList<MessageMore>();

    public Message(JSONObject jsonObject) throws JSONException {
        if(null==jsonObject) return;

        category = jsonObject.optString("category", "");
        category_name= jsonObject.optString("category_name", "");
        created_at = jsonObject.optString("created_at", "");
        id = jsonObject.optLong("id", 0);
        content = jsonObject.optString("content", "");

        // A missing or empty more array leaves moreList empty rather than null.
        JSONArray jsonArray = jsonObject.optJSONArray("more");
        if(null!=jsonArray&&jsonArray.length()>0){
            for (int i=0;i<jsonArray.length();i++) {
                // An element that is not an object yields null here, and MessageMore then keeps an
                // empty key and value. So [{"key":"a","value":"b"}, 5] gives two entries, the
                // second blank.
                moreList.add(new MessageMore(jsonArray.optJSONObject(i)));
            }
        }
    }

    public static class MessageMore implements Serializable {
        public String key = "";
        public String value = "";
        public MessageMore(JSONObject jsonObject) throws JSONException {
            if(null==jsonObject) return;

            key = jsonObject.optString("key", "");
            value = jsonObject.optString("value", "");
        }
    }
}
