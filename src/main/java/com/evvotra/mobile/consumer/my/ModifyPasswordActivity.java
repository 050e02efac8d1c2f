/*
 * Password-change form: btnOk checks that the old, new and confirmation passwords are all
 * non-empty and that the new one equals its confirmation. The first check that fails shows a toast
 * and stops. initView sets up the root view through Global.setupUI.
 */
package com.evvotra.mobile.consumer.my;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.Global;
import com.evvotra.mobile.consumer.common.ui.BaseActivity;
import com.rengwuxian.materialedittext.MaterialEditText;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 修改密码
 *
 */
@EActivity(R.layout.activity_modify_password)
public class ModifyPasswordActivity extends BaseActivity {

    @ViewById
    MaterialEditText old_pwd, new_pwd, re_new_pwd;

    @Click
    void btnOk() {
        try {
            // Read without trimming, so "abc " and "abc" differ and fail the confirmation check.
            String oldPwd = old_pwd.getText().toString();
            String newPwd = new_pwd.getText().toString();
            String reNewPwd = re_new_pwd.getText().toString();
            if (oldPwd.isEmpty()) {
                showMiddleToast("原始密码不能为空");
                return;
            }
            if (newPwd.isEmpty()) {
                showMiddleToast("新密码不能为空");
                return;
            }
            if (reNewPwd.isEmpty()) {
                showMiddleToast("确认密码不能为空");
                return;
            }
            if (!newPwd.equals(reNewPwd)) {
                showMiddleToast("确认密码与密码必须一致");
                return;
            }


        } catch (Exception e) {
            // Exceptions are only logged through Global.errorLog. No toast is shown.
            Global.errorLog(e);
        }
    }

    @AfterViews
    void initView() {
        Global.setupUI(this, findViewById(R.id.main));
    }

}
