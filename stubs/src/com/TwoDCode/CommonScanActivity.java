// Stand-in for the com.TwoDCode camera QR scanner. There is no camera scanning here: the screen (built in
// code) lets the user type the scanned text and confirm it. The text is classified with the share formats the
// app itself reads from the clipboard (MainActivity.ShowDataH5): "<id>,sellerPayAndroid" returns result code 21
// (seller pay page) and "<id>,sellerInviteAndroid" 23 (new-member offer), each with the numeric id; any other
// text returns 20 (invite code) with the text. No visible rule yields 24 or 25, so they are never returned.
// The value goes in the String extra "result". Back returns RESULT_CANCELED with the typed text.
package com.TwoDCode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class CommonScanActivity extends Activity {
    public static final int RESULT_INVITE_CODE = 20;
    public static final int RESULT_SELLER_PAY = 21;
    public static final int RESULT_SELLER_INVITE = 23;

    private EditText mInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(Color.WHITE);

        TextView title = new TextView(this);
        title.setText("扫一扫");
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setTextColor(Color.BLACK);
        title.setGravity(Gravity.CENTER);
        root.addView(title);

        TextView hint = new TextView(this);
        hint.setText("无法使用相机扫码，请输入二维码内容");
        hint.setPadding(0, pad, 0, pad / 2);
        root.addView(hint);

        mInput = new EditText(this);
        mInput.setSingleLine(true);
        mInput.setHint("二维码内容");
        root.addView(mInput, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        Button confirm = new Button(this);
        confirm.setText("确定");
        confirm.setOnClickListener(v -> confirm());
        root.addView(confirm, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        setContentView(root);
    }

    private void confirm() {
        String text = mInput.getText().toString().trim();
        if (text.isEmpty()) {
            mInput.setError("请输入二维码内容");
            return;
        }
        int code = RESULT_INVITE_CODE;
        String result = text;
        String[] parts = text.split(",");
        if (parts.length == 2 && TextUtils.isDigitsOnly(parts[0]) && !parts[0].isEmpty()) {
            if (parts[1].equals("sellerPayAndroid")) {
                code = RESULT_SELLER_PAY;
                result = parts[0];
            } else if (parts[1].equals("sellerInviteAndroid")) {
                code = RESULT_SELLER_INVITE;
                result = parts[0];
            }
        }
        setResult(code, new Intent().putExtra("result", result));
        finish();
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED, new Intent().putExtra("result", mInput.getText().toString()));
        finish();
    }
}
