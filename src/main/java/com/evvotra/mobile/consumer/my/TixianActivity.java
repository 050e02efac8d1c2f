/*
 * Withdrawal screen: the user enters an amount, picks bank card or WeChat change in a bottom
 * chooser, and submits it to the withdraw endpoint. initView runs once views are bound; it fills
 * the balance text, builds the chooser, attaches an input filter and wires the chooser listener.
 * button1 validates the amount and posts it, and parseJson closes the screen on success. The
 * balance in MyApp.sUserObject.money is both the limit shown and the upper bound checked.
 */
package com.evvotra.mobile.consumer.my;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.ui.BaseActivity;
import com.evvotra.mobile.consumer.common.util.UtilsToolApproach;
import com.evvotra.mobile.consumer.common.widget.ChooseWithdrawType;

import cz.msebera.android.httpclient.entity.StringEntity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_tixian)
public class TixianActivity extends BaseActivity{
    /*提现底部弹窗*/
    private ChooseWithdrawType chooseWithdrawType;

    @ViewById
    EditText textView3;
    @ViewById
    TextView tvCanTixian;
    @Click
    void tvAllTixian(){
         // Fills the field with the whole balance, formatted by getEffectivePrice. The text still
         // passes through the input filter attached in initView.
         textView3.setText(UtilsToolApproach.getEffectivePrice(String.valueOf(MyApp.sUserObject.money)));
    }

    @Click
    void relativeLayout1(){
        // While no bank card is bound the chooser never opens, so cashType keeps its default.
        if (!noBindBank) {
            chooseWithdrawType.show(root);
        }
    }

    @ViewById
    RelativeLayout relativeLayout1;

    @ViewById
    ImageView imageView1;

    @ViewById
    TextView textView11;

    /**
     * Defaults to true, so if the caller leaves out this extra the payout row stays disabled.
     */
    @Extra
    boolean noBindBank = true;
    @Extra
    String bankAccount;
    @Extra
    String bankName;

    //是否是提现到银行卡
    private int cashType = 1;

    @ViewById
    LinearLayout root;

    @AfterViews
    void initView(){
        // When isForceOut reports true, none of the setup below runs.
        if(isForceOut()){
            return;
        }
        tvCanTixian.setText("当前可提现金额为 ￥"+ UtilsToolApproach.getEffectivePrice(String.valueOf(MyApp.sUserObject.money)));

        chooseWithdrawType =  ChooseWithdrawType.build().init(this).create();
        if (!noBindBank) {
            chooseWithdrawType.setBankName(bankName,bankAccount);
        }

        TextWatcher lis = new TextWatcher() {
            private int mCursor;
            private String mBefore;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Saves the text and the start of the change before each edit, so an invalid edit
                // can be rolled back.
                mBefore = s.toString();
                mCursor = start;
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Invalid input is undone. The listener is detached while setText runs so the
                // rollback does not re-enter this method, and then it is attached again. Example:
                // typing a third decimal into "12.34" gives "12.345", which fails the pattern, so
                // the field goes back to "12.34" with the cursor at 5. Deleting everything gives
                // empty text, which isTure also rejects, so the field is set empty.
                if (!isTure(s.toString()))
                {
                    textView3.removeTextChangedListener(this);
                    if (UtilsToolApproach.isEmpty(s.toString())) {
                        textView3.setText("");
                    } else {
                        textView3.setText(mBefore);
                    }
                    textView3.addTextChangedListener(this);

                    textView3.setSelection(mCursor);
                }
            }
        };
        textView3.addTextChangedListener(lis);

        chooseWithdrawType.addListener(type -> {
            cashType = type;
            imageView1.setImageResource(type==0?R.mipmap.icon_common_bank:R.mipmap.icon_common_wx);
            // For the bank choice, the row shows the bank name followed by the last four
            // characters of the account, so "6222001234" gives "1234". This substring needs an
            // account of at least four characters.
            textView11.setText(type==0? String.format("%s%s", bankName,bankAccount.substring(bankAccount.length()-4)):"微信零钱");
        });
        relativeLayout1.setFocusable(!noBindBank);
        relativeLayout1.setClickable(!noBindBank);
    }

    @Click
    void button1() {
        String money = textView3.getText().toString().trim();
        if(UtilsToolApproach.isEmpty(money)){
            showButtomToast("请填写提现金额");
            return;
        }
        // The bound is exclusive: "0.3" is refused and "0.31" passes. The input filter keeps the
        // text to the pattern in isTure, so "0." reaches here, parses to 0.0 and is refused.
        if(Double.parseDouble(money) <=0.3 ){
            showButtomToast("提现金额必须大于0.3");
            return;
        }
        if(Double.parseDouble(money) > MyApp.sUserObject.money){
            showButtomToast("提现金额超过可提现金额");
            return;
        }

        JSONObject object = new JSONObject();
        try {
            object.put("type", cashType);
            // amount is sent as the trimmed string, not as a number.
            object.put("amount", money);
            postNetwork( "https://api.example/api/user/na/member/withdraw/cash/add", new StringEntity(object.toString(), "UTF-8"), "https://api.example/api/user/na/member/withdraw/cash/add");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    @Override
    public void parseJson(int status, JSONObject jsonObject, String url, int idx, Object obj) throws JSONException {
        super.parseJson(status, jsonObject, url, idx, obj);
        // A positive status counts as an error and goes to showErrorMsg. Otherwise, a reply whose
        // url equals the withdraw address shows the server's data text and closes the screen.
        if(status > 0){
            showErrorMsg(status, jsonObject);
        }else if (url.equals("https://api.example/api/user/na/member/withdraw/cash/add")){
            showMiddleToast(jsonObject.getString("data"));
            finish();
        }
    }
    //右上角我的提现菜单


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_tixian, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id ==R.id.menu_order){
            WithdrawDetailActivity_.intent(this).start();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public boolean isTure(String UserInput){
        if(UtilsToolApproach.isEmpty(UserInput)){
            return false;
        }

        // Accepts "0", or "0." with up to two decimals, or an integer of 1 to 9 digits with no
        // leading zero plus an optional point and up to two decimals. So "12.5" and "100." pass,
        // while "00", "012", "1.234" and a 10-digit integer fail. The whole pattern is optional,
        // but empty input has already been rejected above.
        return UserInput.matches("(([0]|(0[.]\\d{0,2}))|([1-9]\\d{0,8}(([.]\\d{0,2})?)))?");
    }
}
