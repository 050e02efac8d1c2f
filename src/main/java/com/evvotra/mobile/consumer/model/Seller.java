/*
 * Turns seller JSON from the server into serializable model objects, reading every key through an
 * opt accessor with a fallback so that absent keys give defaults rather than exceptions. Seller
 * holds the summary fields of one seller. The nested DetailObject holds a fuller record and builds
 * Seller, Product, ServiceTag, picture, coupon, commission, hot-goods and circle objects from the
 * nested arrays it finds. Each nested class parses one JSON object in its constructor and returns
 * early on null, which leaves its field defaults in place. Seller and DetailObject also carry a
 * click callback that callers attach after parsing with addListener and read back with
 * getClickListener.
 */
package com.evvotra.mobile.consumer.model;

import com.evvotra.mobile.consumer.common.util.HomeSellerItemClickCallBack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Summary record for one seller, also built for each element of a detail's sellerList. Its list
 * fields are declared further down, but field initializers run before the constructor body, so the
 * lists exist even when the constructor returns early on a null object.
 */
public class Seller implements Serializable {
    public String title = "";
    public String pic = "";
    public String resume = "";
    public String distance = "";
    public long id;
    public String pic_big = "";
    public String pic_detail = "";
    public String industryCategoryName = "";
    /**
     * Never filled by parsing; it stays null until addListener is called.
     */
    private HomeSellerItemClickCallBack clickListener;
    /**
     * Share title, image, summary and link for a coupon. Every constructor copies the same four
     * values, each from a different source type. On a null source all fields keep their
     * empty-string defaults.
     */
    public static class CouponShareObject implements Serializable {
        public String title = "";
        public String picture = "";
        public String resume = "";
        public String link = "";

        public CouponShareObject(TicketCenterBack.DataBean.ListBean.ShareInfoObject object) {
            if(object == null) {
                return;
            }

            // Values are copied exactly as the getters return them, so a null from a getter
            // replaces the empty default.
            this.title = object.getTitle();
            this.picture = object.getPicture();
            this.resume = object.getResume();
            this.link = object.getLink();
        }

        public CouponShareObject(CirclesNearbyBack.DataBean.ListBean.ShareInfoObject object) {
            if(object == null) {
                return;
            }

            this.title = object.getTitle();
            this.picture = object.getPicture();
            this.resume = object.getResume();
            this.link = object.getLink();
        }

        public CouponShareObject(MyShopBack.DataBean.ListBean.ShareInfo object) {
            if(object == null) {
                return;
            }

            this.title = object.getTitle();
            this.picture = object.getPicture();
            this.resume = object.getResume();
            this.link = object.getLink();
        }

        public CouponShareObject(CircleDetails.DataBean.sellerCircleDynamicResponsesBean.listBean.couponListBean.ShareInfoObject object) {
            if(object == null) {
                return;
            }

            this.title = object.getTitle();
            this.picture = object.getPicture();
            this.resume = object.getResume();
            this.link = object.getLink();
        }

        /**
         * Missing keys fall back to empty strings here, unlike the getter-based constructors
         * above.
         */
        public CouponShareObject(JSONObject sub_obj) throws JSONException {
            if(sub_obj == null) {
                return;
            }

            this.title = sub_obj.optString("title", "");
            this.picture = sub_obj.optString("picture", "");
            this.resume = sub_obj.optString("resume", "");
            this.link = sub_obj.optString("link", "");
        }
    }
    /**
     * One coupon in a detail's coupon list. The numeric fields are boxed, and they are null only
     * when the constructor got a null object and returned before assigning them.
     */
    public static class CouponObject implements Serializable {
        public String rule = "";
        public long id;
        public Integer limitAmount;
        public Integer faceValue;
        public Integer limit;
        public Double price;
        public Integer saleCount;
        public Integer enableSku;
        public String type;
        public Double shareCommission;
        public String futureCommission;

        public String name;
        public Integer storage;
        public String picture;
        public CouponShareObject shareObject;
        public String rangeShareCommission;

        public CouponObject(JSONObject sub_obj) throws JSONException {
            if(sub_obj == null) {
                return;
            }

            this.rule = sub_obj.optString("rule", "");
            // Each numeric key falls back to 0, so a coupon with no id gets id 0.
            this.id = sub_obj.optLong("id", 0);
            this.limitAmount = sub_obj.optInt("limitAmount", 0);
            this.faceValue = sub_obj.optInt("faceValue", 0);
            this.limit = sub_obj.optInt("limit", 0);
            this.price = sub_obj.optDouble("price", 0);
            this.saleCount = sub_obj.optInt("saleCount", 0);
            this.type = sub_obj.optString("type", "");
            this.name = sub_obj.optString("name", "");
            this.storage = sub_obj.optInt("storage", 0);
            // The picture is read from the plural key "pictures", not the "picture" key that the
            // seller records use.
            this.picture = sub_obj.optString("pictures", "");
            this.shareCommission = sub_obj.optDouble("shareCommission", 0);
            this.futureCommission = sub_obj.optString("futureCommission", "");
            this.enableSku = sub_obj.optInt("enableSku", 0);
            this.rangeShareCommission = sub_obj.optString("rangeShareCommission", "");

            // 取分享参数
            JSONObject share_obj = sub_obj.optJSONObject("shareInfo");
            // optJSONObject gives null when shareInfo is missing or not an object, and
            // CouponShareObject then returns early. Because of this, shareObject is still a
            // non-null object with empty strings whenever sub_obj was non-null.
            this.shareObject = new CouponShareObject(share_obj);
        }
    }

    /**
     * Circle attached to a detail record. followCount starts at 0, while the other boxed fields
     * stay null if the constructor receives null.
     */
    public static class SellerCircle implements Serializable {
        public Long id;
        public Long sellerId;
        public String sellerName;
        public String name;
        public String describe;
        public String remarks;
        public String pictures;
        public Integer followCount = 0;

        public SellerCircle(JSONObject sub_obj) throws JSONException {
            if(sub_obj == null) {
                return;
            }

            this.id = sub_obj.optLong("id", 0);
            this.sellerId = sub_obj.optLong("sellerId", 0);
            this.sellerName = sub_obj.optString("sellerName", "");
            this.name = sub_obj.optString("name", "");
            this.describe = sub_obj.optString("describe", "");
            this.remarks = sub_obj.optString("remarks", "");
            this.pictures = sub_obj.optString("pictures", "");
            this.followCount = sub_obj.optInt("followCount", 0);
        }
    }

    /**
     * One member of the seller's circle, read from the sellerCircleMembers array. Ids fall back to
     * 0 and text falls back to empty strings.
     */
    public static class SellerCircleMember implements Serializable {
        public Long id;
        public Long sellerCircleId;
        public Long memberId;
        public String memberName;
        public String pictures;

        public SellerCircleMember(JSONObject sub_obj) throws JSONException {
            if(sub_obj == null) {
                return;
            }

            this.id = sub_obj.optLong("id", 0);
            this.sellerCircleId = sub_obj.optLong("sellerCircleId", 0);
            this.memberId = sub_obj.optLong("memberId", 0);
            this.memberName = sub_obj.optString("memberName", "");
            this.pictures = sub_obj.optString("pictures", "");
        }
    }

    /**
     * Wraps one picture address. pic stays null, not empty, when the node is built from a null
     * object.
     */
    public static class GoodsPictureNode implements Serializable {
        public String pic;

        public GoodsPictureNode(JSONObject sub_obj) throws JSONException {
            if(sub_obj == null) {
                return;
            }

            // The fallback applies only to a missing key; a null object never reaches this line.
            this.pic = sub_obj.optString("pic", "");
        }
    }

    /**
     * Fuller seller record. Unlike Seller, it also collects tags, nested sellers and products,
     * three picture groups, coupons, a string list of goods pictures, and circle data.
     */
    public static class DetailObject implements Serializable {
        public String title = "";
        public String pic = "";
        public String pic_big = "";
        public String pic_detail = "";
        public String resume = "";
        public String distance = "";
        public long id;
        public Double percent;
        public Double discount;
        public Double renjun;
        public String area_name = "";
        public List<OtherPictureObject> morePicList;
        public String category_name = "";
        public String business_time = "";
        public String address = "";
        public String lbs_tip = "";
        public String contact_phone = "";
        public List<Seller.CommissionInside> commission;
        public List<Seller.HotGoodsListInside> hotGoodsList;
        public List<Seller.OtherPictureObject> envPictureList;
        public List<Seller.OtherPictureObject> goodsPictureList;
        public List<Seller.OtherPictureObject> menuPictureList;
        public List<CouponObject> coupons;
        public String subscribe_content = "";
        public Double lat;
        public Double lng;
        public Integer dianzanCount;
        public Integer commissionIndex;
        public Integer commissionCount;
        public Double commissionAmount;
        public Double commissionNeed;
        public Integer canSubscribe;
        public Integer depositPay;
        public Integer enableCommission;
        public Double saleAmount;
        public List<GoodsPictureNode> picList;
        public Integer isFollow;
        public SellerCircle sellerCircle;
        public List<SellerCircleMember> sellerCircleMembers;
        public ArrayList<String> strPicList;
        private HomeSellerItemClickCallBack clickListener;
        public Integer shelvesCount;
        public Integer shopType = 0;

        /**
         * Replaces any earlier callback, so only one listener is kept at a time.
         */
        public void addListener(HomeSellerItemClickCallBack listener) {
            this.clickListener = listener;
        }

        public HomeSellerItemClickCallBack getClickListener() {
            return this.clickListener;
        }

        /**
         * Starts every list empty so callers can add items without null checks; the scalar boxed
         * fields stay null.
         */
        public DetailObject() {
            morePicList = new ArrayList<>();
            commission = new ArrayList<>();
            hotGoodsList = new ArrayList<>();
            envPictureList = new ArrayList<>();
            goodsPictureList = new ArrayList<>();
            menuPictureList = new ArrayList<>();
            coupons = new ArrayList<>();
            picList = new ArrayList<>();
            strPicList = new ArrayList<>();
            sellerCircleMembers = new ArrayList<>();
        }

        /**
         * The lists are created before the null check, so even a null object yields a record whose
         * lists are empty rather than null.
         */
        public DetailObject(JSONObject json_obj) throws JSONException {
            morePicList = new ArrayList<>();
            commission = new ArrayList<>();
            hotGoodsList = new ArrayList<>();
            envPictureList = new ArrayList<>();
            goodsPictureList = new ArrayList<>();
            menuPictureList = new ArrayList<>();
            coupons = new ArrayList<>();
            picList = new ArrayList<>();
            strPicList = new ArrayList<>();
            sellerCircleMembers = new ArrayList<>();
            if(json_obj == null) {
                return;
            }

            this.title = json_obj.optString("name", "");
            this.pic = json_obj.optString("picture", "");
            // Both larger picture fields reuse the single picture address; no separate sizes are
            // read.
            this.pic_big = this.pic;
            this.pic_detail = this.pic;
            this.resume = json_obj.optString("descr", "");
            this.id = json_obj.optLong("sellerId", 0);
            // The shop type comes from the generic key "type" and defaults to 0.
            this.shopType = json_obj.optInt("type", 0);
            this.shelvesCount = json_obj.optInt("shelvesCount", 0);
            this.percent = json_obj.optDouble("percent", 0);
            this.discount = json_obj.optDouble("discount", 0);
            this.distance = json_obj.optString("distance", "");
            this.renjun = json_obj.optDouble("perCapital", 0);
            // The slash is always inserted. For example, city "X" with no county gives "X/", and
            // with both parts missing the result is just "/". SellerCollect and SellerHistory
            // instead pick whichever parts are present.
            this.area_name = json_obj.optString("city", "") + "/" + json_obj.optString("county", "");
            this.category_name = json_obj.optString("categoryName", "");
            this.business_time = json_obj.optString("businessHours", "");
            this.address = json_obj.optString("address", "");
            this.lbs_tip = json_obj.optString("addressFlag", "");
            this.contact_phone = json_obj.optString("contactPhone", "");

            // 取标签
            JSONArray tagJsonArr = json_obj.optJSONArray("tagList");
            // tagList, sellerList and productList are declared after this constructor, but their
            // initializers run before the constructor body, so they are already non-null here.
            if(tagJsonArr != null && tagJsonArr.length() > 0) {
                for(int i=0; i<tagJsonArr.length(); i++) {
                    JSONObject tag_obj = tagJsonArr.optJSONObject(i);
                    // Tags are parsed in non-filter mode, so each ServiceTag takes its id from
                    // tagId. A non-object element passes null and adds a tag with default values.
                    tagList.add(new ServiceTag(tag_obj, false));
                }
            }

            // 取商户列表和商品列表
            JSONArray bottomJsonArr = json_obj.optJSONArray("sellerList");
            if(bottomJsonArr != null && bottomJsonArr.length() > 0) {
                for(int i=0; i<bottomJsonArr.length(); i++) {
                    JSONObject seller_obj = bottomJsonArr.optJSONObject(i);
                    // Each nested seller gets only the summary parse, so it carries no tags,
                    // coupons or circle data of its own.
                    sellerList.add(new Seller(seller_obj));
                }
            }

            JSONArray goodsJsonArr = json_obj.optJSONArray("goodsList");
            if(goodsJsonArr != null && goodsJsonArr.length() > 0) {
                for(int i=0; i<goodsJsonArr.length(); i++) {
                    JSONObject goods_obj = goodsJsonArr.optJSONObject(i);
                    productList.add(new Product(goods_obj));
                }
            }

            // 取更多商户图片列表
            JSONArray morePicJsonArr = json_obj.optJSONArray("otherPictureList");
            if(morePicJsonArr != null && morePicJsonArr.length() > 0) {
                for(int i=0; i<morePicJsonArr.length(); i++) {
                    JSONObject picture_obj = morePicJsonArr.optJSONObject(i);
                    // A non-object element still adds an entry, whose url stays empty.
                    morePicList.add(new OtherPictureObject(picture_obj));
                }
            }

            this.subscribe_content = json_obj.optString("subscribeContent", "");

            // No fallback is given, so a missing or non-numeric coordinate becomes NaN rather than
            // 0.
            this.lat = json_obj.optDouble("lat");
            this.lng = json_obj.optDouble("lng");

            this.dianzanCount = json_obj.optInt("dianzanCount", 0);
            this.commissionIndex = json_obj.optInt("commissionIndex", 0);
            this.commissionCount = json_obj.optInt("commissionCount", 0);
            this.commissionAmount = json_obj.optDouble("commissionAmount", 0);
            this.commissionNeed = json_obj.optDouble("commissionNeed", 0);

            this.canSubscribe = json_obj.optInt("canSubscribe", 0);
            this.depositPay = json_obj.optInt("depositPay", 0);

            this.enableCommission = json_obj.optInt("enableCommission", 0);
            commission.clear();
            // The commission value is read as text and parsed again, so it may arrive either as a
            // JSON array or as a string holding array text. When it is missing or cannot be
            // parsed, the JSONArray constructor throws, the exception is printed, and the list
            // stays empty.
            String commissionStr = json_obj.optString("commission");
            try {
                final JSONArray jsonArray = new JSONArray(commissionStr);
                if(jsonArray.length() > 0){
                    for(int i = 0;i<jsonArray.length();i++){
                        // Each band keeps its bounds and rates as strings.
                        commission.add(new Seller.CommissionInside(jsonArray.optJSONObject(i)));
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            this.saleAmount = json_obj.optDouble("saleAmount", 0);

            hotGoodsList.clear();
            //取热门商品列表
            try {
                // Each of the sections from here on has its own try, so a JSONException in one
                // still lets the later sections run.
                final JSONArray jsonArray = json_obj.optJSONArray("hotGoodsList");
                if(jsonArray != null && jsonArray.length() > 0){
                    for(int i = 0;i<jsonArray.length();i++){
                        hotGoodsList.add(new Seller.HotGoodsListInside(jsonArray.optJSONObject(i)));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The environment, menu and goods picture groups use the same OtherPictureObject
            // parse, each from its own key, and each appends to a list that starts empty.
            try {
                JSONArray envPictureListArr = json_obj.optJSONArray("envPictureList");
                if(envPictureListArr != null && envPictureListArr.length() > 0) {
                    for(int i=0; i<envPictureListArr.length(); i++) {
                        JSONObject picture_obj = envPictureListArr.optJSONObject(i);
                        this.envPictureList.add(new OtherPictureObject(picture_obj));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                JSONArray menuPictureListArr = json_obj.optJSONArray("menuPictureList");
                if(menuPictureListArr != null && menuPictureListArr.length() > 0) {
                    for(int i=0; i<menuPictureListArr.length(); i++) {
                        JSONObject picture_obj = menuPictureListArr.optJSONObject(i);
                        this.menuPictureList.add(new OtherPictureObject(picture_obj));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                JSONArray goodsPictureListArr = json_obj.optJSONArray("goodsPictureList");
                if(goodsPictureListArr != null && goodsPictureListArr.length() > 0) {
                    for(int i=0; i<goodsPictureListArr.length(); i++) {
                        JSONObject picture_obj = goodsPictureListArr.optJSONObject(i);
                        this.goodsPictureList.add(new OtherPictureObject(picture_obj));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // 取优惠券列表
            this.coupons.clear();
            // This loop has no try of its own, so a JSONException from CouponObject would end the
            // whole constructor and skip the goods-picture and circle sections after it.
            JSONArray couponJsonArr = json_obj.optJSONArray("coupons");
            if(couponJsonArr != null && couponJsonArr.length() > 0) {
                for(int i=0; i<couponJsonArr.length(); i++) {
                    JSONObject coupon_obj = couponJsonArr.optJSONObject(i);
                    this.coupons.add(new CouponObject(coupon_obj));
                }
            }

            this.picList.clear();
            this.strPicList.clear();
            try {
                final JSONArray jsonArray = json_obj.optJSONArray("goodsPicture");
                if(jsonArray != null && jsonArray.length() > 0){
                    for(int i = 0;i<jsonArray.length();i++){
                        picList.add(new GoodsPictureNode(jsonArray.optJSONObject(i)));
                        // The same element is also kept as a plain address string. If the element
                        // is not an object, optJSONObject returns null and the call throws. The
                        // inner catch swallows that, so only picList gains an entry and the two
                        // lists then differ in length.
                        try {
                            strPicList.add(jsonArray.optJSONObject(i).optString("pic", ""));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            this.isFollow = json_obj.optInt("isFollow", 0);

            // A missing sellerCircle still produces a SellerCircle whose followCount is 0 and
            // whose other fields are null, so this field is never null after a non-null parse.
            this.sellerCircle = new SellerCircle(json_obj.optJSONObject("sellerCircle"));

            this.sellerCircleMembers.clear();
            JSONArray circleMemberArr = json_obj.optJSONArray("sellerCircleMembers");
            if(circleMemberArr != null && circleMemberArr.length() > 0) {
                for(int i=0; i<circleMemberArr.length(); i++) {
                    JSONObject circleMemberObj = circleMemberArr.optJSONObject(i);
                    // Non-object elements pass null and add a member whose fields are all null.
                    this.sellerCircleMembers.add(new SellerCircleMember(circleMemberObj));
                }
            }
        }

        /**
         * These are filled only by the JSON constructor. The no-argument constructor and a null
         * JSON object both leave them empty.
         */
        public List<ServiceTag> tagList = new ArrayList<>();
        public List<Seller> sellerList = new ArrayList<>();
        public List<Product> productList = new ArrayList<>();
    }

    /**
     * Wraps one picture url for the other, environment, menu and goods picture lists; url stays
     * empty for a null object.
     */
    public static class OtherPictureObject implements Serializable {
        public String url = "";

        public OtherPictureObject(JSONObject sub_obj) throws JSONException {
            if(sub_obj == null) {
                return;
            }

            this.url = sub_obj.optString("url", "");
        }
    }

    /**
     * One commission band. Amounts and rates are kept as strings, not numbers, and all four stay
     * null when the object is null.
     */
    public static class CommissionInside implements Serializable {
        public String minMoney;
        public String maxMoney;
        public String sRate;
        public String pRate;

        public CommissionInside(JSONObject sub_obj) throws JSONException {
            if(sub_obj == null) {
                return;
            }
            this.minMoney = sub_obj.optString("minMoney","");
            this.maxMoney = sub_obj.optString("maxMoney","");
            this.sRate = sub_obj.optString("sRate","");
            this.pRate = sub_obj.optString("pRate","");
        }
    }
    public static class HotGoodsListInside implements Serializable {
        public long goodsId;
        public String name;
        public String picture;
        public String unit;
        public Integer saleCount;
        public Integer viewCount;
        public String brief;
        public Integer useDiscount;
        public Integer isHot;
        public Integer enableBuy;
        public Double marketPrice;
        public Double price;
        public Double discountPrice;

        /**
         * Package-private, so only code in this package builds hot-goods entries. Every numeric
         * field falls back to 0 and every text field falls back to an empty string.
         */
        HotGoodsListInside(JSONObject sub_obj) throws JSONException {
            if(sub_obj == null) {
                return;
            }
            this.goodsId = sub_obj.optLong("goodsId", 0);
            this.name = sub_obj.optString("name","");
            this.picture = sub_obj.optString("picture","");
            this.unit = sub_obj.optString("unit","");
            this.brief = sub_obj.optString("brief","");

            this.saleCount = sub_obj.optInt("saleCount", 0);
            this.useDiscount = sub_obj.optInt("useDiscount", 0);
            this.viewCount = sub_obj.optInt("viewCount", 0);
            this.isHot = sub_obj.optInt("isHot", 0);
            this.enableBuy = sub_obj.optInt("enableBuy", 0);

            this.marketPrice = sub_obj.optDouble("marketPrice", 0);
            this.price = sub_obj.optDouble("price", 0);
            this.discountPrice = sub_obj.optDouble("discountPrice", 0);
        }
    }

    /**
     * These mirror DetailObject's commission, hot-goods and picture lists, but without the
     * separate string list of picture addresses.
     */
    public List<Seller.CommissionInside> commission = new ArrayList<>();
    public List<Seller.HotGoodsListInside> hotGoodsList = new ArrayList<>();
    public List<GoodsPictureNode> picList = new ArrayList<>();
    public Integer commissionIndex;
    public Integer commissionCount;
    public Double commissionAmount;
    public Double commissionNeed;
    public Double saleAmount;
    /**
     * percent and discount are primitives and start at 0. The boxed counters below stay null if
     * the constructor returns early.
     */
    public double percent;
    public double discount;
    public Integer saleCount;
    public Double perCapital;
    public Integer viewCount;
    public Integer dianzanCount;
    public Integer enableCommission;
    public Integer shopType = 0;

    /**
     * Reads the same core keys as DetailObject, plus industryCategoryName, viewCount and
     * saleCount. The per-capita value is kept as perCapital here, while DetailObject stores it as
     * renjun.
     */
    public Seller(JSONObject json_obj) throws JSONException {
        if(json_obj == null) {
            return;
        }

        this.industryCategoryName = json_obj.optString("industryCategoryName", "");
        this.title = json_obj.optString("name", "");
        this.pic = json_obj.optString("picture", "");
        // As in DetailObject, both larger picture fields copy the single picture address.
        this.pic_big = this.pic;
        this.pic_detail = this.pic;
        this.resume = json_obj.optString("descr", "");
        this.id = json_obj.optLong("sellerId", 0);
        this.shopType = json_obj.optInt("type", 0);
        this.percent = json_obj.optDouble("percent",0);
        this.discount = json_obj.optDouble("discount",0);
        this.distance = json_obj.optString("distance","");
        this.viewCount = json_obj.optInt("viewCount", 0);
        this.saleCount = json_obj.optInt("saleCount", 0);
        this.dianzanCount = json_obj.optInt("dianzanCount", 0);
        this.commissionIndex = json_obj.optInt("commissionIndex", 0);
        this.commissionCount = json_obj.optInt("commissionCount", 0);
        this.commissionAmount = json_obj.optDouble("commissionAmount", 0.0);
        this.commissionNeed = json_obj.optDouble("commissionNeed", 0.0);
        this.saleAmount = json_obj.optDouble("saleAmount", 0.0);
        this.perCapital = json_obj.optDouble("perCapital",0);
        this.enableCommission = json_obj.optInt("enableCommission", 0);
        this.commission.clear();
        // The same reparse of commission text as in DetailObject; a missing or unparsable value
        // leaves the list empty.
        String commissionStr = json_obj.optString("commission");
        try {
            final JSONArray jsonArray = new JSONArray(commissionStr);
            if(jsonArray.length() > 0){
                for(int i = 0;i<jsonArray.length();i++){
                    commission.add(new Seller.CommissionInside(jsonArray.optJSONObject(i)));
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        this.hotGoodsList.clear();
        //取热门商品列表
        try {
            final JSONArray jsonArray = json_obj.optJSONArray("hotGoodsList");
            if(jsonArray != null && jsonArray.length() > 0){
                for(int i = 0;i<jsonArray.length();i++){
                    hotGoodsList.add(new Seller.HotGoodsListInside(jsonArray.optJSONObject(i)));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.picList.clear();
        try {
            // Only picture nodes are kept here; no list of address strings is built.
            final JSONArray jsonArray = json_obj.optJSONArray("goodsPicture");
            if(jsonArray != null && jsonArray.length() > 0){
                for(int i = 0;i<jsonArray.length();i++){
                    picList.add(new GoodsPictureNode(jsonArray.optJSONObject(i)));
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces any earlier callback; parsing never sets one.
     */
    public void addListener(HomeSellerItemClickCallBack listener) {
        this.clickListener = listener;
    }

    public HomeSellerItemClickCallBack getClickListener() {
        return this.clickListener;
    }
}
