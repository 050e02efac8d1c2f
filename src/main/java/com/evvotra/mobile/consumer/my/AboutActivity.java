/*
 * Shows the installed app's version name and, when its rows are tapped, opens in-app web pages for
 * the privacy policy and the user registration agreement.
 */
package com.evvotra.mobile.consumer.my;

import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.WebActivity_;
import com.evvotra.mobile.consumer.common.ui.BaseActivity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_about)
public class AboutActivity extends BaseActivity {

    @ViewById
    TextView tvVersion;

    /**
     * Runs after the views are bound. It returns early when isForceOut() reports true, which
     * leaves tvVersion showing whatever the layout set.
     */
    @AfterViews
    void initView() {
        if (isForceOut())
            return;

        // Reads this app's own package info. Any exception is printed, and the version text stays
        // unchanged.
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = packageInfo.versionName;
            tvVersion.setText("版本" + version);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Bound to the view with id ll_privacy. It opens WebActivity_ with the privacy policy page and
     * its title.
     */
    @Click
    void ll_privacy() {
        WebActivity_.intent(AboutActivity.this).url("https://portal.example/#/privacy_policy").title("隐私政策").start();
    }


    /**
     * Bound to ll_license in the same way, and opens the registration agreement page.
     */
    @Click
    void ll_license() {
        WebActivity_.intent(AboutActivity.this).url("https://portal.example/#/license").title("用户注册服务协议").start();
    }
}
