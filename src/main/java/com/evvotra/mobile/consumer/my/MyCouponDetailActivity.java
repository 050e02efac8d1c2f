/*
 * Loads one coupon's order data from the server by its code and fills the detail screen with it.
 * The init method sets the header and visibility from the extras, reads the html template from the
 * assets and sends the request. When parseJson receives a response with code 0, it passes the data
 * to showData. showData fills the text rows, uses setRow to hide any empty row, and loads the
 * content into the web view. Taps on show_code open a reused dialog that shows the coupon's QR
 * code.
 */
package com.evvotra.mobile.consumer.my;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.TwoDCode.zxing.encode.EncodingHandler;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.CustomWebViewClient;
import com.evvotra.mobile.consumer.common.Global;
import com.evvotra.mobile.consumer.common.ui.BaseActivity;
import com.evvotra.mobile.consumer.common.util.DensityUtil;
import com.evvotra.mobile.consumer.common.util.UtilsToolApproach;
import com.evvotra.mobile.consumer.common.widget.SpecialDialogThree;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 券详情 of one of my coupons (idcoupon is the coupon's code, coupontype cash|product|multiple):
 * seller and coupon name, validity, status, coupon number, conditions, where it is written off,
 * notes and the buyer's details. show_code shows the code as a QR code to the merchant; with
 * isHideCode (coupons used by paying at the seller) the code is not shown.
 */
@EActivity(R.layout.activity_my_coupon_detail)
public class MyCouponDetailActivity extends BaseActivity {

    /**
     * Requests go to this prefix plus idcoupon. parseJson matches responses on the bare prefix,
     * which is the tag passed as the second argument to getNetwork.
     */
    private static final String URL_COUPON_ORDER = "https://api.consumer.example/api/user/na/member/coupon/order/";

    @ViewById
    TextView name, tips, tv_validity, tv_couponstatus, tv_coupon_no;
    @ViewById
    LinearLayout cl_cash;
    @ViewById
    WebView wv_product;
    @ViewById
    LinearLayout cl_validity, cl_condition, cl_writeoff, cl_point;
    @ViewById
    TextView tv_validityvalue, tv_conditionvalue, tv_writeoffvalue, tv_pointvalue;
    @ViewById
    RelativeLayout ll_couponnumber;
    @ViewById
    TextView divider2;
    @ViewById
    LinearLayout ll_personmessage, ll_personname, ll_phone, ll_personid;
    @ViewById
    TextView et_personname, et_phone, et_personid;

    @Extra
    String idcoupon;
    @Extra
    String coupontype;
    /**
     * Validity text of cash coupons (periodOfValidity of the list row); it wins over the dates.
     */
    @Extra
    String time;
    /**
     * When this is true, the coupon-number row and the show_code button are both hidden.
     */
    @Extra
    boolean isHideCode;

    private String bubble;
    /**
     * Created on the first tap and reused after that; each tap sets the code and data again before
     * showing it.
     */
    private SpecialDialogThree codeDialog;

    @Override
    protected boolean needLogin() {
        return true;
    }

    @AfterViews
    void init() {
        if (isForceOut()) return;
        // If idcoupon is null, String.format prints it as "null".
        tv_coupon_no.setText(String.format("券码：%s", idcoupon));
        ll_couponnumber.setVisibility(isHideCode ? View.GONE : View.VISIBLE);
        // show_code is looked up by hand and null-checked, because it has no bound field.
        View showCode = findViewById(R.id.show_code);
        if (showCode != null) {
            showCode.setVisibility(isHideCode ? View.GONE : View.VISIBLE);
        }
        // Cash coupons show the condition rows, the others their html content.
        boolean cash = "cash".equals(coupontype);
        cl_cash.setVisibility(cash ? View.VISIBLE : View.GONE);
        wv_product.setVisibility(cash ? View.GONE : View.VISIBLE);
        try {
            // If reading the asset fails, bubble stays null and showData skips the html content.
            bubble = Global.readTextFile(getResources().getAssets().open("bubble.html"));
        } catch (Exception e) {
            Global.errorLog(e);
        }
        showLoading(this);
        getNetwork(URL_COUPON_ORDER + idcoupon, URL_COUPON_ORDER);
    }

    @Click
    void show_code() {
        // With an empty code there is nothing to encode, so the tap does nothing.
        if (UtilsToolApproach.isEmpty(idcoupon)) {
            return;
        }
        if (codeDialog == null) {
            codeDialog = new SpecialDialogThree(this);
        }
        try {
            // The QR image is 180 dp converted to pixels. If encoding throws, only setCode is
            // skipped and the dialog is still shown.
            codeDialog.setCode(EncodingHandler.create2Code(idcoupon, DensityUtil.dip2px(this, 180)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        codeDialog.injectData(idcoupon);
        codeDialog.show();
    }

    @Override
    public void parseJson(int code, JSONObject json, String url, int requestCode, Object extra) throws JSONException {
        super.parseJson(code, json, url, requestCode, extra);
        if (url.equals(URL_COUPON_ORDER)) {
            hideLoading();
            // On an error code the views keep their layout defaults and the loading indicator is
            // already hidden.
            if (code != 0) {
                showErrorMsg(code, json);
                return;
            }
            // A response without a data object throws JSONException, which parseJson passes to its
            // caller.
            showData(json.getJSONObject("data"));
        }
    }

    private void showData(JSONObject data) {
        name.setText(data.optString("sellerName"));
        tips.setText(data.optString("name"));
        // Example: with no time extra, the text is DateChange(startTime) + "至" +
        // DateChange(endTime). The header shows it after "有效期：", and the row shows it alone.
        String validity = !UtilsToolApproach.isEmpty(time) ? time
                : UtilsToolApproach.DateChange(data.optString("startTime")) + "至" + UtilsToolApproach.DateChange(data.optString("endTime"));
        tv_validity.setText("有效期：" + validity);
        tv_validityvalue.setText(validity);
        tv_couponstatus.setText(statusText(data.optInt("status")));

        // Conditions: the rule text, else the threshold ("满100元可用"), else none.
        String rule = data.optString("rule");
        // A missing limitAmount reads as 0, which falls through to "无门槛" when the rule is empty as
        // well.
        double limitAmount = data.optDouble("limitAmount", 0);
        // A rule sent as JSON null comes out of optString as the text "null", so it counts as
        // empty.
        if (!UtilsToolApproach.isEmpty(rule) && !"null".equals(rule)) {
            tv_conditionvalue.setText(rule);
        } else if (limitAmount > 0) {
            tv_conditionvalue.setText(String.format("满%s元可用", Global.priceFormat(limitAmount, false, false)));
        } else {
            tv_conditionvalue.setText("无门槛");
        }
        // The write-off place shown is the seller name.
        tv_writeoffvalue.setText(data.optString("sellerName"));
        setRow(cl_point, tv_pointvalue, data.optString("notice"));

        String content = data.optString("content");
        if (!UtilsToolApproach.isEmpty(content) && bubble != null) {
            // The content is placed into the template at its placeholder and loaded with no base
            // URL.
            wv_product.loadDataWithBaseURL(null, bubble.replace("${webview_content}", content), "text/html", "UTF-8", null);
            wv_product.setWebViewClient(new CustomWebViewClient(this, content));
        }

        // Buyer details exist only for coupons bought with them (name, phone, id card).
        JSONObject userInfo = data.optJSONObject("userInfo");
        // Without userInfo, the section and its divider are hidden and the three person rows are
        // left as they were.
        boolean hasUser = userInfo != null;
        ll_personmessage.setVisibility(hasUser ? View.VISIBLE : View.GONE);
        divider2.setVisibility(hasUser ? View.VISIBLE : View.GONE);
        if (hasUser) {
            setRow(ll_personname, et_personname, userInfo.optString("name"));
            setRow(ll_phone, et_phone, userInfo.optString("phone"));
            setRow(ll_personid, et_personid, userInfo.optString("idCard"));
        }
    }

    /**
     * A row with an empty or missing value is hidden.
     */
    private void setRow(View row, TextView value, String text) {
        // The text "null", which optString gives for a JSON null, is treated like an empty value.
        boolean empty = UtilsToolApproach.isEmpty(text) || "null".equals(text);
        row.setVisibility(empty ? View.GONE : View.VISIBLE);
        value.setText(empty ? "" : text);
    }

    /**
     * Status values of the coupon list: 1 usable, 2 used, 4 refunded.
     */
    private String statusText(int status) {
        // Any other status value, such as 3, shows an empty status.
        switch (status) {
            case 1:
                return "未使用";
            case 2:
                return "已使用";
            case 4:
                return "已退款";
        }
        return "";
    }
}
