package com.evvotra.mobile.consumer.my;

import android.widget.TextView;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.ui.BaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 银行卡: the bound card as the bank/get lookup of its caller returned it. 更换 opens
 * BankAddActivity_ filled with the same card.
 */
@EActivity(R.layout.activity_bank)
public class BankActivity extends BaseActivity {

    @ViewById
    TextView tv_bank_name, tv_bank_user, tv_bank_account;

    @Extra
    String bankUser;
    @Extra
    String bankAccount;
    @Extra
    String bankName;

    @Click
    void ll_back() {
        finish();
    }

    /**
     * The card is edited on BankAddActivity_, so this screen closes rather than show the old card
     * afterwards.
     */
    @Click
    void tv_change() {
        BankAddActivity_.intent(this)
                .bankUser(bankUser)
                .bankAccount(bankAccount)
                .bankName(bankName)
                .isChange(true)
                .start();
        finish();
    }

    @AfterViews
    void initView() {
        if (isForceOut()) return;
        tv_bank_name.setText(bankName);
        tv_bank_user.setText(bankUser);
        tv_bank_account.setText(maskAccount(bankAccount));
    }

    /**
     * Only the last four digits stay visible: "6222020200112233" shows as "**** **** **** 2233".
     */
    private String maskAccount(String account) {
        if (account == null || account.length() <= 4) {
            return account;
        }
        return "**** **** **** " + account.substring(account.length() - 4);
    }
}
