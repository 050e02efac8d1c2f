/*
 * Sign-up form: clicking iv_enroll checks et_name, then et_phone, and stops with a toast at the
 * first empty one; if both hold text it shows a success toast and finishes.
 */
package com.evvotra.mobile.consumer.newsite;

import android.widget.EditText;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.ui.BaseActivity;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_one_sit)
public class SitOneActivity extends BaseActivity {
    @ViewById
    EditText et_name, et_phone;

    @Click
    void iv_enroll() {
        // isEmpty does not trim, so whitespace alone passes.
        if (et_name.getText().toString().isEmpty()) {
            showMiddleToast("姓名不能为空");
            return;
        }
        if (et_phone.getText().toString().isEmpty()) {
            showMiddleToast("手机号不能为空");
            return;
        }
        showMiddleToast("报名成功!");
        finish();
    }
}
