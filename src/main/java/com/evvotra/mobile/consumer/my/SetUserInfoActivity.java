/*
 * Screen for editing one profile value, with the toolbar title and hint taken from the "title"
 * extra and the field chosen by the "row" extra. initView fills the input with the current value,
 * which is defined only for row 0, the user's name. submit sends the text as "name" in a PUT
 * request, and parseJson handles the reply matched by its URL tag. On success it updates
 * MyApp.sUserObject, saves the account, returns RESULT_OK and closes the screen; on failure it
 * shows the error and stays open.
 */
package com.evvotra.mobile.consumer.my;

import android.text.TextUtils;
import android.widget.TextView;

import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.ui.BaseActivity;
import com.evvotra.mobile.consumer.common.widget.EditText1;
import com.evvotra.mobile.consumer.common.widget.Toolbar1;
import com.evvotra.mobile.consumer.model.AccountInfo;

import cz.msebera.android.httpclient.entity.StringEntity;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_set_user_info)
public class SetUserInfoActivity extends BaseActivity {
    final String TAG_EDIT = "TAG_EDIT";
    @ViewById
    Toolbar1 toolbar_layout;
    @ViewById
    EditText1 editText1;
    TextView value;
    @Extra("title")
    String title;
    @Extra("row")
    int row;

    @AfterViews
    void initView() {
        // Returns before touching any view when isForceOut() reports true.
        if (isForceOut()) return;
        toolbar_layout.setText(title);
        // The hint, the text and the focus are set on the TextView that EditText1 exposes through
        // getValue.
        value = editText1.getValue();
        value.setHint(String.format("请输入%s", title));
        value.setText(getRowValue());
        value.requestFocus();
    }

    /**
     * Only row 0 maps to a stored value, the user's name; every other row starts with an empty
     * field.
     */
    private String getRowValue() {
        switch (row) {
            case 0:
                return MyApp.sUserObject.name;
        }
        return "";
    }

    private void setRowValue(String name) {
        switch (row) {
            case 0:
                MyApp.sUserObject.name = name;
                break;
        }
    }

    @Click
    void submit() {
        // An empty input shows a toast and sends nothing.
        if (TextUtils.isEmpty(editText1.getEditText().getText())) {
            showButtomToast("请填写完再试");
        } else {
            try {
                JSONObject jsonObject = new JSONObject();
                // The body always uses the key "name", whatever row is set to.
                jsonObject.put("name", editText1.getEditText().getText().toString());
                putNetwork("https://api.mall-app.example/api/user/na/member/info/modify", new StringEntity(jsonObject.toString(), "UTF-8"), "https://api.mall-app.example/api/user/na/member/info/modify");
                // The loading indicator appears once the request is queued and is hidden in
                // parseJson when the tagged reply arrives.
                showLoading(this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void parseJson(int httpCode, JSONObject jsonValue, String tag, int requestCode, Object data) throws JSONException {
        if (tag.equals("https://api.mall-app.example/api/user/na/member/info/modify")) {
            hideLoading();
            // A positive httpCode means failure: the message is shown and the local name is left
            // unchanged.
            if (httpCode > 0) {
                showErrorMsg(httpCode, jsonValue);
                return;
            } else {
                // The in-memory user is updated first, so the saved account and the caller
                // receiving RESULT_OK both see the new name.
                MyApp.sUserObject.name = editText1.getEditText().getText().toString();
                setResult(RESULT_OK);
                AccountInfo.saveAccount(this, MyApp.sUserObject);
                finish();
            }
        }
    }

}
