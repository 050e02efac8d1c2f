/*
 * Shows the outcome of a coupon purchase from values passed as extras. suc picks the background,
 * the status text, and whether the amount and the coupon button appear. On success, for a user
 * whose parentId is null or 999999999L, it refreshes the member profile. parseJson stores that
 * profile in MyApp.sUserObject and saves it through AccountInfo.
 */
package com.evvotra.mobile.consumer.seller;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.ui.BaseActivity;
import com.evvotra.mobile.consumer.common.util.UtilsToolApproach;
import com.evvotra.mobile.consumer.model.AccountInfo;
import com.evvotra.mobile.consumer.my.MyCouponActivity_;
import com.evvotra.mobile.consumer.newsite.MyCouponSitActivity_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_pay_coupon_result2)
public class PayActivityCouponResultActivity
        extends BaseActivity {
    @ViewById
    TextView all_money;
    @ViewById
    TextView pay_tips;
    @ViewById
    TextView time;
    @ViewById
    TextView way;
    @ViewById
    TextView oid;
    @ViewById
    TextView coupon_num;
    @ViewById
    Button see;
    @ViewById
    LinearLayout ll;
    /**
     * Shown when no paymoney extra is supplied.
     */
    @Extra
    String paymoney = "500";
    /**
     * False when the extra is absent, so the failure state is shown.
     */
    @Extra
    boolean suc;
    @Extra
    String orderId = "";
    @Extra
    String payTime = "";
    @Extra
    String payWay = "";
    @Extra
    String num = "";

    @AfterViews
    void init() {
        ll.setBackgroundResource(suc ? R.mipmap.icon_coupon_bought_suc : R.mipmap.icon_coupon_bought_fail);
        // The amount goes through getEffectivePrice before the currency suffix is appended.
        all_money.setText(UtilsToolApproach.getEffectivePrice(paymoney) + "元");
        oid.setText(orderId);
        coupon_num.setText(num);
        time.setText(payTime);
        way.setText(payWay);
        all_money.setVisibility(suc ? View.VISIBLE : View.GONE);
        pay_tips.setText(suc ? "您已成功付款" : "支付失败");
        see.setVisibility(suc ? View.VISIBLE : View.GONE);
        // The profile request is sent only on success and only for these two parentId cases; the
        // URL string also serves as the tag parseJson matches.
        if(suc&&(MyApp.sUserObject.parentId==null|| MyApp.sUserObject.parentId ==999999999L))
            getNetwork("https://api.shop.example/api/user/na/member/portal","https://api.shop.example/api/user/na/member/portal");
    }
    @Click
    void see() {
        // MyApp.getIsFlagOldApp picks which coupon list opens; finish afterwards removes this
        // result screen from the back stack.
        if (MyApp.getIsFlagOldApp()) {
            MyCouponActivity_.intent(this).start();
        } else {
            MyCouponSitActivity_.intent(this).start();
        }
        finish();
    }

    @Override
    public void parseJson(int errno, JSONObject json, String url, int type, Object obj) throws JSONException {
        super.parseJson(errno, json, url, type, obj);
        // Responses with a non-zero errno are ignored; getJSONObject throws JSONException if data
        // is absent.
        if (errno == 0) {
            if (url.equals("https://api.shop.example/api/user/na/member/portal")) {
                JSONObject item=json.getJSONObject("data");
                if(item!=null) {
                    MyApp.sUserObject.updateUserObject(item);
                    AccountInfo.saveAccount(this,MyApp.sUserObject);
                }
            }
        }
    }
}
