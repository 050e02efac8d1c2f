/*
 * Activity that shows the detail of one cash coupon. After views are bound, init requests the
 * coupon detail by id and the current member's id. On failure, parseJson shows the server message
 * and closes the screen. On success it fills the text views from the response and keeps share
 * info, seller id and name, stock and formatted prices in fields. A seller name from the launching
 * extra takes precedence over the one in the response.
 */
package com.evvotra.mobile.consumer.home;

import android.widget.TextView;

import com.google.gson.Gson;
import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.Global;
import com.evvotra.mobile.consumer.common.ui.BaseActivity;
import com.evvotra.mobile.consumer.common.util.UtilsToolApproach;
import com.evvotra.mobile.consumer.model.CashCouponBean;
import com.evvotra.mobile.consumer.model.Seller;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_cash_coupon1)
public class RepeatCashActivity extends BaseActivity {

    /**
     * Formatted price, face value and stock count hold zero defaults until a successful detail
     * response replaces them.
     */
    private String couponPrice = "0";
    private String couponFace = "0";
    private int storage = 0;

    /**
     * The sharer fields are boxed, so an extra that is not supplied leaves them null.
     */
    @Extra
    Long sharerId;
    @Extra
    Integer sharerType;
    @Extra
    String fromSharerType;

    /**
     * Primitive extras stay 0 when not supplied; id 0 is then sent as couponId.
     */
    @Extra
    long id;
    @Extra
    long sellerId;
    @Extra
    String sellerName;
    @Extra
    Seller.CouponShareObject shareInfo;

    @ViewById
    TextView name;
    @ViewById
    TextView tips;
    @ViewById
    TextView ruler;
    @ViewById
    TextView sold_count;
    @ViewById
    TextView tv_ruler;

    @ViewById
    TextView tv_description;
    @ViewById
    TextView tv_notice;
    @ViewById
    TextView tv_timeing;




    @AfterViews
    void init(){
        queryDetail();
    }

    private void queryDetail(){
        // memberId is 0 when the emptiness check on the user id passes, otherwise the logged-in
        // user's id; for example coupon 12 and user 34 give couponId=12&type=cash&memberId=34.
        String baseUrl = "https://shop.example/api/portal/noa/coupon/searchCouponDetail?couponId=" + id
                + "&type=cash&memberId=" + (UtilsToolApproach.isEmpty(String.valueOf(MyApp.sUserObject.id)) ? 0L : MyApp.sUserObject.id);
        // The second argument is the same prefix that parseJson compares url against to recognise
        // this response.
        getNetwork(baseUrl, "https://shop.example/api/portal/noa/coupon/searchCouponDetail?");
    }


    @Override
    public void parseJson(int what, JSONObject dataJson, String url, int CpCode, Object CpData) throws JSONException {
        super.parseJson(what, dataJson, url, CpCode, CpData);
        // A positive what marks a failed request: the message is shown, the detail screen closes,
        // and the order request's loading indicator is hidden.
        if (what > 0) {
            showButtomToast(dataJson.getString("message"));
            if (url.equals("https://shop.example/api/portal/noa/coupon/searchCouponDetail?")) {
                finish();
            }
            if (url.equals("https://shop.example/api/portal/na/order/coupon/add")) {
                hideLoading();
            }
        } else {
            if (url.equals("https://shop.example/api/portal/noa/coupon/searchCouponDetail?")) {
                // A missing or malformed shareInfo object leaves shareInfo null instead of
                // aborting the parse; either way it replaces any share info passed in as an extra.
                try {
                    shareInfo = new Seller.CouponShareObject(dataJson.getJSONObject("data").getJSONObject("shareInfo"));
                } catch (JSONException e) {
                    shareInfo = null;
                }
                String couponJson = dataJson.getJSONObject("data").optString("coupon");
                Gson gson=new Gson();
                CashCouponBean coupon=gson.fromJson(couponJson,CashCouponBean.class);
                // The seller id always comes from the response, overriding the extra, while
                // sellerName from the extra is kept unless it is empty.
                sellerId=coupon.getSellerId();
                if (UtilsToolApproach.isEmpty(sellerName)) {
                    sellerName = coupon.getSellerName();
                }
                name.setText(sellerName);
                sold_count.setText(String.format("已售：%s",coupon.getSaleCount()));
                // For example, a limit amount of 100 yields 满100元使用.
                ruler.setText("满"+coupon.getLimitAmount()+"元使用");
                // A null rule, notice or description renders as empty text; otherwise a leading
                // bullet is added.
                tv_ruler.setText(coupon.getRule()== null ? "" : "· " + coupon.getRule());
                tips.setText(coupon.getName());
                tv_notice.setText(coupon.getNotice() == null ? "" : "· " + coupon.getNotice());
                tv_description.setText(coupon.getDescription() == null ? "" : "· " + coupon.getDescription());
                // The end-date line is set only when an end time is present; otherwise the
                // layout's text stays.
                if (!UtilsToolApproach.isEmpty(coupon.getEndTime())) {
                    tv_timeing.setText("· 截止到" + UtilsToolApproach.stampToDate(coupon.getEndTime()) + "有效");
                }
                storage = coupon.getStorage();
                // Prices are kept as strings formatted by Global.priceFormat with both flags
                // false.
                couponPrice=Global.priceFormat(coupon.getPrice(),false,false);
                couponFace=Global.priceFormat(coupon.getFaceValue(),false,false);
            }
        }
    }
}
