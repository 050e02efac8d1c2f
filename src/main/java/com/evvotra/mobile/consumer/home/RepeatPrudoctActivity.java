/*
 * Shows the details of a coupon. init() runs after the views are bound. It loads an HTML template
 * from assets, lets the layout run under a transparent status bar, sizes a spacer view to that
 * bar, then requests the coupon details for the id and type extras. parseJson receives the
 * response and, for type "multiple", maps it with Gson into back1. It fills the text views, the
 * WebView and the image slider, and keeps the phone, stock and price values for other handlers.
 * The back, call and map click handlers read that state; the map handler does nothing while back1
 * is still null.
 */
package com.evvotra.mobile.consumer.home;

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
import com.evvotra.mobile.consumer.common.ui.BaseActivity;
import com.evvotra.mobile.consumer.common.util.UtilsToolApproach;
import com.evvotra.mobile.consumer.model.RepeatPurCouponBack;
import com.evvotra.mobile.consumer.seller.SellerMapActivity;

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

@EActivity(R.layout.activity_repeatpurchase_coupon1)
public class RepeatPrudoctActivity extends BaseActivity {
    @ViewById
    SliderLayout slider;
    @ViewById
    TextView tv_name, tv_price, tv_sold_count, textView1, textView2;
    @ViewById
    WebView web;
    @ViewById
    View line;
    @ViewById
    ImageView im_back;
    @ViewById
    RelativeLayout btn_back;
    /**
     * Last parsed detail response; null until a "multiple" response has been handled, which
     * ivContainer checks before use.
     */
    private RepeatPurCouponBack back1;
    /**
     * HTML template whose ${webview_content} placeholder is replaced by the coupon content in
     * parseJson.
     */
    String bubble;

    @AfterViews
    void init() {
        try {
            // A failed read is logged and leaves bubble null; the replace in parseJson then throws
            // into its catch block and the WebView is not loaded.
            bubble = Global.readTextFile(getAssets().open("bubble.html"));
        } catch (Exception e) {
            Global.errorLog(e);
        }
        View decorView = getWindow().getDecorView();
        // Lets content draw behind the status bar while keeping stable insets; with the
        // transparent bar colour, the screen's top content shows through.
        int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        decorView.setSystemUiVisibility(option);
        getWindow().setStatusBarColor(Color.TRANSPARENT);//設置狀態欄全透明
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) line.getLayoutParams(); //取控件line当前的布局参数
        // The spacer line takes the status bar height, keeping the content below it out from under
        // the bar that the full-screen flag freed.
        layoutParams.height = Global.getStatusBarHeight(this); // 控件的高设成状态栏高度
        line.setVisibility(View.VISIBLE);
        // Issued only after the views are bound, because parseJson writes straight into them.
        getData();
    }

    private void getData() {
        // For id 15 and type "multiple" the query becomes couponId=15&type=multiple&memberId=
        // followed by the user's id; the second argument is the same string that parseJson
        // compares cmd against to route the response.
        getNetwork("https://portal.example/api/portal/noa/coupon/searchCouponDetail?"
                + "couponId=" + id + "&type=" + type + "&memberId=" + (UtilsToolApproach.isEmpty(String.valueOf(MyApp.sUserObject.id)) ? 0L : MyApp.sUserObject.id), "https://portal.example/api/portal/noa/coupon/searchCouponDetail?");
    }

    @Override
    public void parseJson(int type, JSONObject jObj, String cmd, int icon, Object tag) throws JSONException {
        // After the base class handles the response, type 0 is treated as success; any other value
        // is a failure whose "message" is shown.
        super.parseJson(type, jObj, cmd, icon, tag);
        if (type == 0) {

            if (cmd.equals("https://portal.example/api/portal/noa/coupon/searchCouponDetail?")) {
                // Only the "multiple" type is rendered; any other type value leaves the views as
                // laid out.
                if (this.type.equals("multiple")) { //多次
                    back1 = new Gson().fromJson(jObj.toString(), RepeatPurCouponBack.class);
                    // storage and contactPhone are stored for other handlers; img_call dials
                    // contactPhone.
                    storage = back1.getData().getMultipleCoupon().getStorage();
                    contactPhone = back1.getData().getContactPhone();
                    tv_name.setText(back1.getData().getMultipleCoupon().getName());
                    tv_price.setText(Global.priceFormat(back1.getData().getMultipleCoupon().getPrice(), true, false));
                    tv_sold_count.setText(String.format("已售%s", back1.getData().getMultipleCoupon().getSaleCount()));
                    textView1.setText(back1.getData().getAddress());
                    textView2.setText(back1.getData().getAddressFlag());
                    // couponPrice and couponFace are both built from the same price with the same
                    // flags, so they hold equal strings.
                    couponPrice = Global.priceFormat(back1.getData().getMultipleCoupon().getPrice(), false, false);
                    couponFace = Global.priceFormat(back1.getData().getMultipleCoupon().getPrice(), false, false);
                    try {
                        String data = back1.getData().getMultipleCoupon().getContent();
                        data = bubble.replace("${webview_content}", data);
                        // With a null base URL the content is loaded as UTF-8 HTML; the client set
                        // next is given the raw coupon content, not the merged template.
                        web.loadDataWithBaseURL(null, data, "text/html", "UTF-8", null);
                        web.setWebViewClient(new CustomWebViewClient(RepeatPrudoctActivity.this, back1.getData().getMultipleCoupon().getContent()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // The banner is a comma-separated list of image URLs; for "a.jpg,b.jpg" the
                    // slider gets two slides with idx 0 and 1. A null banner leaves the slider
                    // untouched.
                    if (back1.getData().getMultipleCoupon().getBanner() != null)
                        injectBanner(Arrays.asList(back1.getData().getMultipleCoupon().getBanner().split(",")));
                }
            } else if (cmd.equals("https://portal.example/api/portal/na/order/coupon/add")) {
            }
        } else {
            // A failed detail request closes the screen, since there is nothing to show; a failed
            // add request only hides the loading indicator.
            showButtomToast(jObj.getString("message"));
            if (cmd.equals("https://portal.example/api/portal/noa/coupon/searchCouponDetail?")) {
                finish();
            }
            if (cmd.equals("https://portal.example/api/portal/na/order/coupon/add")) {
                hideLoading();
            }
        }
    }

    @Click
    void im_back() {
        onBackPressed();
    }

    @Click
    void btn_back() {
        onBackPressed();
    }

    private String couponPrice = "0";
    private String couponFace = "0";
    private String contactPhone = "";
    private int storage = 0; //库存

    @Click
    void img_call() {
        // contactPhone stays "" until data arrives, so an early tap does nothing.
        if (!contactPhone.isEmpty())
            Global.callTel(this, contactPhone);
    }

    @Click
    void ivContainer() {
        // Before the detail response arrives back1 is null, so the tap is ignored.
        if (back1 == null)
            return;
        Intent i = new Intent(this, SellerMapActivity.class);
        Bundle bundle = new Bundle();
        // The map screen gets the seller name, address and coordinates under the keys title,
        // address, lat and lng.
        bundle.putString("title", back1.getData().getMultipleCoupon().getSellerName());
        bundle.putString("address", back1.getData().getAddress());
        bundle.putDouble("lat", back1.getData().getLat());
        bundle.putDouble("lng", back1.getData().getLng());
        i.putExtras(bundle);
        startActivity(i);
    }

    private void injectBanner(final List<String> data) {
        // Clears earlier slides so a repeated response does not add duplicates.
        slider.removeAllSliders();
        for (int i = 0; i < data.size(); i++) {
            DefaultSliderView sliderView = new DefaultSliderView(RepeatPrudoctActivity.this);
            sliderView.description("").image(data.get(i)).
                    setScaleType(BaseSliderView.ScaleType.CenterCrop)
                    .setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                        @Override
                        public void onSliderClick(BaseSliderView slider) {
                            //點擊快速打開大圖
                            int idx = slider.getBundle().getInt("idx");
                            // The image pager receives a copy of the whole URL list together with
                            // the tapped slide's index.
                            ArrayList<String> list = new ArrayList<>();
                            for (String s : data) {
                                list.add(s);
                            }
                            ImagePagerActivity_.intent(RepeatPrudoctActivity.this).mArrayUri(list).mPagerPosition(idx).start();
                        }
                    });
            // Each slide gets its own bundle holding its position in data, which the click
            // listener reads back as idx.
            sliderView.bundle(new Bundle());
            sliderView.getBundle().putInt("idx", i);
            slider.addSlider(sliderView);
        }
    }

    /**
     * Filled from the launching Intent before the views are bound; without extras id stays 0 and
     * type stays null.
     */
    @Extra
    long id;
    @Extra
    String type;
}
