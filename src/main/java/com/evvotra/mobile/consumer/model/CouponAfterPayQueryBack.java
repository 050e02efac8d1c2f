/*
 * A flat holder for one coupon record with ids, text fields and a price, offering one getter and
 * setter per field and no other behaviour. Unlike the wrapped types nearby, its fields sit at the
 * top level with no data wrapper.
 */
package com.evvotra.mobile.consumer.model;

/**
 * Response of /api/portal/na/coupon/searchRecommendation?sellerId=
 */
public class CouponAfterPayQueryBack {
    /**
     * activityId, id and sellerId are primitive longs, so a missing value reads as 0 and cannot be
     * told apart from a real 0.
     */
    private long activityId;
    private String content;
    private long id;
    private String name;
    private String picture;
    /**
     * price is a primitive double: it defaults to 0.0 and holds decimal amounts only
     * approximately.
     */
    private double price;
    private long sellerId;

    public long getActivityId() {
        return activityId;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public long getSellerId() {
        return sellerId;
    }

    public void setSellerId(long sellerId) {
        this.sellerId = sellerId;
    }
}
