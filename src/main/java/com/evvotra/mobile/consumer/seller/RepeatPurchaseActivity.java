/*
 * Shows one multiple-use coupon and lets the user share it, buy it or claim it for free. After
 * views are bound, init loads the bubble.html template, lays the page under a transparent status
 * bar and requests the coupon detail. parseJson turns that response into the back model and the
 * price, commission, content and banner views, and it also handles the reply to a free-claim
 * order. buy either opens BuyCouponActivity_ with the coupon data or posts a zero-money order,
 * keeping the button disabled until a reply arrives. shareInfo comes in as an extra but is
 * replaced by the detail response.
 */
package com.evvotra.mobile.consumer.seller;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.google.gson.Gson;
import com.evvotra.mobile.consumer.ImagePagerActivity_;
import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.CustomWebViewClient;
import com.evvotra.mobile.consumer.common.Global;
import com.evvotra.mobile.consumer.common.network.CheckNetInfo;
import com.evvotra.mobile.consumer.common.share.bean.ShareEntity;
import com.evvotra.mobile.consumer.common.share.util.ShareUtil;
import com.evvotra.mobile.consumer.common.ui.BaseActivity;
import com.evvotra.mobile.consumer.common.util.UtilsToolApproach;
import com.evvotra.mobile.consumer.model.RepeatPurCouponBack;
import com.evvotra.mobile.consumer.model.Seller;
import com.evvotra.mobile.consumer.my.MyCouponActivity_;
import com.evvotra.mobile.consumer.newsite.MyCouponSitActivity_;

import cz.msebera.android.httpclient.entity.StringEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_repeatpurchase_coupon)
public class RepeatPurchaseActivity extends BaseActivity {
    /**
     * Parsed detail response; stays null until the first successful detail reply, so actions that
     * read it check for null first.
     */
    private RepeatPurCouponBack back;

    @ViewById RelativeLayout btn_back,btn_share;
    @ViewById SliderLayout slider;
    @ViewById
    TextView textView1,textView2,tv_name,tv_price,tv_sold_count,price,buy,price_coupon,price_couponmore;
    @ViewById ImageView im_share,im_back;
    @ViewById
    WebView web;
    @ViewById View line;
    String bubble;
    @ViewById
    LinearLayout ll_discount;
    /**
     * Formatted price as a string; until the detail arrives it stays "0", so buy() takes the
     * free-claim branch.
     */
    private String couponPrice="0";
    private String couponFace="0";
    /**
     * Empty until the detail arrives; while empty, img_call does nothing.
     */
    private String contactPhone = "";
    /**
     * Stock count from the detail response, passed on to the purchase screen.
     */
    private int storage = 0;
    @Click
    void im_back() {
        onBackPressed();
    }
    @Click
    void btn_back() {
        onBackPressed();
    }


    @Click
    void img_call() {
        // Skips the call when the detail carried no contact phone.
        if (!contactPhone.isEmpty()) {
            Global.callTel(this, contactPhone);
        }
    }

    @Click
    void im_share() {
        showShare();
    }

    @Click
    void btn_share() {
        showShare();
    }

    /**
     * 地址定位
     */
    @Click
    void ivContainer() {
        // Opens the map only when both coordinates are above zero and an address is present; a
        // latitude or longitude of zero or below opens nothing.
        if(back != null && back.getData() != null && back.getData().getLat() >0 && back.getData().getLng()  >0){
            if(!UtilsToolApproach.isEmpty(back.getData().getAddress())){
                Intent intent = new Intent(this, SellerMapActivity.class);
                Bundle b = new Bundle();
                b.putString("title", back.getData().getMultipleCoupon().getSellerName());
                b.putString("address", back.getData().getAddress());
                b.putDouble("lat", back.getData().getLat());
                b.putDouble("lng", back.getData().getLng());
                intent.putExtras(b);
                startActivity(intent);
            }
        }
    }
    /**
     * 分享赚
     */
    @Click
    void ll_discount() {
        showShare();
    }
    /**
     * 立即购买
     */
    @Click
    void buy() {
        // A non-zero price goes to the paid purchase screen; for example couponPrice "12.50" opens
        // BuyCouponActivity_, while "0" posts a free order below.
        if (couponPrice!=null&&Double.parseDouble(couponPrice) != 0) {
            BuyCouponActivity_.intent(this)
                    .extra("id", id).extra("sellerId", sellerId)
                    .extra("sellerName", sellerName)
                    .extra("couponPrice", couponPrice).extra("couponFace", couponFace)
                        .extra("storage", storage)
                        .extra("couponName", tv_name.getText().toString())
                        .extra("sharerId", sharerId)
                        .extra("sharerType", sharerType)
                        .extra("fromSharerType", fromSharerType)
                    .start();
        } else{
            try{
                // Disabled before posting so repeated taps cannot place duplicate orders;
                // parseJson re-enables the button on both success and failure, and the catch below
                // does so if building the body fails.
                buy.setEnabled(false);
                JSONObject p = new JSONObject();
                p.put("sellerId", sellerId);
                p.put("couponId", id);
                p.put("count", 1);
                p.put("payTool", 0);
                p.put("payMoney", "0");
                // Sharer details are sent only when the coupon was reached through a share,
                // signalled by a non-empty fromSharerType.
                if (!UtilsToolApproach.isEmpty(fromSharerType)) {
                    p.put("sharerId", sharerId);
                    p.put("sharerType", sharerType);
                }
                StringEntity se = new StringEntity(p.toString(), "UTF-8");
                showLoading(this);
            // The third argument is the action key that parseJson compares against to recognise
            // this reply.
            postNetwork("https://api.shop.example/api/portal/na/order/coupon/add", se, "https://api.shop.example/api/portal/na/order/coupon/add");
            } catch(JSONException e){
                e.printStackTrace();
                buy.setEnabled(true);
            }
        }

    }
    private void showShare() {
        if (CheckNetInfo.isNetConnect(this)) {
            // Does nothing when no share link is known, for example when the detail reply had no
            // shareInfo.
            if (shareInfo!= null && !UtilsToolApproach.isEmpty(shareInfo.link)) {
                ShareEntity shareEntity = new ShareEntity(shareInfo.title, shareInfo.resume);
                // Appends the current user's id to the link so the share is tied to that user.
                shareEntity.setUrl(shareInfo.link + MyApp.sUserObject.id);
                shareEntity.setImgUrl(shareInfo.picture);
                ShareUtil.showShareDialog(RepeatPurchaseActivity.this, shareEntity, 20112);
            }
        } else {
            showButtomToast("无网络连接");
        }
    }
    @AfterViews
    void init() {
        try {
            // If the template cannot be read, bubble stays null; the content step in parseJson
            // then throws inside its own try and the page body stays empty.
            bubble = Global.readTextFile(getAssets().open("bubble.html"));
        } catch (Exception e) {
            Global.errorLog(e);
        }
        // Draws the layout behind the status bar; the line view below is sized to the status bar
        // height so content starts beneath it.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        //设置状态栏背景色
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) line.getLayoutParams();
        // Mutates the existing params object in place; setVisibility then triggers the layout pass
        // that applies the new height.
        layoutParams.height = Global.getStatusBarHeight(this);
        line.setVisibility(View.VISIBLE);
        this.getData();
    }
    @Extra long id;
    long sellerId;
    @Extra String fromSharerType;
    @Extra Seller.CouponShareObject shareInfo;
    @Extra
    Long sharerId;
    @Extra
    Integer sharerType;
    String sellerName;
    private void getData(){
        // memberId falls back to 0 when the user id string is empty; the second argument, without
        // the query, is the key parseJson matches.
        getNetwork("https://api.shop.example/api/portal/noa/coupon/searchCouponDetail?couponId=" + id+"&type=multiple&memberId="+(UtilsToolApproach.isEmpty(String.valueOf(MyApp.sUserObject.id))?0L:MyApp.sUserObject.id), "https://api.shop.example/api/portal/noa/coupon/searchCouponDetail?");
    }

    @Override
    public void parseJson(int status, JSONObject resObj, String actionUlr, int statusCode, Object extra) throws JSONException {
        // The base class handles the response first; status 0 means success and any other value
        // carries a message.
        super.parseJson(status, resObj, actionUlr, statusCode, extra);
        if(status == 0){
            if (actionUlr.equals("https://api.shop.example/api/portal/noa/coupon/searchCouponDetail?")) {
                try{
                    // A reply without shareInfo sets the field to null, which turns the share
                    // actions into no-ops.
                    shareInfo = new Seller.CouponShareObject(resObj.getJSONObject("data").getJSONObject("shareInfo"));
                } catch(JSONException je){
                    shareInfo = null;
                }
                back = new Gson()
                        .fromJson(resObj.toString(),
                                RepeatPurCouponBack.class);
                // Values passed in from the caller take priority; the response fills sellerId only
                // when it is 0 or below and sellerName only when it is empty.
                if(sellerId<=0)
                    sellerId = back.getData().getMultipleCoupon().getSellerId();
                if(UtilsToolApproach.isEmpty(sellerName))
                    sellerName = back.getData().getMultipleCoupon().getSellerName();
                storage=back.getData().getMultipleCoupon().getStorage();
                contactPhone = back.getData().getContactPhone();
                tv_name.setText(back.getData().getMultipleCoupon().getName());
                tv_price.setText(Global.priceFormat(back.getData().getMultipleCoupon().getPrice(),true,false));
                tv_sold_count.setText(String.format("已售%s", back.getData().getMultipleCoupon().getSaleCount()));
                textView1.setText(back.getData().getAddress());
                textView2.setText(back.getData().getAddressFlag());
                price.setText( Global.priceFormat(back.getData().getMultipleCoupon().getPrice(),true,false));
                // Price and face value both come from the same price, formatted without the extra
                // decoration used for display.
                couponPrice=Global.priceFormat(back.getData().getMultipleCoupon().getPrice(),false,false);
                couponFace=Global.priceFormat(back.getData().getMultipleCoupon().getPrice(),false,false);
                // The label must agree with the branch buy() will take, so it uses the same
                // non-zero test on couponPrice.
                buy.setText(couponPrice!=null&&Double.parseDouble(couponPrice)!=0?"立即购买":"免费领取");
                // The share area is hidden only when the share commission is not positive and the
                // future commission is empty or not positive; for example 0 and "5" keep it
                // visible, show only price_couponmore and hide price_coupon.
                if(!(back.getData().getMultipleCoupon().getShareCommission() > 0) && !(!UtilsToolApproach.isEmpty(back.getData().getMultipleCoupon().getFutureCommission()) && Double.parseDouble(back.getData().getMultipleCoupon().getFutureCommission()) > 0)){
                    ll_discount.setVisibility(View.GONE);
                }else{
                    ll_discount.setVisibility(View.VISIBLE);
                    if(back.getData().getMultipleCoupon().getShareCommission() > 0){
                        price_coupon.setVisibility(View.VISIBLE);
                        price_coupon.setText("分享赚" + UtilsToolApproach.getPriceTwoPo(String.valueOf(back.getData().getMultipleCoupon().getShareCommission())) + "元");
                    }else{
                        price_coupon.setVisibility(View.GONE);
                    }
                    if(!UtilsToolApproach.isEmpty(back.getData().getMultipleCoupon().getFutureCommission()) && Double.parseDouble(back.getData().getMultipleCoupon().getFutureCommission()) > 0){
                        price_couponmore.setVisibility(View.VISIBLE);
                        price_couponmore.setText("关联订单约赚" + UtilsToolApproach.getEffectivePrice(back.getData().getMultipleCoupon().getFutureCommission()) + "%");
                    }else{
                        price_couponmore.setVisibility(View.GONE);
                    }
                }
                try{
                    String data = back.getData().getMultipleCoupon().getContent();
                    // Puts the coupon content into the template's placeholder; loading with a null
                    // base URL renders it as a standalone HTML page.
                    String body = bubble.replace("${webview_content}", data);
                    web.loadDataWithBaseURL(null, body, "text/html", "UTF-8", null);
                    web.setWebViewClient(new CustomWebViewClient(this, data));
                }catch(Exception e){
                    e.printStackTrace();
                }
                /**== 填充Banner ==*/
                if(back.getData().getMultipleCoupon().getPictures() != null && back.getData().getMultipleCoupon().getBanner() != null)
                    injectBanner(Arrays.asList(back.getData().getMultipleCoupon().getBanner().split(",")));
            }else if(actionUlr.equals("https://api.shop.example/api/portal/na/order/coupon/add")){
                hideLoading();
                String paymoney = "";
                try{
                    // A reply without data leaves paymoney empty, which counts as a free claim
                    // below.
                    paymoney = resObj.getJSONObject("data").optString("payMoney");
                } catch(JSONException je){
                    paymoney = "";
                }
                // Empty or non-positive payMoney means nothing is due, so the user is taken to the
                // coupon list, either the old-app or the new-site screen; otherwise only the
                // button is re-enabled.
                if(UtilsToolApproach.isEmpty(paymoney) || Double.valueOf(paymoney) <= 0){
                    showMiddleToast("领取成功");
                    if(MyApp.getIsFlagOldApp()){
                        MyCouponActivity_.intent(this).start();
                    }else{
                        MyCouponSitActivity_.intent(this).start();
                    }
                }
                buy.setEnabled(true);
            }
        } else {
            showButtomToast(resObj.getString("message"));
            // A failed detail request closes the screen, because nothing can be shown without it.
            if (actionUlr.equals("https://api.shop.example/api/portal/noa/coupon/searchCouponDetail?")) {
                finish();
            }
            if (actionUlr.equals("https://api.shop.example/api/portal/na/order/coupon/add")) {
                hideLoading();
                buy.setEnabled(true);
            }
        }
    }
    private void  injectBanner(final List<String> data){

        // Clears earlier slides so a repeated detail reply does not append duplicates.
        slider.removeAllSliders();


        for (int i = 0; i <data.size(); i++) {
            DefaultSliderView textSliderView = new DefaultSliderView(this);
            textSliderView
                    .description("")
                    .image(data.get(i))
                    .setScaleType(BaseSliderView.ScaleType.CenterCrop)
                    .setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                        @Override
                        public void onSliderClick(BaseSliderView slider) {
                            // The position stored in the slide's bundle lets the pager open at the
                            // tapped image while still paging through the whole list.
                            int mPagerPosition = slider.getBundle().getInt("idx");
                            ArrayList<String> mArrayUri = new ArrayList<>();
                            for (String uri : data) {
                                mArrayUri.add(uri);
                            }
                            ImagePagerActivity_.intent(RepeatPurchaseActivity.this)
                                    .mArrayUri(mArrayUri)
                                    .mPagerPosition(mPagerPosition)
                                    .start();
                        }
                    });

            //add your extra information
            textSliderView.bundle(new Bundle());
            // The index is read back only when the slide is clicked, so it can be set after the
            // listener is attached.
            textSliderView.getBundle()
                    .putInt("idx", i);

            slider.addSlider(textSliderView);
        }
    }
}
