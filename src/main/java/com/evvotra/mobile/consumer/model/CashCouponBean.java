/*
 * Flat holder for one coupon's details: text fields (content, description, notice, rule), the
 * coupon and seller names, money fields, counts and a validity window, each with a plain getter
 * and setter. The times are strings, and futureCommission is text while shareCommission is a
 * double, so the two commissions cannot be compared without parsing. Every numeric field is
 * primitive, so an absent amount or count reads as 0 or 0.0 rather than null.
 */
package com.evvotra.mobile.consumer.model;

/**
 * Response of /api/portal/noa/coupon/searchCouponDetail?
 * Response of /api/user/na/member/coupon/order/
 */
public class CashCouponBean {
    private String content;
    private String description;
    /**
     * endTime and startTime are strings here, not the long values used by the other coupon
     * holders, so comparing or ordering them needs parsing.
     */
    private String endTime;
    private double faceValue;
    private String futureCommission;
    /**
     * Primitive double, so an unset limit reads as 0.0, the same as an explicit zero.
     */
    private double limitAmount;
    private String name;
    private String notice;
    /**
     * payMoney sits beside price, and nothing here ties the two together.
     */
    private double payMoney;
    private double price;
    private String rule;
    private int saleCount;
    /**
     * Primitive long, so an absent seller id reads as 0.
     */
    private long sellerId;
    private String sellerName;
    private double shareCommission;
    private String startTime;
    /**
     * Primitive int, so a missing stock count reads as 0 and looks the same as an empty stock.
     */
    private int storage;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public double getFaceValue() {
        return faceValue;
    }

    public void setFaceValue(double faceValue) {
        this.faceValue = faceValue;
    }

    public String getFutureCommission() {
        return futureCommission;
    }

    public void setFutureCommission(String futureCommission) {
        this.futureCommission = futureCommission;
    }

    public double getLimitAmount() {
        return limitAmount;
    }

    public void setLimitAmount(double limitAmount) {
        this.limitAmount = limitAmount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public double getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(double payMoney) {
        this.payMoney = payMoney;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getRule() {
        return rule;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public int getSaleCount() {
        return saleCount;
    }

    public void setSaleCount(int saleCount) {
        this.saleCount = saleCount;
    }

    public long getSellerId() {
        return sellerId;
    }

    public void setSellerId(long sellerId) {
        this.sellerId = sellerId;
    }

    public String getSellerName() {
        return sellerName;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public double getShareCommission() {
        return shareCommission;
    }

    public void setShareCommission(double shareCommission) {
        this.shareCommission = shareCommission;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getStorage() {
        return storage;
    }

    public void setStorage(int storage) {
        this.storage = storage;
    }
}
