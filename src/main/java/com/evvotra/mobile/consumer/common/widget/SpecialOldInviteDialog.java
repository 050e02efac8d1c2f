/*
 * Shows a centered dialog with a fixed HTML message telling the user they no longer count as new
 * and cannot join the activity; its only control is a close button.
 */
package com.evvotra.mobile.consumer.common.widget;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.evvotra.mobile.consumer.R;

public class SpecialOldInviteDialog extends CenterDialog {

    private TextView title;

    public SpecialOldInviteDialog(Context context) {
        super(context);
    }

    @Override
    public void inflateView(View v, Context context) {
        title = (TextView) v.findViewById(R.id.title);
        // The message is set during inflation, so no injectData call is needed.
        title.setText(Html.fromHtml("<b>很遗憾，你已经不是新用户了，</b><br>不能参加活动哦~<br>"));

        v.findViewById(R.id.close).setOnClickListener(view -> {
            dismiss();
        });
    }


    @Override
    public int getLayoutID() {
        return R.layout.dialog_show_old_invite;
    }
}
