/*
 * Shows the logged-in user's avatar, name, member role name and picture, and level name. These are
 * read once from MyApp.sUserObject when the views are bound. Nothing is fetched, and the views are
 * not refreshed afterwards.
 */
package com.evvotra.mobile.consumer.newsite;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.ui.BaseActivity;
import com.evvotra.mobile.consumer.common.util.UtilsToolApproach;

import de.hdodenhof.circleimageview.CircleImageView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 我的会员 / 会员权益 of the new site: the user's member role and level as the profile
 * (MyApp.sUserObject) holds them.
 */
@EActivity(R.layout.activity_my_score_sit)
public class MyScoreSitActivity extends BaseActivity {

    @ViewById
    CircleImageView user_avatar;
    @ViewById
    TextView tvName, tv_role, tv_level;
    @ViewById
    ImageView iv_role;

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
        // If the user is forced out or there is no profile, the layout's default contents stay as
        // they are.
        if (isForceOut() || MyApp.sUserObject == null) return;
        if (!UtilsToolApproach.isEmpty(MyApp.sUserObject.avatar)) {
            // An avatar is loaded only when its URL is non-empty; otherwise the layout's own image
            // remains.
            iconfromNetwork(user_avatar, MyApp.sUserObject.avatar);
        }
        tvName.setText(MyApp.sUserObject.name);
        tv_role.setText(MyApp.sUserObject.memberRoleName);
        // Without a role picture the image is hidden.
        if (UtilsToolApproach.isEmpty(MyApp.sUserObject.memberRolePic)) {
            iv_role.setVisibility(View.GONE);
        } else {
            iv_role.setVisibility(View.VISIBLE);
            iconfromNetwork(iv_role, MyApp.sUserObject.memberRolePic);
        }
        // The level name is shown as stored, with no fallback for a missing value.
        tv_level.setText(MyApp.sUserObject.level_name);
    }
}
