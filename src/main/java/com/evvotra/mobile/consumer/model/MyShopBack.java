/*
 * Models a shop page: a wrapper holds one DataBean with shop-level share data, a coupon count, a
 * follow flag, a list of item entries, the member's shop and a total. Each ListBean item can carry
 * its own ShareInfo, which is a different nested type from the shop-level ShareInfoObject although
 * both hold the same four strings. Items also carry a check flag that no received field feeds: it
 * starts false and changes only through setCheck, so callers can mark items and read the marks
 * back through isCheck. Boxed fields may be null, while primitive fields read as 0 when unset.
 */
package com.evvotra.mobile.consumer.model;

import java.util.List;

public class MyShopBack {
    /**
     * Null until setData is called; getData returns it directly.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Unlike the other fields this one is public, so it can be read or replaced directly as
         * well as through getShareInfo and setShareInfo; both routes touch the same field.
         */
        public ShareInfoObject shareInfo;
        /**
         * couponCount and total are primitive ints set independently, and nothing here ties either
         * one to list.size(): a list of 20 entries can sit beside total 0 if total was never set.
         */
        private int couponCount;
        /**
         * isFollow is a boxed Integer rather than a boolean and may be null; compare it with
         * equals against a constant, because unboxing a null throws NullPointerException.
         */
        private Integer isFollow;
        /**
         * getList returns the stored list itself, so flipping check on an entry obtained from it
         * changes that same entry for every reader.
         */
        private List<ListBean> list;
        /**
         * Null when absent; MemberShopBean holds the shop's own id plus a separate memberId.
         */
        private MemberShopBean memberShop;
        private int total;

        public ShareInfoObject getShareInfo() {
            return shareInfo;
        }

        public void setShareInfo(ShareInfoObject shareInfo) {
            this.shareInfo = shareInfo;
        }

        public int getCouponCount() {
            return couponCount;
        }

        public void setCouponCount(int couponCount) {
            this.couponCount = couponCount;
        }

        public Integer getIsFollow() {
            return isFollow;
        }

        public void setIsFollow(Integer isFollow) {
            this.isFollow = isFollow;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public MemberShopBean getMemberShop() {
            return memberShop;
        }

        public void setMemberShop(MemberShopBean memberShop) {
            this.memberShop = memberShop;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public static class ListBean {
            /**
             * couponId is a boxed Long and may be null, so code that keys maps or requests on it
             * must check first.
             */
            private Long couponId;
            private String couponName;
            private Integer enableSku;
            /**
             * Here startTime and endTime are strings, whereas CirclesNearbyBack and MyCouponBack
             * hold them as longs; this class does no parsing, so comparing them needs conversion
             * by the caller.
             */
            private String endTime;
            private double faceValue;
            private String futureCommission;
            /**
             * isDelete and publishStatus are primitive ints with no named values here; an absent
             * value reads as 0.
             */
            private int isDelete;
            private String pics;
            /**
             * price is a boxed Double and may be null, while faceValue, profit and shareCommission
             * are primitive doubles that default to 0.0.
             */
            private Double price;
            private double profit;
            private int publishStatus;
            /**
             * rangeShareCommission and futureCommission are text, not numbers; any arithmetic on
             * them requires the caller to parse them.
             */
            private String rangeShareCommission;
            private long sellerId;
            private String sellerName;
            private Integer sgin;
            private double shareCommission;
            /**
             * Per-item share data of the nested ShareInfo type below, distinct from the shop-level
             * ShareInfoObject; null when absent.
             */
            private ShareInfo shareInfo;
            private String startTime;
            private Integer status;
            /**
             * storage is a plain int with no lower bound enforced, and it defaults to 0.
             */
            private int storage;
            private String type;
            /**
             * check is not paired with any other field: it starts false for each new item and
             * changes only through setCheck, so it holds a per-item mark that callers set and read
             * back.
             */
            private boolean check;

            public Long getCouponId() {
                return couponId;
            }

            public void setCouponId(Long couponId) {
                this.couponId = couponId;
            }

            public String getCouponName() {
                return couponName;
            }

            public void setCouponName(String couponName) {
                this.couponName = couponName;
            }

            public Integer getEnableSku() {
                return enableSku;
            }

            public void setEnableSku(Integer enableSku) {
                this.enableSku = enableSku;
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

            public int getIsDelete() {
                return isDelete;
            }

            public void setIsDelete(int isDelete) {
                this.isDelete = isDelete;
            }

            public String getPics() {
                return pics;
            }

            public void setPics(String pics) {
                this.pics = pics;
            }

            public Double getPrice() {
                return price;
            }

            public void setPrice(Double price) {
                this.price = price;
            }

            public double getProfit() {
                return profit;
            }

            public void setProfit(double profit) {
                this.profit = profit;
            }

            public int getPublishStatus() {
                return publishStatus;
            }

            public void setPublishStatus(int publishStatus) {
                this.publishStatus = publishStatus;
            }

            public String getRangeShareCommission() {
                return rangeShareCommission;
            }

            public void setRangeShareCommission(String rangeShareCommission) {
                this.rangeShareCommission = rangeShareCommission;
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

            public Integer getSgin() {
                return sgin;
            }

            public void setSgin(Integer sgin) {
                this.sgin = sgin;
            }

            public double getShareCommission() {
                return shareCommission;
            }

            public void setShareCommission(double shareCommission) {
                this.shareCommission = shareCommission;
            }

            public ShareInfo getShareInfo() {
                return shareInfo;
            }

            public void setShareInfo(ShareInfo shareInfo) {
                this.shareInfo = shareInfo;
            }

            public String getStartTime() {
                return startTime;
            }

            public void setStartTime(String startTime) {
                this.startTime = startTime;
            }

            public Integer getStatus() {
                return status;
            }

            public void setStatus(Integer status) {
                this.status = status;
            }

            public int getStorage() {
                return storage;
            }

            public void setStorage(int storage) {
                this.storage = storage;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public boolean isCheck() {
                return check;
            }

            public void setCheck(boolean check) {
                this.check = check;
            }

            /**
             * Its four fields are public and also have accessors, and direct writes and setter
             * calls change the same values.
             */
            public static class ShareInfo {
                public String link;
                public String picture;
                public String resume;
                public String title;

                public String getLink() {
                    return link;
                }

                public void setLink(String link) {
                    this.link = link;
                }

                public String getPicture() {
                    return picture;
                }

                public void setPicture(String picture) {
                    this.picture = picture;
                }

                public String getResume() {
                    return resume;
                }

                public void setResume(String resume) {
                    this.resume = resume;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }
            }
        }

        /**
         * id and memberId are separate primitive longs; both read as 0 when unset.
         */
        public static class MemberShopBean {
            private String avatar;
            private long id;
            private long memberId;
            private String name;

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public long getMemberId() {
                return memberId;
            }

            public void setMemberId(long memberId) {
                this.memberId = memberId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * Holds the same four public string fields as ListBean.ShareInfo but is a separate type,
         * so values must be copied field by field to move between the two.
         */
        public static class ShareInfoObject {
            public String link;
            public String picture;
            public String resume;
            public String title;

            public String getLink() {
                return link;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public String getPicture() {
                return picture;
            }

            public void setPicture(String picture) {
                this.picture = picture;
            }

            public String getResume() {
                return resume;
            }

            public void setResume(String resume) {
                this.resume = resume;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
