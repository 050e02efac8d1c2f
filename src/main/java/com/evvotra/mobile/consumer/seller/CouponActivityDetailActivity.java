/*
 * Shows one coupon activity fetched from the portal, lets the user share it and opens the purchase
 * screen for it. init runs once the views are bound: it loads the bubble.html template and
 * attaches an adapter backed by listBeans. Every onResume then calls queryDetail, whose response
 * arrives in parseJson. parseJson fills the picture, the HTML body, the pay button, the title and
 * the coupon list, and it may fill shareInfo. activityInfo stays null until a response carries an
 * "activity" object, so tv_pay does nothing before that.
 */
package com.evvotra.mobile.consumer.seller;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.CustomWebViewClient;
import com.evvotra.mobile.consumer.common.Global;
import com.evvotra.mobile.consumer.common.network.CheckNetInfo;
import com.evvotra.mobile.consumer.common.share.bean.ShareEntity;
import com.evvotra.mobile.consumer.common.share.util.ShareUtil;
import com.evvotra.mobile.consumer.common.ui.BaseActivity;
import com.evvotra.mobile.consumer.common.util.UtilsToolApproach;
import com.evvotra.mobile.consumer.common.widget.Toolbar1;
import com.evvotra.mobile.consumer.model.CouponActivityDetailBack;
import com.evvotra.mobile.consumer.model.CouponActivityInfo;
import com.evvotra.mobile.consumer.model.CouponAfterPayQueryBack;
import com.evvotra.mobile.consumer.model.Seller;
import com.evvotra.mobile.consumer.my.adapter.CouponActivityDetailAdapter;
import com.library.flowlayout.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_coupon_activity_detail)
public class CouponActivityDetailActivity extends BaseActivity {

    /**
     * Appended to the request URL in queryDetail; stays 0 when the launching intent carries no
     * such extra.
     */
    @Extra
    long activityId;
    @ViewById
    ImageView action_share;
    @ViewById
    ImageView img_coupon;
    @ViewById
    TextView tv_pay;
    @ViewById
    RecyclerView rcv;
    @ViewById
    WebView web;
    @ViewById
    Toolbar1 tb_title;
    /**
     * Optional: when the intent omits it, the first successful response may supply it. The adapter
     * receives the value held at init time, before any response has arrived.
     */
    @Extra
    Seller.CouponShareObject shareInfo;
    /**
     * The adapter receives this same list, so parseJson mutates it in place and then notifies the
     * adapter instead of replacing it.
     */
    private List<CouponActivityInfo> listBeans = new ArrayList<>();
    /**
     * HTML template holding the "${webview_content}" placeholder. If the asset cannot be read it
     * stays null, and the replace in parseJson throws inside that block's catch, leaving the
     * WebView visible but empty.
     */
    String bubble;
    CouponAfterPayQueryBack activityInfo;

    @Click
    void action_share() {
        // Sharing needs a connection; offline, only the no-network toast is shown.
        if (CheckNetInfo.isNetConnect(context)) {
            // With no share object or an empty link the tap is silently ignored.
            if (shareInfo != null && !UtilsToolApproach.isEmpty(shareInfo.link)) {
                ShareEntity shareEntity = new ShareEntity(shareInfo.title, shareInfo.resume);
                // The user id is concatenated straight onto the link with no separator, so the
                // link has to end exactly where the id belongs.
                shareEntity.setUrl(shareInfo.link + MyApp.sUserObject.id);
                shareEntity.setImgUrl(shareInfo.picture);
                ShareUtil.showShareDialog(this, shareEntity, 20112);
            }
        } else {
            showButtomToast("无网络连接");
        }
    }

    @Click
    void tv_pay() {
        if (activityInfo == null)return;
        // The activity name is reused for sellerName, couponFace and couponName, and the price is
        // sent as a string.
        BuyCouponActivity_.intent(this).extra("id",activityInfo.getId())
                .extra("sellerId",activityInfo.getSellerId())
                .extra("sellerName",activityInfo.getName())
                .extra("couponPrice",String.valueOf(activityInfo.getPrice()))
                .extra("couponFace",activityInfo.getName())
                .extra("isActivityDetailGo",true)
        .extra("isTuosDetailGo",false)
                .extra("couponName",activityInfo.getName())
                .start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Querying on each resume refreshes the screen when the user returns, for example from the
        // purchase screen.
        queryDetail();
    }

    @AfterViews
    void init() {

        // A failed asset read is only logged; setup of the list goes on regardless.
        try {
            bubble = Global.readTextFile(getAssets().open("bubble.html"));
        } catch (Exception e) {
            Global.errorLog(e);
        }

        rcv.setLayoutManager(new LinearLayoutManager(MyApp.getContext()));
        rcv.addItemDecoration(new SpaceItemDecoration(20));
        // This adapter is created once; later loads only change listBeans and notify it.
        rcv.setAdapter(new CouponActivityDetailAdapter(MyApp.getContext(), listBeans,
                CouponActivityDetailActivity.this,shareInfo));
    }

    private void queryDetail() {
        String url = "https://portal.example/api/portal/na/coupon/search/activity/" + activityId;
        // The second argument is the fixed prefix without the id, unlike the full URL actually
        // requested.
        getNetwork(url, "https://portal.example/api/portal/na/coupon/search/activity/");
    }

    @Override
    public void parseJson(int code, JSONObject response, String url, int requestCode, Object param) throws JSONException {
        // The base class handles the response first; this override then only updates this screen.
        super.parseJson(code, response, url, requestCode, param);

        // A positive code is treated as failure: the server message is shown and the screen
        // closes.
        if (code > 0) {
            // A positive code is treated as failure: the server message is shown and the screen
            // closes.
            showButtomToast(response.getString("message"));
            this.finish();
        } else {
            JSONObject jsonObject = null;
            // A response without a "data" object leaves jsonObject null, and the method returns
            // without changing the screen.
            try {
                jsonObject = response.getJSONObject("data");
            } catch (JSONException e) {
            }
            if (jsonObject == null) {
                return;
            }
            // An intent-supplied share object wins; on a parse failure shareInfo stays null, so
            // the share button does nothing.
            if (shareInfo == null) {
                try {
                    shareInfo = new Seller.CouponShareObject(jsonObject.getJSONObject("shareInfo"));
                } catch (JSONException e) {
                    shareInfo = null;
                }
            }

            // optString gives "" when "activity" is missing, and Gson returns null for empty
            // input, so that case takes the else branch and hides the picture and the web view.
            String tempCoupon = jsonObject.optString("activity");
            Gson gson = new Gson();
            activityInfo = gson.fromJson(tempCoupon,CouponAfterPayQueryBack.class);

            if (activityInfo != null) {
                if (!UtilsToolApproach.isEmpty(activityInfo.getPicture())) {
                    img_coupon.setVisibility(View.VISIBLE);
                    iconfromNetwork(img_coupon, activityInfo.getPicture());
                } else {
                    img_coupon.setVisibility(View.GONE);
                }
                if (!UtilsToolApproach.isEmpty(activityInfo.getContent())){
                    web.setVisibility(View.VISIBLE);
                    try {
                        String htmlContent = activityInfo.getContent();
                        // The activity's HTML is placed into the template at the placeholder
                        // before loading.
                        String snippet = bubble.replace("${webview_content}", htmlContent);
                        web.loadDataWithBaseURL(null, snippet, "text/html", "UTF-8", null);
                        CustomWebViewClient mWebViewClient = new CustomWebViewClient(this, htmlContent);
                        web.setWebViewClient(mWebViewClient);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else {
                    web.setVisibility(View.GONE);
                }
                tv_pay.setText("活动价： ￥"+UtilsToolApproach.getPriceTwoPo(String.valueOf(activityInfo.getPrice()))+"     立即支付");

                // With no name the layout's own title stays in place.
                if (!UtilsToolApproach.isEmpty(activityInfo.getName())){
                    tb_title.setText(activityInfo.getName());
                }
            } else {
                img_coupon.setVisibility(View.GONE);
                web.setVisibility(View.GONE);
            }

            // Without a "coupons" array the list keeps whatever an earlier load put there.
            if (jsonObject.optJSONArray("coupons")!=null){
                CouponActivityDetailBack tempBack =new CouponActivityDetailBack();
                getCoundDetail(jsonObject.optJSONArray("coupons"),tempBack);
                if (tempBack.getList()!=null){
                    // Clearing first means repeated onResume loads replace the rows instead of
                    // appending duplicates.
                    listBeans.clear();
                    listBeans.addAll(tempBack.getList());
                    rcv.getAdapter().notifyDataSetChanged();
                    rcv.setVisibility(listBeans.isEmpty() ? View.GONE : View.VISIBLE);
                }
            }
        }
    }

    /**
     * Wraps each array element in a CouponActivityInfo; optJSONObject yields null for an element
     * that is not an object, and that null is passed on as is.
     */
    private void getCoundDetail(JSONArray list,CouponActivityDetailBack tempBack){
        int jsonCount = list.length();
        ArrayList<CouponActivityInfo> tempList = new ArrayList<>();
        for (int i=0;i<jsonCount;i++){
            tempList.add(new CouponActivityInfo(list.optJSONObject(i)));
        }
        tempBack.setList(tempList);
    }

}
