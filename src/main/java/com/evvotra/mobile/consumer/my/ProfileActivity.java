package com.evvotra.mobile.consumer.my;

import android.widget.TextView;

import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.Global;
import com.evvotra.mobile.consumer.common.ui.BaseActivity;
import com.evvotra.mobile.consumer.common.util.UtilsToolApproach;

import de.hdodenhof.circleimageview.CircleImageView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 个人资料: avatar, nickname, mobile and invite code of the logged-in user. The mobile row opens
 * ModifyMobileActivity_; the rows are redrawn from MyApp.sUserObject on every resume, so a change
 * shows on return.
 */
@EActivity(R.layout.activity_profile)
public class ProfileActivity extends BaseActivity {

    @ViewById
    CircleImageView user_avatar;
    @ViewById
    TextView tv_nickname, tv_mobile, tv_invite_code;

    @Override
    protected boolean needLogin() {
        return true;
    }

    @Click
    void ll_back() {
        finish();
    }

    @Click
    void ll_mobile() {
        ModifyMobileActivity_.intent(this).start();
    }

    @Click
    void tv_copy() {
        if (MyApp.sUserObject == null) return;
        Global.copy(this, MyApp.sUserObject.invite_code);
        showMiddleToast("邀请码已复制到剪贴板");
    }

    @AfterViews
    void initView() {
        if (isForceOut()) return;
        loadUI();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadUI();
    }

    private void loadUI() {
        // Views are bound only after setContentView; a user logged out meanwhile has nothing to show.
        if (tv_nickname == null || MyApp.sUserObject == null) {
            return;
        }
        if (!UtilsToolApproach.isEmpty(MyApp.sUserObject.avatar)) {
            iconfromNetwork(user_avatar, MyApp.sUserObject.avatar);
        }
        tv_nickname.setText(MyApp.sUserObject.name);
        tv_mobile.setText(UtilsToolApproach.isEmpty(MyApp.sUserObject.mobile) ? "未绑定" : Global.beautyMobile(MyApp.sUserObject.mobile));
        tv_invite_code.setText(MyApp.sUserObject.invite_code);
    }
}
