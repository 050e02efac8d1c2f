/*
 * Models a coupon detail response in a flatter shape than ProductCouponBack. data holds one
 * store's address, flag, phone and coordinates directly, plus a multipleCoupon with the product's
 * texts, price, counts, commissions and seller. There is no SKU list and no list of stores, so
 * code written for one model can't read the other without mapping fields by hand. Values are only
 * stored and returned.
 */
package com.evvotra.mobile.consumer.model;

/**
 * Response of /api/portal/noa/coupon/searchCouponDetail?
 */
public class RepeatPurCouponBack {
    /**
     * Null until set, so check it before reading the store fields or multipleCoupon.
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
         * The store fields sit on data itself rather than in a list, so each response carries
         * exactly one address, phone and coordinate pair.
         */
        private String address;
        private String addressFlag;
        private String contactPhone;
        /**
         * lat and lng default to 0.0 when unset, so an unset pair still reads as a real
         * coordinate. Code that opens a map can't treat a zero pair as missing.
         */
        private double lat;
        private double lng;
        /**
         * Null until set, so check it before calling any of its getters.
         */
        private MultipleCouponBean multipleCoupon;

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

        public String getContactPhone() {
            return contactPhone;
        }

        public void setContactPhone(String contactPhone) {
            this.contactPhone = contactPhone;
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

        public MultipleCouponBean getMultipleCoupon() {
            return multipleCoupon;
        }

        public void setMultipleCoupon(MultipleCouponBean multipleCoupon) {
            this.multipleCoupon = multipleCoupon;
        }

        /**
         * Has the same fields as ProductCouponBack's product apart from couponSkuList.
         * futureCommission is still a String and shareCommission a double, so they need parsing
         * before being combined.
         */
        public static class MultipleCouponBean {
            private String banner;
            private String content;
            private String futureCommission;
            private String name;
            /**
             * A single String rather than a list, passed on without splitting.
             */
            private String pictures;
            /**
             * The only price in this model, since it has no SKUs; it reads 0.0 when unset.
             */
            private double price;
            /**
             * saleCount and storage read 0 when unset, so zero stock and a missing value look the
             * same.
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
        }
    }
}
