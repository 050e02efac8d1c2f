/*
 * Holds one circle's detail payload as plain mutable objects. data carries the circle's own
 * fields, a wrapper whose list holds posts, and a list of member entries. Each post carries its
 * own coupon list, and each coupon may carry share info, so the deepest path runs data,
 * sellerCircleDynamicResponses, list, couponList, shareInfo. Every step of that path can be null
 * until set, so a reader checks each level before going down. Getters return stored references,
 * and setters keep the given object without copying.
 */
package com.evvotra.mobile.consumer.model;

import java.util.List;

/**
 * Response of /api/portal/na/circle/
 */
public class CircleDetails {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String circleLeader;
        private String describe;
        /**
         * followCount and id are primitives and read 0 when unset, so a 0 here cannot be told
         * apart from a missing value.
         */
        private int followCount;
        private long id;
        private String industryName;
        /**
         * isFollow is a boxed Integer, so a missing value is null rather than 0. Writing
         * getIsFollow() == 1 unboxes it and throws a NullPointerException when it is null, so
         * compare with Integer.valueOf(1).equals(...) or check for null first.
         */
        private Integer isFollow;
        private String name;
        private String notice;
        /**
         * pictures is a single String, not a list, and any splitting into several images is left
         * to the reader. The same holds for pictures on members and on posts.
         */
        private String pictures;
        /**
         * Unlike sellerCircleMembers, which is a list directly, this is one object wrapping a
         * list. Reaching the posts takes getSellerCircleDynamicResponses().getList(), and either
         * step can return null.
         */
        private sellerCircleDynamicResponsesBean sellerCircleDynamicResponses;
        private List<sellerCircleMembersBean> sellerCircleMembers;

        public String getCircleLeader() {
            return circleLeader;
        }

        public void setCircleLeader(String circleLeader) {
            this.circleLeader = circleLeader;
        }

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public int getFollowCount() {
            return followCount;
        }

        public void setFollowCount(int followCount) {
            this.followCount = followCount;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getIndustryName() {
            return industryName;
        }

        public void setIndustryName(String industryName) {
            this.industryName = industryName;
        }

        public Integer getIsFollow() {
            return isFollow;
        }

        public void setIsFollow(Integer isFollow) {
            this.isFollow = isFollow;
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

        public String getPictures() {
            return pictures;
        }

        public void setPictures(String pictures) {
            this.pictures = pictures;
        }

        public sellerCircleDynamicResponsesBean getSellerCircleDynamicResponses() {
            return sellerCircleDynamicResponses;
        }

        public void setSellerCircleDynamicResponses(sellerCircleDynamicResponsesBean sellerCircleDynamicResponses) {
            this.sellerCircleDynamicResponses = sellerCircleDynamicResponses;
        }

        public List<sellerCircleMembersBean> getSellerCircleMembers() {
            return sellerCircleMembers;
        }

        public void setSellerCircleMembers(List<sellerCircleMembersBean> sellerCircleMembers) {
            this.sellerCircleMembers = sellerCircleMembers;
        }

        /**
         * Its only content is list. A null list and an empty list both mean there are no posts to
         * show, but only the null case needs a check to avoid an exception.
         */
        public static class sellerCircleDynamicResponsesBean {
            private List<listBean> list;

            public List<listBean> getList() {
                return list;
            }

            public void setList(List<listBean> list) {
                this.list = list;
            }

            /**
             * One post in the circle. pics and pictures are two separate strings with nothing
             * linking them. The post's sellerId is set independently of the sellerId on each
             * coupon in couponList, so the two can differ.
             */
            public static class listBean {
                private String content;
                private List<couponListBean> couponList;
                /**
                 * createdAt is a primitive long and reads 0 when never set; this class does not
                 * fix its unit.
                 */
                private long createdAt;
                private String name;
                private String pics;
                private String pictures;
                private long sellerId;
                private String title;

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public List<couponListBean> getCouponList() {
                    return couponList;
                }

                public void setCouponList(List<couponListBean> couponList) {
                    this.couponList = couponList;
                }

                public long getCreatedAt() {
                    return createdAt;
                }

                public void setCreatedAt(long createdAt) {
                    this.createdAt = createdAt;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getPics() {
                    return pics;
                }

                public void setPics(String pics) {
                    this.pics = pics;
                }

                public String getPictures() {
                    return pictures;
                }

                public void setPictures(String pictures) {
                    this.pictures = pictures;
                }

                public long getSellerId() {
                    return sellerId;
                }

                public void setSellerId(long sellerId) {
                    this.sellerId = sellerId;
                }

                public String getTitle() {
                    return title;
                }

                public void setTitle(String title) {
                    this.title = title;
                }

                /**
                 * One coupon attached to a post, mixing primitive and boxed fields. couponId,
                 * enableSku, sgin and status can be null. isDelete, publishStatus, saleCount,
                 * storage, endTime and sellerId read 0 when unset, so a 0 in those fields cannot
                 * be told apart from a missing value.
                 */
                public static class couponListBean {
                    private String couponDescribe;
                    /**
                     * couponId is a boxed Long, and comparing two of them with == compares
                     * references. Outside the small cached range that can be false for the same
                     * value, for example for two separate Long objects holding 1000, so use
                     * equals.
                     */
                    private Long couponId;
                    private String couponName;
                    /**
                     * couponPrice and limitAmount are doubles, so a check such as price >=
                     * limitAmount works on binary values. Since 0.1 + 0.2 is 0.30000000000000004,
                     * round to cents before comparing.
                     */
                    private double couponPrice;
                    private String couponType;
                    private Integer enableSku;
                    private long endTime;
                    /**
                     * futureCommission and rangeShareCommission are Strings, while shareCommission
                     * is a double, so only shareCommission can be used in arithmetic without
                     * parsing.
                     */
                    private String futureCommission;
                    /**
                     * isDelete and publishStatus are plain ints with no range check, so any value
                     * the setter receives is stored.
                     */
                    private int isDelete;
                    private double limitAmount;
                    private String pics;
                    private int publishStatus;
                    private String rangeShareCommission;
                    private String rule;
                    private int saleCount;
                    private long sellerId;
                    private String sellerName;
                    /**
                     * sgin is an Integer, like status and enableSku, so the same null check
                     * applies before unboxing it.
                     */
                    private Integer sgin;
                    private double shareCommission;
                    /**
                     * shareInfo is the only nested object on a coupon and may be null. Its four
                     * strings are independent of one another, and each may be null on its own.
                     */
                    private ShareInfoObject shareInfo;
                    private Integer status;
                    /**
                     * storage and saleCount are separate ints; nothing here derives one from the
                     * other or keeps storage from going below zero.
                     */
                    private int storage;

                    public String getCouponDescribe() {
                        return couponDescribe;
                    }

                    public void setCouponDescribe(String couponDescribe) {
                        this.couponDescribe = couponDescribe;
                    }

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

                    public double getCouponPrice() {
                        return couponPrice;
                    }

                    public void setCouponPrice(double couponPrice) {
                        this.couponPrice = couponPrice;
                    }

                    public String getCouponType() {
                        return couponType;
                    }

                    public void setCouponType(String couponType) {
                        this.couponType = couponType;
                    }

                    public Integer getEnableSku() {
                        return enableSku;
                    }

                    public void setEnableSku(Integer enableSku) {
                        this.enableSku = enableSku;
                    }

                    public long getEndTime() {
                        return endTime;
                    }

                    public void setEndTime(long endTime) {
                        this.endTime = endTime;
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

                    public double getLimitAmount() {
                        return limitAmount;
                    }

                    public void setLimitAmount(double limitAmount) {
                        this.limitAmount = limitAmount;
                    }

                    public String getPics() {
                        return pics;
                    }

                    public void setPics(String pics) {
                        this.pics = pics;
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

                    public ShareInfoObject getShareInfo() {
                        return shareInfo;
                    }

                    public void setShareInfo(ShareInfoObject shareInfo) {
                        this.shareInfo = shareInfo;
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

                    /**
                     * Bundles link, picture, resume and title as four independent strings. Nothing
                     * here builds one from the others or checks that link is well formed.
                     */
                    public static class ShareInfoObject {
                        private String link;
                        private String picture;
                        private String resume;
                        private String title;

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
        }

        /**
         * A member entry holds only a pictures string, so the member list gives pictures and a
         * count (its size) but no names or ids. followCount on the circle is a separate int and is
         * not derived from this list's size.
         */
        public static class sellerCircleMembersBean {
            private String pictures;

            public String getPictures() {
                return pictures;
            }

            public void setPictures(String pictures) {
                this.pictures = pictures;
            }
        }
    }
}
