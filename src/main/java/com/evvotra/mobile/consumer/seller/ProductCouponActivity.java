/*
 * Shows one product coupon and lets the user claim it free, buy it, share it, call or map a store,
 * and browse its images. The @AfterViews init reads an HTML template from assets, makes the status
 * bar transparent and requests the coupon detail; parseJson then fills the name, sales count,
 * package (SKU) buttons or a single price, commission badges, store lists, HTML body and banner
 * slider. The field couponPrice is set either by ShowData for the checked SKU or directly for
 * coupons without SKUs, and it decides whether buy() posts a free-claim order or opens
 * BuyCouponActivity_ with the selected packId. Both network replies come back through parseJson
 * and are told apart by the key string passed as the last argument of getNetwork and postNetwork.
 */
package com.evvotra.mobile.consumer.seller;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.slider.library.Indicators.PagerIndicator;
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
import com.evvotra.mobile.consumer.model.ProductCouponBack;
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

@EActivity(R.layout.activity_product_coupon)
public class ProductCouponActivity extends BaseActivity {

    @ViewById(R.id.slider)
    SliderLayout slider;
    @ViewById(R.id.buy)
    TextView buy;
    @ViewById(R.id.web)
    WebView web;
    @ViewById(R.id.ll_discount)
    LinearLayout ll_discount;
    @ViewById(R.id.ll_close)
    LinearLayout ll_close;
    @ViewById(R.id.ll_open)
    LinearLayout ll_open;
    @ViewById(R.id.ll_shopmess)
    LinearLayout ll_shopmess;
    @ViewById(R.id.ll_shopmessmore)
    LinearLayout ll_shopmessmore;
    @ViewById(R.id.custom_indicator)
    PagerIndicator custom_indicator;
    @ViewById(R.id.tv_name)
    TextView tv_name;
    @ViewById(R.id.tv_price)
    TextView tv_price;
    @ViewById(R.id.price)
    TextView price;
    @ViewById(R.id.tv_sold_count)
    TextView tv_sold_count;
    @ViewById(R.id.price_coupon)
    TextView price_coupon;
    @ViewById(R.id.price_couponmore)
    TextView price_couponmore;
    @ViewById(R.id.ll_shop_mess)
    LinearLayout ll_shop_mess;
    @ViewById(R.id.ll_packagespecification)
    LinearLayout ll_packagespecification;
    @ViewById(R.id.rg_packages)
    RadioGroup rg_packages;
    @ViewById(R.id.btn_back)
    RelativeLayout btn_back;
    @ViewById(R.id.btn_share)
    RelativeLayout btn_share;
    @ViewById(R.id.im_back)
    ImageView im_back;
    @ViewById(R.id.im_share)
    ImageView im_share;
    @ViewById(R.id.line)
    View line;
    @ViewById(R.id.tv_market_price)
    TextView tv_market_price;
    @ViewById(R.id.market_price)
    TextView market_price;
    @ViewById(R.id.ll_moredetails)
    LinearLayout ll_moredetails;


    /**
     * Coupon id sent as couponId both in the detail query and in the free-claim order.
     */
    @Extra("id")
    long id;
    /**
     * The boxed sharer values may be null; the free claim adds them only when fromSharerType is
     * non-empty, while the purchase screen always receives them as they are.
     */
    @Extra("sharerId")
    Long sharerId;
    @Extra("sharerType")
    Integer sharerType;
    @Extra("fromSharerType")
    String fromSharerType;
    /**
     * A value of zero or below is replaced by the seller id from the detail response, so both
     * entry paths end with a seller id for the order.
     */
    @Extra("sellerId")
    long sellerId;
    @Extra("sellerName")
    String sellerName;
    /**
     * Starts as the intent's share data, then parseJson overwrites it from data.shareInfo, or sets
     * it to null when that object is missing, which turns the share actions into no-ops.
     */
    @Extra("shareInfo")
    Seller.CouponShareObject shareInfo;

    /**
     * Price string as returned by Global.priceFormat(price, false, false) and read back with
     * Double.parseDouble; "0" means free. It stays "0" until the detail arrives, so a tap on buy
     * before that takes the free-claim branch.
     */
    private String couponPrice = "0";
    /**
     * Set to the same formatted price as couponPrice in every place shown, and forwarded to the
     * purchase screen.
     */
    private String couponFace = "0";
    /**
     * Filled from the detail response and forwarded to the purchase screen as the "storage" extra.
     */
    private int storage = 0;//库存量,用于购买商品时判断库存
    /**
     * Id of the checked SKU; 0 means none, and the free claim leaves couponSkuId out when it is
     * null or not positive.
     */
    Long packId = 0l;
    /**
     * Whole parsed detail response, kept after parseJson finishes.
     */
    private ProductCouponBack back;
    /**
     * HTML template from assets; it stays null when reading fails, and the later replace then
     * throws inside a caught block, leaving the web view empty.
     */
    String bubble;

    /**
     * Expands the store section: the short list is swapped for the full list and the open arrow
     * for the close arrow.
     */
    @Click
    void ll_open() {
        if (ll_shopmess != null) {
            ll_shopmess.setVisibility(View.GONE);
        }
        if (ll_shopmessmore != null) {
            ll_shopmessmore.setVisibility(View.VISIBLE);
        }
        ll_open.setVisibility(View.GONE);
        ll_close.setVisibility(View.VISIBLE);
    }

    /**
     * Collapses the store section again, the exact reverse of ll_open.
     */
    @Click
    void ll_close() {
        if (ll_shopmess != null) {
            ll_shopmess.setVisibility(View.VISIBLE);
        }
        if (ll_shopmessmore != null) {
            ll_shopmessmore.setVisibility(View.GONE);
        }
        ll_open.setVisibility(View.VISIBLE);
        ll_close.setVisibility(View.GONE);
    }

    /**
     * The back icon and its container both lead to the same onBackPressed.
     */
    @Click
    void im_back() {
        onBackPressed();
    }

    @Click
    void btn_back() {
        onBackPressed();
    }

    /**
     * Share icon, share container and the commission strip all open the same share dialog.
     */
    @Click
    void im_share() {
        showShare();
    }

    @Click
    void btn_share() {
        showShare();
    }

    @Click
    void ll_discount() {
        showShare();
    }

    @Click
    void ll_moredetails() {
    }

    /**
     * 立即购买 / 免费领取
     */
    @Click
    void buy() {
        // A null or zero couponPrice takes the free-claim path; otherwise the coupon, price,
        // stock, name and SKU go to BuyCouponActivity_. For example "0.00" parses to 0.0 and is
        // claimed free, while "9.90" opens the purchase screen.
        if (couponPrice == null || Double.parseDouble(couponPrice) == 0) {
            //直接领取
            try {
                // Disabled before posting so repeat taps cannot send duplicate orders; parseJson
                // re-enables it on both success and failure, and the catch below does so when no
                // request was sent.
                buy.setEnabled(false);
                JSONObject msgJson = new JSONObject();
                msgJson.put("sellerId", sellerId);
                msgJson.put("couponId", id);
                msgJson.put("count", 1);
                // A free claim is one item with pay tool 0 and a pay amount of "0".
                msgJson.put("payTool", 0);
                msgJson.put("payMoney", "0");
                // Sharer attribution is attached only when the screen was opened from a share.
                if (!UtilsToolApproach.isEmpty(fromSharerType)) {
                    msgJson.put("sharerId", sharerId);
                    msgJson.put("sharerType", sharerType);
                }
                // The SKU id is sent only when a package is selected.
                if (packId != null && packId > 0) {
                    msgJson.put("couponSkuId", packId);
                }
                StringEntity entity = new StringEntity(msgJson.toString(), "UTF-8");
                showLoading(this);
                // The last argument is the key parseJson compares against to route the reply; here
                // it equals the request URL.
                postNetwork("https://api.shop.example/api/portal/na/order/coupon/add", entity,
                        "https://api.shop.example/api/portal/na/order/coupon/add");
            } catch (JSONException e) {
                // JSON building failed, so nothing was posted and the button would otherwise stay
                // disabled.
                e.printStackTrace();
                buy.setEnabled(true);
            }
        } else {
            //购买
            BuyCouponActivity_.intent(ProductCouponActivity.this)
                    .extra("id", id)
                    .extra("sellerId", sellerId)
                    .extra("sellerName", sellerName)
                    .extra("couponPrice", couponPrice)
                    .extra("couponFace", couponFace)
                    .extra("storage", storage)
                    .extra("couponName", tv_name.getText().toString())
                    .extra("couponSkuId", packId)
                    .extra("sharerId", sharerId)
                    .extra("sharerType", sharerType)
                    .extra("fromSharerType", fromSharerType)
                    .start();
        }
    }

    @AfterViews
    void init() {
        try {
            // The template is read synchronously, before the detail request below is issued.
            bubble = Global.readTextFile(getAssets().open("bubble.html"));
        } catch (Exception e) {
            Global.errorLog(e);
        }

        // Layout-fullscreen with stable insets lets the content draw under the now transparent
        // status bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        // The spacer view `line` takes the status bar height so the header below it is not covered
        // by the status bar.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) line.getLayoutParams();
        int statusBarHeight = Global.getStatusBarHeight(ProductCouponActivity.this);
        params.height = statusBarHeight;
        line.setVisibility(View.VISIBLE);
        // The detail request is sent last, after the template and window setup are in place.
        getData();
    }

    private void showShare() {
        // Without a network only a toast is shown. With a network the dialog opens only when
        // shareInfo exists and has a non-empty link; otherwise nothing happens.
        if (CheckNetInfo.isNetConnect(this)) {
            if (shareInfo != null && !UtilsToolApproach.isEmpty(shareInfo.link)) {
                ShareEntity entity = new ShareEntity(shareInfo.title, shareInfo.resume);
                // The current user's id is appended straight to the link with no separator, so the
                // shared URL is the link text followed by the digits of the id.
                entity.setUrl(shareInfo.link + MyApp.sUserObject.id);
                entity.setImgUrl(shareInfo.picture);
                ShareUtil.showShareDialog(ProductCouponActivity.this, entity, 20112);
            }
        } else {
            showButtomToast("无网络连接");
        }
    }

    /**
     * 获取数据
     */
    private void getData() {
        // Builds the detail query from coupon id, a fixed type "product" and the member id, which
        // falls back to 0 when UtilsToolApproach.isEmpty reports the id's string empty. For coupon
        // 7 and user 42 the query ends "couponId=7&type=product&memberId=42".
        String url = "https://api.shop.example/api/portal/noa/coupon/searchCouponDetail?couponId=" + id + "&type=product" + "&memberId=" + (UtilsToolApproach.isEmpty(String.valueOf(MyApp.sUserObject.id)) ? 0L : MyApp.sUserObject.id);
        // The key ends at "?" instead of being the full query, because parseJson matches replies
        // against this fixed prefix string.
        getNetwork(url, "https://api.shop.example/api/portal/noa/coupon/searchCouponDetail?");
    }

    @Override
    public void parseJson(int what, JSONObject response, String url, int totalSize, Object object) throws JSONException {
        super.parseJson(what, response, url, totalSize, object);
        if (what == 0) {
            if (url.equals("https://api.shop.example/api/portal/noa/coupon/searchCouponDetail?")) {
                try {
                    // Share data is read from the raw JSON separately from Gson; if it is missing,
                    // shareInfo becomes null and sharing does nothing.
                    shareInfo = new Seller.CouponShareObject(response.getJSONObject("data").getJSONObject("shareInfo"));
                } catch (JSONException e) {
                    shareInfo = null;
                }
                // The whole reply is mapped onto ProductCouponBack; every later step assumes
                // getData().getProductCoupon() is present.
                back = new Gson().fromJson(response.toString(), ProductCouponBack.class);
                // Intent values win; the response fills sellerId and sellerName only when the
                // intent gave none.
                if (sellerId <= 0) {
                    sellerId = back.getData().getProductCoupon().getSellerId();
                }
                if (UtilsToolApproach.isEmpty(sellerName)) {
                    sellerName = back.getData().getProductCoupon().getSellerName();
                }
                storage = back.getData().getProductCoupon().getStorage();
                tv_name.setText(back.getData().getProductCoupon().getName());
                tv_sold_count.setText(String.format("已售%s", back.getData().getProductCoupon().getSaleCount()));

                // A non-empty SKU list builds one radio button per package, and prices then come
                // from the checked SKU; otherwise prices come from the coupon itself in the else
                // branch.
                if (back.getData().getProductCoupon().getCouponSkuList() != null && back.getData().getProductCoupon().getCouponSkuList().size() > 0) {
                    ll_packagespecification.setVisibility(View.VISIBLE);
                    if (rg_packages != null) {
                        // Old buttons are removed so a repeated load does not append a second set.
                        rg_packages.removeAllViews();
                    }
                    final List<ProductCouponBack.DataBean.ProductCouponBean.CouponSkuListBean> couponSkuList = back.getData().getProductCoupon().getCouponSkuList();
                    for (int i = 0; i < couponSkuList.size(); i++) {
                        final ProductCouponBack.DataBean.ProductCouponBean.CouponSkuListBean bean = couponSkuList.get(i);
                        //动态加载RadioButton并设置属性
                        View itemView = LayoutInflater.from(ProductCouponActivity.this).inflate(R.layout.packages_item_layout, rg_packages, false);
                        final RadioButton rbtn_select = (RadioButton) itemView.findViewById(R.id.classTv);
                        rbtn_select.setText(bean.getSkuName());
                        // The button id is its list index, so getId() indexes straight into
                        // couponSkuList; the third package has id 2 and maps to
                        // couponSkuList.get(2).
                        rbtn_select.setId(i);
                        // The first package is preselected here, setting packId and prices before
                        // its listener is attached, so this setChecked does not run the listener.
                        if (i == 0) {
                            //默认选中第一个
                            rbtn_select.setChecked(true);
                            packId = couponSkuList.get(rbtn_select.getId()).getCouponSkuId();
                            ShowData(couponSkuList.get(rbtn_select.getId()));
                        }

                        // Acts only when a button becomes checked; it walks the group's children,
                        // unchecks every child whose id differs, and for the matching child sets
                        // packId and refreshes the prices. Any exception in the walk is swallowed.
                        rbtn_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                                if (isChecked) {
                                    try {
                                        for (int i = 0; i < rg_packages.getChildCount(); i++) {
                                            if (((RadioButton) rg_packages.getChildAt(0)).isChecked()) {
                                                if (i == 0) {
                                                    for (int j = 0; j < rg_packages.getChildCount(); j++) {
                                                        ((RadioButton) rg_packages.getChildAt(j)).setChecked(false);
                                                    }
                                                    rg_packages.clearCheck();
                                                }
                                            }
                                            // The child whose id equals the tapped button's id is
                                            // the chosen package; its id is also its index in
                                            // couponSkuList.
                                            if (rg_packages.getChildAt(i).getId() != rbtn_select.getId()) {
                                                ((RadioButton) rg_packages.getChildAt(i)).setChecked(false);
                                            } else {
                                                ((RadioButton) rg_packages.getChildAt(i)).setChecked(true);
                                                packId = couponSkuList.get(rg_packages.getChildAt(i).getId()).getCouponSkuId();
                                                ShowData(couponSkuList.get(rg_packages.getChildAt(i).getId()));
                                            }
                                        }
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        });

                        //添加rb到RadioGroup中
                        rg_packages.addView(itemView, i);
                    }
                }
                //没有携带sku的,则默认显示通用状态
                else {
                    // Without SKUs the package row is hidden and packId stays at its current
                    // value. The market-price views are not touched in this branch.
                    ll_packagespecification.setVisibility(View.GONE);
                    tv_price.setText(Global.priceFormat(back.getData().getProductCoupon().getPrice(), true, false));
                    price.setText(Global.priceFormat(back.getData().getProductCoupon().getPrice(), true, false));
                    couponPrice = Global.priceFormat(back.getData().getProductCoupon().getPrice(), false, false);
                    couponFace = Global.priceFormat(back.getData().getProductCoupon().getPrice(), false, false);

                    // The button label follows the same zero test as buy(), so the label and the
                    // action taken agree.
                    buy.setText((couponPrice == null || Double.parseDouble(couponPrice) == 0) ? "免费领取" : "立即购买");

                    // The commission strip appears when the share commission is positive or the
                    // future commission parses above zero, and each badge is then shown on its own
                    // test. For a share commission of 1.5 and an empty future commission, only the
                    // share badge shows.
                    if (back.getData().getProductCoupon().getShareCommission() > 0 || (!UtilsToolApproach.isEmpty(back.getData().getProductCoupon().getFutureCommission()) && Double.parseDouble(back.getData().getProductCoupon().getFutureCommission()) > 0)) {
                        ll_discount.setVisibility(View.VISIBLE);
                        if (back.getData().getProductCoupon().getShareCommission() > 0) {
                            price_coupon.setVisibility(View.VISIBLE);
                            price_coupon.setText("分享赚" + UtilsToolApproach.getPriceTwoPo(String.valueOf(back.getData().getProductCoupon().getShareCommission())) + "元");
                        } else {
                            price_coupon.setVisibility(View.GONE);
                        }
                        if (!UtilsToolApproach.isEmpty(back.getData().getProductCoupon().getFutureCommission()) && Double.parseDouble(back.getData().getProductCoupon().getFutureCommission()) > 0) {
                            price_couponmore.setVisibility(View.VISIBLE);
                            price_couponmore.setText("关联订单约赚" + UtilsToolApproach.getEffectivePrice(back.getData().getProductCoupon().getFutureCommission()) + "%");
                        } else {
                            price_couponmore.setVisibility(View.GONE);
                        }
                    } else {
                        ll_discount.setVisibility(View.GONE);
                    }
                }


                //门店
                if (back.getData().getStoreBaseList() != null && back.getData().getStoreBaseList().size() > 0) {
                    // Stores fill two containers: with more than two, the short list gets the
                    // first two and the expanded list gets all of them; with two or fewer, only
                    // the short list is filled. Five stores give two short rows, five expanded
                    // rows and the open arrow.
                    ll_shop_mess.setVisibility(View.VISIBLE);

                    final List<ProductCouponBack.DataBean.StoreBaseListBean> storeBaseList = back.getData().getStoreBaseList();
                    if (storeBaseList.size() > 2) {
                        if (ll_shopmess != null) {
                            // Cleared first so a reload replaces rows instead of adding to them.
                            ll_shopmess.removeAllViews();
                        }
                        for (int i = 0; i < 2; i++) {
                            final ProductCouponBack.DataBean.StoreBaseListBean mBean = back.getData().getStoreBaseList().get(i);
                            // Inflated without a parent; match-parent layout params are given when
                            // the row is added.
                            RelativeLayout addressLayout = (RelativeLayout) LayoutInflater.from(ProductCouponActivity.this).inflate(R.layout.prduct_coupon_address, null);
                            final TextView tvAreaName = (TextView) addressLayout.findViewById(R.id.tvAreaName);
                            final TextView tvAddress = (TextView) addressLayout.findViewById(R.id.textView1);
                            final TextView tvAddressFlag = (TextView) addressLayout.findViewById(R.id.textView2);
                            final ImageView img_call = (ImageView) addressLayout.findViewById(R.id.img_call);
                            final LinearLayout ll_adress = (LinearLayout) addressLayout.findViewById(R.id.ll_adress);

                            // Area is shown as "city/county".
                            tvAreaName.setText(String.format("%s/%s", mBean.getCity(), mBean.getCounty()));
                            tvAddress.setText(mBean.getAddress());
                            tvAddressFlag.setText(mBean.getAddressFlag());
                            img_call.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Tapping the phone icon dials only when the store has a
                                    // contact phone.
                                    if (!UtilsToolApproach.isEmpty(mBean.getContactPhone())) {
                                        Global.callTel(ProductCouponActivity.this, mBean.getContactPhone());
                                    }
                                }
                            });
                            ll_adress.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The map opens only when latitude and longitude are both
                                    // greater than zero and an address exists; otherwise the tap
                                    // does nothing.
                                    if (mBean != null && mBean.getLat() > 0 && mBean.getLng() > 0 && !UtilsToolApproach.isEmpty(mBean.getAddress())) {
                                        // SellerMapActivity receives the store name as "title"
                                        // together with the address and coordinates.
                                        Intent naviIntent = new Intent(ProductCouponActivity.this, SellerMapActivity.class);
                                        Bundle b = new Bundle();
                                        b.putString("title", mBean.getStoreName());
                                        b.putString("address", mBean.getAddress());
                                        b.putDouble("lat", mBean.getLat());
                                        b.putDouble("lng", mBean.getLng());
                                        naviIntent.putExtras(b);
                                        startActivity(naviIntent);
                                    }
                                }
                            });
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.MATCH_PARENT);
                            ll_shopmess.addView(addressLayout, params);
                        }

                        // The expanded list repeats the same row building for every store,
                        // including the first two.
                        if (ll_shopmessmore != null) {
                            ll_shopmessmore.removeAllViews();
                        }
                        for (int i = 0; i < storeBaseList.size(); i++) {
                            final ProductCouponBack.DataBean.StoreBaseListBean mBean = back.getData().getStoreBaseList().get(i);
                            RelativeLayout addressLayout = (RelativeLayout) LayoutInflater.from(ProductCouponActivity.this).inflate(R.layout.prduct_coupon_address, null);
                            final TextView tvAreaName = (TextView) addressLayout.findViewById(R.id.tvAreaName);
                            final TextView tvAddress = (TextView) addressLayout.findViewById(R.id.textView1);
                            final TextView tvAddressFlag = (TextView) addressLayout.findViewById(R.id.textView2);
                            final ImageView img_call = (ImageView) addressLayout.findViewById(R.id.img_call);
                            final LinearLayout ll_adress = (LinearLayout) addressLayout.findViewById(R.id.ll_adress);

                            tvAreaName.setText(String.format("%s/%s", mBean.getCity(), mBean.getCounty()));
                            tvAddress.setText(mBean.getAddress());
                            tvAddressFlag.setText(mBean.getAddressFlag());
                            img_call.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!UtilsToolApproach.isEmpty(mBean.getContactPhone())) {
                                        Global.callTel(ProductCouponActivity.this, mBean.getContactPhone());
                                    }
                                }
                            });
                            ll_adress.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (mBean != null && mBean.getLat() > 0 && mBean.getLng() > 0 && !UtilsToolApproach.isEmpty(mBean.getAddress())) {
                                        Intent naviIntent = new Intent(ProductCouponActivity.this, SellerMapActivity.class);
                                        Bundle b = new Bundle();
                                        b.putString("title", mBean.getStoreName());
                                        b.putString("address", mBean.getAddress());
                                        b.putDouble("lat", mBean.getLat());
                                        b.putDouble("lng", mBean.getLng());
                                        naviIntent.putExtras(b);
                                        startActivity(naviIntent);
                                    }
                                }
                            });
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.MATCH_PARENT);
                            ll_shopmessmore.addView(addressLayout, params);
                        }

                    } else {
                        // Two or fewer stores: every store goes into the short list and no expand
                        // arrow is needed.
                        if (ll_shopmess != null) {
                            ll_shopmess.removeAllViews();
                        }

                        for (int i = 0; i < storeBaseList.size(); i++) {
                            final ProductCouponBack.DataBean.StoreBaseListBean mBean = back.getData().getStoreBaseList().get(i);
                            RelativeLayout addressLayout = (RelativeLayout) LayoutInflater.from(ProductCouponActivity.this).inflate(R.layout.prduct_coupon_address, null);
                            final TextView tvAreaName = (TextView) addressLayout.findViewById(R.id.tvAreaName);
                            final TextView tvAddress = (TextView) addressLayout.findViewById(R.id.textView1);
                            final TextView tvAddressFlag = (TextView) addressLayout.findViewById(R.id.textView2);
                            final ImageView img_call = (ImageView) addressLayout.findViewById(R.id.img_call);
                            final LinearLayout ll_adress = (LinearLayout) addressLayout.findViewById(R.id.ll_adress);

                            tvAreaName.setText(String.format("%s/%s", mBean.getCity(), mBean.getCounty()));
                            tvAddress.setText(mBean.getAddress());
                            tvAddressFlag.setText(mBean.getAddressFlag());
                            img_call.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!UtilsToolApproach.isEmpty(mBean.getContactPhone())) {
                                        Global.callTel(ProductCouponActivity.this, mBean.getContactPhone());
                                    }
                                }
                            });
                            ll_adress.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (mBean != null && mBean.getLat() > 0 && mBean.getLng() > 0 && !UtilsToolApproach.isEmpty(mBean.getAddress())) {
                                        Intent naviIntent = new Intent(ProductCouponActivity.this, SellerMapActivity.class);
                                        Bundle b = new Bundle();
                                        b.putString("title", mBean.getStoreName());
                                        b.putString("address", mBean.getAddress());
                                        b.putDouble("lat", mBean.getLat());
                                        b.putDouble("lng", mBean.getLng());
                                        naviIntent.putExtras(b);
                                        startActivity(naviIntent);
                                    }
                                }
                            });
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                    LinearLayout.LayoutParams.MATCH_PARENT,
                                    LinearLayout.LayoutParams.MATCH_PARENT);
                            ll_shopmess.addView(addressLayout, params);
                        }
                    }
                    // Each load starts collapsed, whatever state the section was left in.
                    ll_shopmess.setVisibility(View.VISIBLE);
                    ll_shopmessmore.setVisibility(View.GONE);
                    //箭头显示
                    if (back.getData().getStoreBaseList().size() > 2) {
                        ll_open.setVisibility(View.VISIBLE);
                        ll_close.setVisibility(View.GONE);
                    } else {
                        ll_open.setVisibility(View.GONE);
                        ll_close.setVisibility(View.GONE);
                    }

                } else {
                    // No stores hides the whole store section.
                    ll_shop_mess.setVisibility(View.GONE);
                }

                //将详情内容拼接进H5模板
                try {
                    // The coupon's content replaces the ${webview_content} placeholder in the
                    // template, and the result is loaded with a null base URL. A null template or
                    // null content throws here and is caught, leaving the page blank.
                    String contents = back.getData().getProductCoupon().getContent();
                    final String show_html = bubble.replace("${webview_content}", contents);
                    web.loadDataWithBaseURL(null, show_html, "text/html", "UTF-8", null);
                    // The client is given the raw content as well as the page.
                    web.setWebViewClient(new CustomWebViewClient(this, contents));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Banner URLs are split on commas, so "a.jpg,b.jpg" gives two slides.
                if (back.getData().getProductCoupon().getPictures() != null
                        && back.getData().getProductCoupon().getBanner() != null) {
                    List<String> urls = Arrays.asList(back.getData().getProductCoupon().getBanner().split(","));
                    injectBanner(urls);
                }
            } else if (url.equals("https://api.shop.example/api/portal/na/order/coupon/add")) {
                // Reply to the free claim; the loading dialog opened in buy() is closed first.
                hideLoading();
                String payMoney = "";
                try {
                    // Missing data leaves payMoney as "", which counts as a completed free claim
                    // below.
                    payMoney = response.getJSONObject("data").optString("payMoney");
                } catch (JSONException e) {
                }

                // An empty or non-positive payMoney counts as claimed: a toast is shown and the
                // coupon list opens, in the old or new screen depending on MyApp.getIsFlagOldApp.
                // A positive amount only re-enables the button.
                if (UtilsToolApproach.isEmpty(payMoney) || Double.valueOf(payMoney) <= 0) {
                    showMiddleToast("领取成功");
                    if (MyApp.getIsFlagOldApp()) {
                        MyCouponActivity_.intent(this).start();
                    } else {
                        MyCouponSitActivity_.intent(this).start();
                    }
                }
                // The button is re-enabled on every successful claim reply, whether or not the
                // list was opened.
                buy.setEnabled(true);
            }
        } else {
            // A failed detail load closes the screen because there is nothing to show; a failed
            // claim closes the loading dialog and re-enables buy.
            showButtomToast(response.getString("message"));
            if (url.equals("https://api.shop.example/api/portal/noa/coupon/searchCouponDetail?")) {
                finish();
            }

            if (url.equals("https://api.shop.example/api/portal/na/order/coupon/add")) {
                hideLoading();
                buy.setEnabled(true);
            }
        }
    }

    /**
     * Applies one SKU to the screen: the sale price goes into both price views, couponPrice and
     * couponFace are set for buy(), and the market price, button label and commission badges
     * follow the same rules as the no-SKU path.
     */
    private void ShowData(ProductCouponBack.DataBean.ProductCouponBean.CouponSkuListBean bean) {
        tv_price.setText(Global.priceFormat(bean.getPrice(), true, false));
        price.setText(Global.priceFormat(bean.getPrice(), true, false));
        couponPrice = Global.priceFormat(bean.getPrice(), false, false);
        couponFace = Global.priceFormat(bean.getPrice(), false, false);

        // The market price is shown struck through only when it is positive. Otherwise it is
        // INVISIBLE rather than GONE, so it keeps its space in the layout.
        if (bean.getMarketPrice() != null && bean.getMarketPrice() > 0) {
            tv_market_price.setVisibility(View.VISIBLE);
            market_price.setVisibility(View.VISIBLE);
            // Strike-through is added to the paint's existing flags.
            tv_market_price.getPaint().setFlags(tv_market_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            market_price.getPaint().setFlags(market_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tv_market_price.setText(Global.priceFormat(bean.getMarketPrice(), true, false));
            market_price.setText(Global.priceFormat(bean.getMarketPrice(), true, false));
        } else {
            tv_market_price.setVisibility(View.INVISIBLE);
            market_price.setVisibility(View.INVISIBLE);
        }

        // The label is recomputed for each SKU, since packages can differ between free and paid.
        buy.setText((couponPrice == null || Double.parseDouble(couponPrice) == 0) ? "免费领取" : "立即购买");

        // Same commission rule as the no-SKU path, read from the SKU instead of the coupon.
        if (bean.getShareCommission() > 0 || (!UtilsToolApproach.isEmpty(bean.getFutureCommission()) && Double.parseDouble(bean.getFutureCommission()) > 0)) {
            ll_discount.setVisibility(View.VISIBLE);
            if (bean.getShareCommission() > 0) {
                price_coupon.setVisibility(View.VISIBLE);
                price_coupon.setText("分享赚" + UtilsToolApproach.getPriceTwoPo(String.valueOf(bean.getShareCommission())) + "元");
            } else {
                price_coupon.setVisibility(View.GONE);
            }
            if (!UtilsToolApproach.isEmpty(bean.getFutureCommission()) && Double.parseDouble(bean.getFutureCommission()) > 0) {
                price_couponmore.setVisibility(View.VISIBLE);
                price_couponmore.setText("关联订单约赚" + UtilsToolApproach.getEffectivePrice(bean.getFutureCommission()) + "%");
            } else {
                price_couponmore.setVisibility(View.GONE);
            }
        } else {
            ll_discount.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化轮转
     */
    private void injectBanner(final List<String> mDatas) {
        // Existing slides are removed so a reload replaces the banner instead of adding to it.
        slider.removeAllSliders();
        for (int i = 0; i < mDatas.size(); i++) {
            DefaultSliderView textSliderView = new DefaultSliderView(this);
            // Each slide shows one URL, center-cropped and with an empty description.
            textSliderView.description("").image(mDatas.get(i)).setScaleType(BaseSliderView.ScaleType.CenterCrop)
                    .setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                        @Override
                        public void onSliderClick(BaseSliderView slider) {
                            // The tapped slide's position comes from its own bundle, set below,
                            // and the image pager opens at that position with a copy of all URLs
                            // in a new ArrayList.
                            int index = slider.getBundle().getInt("idx");
                            ArrayList<String> imgs = new ArrayList<>();
                            for (String s : mDatas) {
                                imgs.add(s);
                            }

                            ImagePagerActivity_.intent(ProductCouponActivity.this)
                                    .mArrayUri(imgs)
                                    .mPagerPosition(index).start();
                        }
                    });
            // Each slide gets its own bundle holding its index, which the click handler reads
            // back.
            textSliderView.bundle(new Bundle());
            textSliderView.getBundle().putInt("idx", i);
            slider.addSlider(textSliderView);
        }
    }
}
