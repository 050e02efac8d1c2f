/*
 * Robolectric tests for the circle home tab inside MainSiteActivity_, the screen filled from the
 * boss/all reply. homeView finds the HomeNewSiteFragment's view, and texts collects its visible
 * texts. startedAfterClick clicks a view and returns the class name of the activity that the click
 * started. The first test checks the request fields and then every channel, ad tile and link. It
 * scrolls the RecyclerView between checks so that lower rows get bound. The second test removes
 * the active network and expects the no-network view, with no request made.
 */
package com.evvotra.mobile.consumer.newsite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evvotra.mobile.consumer.AppRun;
import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.find.CirclesPageActivity_;
import com.evvotra.mobile.consumer.model.AccountInfo;
import com.evvotra.mobile.consumer.model.UserObject;
import com.evvotra.mobile.consumer.newsite.frament.HomeNewSiteFragment;
import com.evvotra.mobile.consumer.newsite.frament.selectmall.SelectMallActivity_;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/** J56: the circle's home tab in MainSiteActivity_. */
@RunWith(RobolectricTestRunner.class)
public class J56CircleHomeTest {

    private Backend b;
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        UserObject u = new UserObject();
        u.id = 50001;
        u.token = "t";
        // Circle id 7 matches the when clause of the boss/all route below.
        u.sellerBossIdCircle = 7;
        AccountInfo.saveAccount(app, u);
        MyApp.sUserObject = u;
    }

    @After
    public void tearDown() {
        if (b != null) b.stop();
    }

    /**
     * Package-visible and static so other tests can reuse it; fails with an AssertionError when no
     * home fragment is attached.
     */
    static View homeView(AppCompatActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeNewSiteFragment) return f.getView();
        }
        throw new AssertionError("no home fragment");
    }

    /**
     * Collects the trimmed non-empty text of visible views depth-first; a hidden view group skips
     * its whole subtree.
     */
    static List<String> texts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return out;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString().trim());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }

    /**
     * A click that starts nothing fails the test with an exception instead of returning a name.
     */
    private String startedAfterClick(AppCompatActivity a, View v) {
        v.performClick();
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void showsTheCircleHomeAndOpensItsParts() {
        // Five category classes in order, one first-level ad, three third-level ads, one
        // recommended chain store, a top banner and a followed circle, answered only for
        // sellerBossId 7.
        b = AppRun.backend("""
            {"GET /api/portal/noa/boss/all": [{"when": {"sellerBossId": "7"}, "reply": {"code": 0, "data": {
                "category": {"classes": [
                    {"name": "热门福利", "targetType": "hotWelfare"}, {"name": "精选美食", "targetType": "goodFood"},
                    {"name": "精选商城", "targetType": "shoppingMall"}, {"name": "邀请专区", "targetType": "invitationZone"},
                    {"name": "会员权益", "targetType": "membershipBenefits"}]},
                "advertisement": {"firstLevel": [{"name": "故事", "picture": ""}],
                    "thirdLevel": [{"picture": ""}, {"picture": ""}, {"picture": ""}]},
                "recommend": [{"sellerId": 31, "name": "连锁一号店", "distance": "1.2km"}],
                "topbanner": [{"name": "横幅", "picture": "https://img.example/b.png", "targetType": "seller", "targetValue": "31"}],
                "sellerCircle": {"id": 9, "name": "美食圈", "isFollow": 1}}}}]}
            """);
        AppCompatActivity a = (AppCompatActivity) AppRun.start(MainSiteActivity_.intent(app).get());
        assertTrue(AppRun.settle(() -> texts(homeView(a), new ArrayList<>()).contains("热门福利")));
        assertTrue(texts(homeView(a), new ArrayList<>()).containsAll(List.of("热门福利", "精选美食", "会员权益", "品牌故事")));
        Backend.Request r = b.last("/api/portal/noa/boss/all");
        assertEquals("GET", r.method);
        // The request carries cityId 1 and both coordinates in its query.
        assertEquals("1", r.field("cityId"));
        assertTrue(r.query.contains("lat=") && r.query.contains("lng="));
        RecyclerView list = homeView(a).findViewById(R.id.lv_content);
        ViewGroup channels = homeView(a).findViewById(R.id.linearLayout2);
        // Channels follow the order of the category list, one activity per targetType.
        assertEquals(SitHotActivity_.class.getName(), startedAfterClick(a, channels.getChildAt(0)));
        assertEquals(SitSelectFoodActivity_.class.getName(), startedAfterClick(a, channels.getChildAt(1)));
        assertEquals(SelectMallActivity_.class.getName(), startedAfterClick(a, channels.getChildAt(2)));
        assertEquals(SitNewZoneActivity_.class.getName(), startedAfterClick(a, channels.getChildAt(3)));
        assertEquals(MyScoreSitActivity_.class.getName(), startedAfterClick(a, channels.getChildAt(4)));

        list.scrollToPosition(6); // 热门活动 tiles, then the chain stores
        // Gives the RecyclerView time to bind the rows scrolled into view before their texts are
        // read.
        AppRun.settle(100);
        assertTrue(texts(homeView(a), new ArrayList<>()).containsAll(List.of("热门活动", "连锁店")));
        // The parent of ll_buju holds the three third-level ad images.
        View ad3 = (View) homeView(a).findViewById(R.id.ll_buju).getParent();
        assertEquals(SitOneActivity_.class.getName(), startedAfterClick(a, ad3.findViewById(R.id.imageView1)));
        assertEquals(SitTwoActivity_.class.getName(), startedAfterClick(a, ad3.findViewById(R.id.imageView2)));
        assertEquals(SitThreeActivity_.class.getName(), startedAfterClick(a, ad3.findViewById(R.id.imageView3)));
        assertEquals(SitChainShopActivity_.class.getName(), startedAfterClick(a, homeView(a).findViewById(R.id.tv_more)));

        // Scrolls to the last row so the recommended store and the circle row get bound.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppRun.settle(100);
        assertTrue(texts(homeView(a), new ArrayList<>()).containsAll(List.of("连锁一号店", "1.2km", "商家圈子", "美食圈", "进入")));
        // The circle row opens the circles page.
        assertEquals(CirclesPageActivity_.class.getName(), startedAfterClick(a, homeView(a).findViewById(R.id.rl_circle_buju)));

        // The back-to-old-site button finishes the circle main screen.
        homeView(a).findViewById(R.id.iv_back_oldsit).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void withoutNetworkShowsTheNoNetworkView() {
        // An empty route map is enough; the test expects no request at all.
        b = AppRun.backend("{}");
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what the screen reads as being offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        AppCompatActivity a = (AppCompatActivity) AppRun.start(MainSiteActivity_.intent(app).get());
        assertTrue(AppRun.settle(() -> homeView(a).findViewById(R.id.no_net_view).getVisibility() == View.VISIBLE));
        assertTrue(texts(homeView(a), new ArrayList<>()).contains("网络不给力，请检查网络设置"));
        assertNull(b.last("/api/portal/noa/boss/all"));
    }
}
