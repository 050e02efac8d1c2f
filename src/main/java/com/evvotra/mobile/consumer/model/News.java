/*
 * Two JSON shapes for articles: the outer class is a list entry with subject, date, picture,
 * summary and id, and DetailObject adds the full content and author.
 */
package com.evvotra.mobile.consumer.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 咨询
 */
public class News implements Serializable {
    public long articleId;
    public String subject = ""; //咨询标题
    public String createdAt = ""; //咨询日期
    public String picture = ""; //咨询图片
    public String resume = ""; //咨询介绍


    public News(JSONObject jsonObject) throws JSONException {
        if (null == jsonObject) return;

        subject = jsonObject.optString("subject", "");
        createdAt = jsonObject.optString("createdAt", "");
        picture = jsonObject.optString("picture", "");
        resume = jsonObject.optString("resume", "");
        articleId = jsonObject.optLong("articleId", 0);
    }

    /**
     * Parses the same five keys as the outer constructor plus content and author. It does not
     * extend or reuse News, so a key change must be made in both places.
     */
    public static class DetailObject implements Serializable {
        public long articleId;
        public String subject = ""; //咨询标题
        public String createdAt = ""; //咨询日期
        public String picture = ""; //咨询图片
        public String resume = ""; //咨询介绍
        public String content = "";
        public String author = "";

        /**
         * Leaves every string empty and articleId at 0 for callers that fill the fields directly.
         */
        public DetailObject() {

        }

        public DetailObject(JSONObject jsonObject) throws JSONException {
            if (null == jsonObject) return;

            subject = jsonObject.optString("subject", "");
            createdAt = jsonObject.optString("createdAt", "");
            picture = jsonObject.optString("picture", "");
            resume = jsonObject.optString("resume", "");
            articleId = jsonObject.optLong("articleId", 0);
            content = jsonObject.optString("content", "");
            author = jsonObject.optString("author", "");
        }

    }
}
