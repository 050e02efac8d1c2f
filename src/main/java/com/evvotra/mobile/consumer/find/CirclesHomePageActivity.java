/*
 * Shows one circle's detail page for the id in sellerCircleId and lets the user leave that circle.
 * Once the views are bound, init fades an overlay in step with the app bar's collapse and fetches
 * the circle. parseJson passes the detail response to loadDetail and loadPicData, which fill the
 * header, the notice block and the member avatars. Tapping the leave icon sends an unfollow
 * request, and a successful reply closes the screen. Each request is paired with its response only
 * through the base string passed as the last network argument, which parseJson compares url
 * against.
 */
package com.evvotra.mobile.consumer.find;

import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.ui.BaseActivity;
import com.evvotra.mobile.consumer.common.util.DiscussionAvatarView;
import com.evvotra.mobile.consumer.common.util.UtilsToolApproach;
import com.evvotra.mobile.consumer.model.CirclesNearbyDetailsBack;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_circles_homepage)
public class CirclesHomePageActivity extends BaseActivity {
    @ViewById
    ImageView iv_head;
    @ViewById
    TextView tv_name;
    @ViewById
    ImageView iv_cancelattention;
    @ViewById
    TextView tv_circlepeo;//圈主
    @ViewById
    TextView tv_time;
    @ViewById
    TextView tv_info;//圈子介绍
    @ViewById
    LinearLayout ll_headbuju;//成员布局
    @ViewById
    DiscussionAvatarView ll_headpic;//成员头像
    @ViewById
    TextView tv_number;//人数
    @ViewById
    AppBarLayout appbar;//上滑
    @ViewById
    View fl_layout;
    @ViewById
    ImageView iv_head2; //公告头像
    @ViewById
    TextView tv_name2;
    @ViewById
    TextView tv_type2;//类型
    @ViewById
    TextView tv_info2;//公告内容
    @ViewById
    ImageView iv_code;//二维码
    private View viewSonLayout;
    /**
     * Read from the starting intent's extras before the views are bound, so getData already sees
     * it; it stays 0 when the intent carries no id.
     */
    @Extra
    long sellerCircleId = 0;
    @ViewById
    ImageView iv_back;

    @Click
    void iv_cancelattention() {
        // An id of 0 or below means no circle was passed, so no unfollow request is sent.
        if(sellerCircleId>0){
            loadCancelAttentionData(sellerCircleId);
        }
    }

    @Click
    void iv_back() {
        finish();
    }

    @AfterViews
    void init() {
        UtilsToolApproach.setImmersionStateMode(this);
        /*头部渐变*/
        appbar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Fraction of the app bar scrolled away. verticalOffset runs from 0 when expanded
                // down to minus the total scroll range, so with a range of 300 an offset of -150
                // gives alpha 0.5 and a full collapse gives 1, fading fl_layout in as the header
                // scrolls up.
                float change = Float.valueOf(Math.abs(verticalOffset)) / Float.valueOf(appBarLayout.getTotalScrollRange());
                fl_layout.setAlpha(change);
            }
        });
        getData();
    }

    private void getData() {
        // The full URL carries the circle id, while the bare base string is the key parseJson
        // matches to recognise this response.
        final String url = "https://backend.example/api/portal/na/circle/" + sellerCircleId;
        getNetwork(url, "https://backend.example/api/portal/na/circle/");

    }

    private void loadCancelAttentionData(Long id) {
        // The unfollow request follows the same pattern, with the id appended to the URL and the
        // base string as the response key.
        final String url = "https://backend.example/api/portal/na/circle/member/unfollow/" + id;
        putNetwork(url,null, "https://backend.example/api/portal/na/circle/member/unfollow/");
    }

    @Override
    public void parseJson(int requestType, JSONObject object, String url, int status, Object object1) throws JSONException {
        super.parseJson(requestType, object, url, status, object1);
        // A positive requestType marks a failed request, and the server's message field is shown
        // whichever endpoint failed.
        if (requestType > 0) {
            showButtomToast(object.getString("message"));
        } else {
            if (url.equals("https://backend.example/api/portal/na/circle/")) {
                //处理成功数据
                CirclesNearbyDetailsBack back = new Gson().fromJson(object.toString(), CirclesNearbyDetailsBack.class);
                if (back != null) {
                    // loadDetail runs first and checks getData() for null. loadPicData also
                    // checks getData() and its page info for null.
                    loadDetail(back);
                    loadPicData(back);
                }
            } else if(url.equals("https://backend.example/api/portal/na/circle/member/unfollow/")){
                showMiddleToast("取消关注成功!");
                // After leaving the circle the page closes, so the user does not stay on the page
                // of a circle they no longer belong to.
                finish();
            }

        }

    }

    /*成员头像显示*/
    private void loadPicData(CirclesNearbyDetailsBack back) {
        // Each level of the response is null-checked. A missing level or an empty member list
        // hides the whole member row.
        if (back.getData() != null && back.getData().getPageInfo() != null && back.getData().getPageInfo().getList() != null) {
            if (back.getData().getPageInfo().getList().size() > 0) {
                ll_headbuju.setVisibility(View.VISIBLE);
                if (ll_headpic != null) {
                    // Old avatars are removed before initDatas receives the new member list, so a
                    // second detail load does not leave the previous set in place.
                    ll_headpic.removeAllViews();
                }
                ll_headpic.initDatas(back.getData().getPageInfo().getList());
            } else {
                ll_headbuju.setVisibility(View.GONE);
            }
        } else {
            ll_headbuju.setVisibility(View.GONE);
        }


    }

    /*数据显示*/
    private void loadDetail(CirclesNearbyDetailsBack back) {
        if(back.getData()!=null){
            // The circle's pictures value feeds both the circle avatar and the notice avatar. A
            // blank value leaves each image as it was.
            if(!UtilsToolApproach.isEmpty(back.getData().getPictures())){
                //圈头像
                iconfromNetwork(iv_head, back.getData().getPictures());
            }
            if(!UtilsToolApproach.isEmpty(back.getData().getPictures())){
                //公告头像
                iconfromNetwork(iv_head2, back.getData().getPictures());
            }
            if(!UtilsToolApproach.isEmpty(back.getData().getQr())){
                iconfromNetwork(iv_code, back.getData().getQr());
            }
            tv_name.setText(back.getData().getName());
            tv_time.setText(back.getData().getIndustryName());
            tv_circlepeo.setText("圈主：" + back.getData().getCircleLeader());
            tv_info.setText(back.getData().getDescribe());
            if (back.getData().getPageInfo() != null) {
                // The count shown is the page info total rather than the size of the member list,
                // so it does not depend on how many avatars are listed.
                tv_number.setText("与" + back.getData().getPageInfo().getTotal() + "人一起讨论互动");
            }
            /*消息公告*/
            tv_name2.setText(back.getData().getCircleLeader());
            tv_info2.setText(back.getData().getRemarks());
            tv_type2.setText("公告");
        }

    }
}
