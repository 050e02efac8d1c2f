/*
 * Models a keyword search over sellers and adapts each result row to the views of
 * SearchResultActivity. DataBean holds the rows and page count, each ListBean is one seller row
 * implementing SearchResultDummy, and each GoodsBean inside it implements
 * SearchResultInnerGoodsDummy. Raw fields become display text on demand: null or empty text falls
 * back to "" or "0", and numbers pass through plain() to drop trailing zeros. The commission JSON
 * is parsed again on every tier query. goodsType, expand and mfrom are transient and change only
 * through setGoodsType, doExpand/doCollapse and setMfrom; until then they read 0, false and null.
 */
package com.evvotra.mobile.consumer.model;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;

import com.evvotra.mobile.consumer.SearchResultActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Response of /api/portal/noa/search/words/sql
 */
public class SearchResultBean {
    /**
     * from value of rows matched through their goods.
     */
    public static final String FROM_GOODS = "goods";

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<ListBean> list;
        private int pages;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public int getPages() {
            return pages;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        /**
         * One seller row. from tells what the words matched: "goods" (goods row, isGoods() 0) or the
         * seller itself (seller row); it is copied into each goods item as mfrom.
         */
        public static class ListBean implements SearchResultActivity.SearchResultDummy {
            /**
             * Compared only against FROM_GOODS; any other value, null included, counts as a seller
             * row.
             */
            private String from;
            private long sellerId;
            private String sellerPic;
            private String sellerName;
            /**
             * Distance in metres, as text.
             */
            private String distance;
            /**
             * Member discount, e.g. 9.5 (折); 0 or 10 means none.
             */
            private double discount;
            private int saleCount;
            private int viewCount;
            private Integer type;
            private Integer enableCommission;
            /**
             * Commission tiers as JSON array text: [{minMoney, maxMoney, sRate, pRate}].
             */
            private String commission;
            private double saleAmount;
            private int goodsCount;
            private List<GoodsBean> goods;
            /**
             * Sort tab of the request (0 distance, 1 sales, 2 popularity), set after parsing.
             */
            private transient int goodsType;
            /**
             * UI state only, toggled by doExpand and doCollapse; being transient, it is skipped by
             * serialization and starts false.
             */
            private transient boolean expand;

            public String getFrom() {
                return from;
            }

            public void setFrom(String from) {
                this.from = from;
            }

            public List<GoodsBean> getGoods() {
                return goods;
            }

            public void setGoods(List<GoodsBean> goods) {
                this.goods = goods;
            }

            public void setGoodsType(int goodsType) {
                this.goodsType = goodsType;
            }

            @Override
            public long sellerId() {
                return sellerId;
            }

            @Override
            public String getSellerPic() {
                return sellerPic;
            }

            @Override
            public String getSellerName() {
                return sellerName == null ? "" : sellerName;
            }

            @Override
            public String getMile() {
                // Null or empty distance becomes "0", so the view never gets a blank distance.
                return TextUtils.isEmpty(distance) ? "0" : distance;
            }

            @Override
            public String getVipDes() {
                // Only values strictly between 0 and 10 produce text: 9.5 gives "9.5折", and 8.0
                // gives "8折" because plain() strips the zero; 0, 10 and negatives give "".
                return discount > 0 && discount < 10 ? plain(discount) + "折" : "";
            }

            @Override
            public String getPopular() {
                return String.valueOf(viewCount);
            }

            @Override
            public String getSoldCount() {
                return String.valueOf(saleCount);
            }

            @Override
            public String getProgress() {
                return plain(saleAmount);
            }

            /**
             * Share rate of the highest commission tier reached by saleAmount, e.g. "5%".
             */
            @Override
            public Spanned getProgressGift() {
                // The commission text is parsed twice, once in getStepState and once in
                // reachedTier, so the tier found always matches the current saleAmount and
                // commission.
                JSONObject tier = reachedTier();
                String rate = "";
                if (tier != null) {
                    try {
                        // optString turns a numeric sRate into text, and BigDecimal scales it
                        // without binary error. For example, sRate 0.05 becomes 5.00, then 5.0,
                        // and plain() yields "5", giving "5%". A missing sRate counts as "0" and
                        // gives "0%".
                        rate = plain(new BigDecimal(tier.optString("sRate", "0")).multiply(new BigDecimal("100")).doubleValue()) + "%";
                    } catch (NumberFormatException e) {
                        // A non-numeric sRate lands here and leaves rate empty, so the view shows
                        // nothing for the rate.
                        e.printStackTrace();
                    }
                }
                // Wraps the text as Spanned to match the interface; with no reached tier this is
                // an empty Spanned.
                return Html.fromHtml(rate);
            }

            @Override
            public String getProgressCommission() {
                return commission;
            }

            @Override
            public int getOrderType() {
                return goodsType;
            }

            @Override
            public Integer getType() {
                return type;
            }

            @Override
            public Integer getProgresEnableCommission() {
                return enableCommission;
            }

            @Override
            public boolean isExpand() {
                return expand;
            }

            @Override
            public void doExpand() {
                expand = true;
            }

            @Override
            public void doCollapse() {
                expand = false;
            }

            /**
             * Number of commission tiers whose minMoney saleAmount has reached.
             */
            @Override
            public int getStepState() {
                int state = 0;
                JSONArray tiers = tiers();
                for (int i = 0; i < tiers.length(); i++) {
                    JSONObject tier = tiers.optJSONObject(i);
                    // A tier without minMoney defaults to Double.MAX_VALUE, so any smaller
                    // saleAmount skips it; null entries are skipped too.
                    if (tier != null && saleAmount >= tier.optDouble("minMoney", Double.MAX_VALUE)) {
                        // Keeps the index of the last reached tier, plus one, rather than a
                        // running count. With minMoney 0, 1000 and 5000 and saleAmount 1200, the
                        // first two tiers match and the result is 2. With tiers in ascending
                        // minMoney, this equals the count.
                        state = i + 1;
                    }
                }
                return state;
            }

            @Override
            public int isGoods() {
                // equals is called on the constant, so a null from returns 1 without throwing.
                return FROM_GOODS.equals(from) ? 0 : 1;
            }

            @Override
            public double getBasicDiscount() {
                return discount;
            }

            @Override
            public double getSaleAmount() {
                return saleAmount;
            }

            @Override
            public int getGoodsCount() {
                return goodsCount;
            }

            @Override
            public List<SearchResultActivity.SearchResultInnerGoodsDummy> getInnerGoods() {
                // Copies into a new list because a List<GoodsBean> cannot be passed as a
                // List<SearchResultInnerGoodsDummy>. Changing the returned list leaves goods
                // untouched, though the items are the same objects. A null goods gives an empty
                // list.
                List<SearchResultActivity.SearchResultInnerGoodsDummy> list = new ArrayList<>();
                if (goods != null) {
                    list.addAll(goods);
                }
                return list;
            }

            private JSONArray tiers() {
                // Empty or malformed commission text yields an empty array, so getStepState loops
                // zero times and returns 0 instead of failing.
                if (TextUtils.isEmpty(commission)) {
                    return new JSONArray();
                }
                try {
                    return new JSONArray(commission);
                } catch (JSONException e) {
                    return new JSONArray();
                }
            }

            private JSONObject reachedTier() {
                int state = getStepState();
                // state is 1-based, so state - 1 is the matching array index; a state of 0 means
                // no tier reached and gives null.
                return state == 0 ? null : tiers().optJSONObject(state - 1);
            }

            public static class GoodsBean implements SearchResultActivity.SearchResultInnerGoodsDummy {
                private long goodsId;
                private String pic;
                private String name;
                private String unit;
                private String price;
                private int soldCount;
                private int isHot;
                /**
                 * The row's from value, copied in after parsing.
                 */
                private transient String mfrom;

                /**
                 * Until this is called mfrom is null, so getInnerType returns 1 even for items of
                 * a goods row.
                 */
                public void setMfrom(String mfrom) {
                    this.mfrom = mfrom;
                }

                @Override
                public long goodsId() {
                    return goodsId;
                }

                /**
                 * 0 = goods layout (goods row), otherwise the seller-row layout.
                 */
                @Override
                public int getInnerType() {
                    return FROM_GOODS.equals(mfrom) ? 0 : 1;
                }

                @Override
                public String getGoodsPic() {
                    return pic;
                }

                @Override
                public String getGoodsName() {
                    return name == null ? "" : name;
                }

                @Override
                public String getGoodsUnit() {
                    return unit == null ? "" : unit;
                }

                @Override
                public String getPrice() {
                    return TextUtils.isEmpty(price) ? "0" : price;
                }

                @Override
                public String getSoldCount() {
                    return String.valueOf(soldCount);
                }

                @Override
                public int isHot() {
                    return isHot;
                }
            }
        }
    }

    /**
     * Goes through String.valueOf so the decimal text, not the binary value, reaches BigDecimal.
     * toPlainString after stripTrailingZeros keeps 100.0 as "100" instead of "1E+2". NaN or
     * infinity makes the BigDecimal constructor throw NumberFormatException.
     */
    private static String plain(double value) {
        return new BigDecimal(String.valueOf(value)).stripTrailingZeros().toPlainString();
    }
}
