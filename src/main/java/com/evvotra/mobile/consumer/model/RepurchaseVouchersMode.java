/*
 * Holds one member-coupon search result as a tree of plain holders. The outer object wraps a
 * single DataBean, which carries seller fields and two lists: CouponMultipleList entries, and
 * newMemberActivitiesBean entries that each wrap a CouponShowDetailsBean. Every type in the tree
 * implements Serializable, so the whole result can be written as one object graph. Getters return
 * the stored field as is and setters replace it without checks, so any field never set keeps its
 * Java default.
 */
package com.evvotra.mobile.consumer.model;

import java.io.Serializable;
import java.util.List;

/**
 * Response of /api/portal/na/coupon/activity/search/new/member?sellerId=
 */
public class RepurchaseVouchersMode implements Serializable {
    /**
     * Null until setData runs; callers must check it before reading any nested field, since no
     * getter here supplies a fallback.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * No class here declares a serialVersionUID, so the JVM derives one from the class shape;
     * adding, removing or retyping a field changes it, and streams written before the change then
     * fail to read back.
     */
    public static class DataBean implements Serializable {
        /**
         * List itself is not Serializable; writing this object only works when the list instance
         * assigned here is a serializable implementation such as ArrayList, otherwise
         * serialization throws NotSerializableException.
         */
        private List<CouponMultipleList> couponMultiples;
        /**
         * Primitive, so a missing id reads as 0 and cannot be told apart from a real 0.
         */
        private long id;
        private String name;
        private List<newMemberActivitiesBean> newMemberActivities;
        /**
         * Boxed, so an absent value stays null rather than 0; unboxing getNewSign() into an int in
         * that case throws NullPointerException.
         */
        private Integer newSign;
        /**
         * Also boxed and nullable, unlike the primitive price fields in the nested classes, which
         * read 0.0 when absent.
         */
        private Double price;
        private long sellerId;
        private String sellerName;

        public List<CouponMultipleList> getCouponMultiples() {
            return couponMultiples;
        }

        public void setCouponMultiples(List<CouponMultipleList> couponMultiples) {
            this.couponMultiples = couponMultiples;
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

        public List<newMemberActivitiesBean> getNewMemberActivities() {
            return newMemberActivities;
        }

        public void setNewMemberActivities(List<newMemberActivitiesBean> newMemberActivities) {
            this.newMemberActivities = newMemberActivities;
        }

        public Integer getNewSign() {
            return newSign;
        }

        public void setNewSign(Integer newSign) {
            this.newSign = newSign;
        }

        public Double getPrice() {
            return price;
        }

        public void setPrice(Double price) {
            this.price = price;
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

        /**
         * Each entry describes one coupon with its own price, sale count and a startTime/endTime
         * pair kept as raw long values; nothing here checks that startTime precedes endTime.
         */
        public static class CouponMultipleList implements Serializable {
            private long couponId;
            private String couponName;
            private long endTime;
            /**
             * mutiCount and mutiUnit are only stored side by side here; how they combine is left
             * to the code that reads them.
             */
            private int mutiCount;
            private String mutiUnit;
            /**
             * pictures is kept as a single String; this class does no splitting or parsing of it.
             */
            private String pictures;
            private double price;
            private int saleCount;
            private long startTime;

            public long getCouponId() {
                return couponId;
            }

            public void setCouponId(long couponId) {
                this.couponId = couponId;
            }

            public String getCouponName() {
                return couponName;
            }

            public void setCouponName(String couponName) {
                this.couponName = couponName;
            }

            public long getEndTime() {
                return endTime;
            }

            public void setEndTime(long endTime) {
                this.endTime = endTime;
            }

            public int getMutiCount() {
                return mutiCount;
            }

            public void setMutiCount(int mutiCount) {
                this.mutiCount = mutiCount;
            }

            public String getMutiUnit() {
                return mutiUnit;
            }

            public void setMutiUnit(String mutiUnit) {
                this.mutiUnit = mutiUnit;
            }

            public String getPictures() {
                return pictures;
            }

            public void setPictures(String pictures) {
                this.pictures = pictures;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public int getSaleCount() {
                return saleCount;
            }

            public void setSaleCount(int saleCount) {
                this.saleCount = saleCount;
            }

            public long getStartTime() {
                return startTime;
            }

            public void setStartTime(long startTime) {
                this.startTime = startTime;
            }
        }

        /**
         * Pairs a seller name and picture with one CouponShowDetailsBean; this sellerName is
         * separate from DataBean.sellerName and neither is filled from the other.
         */
        public static class newMemberActivitiesBean implements Serializable {
            /**
             * May be null; when set it must be serializable for the enclosing graph to serialize,
             * which CouponShowDetailsBean meets by implementing Serializable.
             */
            private CouponShowDetailsBean couponShowDetails;
            private String sellerName;
            private String sellerPic;

            public CouponShowDetailsBean getCouponShowDetails() {
                return couponShowDetails;
            }

            public void setCouponShowDetails(CouponShowDetailsBean couponShowDetails) {
                this.couponShowDetails = couponShowDetails;
            }

            public String getSellerName() {
                return sellerName;
            }

            public void setSellerName(String sellerName) {
                this.sellerName = sellerName;
            }

            public String getSellerPic() {
                return sellerPic;
            }

            public void setSellerPic(String sellerPic) {
                this.sellerPic = sellerPic;
            }

            /**
             * Display fields for one coupon, with limitAmount next to price; both are doubles, so
             * an amount such as 0.1 is held in binary form and can show rounding artefacts if
             * formatted carelessly.
             */
            public static class CouponShowDetailsBean implements Serializable {
                private String couponName;
                private String couponPic;
                private long endTime;
                private double limitAmount;
                private int mutiCount;
                private String mutiUnit;
                private double price;
                private long startTime;
                /**
                 * type is free text; no set of allowed values is defined in this class.
                 */
                private String type;

                public String getCouponName() {
                    return couponName;
                }

                public void setCouponName(String couponName) {
                    this.couponName = couponName;
                }

                public String getCouponPic() {
                    return couponPic;
                }

                public void setCouponPic(String couponPic) {
                    this.couponPic = couponPic;
                }

                public long getEndTime() {
                    return endTime;
                }

                public void setEndTime(long endTime) {
                    this.endTime = endTime;
                }

                public double getLimitAmount() {
                    return limitAmount;
                }

                public void setLimitAmount(double limitAmount) {
                    this.limitAmount = limitAmount;
                }

                public int getMutiCount() {
                    return mutiCount;
                }

                public void setMutiCount(int mutiCount) {
                    this.mutiCount = mutiCount;
                }

                public String getMutiUnit() {
                    return mutiUnit;
                }

                public void setMutiUnit(String mutiUnit) {
                    this.mutiUnit = mutiUnit;
                }

                public double getPrice() {
                    return price;
                }

                public void setPrice(double price) {
                    this.price = price;
                }

                public long getStartTime() {
                    return startTime;
                }

                public void setStartTime(long startTime) {
                    this.startTime = startTime;
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }
            }
        }
    }
}
