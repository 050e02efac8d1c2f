/*
 * Loads the coupons the logged-in member can use at one seller for one amount, shows them in a
 * list, and hands a chosen usable coupon back to the caller. initView attaches an adapter over the
 * shared list and calls loadData. The reply arrives in parseJson, which rebuilds the list and
 * switches between the list and the blank view. A tap comes back through clickCoupon, and retry
 * from the blank view reruns loadData.
 */
package com.evvotra.mobile.consumer.seller;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.BlankViewDisplay;
import com.evvotra.mobile.consumer.common.Global;
import com.evvotra.mobile.consumer.common.network.NetworkImpl;
import com.evvotra.mobile.consumer.common.ui.BaseActivity;
import com.evvotra.mobile.consumer.model.ChooseCouponBack;
import com.evvotra.mobile.consumer.seller.adapter.ChooseCouponAdapter;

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

/**
 * Coupon picker of the order screens (SellerOrder2Activity, ProductOrderActivity), started for
 * request 9999 with the seller and the amount to pay. Tapping a usable coupon returns result code
 * 9999 with "price" (its face value), "id" and "couponOrderId".
 */
@EActivity(R.layout.activity_choose_coupon)
public class ChooseCouponActivity extends BaseActivity implements ChooseCouponAdapter.CouponClickHelper {

    public static final int RESULT_COUPON = 9999;
    /**
     * The bare endpoint is also the value parseJson compares url against to recognise this reply.
     */
    private static final String URL_USABLE_COUPON = "https://api.shop.example/api/portal/na/coupon/search/usable/coupon";

    @ViewById
    RecyclerView rcv;
    @ViewById
    View blankLayout;

    @Extra
    long sellerId;
    @Extra
    String price;

    /**
     * The adapter holds this same list, so it is cleared and refilled in place, never reassigned,
     * and each refill is followed by notifyDataSetChanged.
     */
    private List<ChooseCouponBack.DataBean> list = new ArrayList<>();

    View.OnClickListener onClickRetry = v -> loadData();

    @Override
    protected boolean needLogin() {
        return true;
    }

    @Click
    void ll_back() {
        finish();
    }

    @AfterViews
    void initView() {
        if (isForceOut()) return;
        rcv.setLayoutManager(new LinearLayoutManager(this));
        rcv.setAdapter(new ChooseCouponAdapter(this, list, this));
        loadData();
    }

    private void loadData() {
        showLoading(this);
        // sellerId and price go into the query exactly as given, and price is the caller's string
        // rather than a number.
        getNetwork(URL_USABLE_COUPON + "?memberId=" + MyApp.sUserObject.id + "&sellerId=" + sellerId + "&price=" + price,
                URL_USABLE_COUPON);
    }

    @Override
    public void parseJson(int code, JSONObject jsonObject, String url, int requestCode, Object extra) throws JSONException {
        super.parseJson(code, jsonObject, url, requestCode, extra);
        if (url.equals(URL_USABLE_COUPON)) {
            hideLoading();
            // Cleared on every reply, so an error reply or a no-network reply leaves the list
            // empty and shows the blank view.
            list.clear();
            // A positive code other than no-network shows the server's message. Any other non-zero
            // code only leaves the list empty.
            if (code > 0 && code != NetworkImpl.CODE_NO_NETWORK) {
                showButtomToast(jsonObject.optString("message"));
            } else if (code == 0) {
                // data is a list of coupons, or a single coupon object. Rows without an id are
                // not coupons.
                Object data = jsonObject.opt("data");
                JSONArray received = new JSONArray();
                if (data instanceof JSONArray) {
                    received = (JSONArray) data;
                } else if (data instanceof JSONObject) {
                    received.put(data);
                }
                // Example: data {"id":5} becomes [{"id":5,"enableUse":1}]. data
                // [{"id":0},{"id":7,"enableUse":0}] keeps only id 7, which is shown but cannot be
                // selected. Null data gives an empty list.
                JSONArray rows = new JSONArray();
                for (int i = 0; i < received.length(); i++) {
                    JSONObject row = received.optJSONObject(i);
                    if (row == null || row.optLong("id") <= 0) {
                        continue;
                    }
                    // A row without enableUse comes from the usable-coupon query and is usable.
                    if (!row.has("enableUse")) {
                        row.put("enableUse", 1);
                    }
                    rows.put(row);
                }
                List<ChooseCouponBack.DataBean> coupons = new Gson().fromJson(rows.toString(),
                        new TypeToken<List<ChooseCouponBack.DataBean>>() {
                        }.getType());
                if (coupons != null) {
                    list.addAll(coupons);
                }
            }
            rcv.getAdapter().notifyDataSetChanged();
            rcv.setVisibility(list.isEmpty() ? View.GONE : View.VISIBLE);
            // With no network, the blank view gets the no-network image and text. In every other
            // case it gets the empty-coupon image and text, and list.size() decides whether it
            // shows.
            BlankViewDisplay.setBlank(list.size(), code != NetworkImpl.CODE_NO_NETWORK, blankLayout, onClickRetry,
                    code == NetworkImpl.CODE_NO_NETWORK ? R.mipmap.ic_exception_no_network : R.mipmap.ic_exception_blank_coupond,
                    code == NetworkImpl.CODE_NO_NETWORK ? "咦？咋木有网了呢~" : "暂无可用优惠券");
        }
    }

    /**
     * Only a usable coupon (enableUse 1) is returned; taps on the others do nothing.
     */
    @Override
    public void clickCoupon(int position) {
        // Guards against a position that is out of range for the current list, for example after
        // the list was cleared.
        if (position < 0 || position >= list.size()) {
            return;
        }
        ChooseCouponBack.DataBean coupon = list.get(position);
        if (coupon.getEnableUse() != 1) {
            return;
        }
        Intent data = new Intent();
        // The price extra carries the chosen coupon's face value, formatted, not the amount passed
        // in.
        data.putExtra("price", Global.priceFormat(coupon.getFaceValue(), false, false));
        data.putExtra("id", coupon.getId());
        data.putExtra("couponOrderId", coupon.getCouponOrderId());
        // The result code equals the request code the order screens use, so they can test either
        // one.
        setResult(RESULT_COUPON, data);
        finish();
    }
}
