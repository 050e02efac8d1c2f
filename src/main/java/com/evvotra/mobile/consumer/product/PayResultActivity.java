/*
 * Shows the result of a payment. The extras choose either the success or the failure panel and
 * fill the amount, order, time, method and shop fields. The buttons close the screen, and pay
 * again first hands result code 52 back to the caller. After layout, init always sends a request
 * for a recommended coupon, and after a successful payment it may also request member data.
 * parseJson sorts the two replies by url: it shows a tappable coupon image, or it refreshes and
 * saves the stored user.
 */
package com.evvotra.mobile.consumer.product;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.ui.BaseActivity;
import com.evvotra.mobile.consumer.common.util.UtilsToolApproach;
import com.evvotra.mobile.consumer.common.widget.RoundImageView;
import com.evvotra.mobile.consumer.model.AccountInfo;
import com.evvotra.mobile.consumer.model.CouponAfterPayQueryBack;
import com.evvotra.mobile.consumer.model.Seller;
import com.evvotra.mobile.consumer.seller.CouponActivityDetailActivity_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_pay_success)
public class PayResultActivity extends BaseActivity {
    @ViewById
    TextView tv_money;

    @ViewById(R.id.money)
    TextView tv_money_small;

    @ViewById
    TextView oid;

    @ViewById
    TextView time;

    @ViewById
    TextView way;

    @ViewById
    LinearLayout cl_suc;

    @ViewById
    LinearLayout cl_fail;

    @ViewById
    Button pay_again,exit,sure;

    @ViewById
    TextView shop_name;

    @ViewById
    RoundImageView img_coupon;

    @ViewById
    LinearLayout cl_coupon;
    
    /**
     * Used when the caller sets no money extra. The other string extras fall back to empty text.
     */
    @Extra
    String money = "500";

    @Extra
    String orderId = "";

    @Extra
    String payTime = "";

    @Extra
    String payWay = "";

    @Extra
    String shopName = "";

    /**
     * Decides which panel and which buttons init shows. It is false when the extra is absent, so a
     * missing extra shows the failure view.
     */
    @Extra
    boolean suc;

    /**
     * Sent as the seller query value in getCoupon. It is 0 when the extra is absent.
     */
    @Extra
    long sellerId;

    /**
     * Holds this activity so the coupon click listener can start the detail screen from it.
     */
    PayResultActivity activity;

    @AfterViews
    public void init() {
        activity = this;
        // If isForceOut() returns true, init returns before it fills any view or sends any
        // request.
        if (isForceOut())
            return;
        // Each toggle reads suc. Success shows cl_suc and sure, and failure shows cl_fail,
        // pay_again and exit.
        cl_suc.setVisibility(suc? View.VISIBLE:View.GONE);
        cl_fail.setVisibility(suc? View.GONE:View.VISIBLE);
        pay_again.setVisibility(suc? View.GONE:View.VISIBLE);
        exit.setVisibility(suc? View.GONE:View.VISIBLE);
        sure.setVisibility(suc? View.VISIBLE:View.GONE);
        // The large amount goes through getEffectivePrice and gets a currency suffix. The small
        // one shows the raw extra unchanged.
        tv_money.setText(UtilsToolApproach.getEffectivePrice(money)+"元");
        shop_name.setText(shopName);
        tv_money_small.setText(money);
        oid.setText(orderId);
        time.setText(payTime);
        way.setText(payWay);
        // Member data is fetched only after a successful payment, and only when parentId is null
        // or equals 999999999. parseJson handles the reply.
        if(suc && (MyApp.sUserObject.parentId == null || MyApp.sUserObject.parentId==999999999)){
            getNetwork("https://api.shop.example/api/user/na/member/portal",
                    "https://api.shop.example/api/user/na/member/portal");
        }
        // The coupon lookup runs for both success and failure.
        getCoupon();

    }

    @Click
    void pay_again() {
        // Returns result code 52 to the starting activity before closing. Exit and sure finish
        // without setting a result code.
        setResult(52);
        finish();
    }

    @Click
    void exit() {
        finish();
    }

    @Click
    void sure() {
        finish();
    }

    private void getCoupon(){
        // The second argument is the same url without the sellerId value. parseJson compares url
        // against that shorter string to recognise this reply.
        getNetwork("https://api.shop.example/api/portal/na/coupon/searchRecommendation?sellerId=" + sellerId,
                "https://api.shop.example/api/portal/na/coupon/searchRecommendation?sellerId=");

    }

    @Override
    public void parseJson(int status, JSONObject json, String url, int requestCode, Object extraContext) throws JSONException {
        super.parseJson(status, json, url, requestCode, extraContext);
        if (status == 0) {
            if (url.equals("https://api.shop.example/api/portal/na/coupon/searchRecommendation?sellerId=")){
                // optString gives an empty string when data has no activity, and Gson turns that
                // into null. The coupon panel then stays as the layout left it.
                String activities = json.getJSONObject("data").optString("activity");
                Seller.CouponShareObject shareInfo = null;
                // A missing shareInfo leaves shareInfo null, and that null is still passed to the
                // detail screen.
                try{
                    shareInfo = new Seller.CouponShareObject(json.getJSONObject("data").getJSONObject("shareInfo"));
                }catch(JSONException e){
                    // share info is optional
                }
                Gson gson = new Gson();
                final CouponAfterPayQueryBack queryBack = gson.fromJson(activities,CouponAfterPayQueryBack.class);
                // The image is shown and made clickable only when the parsed object exists and
                // carries a picture.
                if (queryBack != null && queryBack.getPicture()!=null){
                    cl_coupon.setVisibility(View.VISIBLE);
                    iconfromNetwork(img_coupon, queryBack.getPicture());
                    // Copied into a final local so the anonymous listener can capture it.
                    final Seller.CouponShareObject finalShareInfo = shareInfo;
                    img_coupon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            CouponActivityDetailActivity_.intent(activity)
                                    .extra("shareInfo", finalShareInfo)
                                    .extra("activityId", queryBack.getActivityId())
                                    .start();
                        }
                    });
                }
            }else if (url.equals("https://api.shop.example/api/user/na/member/portal")) {
                // getJSONObject throws when data is missing, so the stored user is updated and
                // saved only when data is an object.
                JSONObject jsonObject = json.getJSONObject("data");
                if(jsonObject!=null){
                    MyApp.sUserObject.updateUserObject(jsonObject);
                    AccountInfo.saveAccount(PayResultActivity.this, MyApp.sUserObject);
                }
            }
        }
    }

}
