/*
 * Shows the outcome of a payment: extras carrying the amount, order id, time, method and success
 * flag are written into the bound views, and the success flag picks the background, the tip text,
 * and whether the two amount views and the button show. After a success for a user whose parentId
 * is null or 999999999L, it requests the member profile; parseJson merges the returned data into
 * the shared MyApp.sUserObject and saves it through AccountInfo. The button opens one of two
 * coupon screens, chosen by MyApp.getIsFlagOldApp, and closes this one.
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

@EActivity(R.layout.activity_pay_activity_result)
public class PayAllianceActivityResultActivity extends BaseActivity{

    @ViewById
    TextView way,oid,time,money,pay_tips,all_money;
    @ViewById
    Button see;
    @ViewById
    LinearLayout ll;

    /**
     * Keeps "500" when the launching intent has no paymoney extra, so the screen then shows
     * getEffectivePrice("500") followed by 元.
     */
    @Extra
    String paymoney="500";
    @Extra
    String orderId="";
    @Extra
    String payTime="";
    @Extra
    String payWay="";
    /**
     * Defaults to false, so an intent without this extra renders the failure state.
     */
    @Extra
    boolean suc;

    @AfterViews
    void init(){
        ll.setBackgroundResource(suc?R.mipmap.icon_coupon_bought_suc:R.mipmap.icon_coupon_bought_fail);
        all_money.setText(UtilsToolApproach.getEffectivePrice(paymoney)+"元");
        money.setText(UtilsToolApproach.getEffectivePrice(paymoney));
        oid.setText(orderId);
        time.setText(payTime);
        way.setText(payWay);
        // On failure both amount views are GONE, so their text is set but never seen.
        all_money.setVisibility(suc?View.VISIBLE:View.GONE);
        money.setVisibility(suc?View.VISIBLE:View.GONE);
        pay_tips.setText(suc?"支付成功":"支付失败");
        see.setVisibility(suc?View.VISIBLE:View.GONE);

        // Refresh the member profile when no parent is bound yet
        if(suc && (MyApp.sUserObject.parentId == null || MyApp.sUserObject.parentId == 999999999L)){
            // parseJson recognises the reply by comparing urlString with this exact URL, so both
            // places must change together.
            getNetwork("https://api.shop.example/api/user/na/member/portal" , "https://api.shop.example/api/user/na/member/portal");
        }
    }

    @Click
    void see(){
        if (MyApp.getIsFlagOldApp()){
            MyCouponActivity_.intent(this).start();
        }else {
            MyCouponSitActivity_.intent(this).start();
        }

        // Finishing removes this result screen from the back stack once the coupon list is opened.
        finish();
    }


    @Override
    public void parseJson(int errorNo, JSONObject responseObj, String urlString, int requestCode, Object extraContext) throws JSONException {
        super.parseJson(errorNo, responseObj, urlString, requestCode, extraContext);

        // Replies with a nonzero errorNo or another URL are left to the superclass call above.
        if(errorNo == 0 && urlString.equals("https://api.shop.example/api/user/na/member/portal")){
            JSONObject jsonObject = responseObj.getJSONObject("data");
            if(jsonObject != null){
                // Merging before saving keeps the stored account equal to the in-memory profile.
                MyApp.sUserObject.updateUserObject(jsonObject);
                AccountInfo.saveAccount(this, MyApp.sUserObject);
            }
        }
    }
}
