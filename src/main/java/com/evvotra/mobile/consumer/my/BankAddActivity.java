/*
 * Form screen that saves a bank card. The user types the holder name and the card number, then
 * picks the bank from a fixed list in a dialog. submit checks that each field is filled and posts
 * all three as JSON to the modify URL. With isChange set, init fills the form from the extras
 * first. When the reply for that URL arrives, parseJson hides the loading view and then either
 * shows the server's error or a success toast and closes.
 */
package com.evvotra.mobile.consumer.my;

import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.ui.BaseActivity;

import cz.msebera.android.httpclient.entity.StringEntity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定银行卡: holder name (bank_name), card number (bank_account) and bank (bank_from, picked from a
 * list). With isChange the form starts with the bound card that BankActivity hands on.
 */
@EActivity(R.layout.activity_bank_add)
public class BankAddActivity extends BaseActivity {

    /**
     * Sent with the same keys that GET .../member/bank/get returns (name, bank, account).
     */
    private static final String URL_BANK_MODIFY = "https://api.example/api/user/na/member/bank/modify";
    /**
     * chooseBank shows these in this order, and the picked name itself is sent as bank, so
     * renaming an entry changes what the server receives.
     */
    private static final String[] BANKS = {"中国工商银行", "中国农业银行", "中国银行", "中国建设银行", "交通银行",
            "中国邮政储蓄银行", "招商银行", "浦发银行", "中信银行", "中国光大银行", "华夏银行", "中国民生银行",
            "广发银行", "兴业银行", "平安银行"};

    @ViewById
    EditText bank_name, bank_account;
    @ViewById
    LinearLayout ll_bank_from;
    @ViewById
    TextView bank_from;

    @Extra
    String bankUser;
    @Extra
    String bankAccount;
    @Extra
    String bankName;
    /**
     * A boolean field defaults to false, so unless the extra sets it true, init leaves the form
     * empty.
     */
    @Extra
    boolean isChange;

    @Override
    protected boolean needLogin() {
        return true;
    }

    @AfterViews
    void initView() {
        if (isForceOut()) return;
        // The bank row and its text both open the picker.
        ll_bank_from.setOnClickListener(v -> chooseBank());
        bank_from.setOnClickListener(v -> chooseBank());
    }

    @AfterViews
    void init() {
        if (isChange) {
            bank_name.setText(bankUser);
            bank_account.setText(bankAccount);
            bank_from.setText(bankName);
        }
    }

    private void chooseBank() {
        new AlertDialog.Builder(this)
                .setTitle("选择开户银行")
                .setItems(BANKS, (dialog, which) -> bank_from.setText(BANKS[which]))
                .show();
    }

    @Click
    void submit() {
        String name = bank_name.getText().toString().trim();
        // Spaces are removed anywhere in the number, so "6222 0202" is sent as "62220202"; the
        // name is only trimmed at its ends.
        String account = bank_account.getText().toString().replace(" ", "");
        // In this class only chooseBank and init set this text, so it stays empty until one of
        // them does.
        String bank = bank_from.getText().toString();
        if (TextUtils.isEmpty(name)) {
            showButtomToast("请输入持卡人姓名");
            return;
        }
        if (TextUtils.isEmpty(account)) {
            showButtomToast("请输入银行卡号");
            return;
        }
        if (TextUtils.isEmpty(bank)) {
            showButtomToast("请选择开户银行");
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("name", name);
            jsonObject.put("bank", bank);
            jsonObject.put("account", account);
            // The loading view goes up before the post, and parseJson hides it only for a reply to
            // this URL.
            showLoading(this);
            postNetwork(URL_BANK_MODIFY, new StringEntity(jsonObject.toString(), "UTF-8"), URL_BANK_MODIFY);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void parseJson(int code, JSONObject jsonObject, String url, int requestCode, Object extra) throws JSONException {
        super.parseJson(code, jsonObject, url, requestCode, extra);
        // Replies to any other URL get only the base-class handling.
        if (url.equals(URL_BANK_MODIFY)) {
            hideLoading();
            // A code of 0 means saved; any other code keeps the form open and shows the server's
            // message.
            if (code != 0) {
                showErrorMsg(code, jsonObject);
            } else {
                showButtomToast("银行卡保存成功");
                finish();
            }
        }
    }
}
