/*
 * Presents a version update prompt: injectData fills the version name, description, size and
 * download link from a check result, and the update button opens that link in an external viewer.
 * A forced update makes the dialog impossible to close, while an optional one lets the user turn
 * off future prompts, saved to the stored account.
 */
package com.evvotra.mobile.consumer.common.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.model.AccountInfo;
import com.evvotra.mobile.consumer.model.VersionCheckBack;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class UpdateDialog extends CenterDialog {

    private TextView version_tips;
    private TextView update_content;
    private TextView package_size;
    private CheckBox checkbox;
    private String url;
    /**
     * Set by injectData; while true the close button does nothing.
     */
    private boolean isForce = false;

    public UpdateDialog(Context context) {
        super(context);
    }

    @Override
    public void inflateView(View rootView, final Context context) {
        rootView.findViewById(R.id.close).setOnClickListener(v -> {
            if (!isForce) {
                dismiss();
            }
        });

        rootView.findViewById(R.id.update_now).setOnClickListener(v -> {
            // Without a URL the button does nothing; the dialog stays open after the viewer is
            // launched.
            if (!TextUtils.isEmpty(url)) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setData(Uri.parse(url));
                getContext().startActivity(intent);
            }
        });

        version_tips = (TextView) rootView.findViewById(R.id.version_tips);
        update_content = (TextView) rootView.findViewById(R.id.update_content);
        package_size = (TextView) rootView.findViewById(R.id.package_size);
        checkbox = (CheckBox) rootView.findViewById(R.id.checkbox);

        checkbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Checking the box means no more prompts, so the stored flag is the inverse, saved
            // right away.
            MyApp.sUserObject.setTipsUpdate(!isChecked);
            AccountInfo.saveAccount(getContext(), MyApp.sUserObject);
        });
    }

    /**
     * Must be called after inflateView, since it writes to the views found there.
     */
    public void injectData(VersionCheckBack.DataBean dataBean) {

        isForce = dataBean.getIsForce() == 1;
        if (isForce) {
            setCanceledOnTouchOutside(false);
            setCancelable(false);
        }
        // The opt-out box is hidden for forced updates and when prompts are already turned off.
        checkbox.setVisibility(isForce || !MyApp.sUserObject.isTipsUpdate() ? View.GONE : View.VISIBLE);

        version_tips.setText(String.format("新版本：%s", dataBean.getVersionName()));
        update_content.setText(dataBean.getDescription());
        BigDecimal sizeBytes = new BigDecimal("" + dataBean.getSize());
        BigDecimal bytesPerKb = new BigDecimal("1024");
        DecimalFormat df = new DecimalFormat("0.0");
        // Bytes are divided twice by 1024 and shown to one decimal; for example 1572864 becomes
        // 1536, then 1.5, shown as 1.5 MB.
        package_size.setText(String.format("新版本大小：%s MB", df.format(sizeBytes.divide(bytesPerKb).divide(bytesPerKb))));
        url = dataBean.getApkUrl();
    }


    @Override
    public int getLayoutID() {
        return R.layout.dialog_update;
    }
}
