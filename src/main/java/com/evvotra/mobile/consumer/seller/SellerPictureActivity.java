/*
 * Shows a seller's pictures in four tabs and lets a logged-in user collect the seller or share it.
 * initView attaches the tabs to the pager, gives the pager an adapter over the shared fragment
 * list, then requests the seller detail and the collect state. parseJson dispatches on the url
 * key: the detail response fills detail, shareInfo, the title and four picture pages, while both
 * collect responses update hasCollect. Each of these calls invalidateOptionsMenu, so
 * onCreateOptionsMenu rebuilds the menu from detail.id and hasCollect.
 */
package com.evvotra.mobile.consumer.seller;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;

import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.network.CheckNetInfo;
import com.evvotra.mobile.consumer.common.share.bean.ShareEntity;
import com.evvotra.mobile.consumer.common.share.util.ShareUtil;
import com.evvotra.mobile.consumer.common.ui.BaseActivity;
import com.evvotra.mobile.consumer.common.widget.Toolbar1;
import com.evvotra.mobile.consumer.model.Seller;
import com.evvotra.mobile.consumer.model.ShareInfo;
import com.evvotra.mobile.consumer.seller.fragment.SellerPicFragment;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 全部：all
 * 环境：e
 * 商品：g
 * 菜单：m
 */
@EActivity(R.layout.activity_seller_picture)
public class SellerPictureActivity extends BaseActivity {

    /**
     * Filled from the intent extra; it stays 0 when none is given and is then sent as-is in every
     * query.
     */
    @Extra
    long sellerId = 0;
    /**
     * Stays null until a successful detail response, so sharing does nothing before then.
     */
    private ShareInfo shareInfo = null;
    /**
     * Passed as the key of the collect POST; parseJson receives it back as url, which is how that
     * response is told apart from the collect GET.
     */
    private final static String TAG_SELLER_COLLECT = "TAG_SELLER_COLLECT";
    /**
     * Set only from a collect response with code 0. It picks which of the two collect icons is
     * shown.
     */
    private boolean hasCollect = false;
    /**
     * Replaced by the detail response; the menu stays empty until this object's id is above 0.
     */
    private Seller.DetailObject detail = new Seller.DetailObject();

    @ViewById
    Toolbar1 toolbar_layout;
    @ViewById
    TabLayout tab_layout;
    @ViewById
    ViewPager vp;


    private List<Fragment> list = new ArrayList<>();

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Collect and share items appear only after a detail with a positive id has loaded.
        if (detail.id > 0) {
            getMenuInflater().inflate(R.menu.menu_seller_detail, menu);
            MenuItem item = menu.findItem(R.id.action_collect);
            if (hasCollect) {
                item.setIcon(R.mipmap.jiaju_btn_guanzhu_sele);
            } else {
                item.setIcon(R.mipmap.jiaju_btn_guanzhu);
            }
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_collect) {
            doCollect();
            return true;
        } else if (item.getItemId() == R.id.action_share) {
            // Sharing needs a network, a loaded shareInfo and a non-empty uri; only the offline
            // case gives feedback.
            if (CheckNetInfo.isNetConnect(this)) {
                if (shareInfo != null) {
                    if (!shareInfo.uri.isEmpty()) {
                        ShareEntity ent = new ShareEntity(shareInfo.title, shareInfo.desc);
                        ent.setUrl(shareInfo.uri);
                        ent.setImgUrl(shareInfo.imageUrl);
                        ShareUtil.showShareDialog(this, ent, 20112);
                    }
                }
            } else {
                showButtomToast("无网络连接");
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @AfterViews
    public void initView() {

        tab_layout.setupWithViewPager(vp);
        // The adapter keeps the same list reference as this activity, so fragments added later
        // show up after notifyDataSetChanged.
        vp.setAdapter(new MyPageAdapter(getSupportFragmentManager(), list));
        // The second argument is the address without the query string, which is the value
        // parseJson compares url against.
        getNetwork("https://api.example/api/portal/noa/seller/detail/?sellerId=" + sellerId,
                "https://api.example/api/portal/noa/seller/detail/");
        hasCollect();
    }

    private void hasCollect() {
        // When not logged in, no request is made and hasCollect stays false.
        if (hasLogin()) {
            getNetwork("https://api.example/api/portal/na/seller/collect?sellerId=" + sellerId,
                    "https://api.example/api/portal/na/seller/collect");
        }
    }

    private void doCollect() {
        if (hasLogin()) {
            showLoading(this);
            // POST with no body; a user who is not logged in is sent to login instead.
            postNetwork("https://api.example/api/portal/na/seller/collect?sellerId=" + sellerId, null, TAG_SELLER_COLLECT);
        } else {
            toLogin(false);
        }
    }

    @Override
    public void parseJson(int code, JSONObject jsonObject, String url, int requestCode, Object obj) throws JSONException {
        super.parseJson(code, jsonObject, url, requestCode, obj);
        // Loading is hidden on every response, including the detail and collect GETs that never
        // showed it.
        hideLoading();
        if (url.equals("https://api.example/api/portal/noa/seller/detail/")) {
            if (code == 0) {
                // getJSONObject throws JSONException when the key is missing, and that exception
                // leaves parseJson.
                JSONObject data = jsonObject.getJSONObject("data");
                if (data != null) {
                    detail = new Seller.DetailObject(data.getJSONObject("detail"));
                    shareInfo = new ShareInfo(data.getJSONObject("shareInfo"));
                    toolbar_layout.setText(detail.title);
                    invalidateOptionsMenu();

                    List<String> _all = new ArrayList<>();
                    List<String> _e = new ArrayList<>();
                    List<String> _g = new ArrayList<>();
                    List<String> _m = new ArrayList<>();
                    // Example: 2 environment, 3 goods and 1 menu picture give an "all" list of 6
                    // urls, with the environment urls first, then goods, then menu.
                    for (int i = 0; i < detail.goodsPictureList.size(); i++) {
                        _g.add(detail.goodsPictureList.get(i).url);
                    }
                    for (int i = 0; i < detail.envPictureList.size(); i++) {
                        _e.add(detail.envPictureList.get(i).url);
                    }
                    for (int i = 0; i < detail.menuPictureList.size(); i++) {
                        _m.add(detail.menuPictureList.get(i).url);
                    }
                    _all.addAll(_e);
                    _all.addAll(_g);
                    _all.addAll(_m);

                    // Page order must match the tab labels set below: all, environment, goods,
                    // menu. The casts hold because each list was created as an ArrayList.
                    list.add(SellerPicFragment.newInstance((ArrayList<String>) _all));
                    list.add(SellerPicFragment.newInstance((ArrayList<String>) _e));
                    list.add(SellerPicFragment.newInstance((ArrayList<String>) _g));
                    list.add(SellerPicFragment.newInstance((ArrayList<String>) _m));
                    //通知数据变化
                    if (vp.getAdapter() != null) {
                        vp.getAdapter().notifyDataSetChanged();
                    }
                    // Labels are set after notifyDataSetChanged because the tabs at 0 to 3 exist
                    // only once the adapter reports four pages; getTabAt gives null for a missing
                    // index.
                    tab_layout.getTabAt(0).setText("全部");
                    tab_layout.getTabAt(1).setText("环境");
                    tab_layout.getTabAt(2).setText("商品");
                    tab_layout.getTabAt(3).setText("价目表");
                }
            }
        } else if (url.equals("https://api.example/api/portal/na/seller/collect") || url.equals(TAG_SELLER_COLLECT)) {
            // code > 0 is an error whose message is shown. Otherwise hasCollect == 1 means
            // collected, and a missing or different value means not collected.
            if (code > 0) {
                showButtomToast(jsonObject.getString("message"));
            } else {
                JSONObject data = jsonObject.getJSONObject("data");
                if (data != null) {
                    hasCollect = data.optInt("hasCollect", 0) == 1;
                    invalidateOptionsMenu();
                }
            }
        }
    }

    /**
     * Pages come straight from the list shared with the activity; getCount follows its current
     * size.
     */
    class MyPageAdapter extends FragmentPagerAdapter {

        private List<Fragment> list;

        public MyPageAdapter(FragmentManager fm, List<Fragment> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public Fragment getItem(int position) {
            // position must lie in 0 to size minus 1, or list.get throws.
            return list.get(position);
        }

        @Override
        public int getCount() {
            return list.size();
        }
    }
}
