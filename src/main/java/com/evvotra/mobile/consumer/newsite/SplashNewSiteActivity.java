/*
 * Screen that requests a record for the current user's boss id and shows that record's brand
 * picture, falling back to a bundled background. initView runs once the views are bound and calls
 * loadPic. The reply comes back in parseJson, matched by the base URL tag. Tapping toMain opens
 * the main site screen and closes this one.
 */
package com.evvotra.mobile.consumer.newsite;

import android.widget.ImageView;

import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.ui.BaseActivity;
import com.evvotra.mobile.consumer.common.util.UtilsToolApproach;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_splashnewsite)
public class SplashNewSiteActivity extends BaseActivity {
    @ViewById  ImageView iv_pic;

    @Click
    void toMain(){
        MainSiteActivity_.intent(this).start();
        // Finishing removes this screen from the back stack, so Back from the main screen does not
        // return here.
        finish();
    }
    @AfterViews
    void initView(){
        loadPic();
    }

    private void loadPic() {
        String url = "https://bd.shop.example/api/portal/noa/boss/";
        // Appends the circle boss id when it is positive, and otherwise the plain boss id. For
        // example, sellerBossIdCircle 0 and sellerBossId 42 give the base URL followed by 42.
        url = url + (MyApp.sUserObject.sellerBossIdCircle > 0 ? MyApp.sUserObject.sellerBossIdCircle : MyApp.sUserObject.sellerBossId);
        // The bare base URL is used as the tag, so the check in parseJson matches the reply
        // whatever id was appended.
        getNetwork(url, "https://bd.shop.example/api/portal/noa/boss/");
    }

    @Override
    public void parseJson(int code, JSONObject jo, String tag, int requestCode, Object extraContext) throws JSONException {
        super.parseJson(code, jo, tag, requestCode,extraContext);
        if (tag.equals("https://bd.shop.example/api/portal/noa/boss/")) {
            // Any non-zero code, missing "data" object or empty picture falls back to the same
            // default background.
            if (code == 0) {
                try {
                    JSONObject data = jo.getJSONObject("data");
                    // Because optString defaults to an empty string, an absent key goes down the
                    // fallback path. A missing data object instead throws from getJSONObject and
                    // lands in the catch.
                    String brandSynopsisPic = data.optString("brandSynopsisPic", "");
                    if (!UtilsToolApproach.isEmpty(brandSynopsisPic)) {
                        iconfromNetwork(iv_pic, brandSynopsisPic);
                    } else {
                        iv_pic.setBackgroundResource(R.mipmap.sit_transfer_bac);
                    }
                } catch (JSONException e) {

                    iv_pic.setBackgroundResource(R.mipmap.sit_transfer_bac);
                }
            } else {
                iv_pic.setBackgroundResource(R.mipmap.sit_transfer_bac);
            }
        }
    }
}
