/*
 * Models a coupon product detail response. data pairs one productCoupon (name, texts, pictures,
 * price, stock and sales counts, commissions, seller) with storeBaseList, the stores attached to
 * it. The product also carries couponSkuList for its variants. Everything is stored as set, and
 * the prices and commissions of the product and of each SKU are separate fields, none derived from
 * another.
 */
package com.evvotra.mobile.consumer.model;

import java.util.List;

/**
 * Response of /api/portal/noa/coupon/searchCouponDetail?
 */
public class ProductCouponBack {
    /**
     * Null until set, so check it before reading the product or the stores.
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
         * productCoupon and storeBaseList are filled independently and each is null until set, so
         * a response can carry one without the other.
         */
        private ProductCouponBean productCoupon;
        private List<StoreBaseListBean> storeBaseList;

        public ProductCouponBean getProductCoupon() {
            return productCoupon;
        }

        public void setProductCoupon(ProductCouponBean productCoupon) {
            this.productCoupon = productCoupon;
        }

        public List<StoreBaseListBean> getStoreBaseList() {
            return storeBaseList;
        }

        public void setStoreBaseList(List<StoreBaseListBean> storeBaseList) {
            this.storeBaseList = storeBaseList;
        }

        public static class ProductCouponBean {
            private String banner;
            private String content;
            private List<CouponSkuListBean> couponSkuList;
            /**
             * futureCommission is a String here and in each SKU, while shareCommission is a
             * double, so the two can't be compared or added without first parsing
             * futureCommission.
             */
            private String futureCommission;
            private String name;
            /**
             * pictures is one String, not a list, and nothing in this class splits it.
             */
            private String pictures;
            /**
             * The product's price is independent of every SKU's price; choosing a SKU does not
             * change it.
             */
            private double price;
            /**
             * saleCount and storage read 0 when unset, and nothing stops either from being
             * negative.
             */
            private int saleCount;
            private long sellerId;
            private String sellerName;
            private double shareCommission;
            private int storage;

            public String getBanner() {
                return banner;
            }

            public void setBanner(String banner) {
                this.banner = banner;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public List<CouponSkuListBean> getCouponSkuList() {
                return couponSkuList;
            }

            public void setCouponSkuList(List<CouponSkuListBean> couponSkuList) {
                this.couponSkuList = couponSkuList;
            }

            public String getFutureCommission() {
                return futureCommission;
            }

            public void setFutureCommission(String futureCommission) {
                this.futureCommission = futureCommission;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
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

            public int getStorage() {
                return storage;
            }

            public void setStorage(int storage) {
                this.storage = storage;
            }

            /**
             * One SKU. couponSkuId and marketPrice are boxed (Long, Double) and stay null until
             * set, while price and shareCommission are primitives that read 0. So a missing
             * marketPrice shows as null, but a missing price looks like 0.
             */
            public static class CouponSkuListBean {
                private Long couponSkuId;
                private String futureCommission;
                private Double marketPrice;
                private double price;
                private double shareCommission;
                private String skuName;

                /**
                 * Returns a Long, so long id = sku.getCouponSkuId(); throws NullPointerException
                 * when it was never set.
                 */
                public Long getCouponSkuId() {
                    return couponSkuId;
                }

                public void setCouponSkuId(Long couponSkuId) {
                    this.couponSkuId = couponSkuId;
                }

                public String getFutureCommission() {
                    return futureCommission;
                }

                public void setFutureCommission(String futureCommission) {
                    this.futureCommission = futureCommission;
                }

                /**
                 * Returns a Double, so a null return means no market price was set, unlike 0.0.
                 * Check for null before comparing it with price.
                 */
                public Double getMarketPrice() {
                    return marketPrice;
                }

                public void setMarketPrice(Double marketPrice) {
                    this.marketPrice = marketPrice;
                }

                public double getPrice() {
                    return price;
                }

                public void setPrice(double price) {
                    this.price = price;
                }

                public double getShareCommission() {
                    return shareCommission;
                }

                public void setShareCommission(double shareCommission) {
                    this.shareCommission = shareCommission;
                }

                public String getSkuName() {
                    return skuName;
                }

                public void setSkuName(String skuName) {
                    this.skuName = skuName;
                }
            }
        }

        /**
         * One store. lat and lng default to 0.0, so an unset pair reads as (0.0, 0.0), a valid
         * coordinate, rather than as missing.
         */
        public static class StoreBaseListBean {
            private String address;
            /**
             * Held as given; nothing in this class interprets it.
             */
            private String addressFlag;
            private String city;
            /**
             * Kept as a String, so leading zeros and separators stay exactly as set.
             */
            private String contactPhone;
            private String county;
            private double lat;
            private double lng;
            private String storeName;

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getAddressFlag() {
                return addressFlag;
            }

            public void setAddressFlag(String addressFlag) {
                this.addressFlag = addressFlag;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getContactPhone() {
                return contactPhone;
            }

            public void setContactPhone(String contactPhone) {
                this.contactPhone = contactPhone;
            }

            public String getCounty() {
                return county;
            }

            public void setCounty(String county) {
                this.county = county;
            }

            public double getLat() {
                return lat;
            }

            public void setLat(double lat) {
                this.lat = lat;
            }

            public double getLng() {
                return lng;
            }

            public void setLng(double lng) {
                this.lng = lng;
            }

            public String getStoreName() {
                return storeName;
            }

            public void setStoreName(String storeName) {
                this.storeName = storeName;
            }
        }
    }
}
