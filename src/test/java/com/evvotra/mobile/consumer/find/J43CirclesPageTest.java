/*
 * Tests the merchant circle page against a fake backend. The first test loads circle 5, which has
 * one post, and lays out its list so that the post row exists. It then follows the circle and
 * unfollows it through the attention button, with the unfollow going through a confirm popup, and
 * opens the post's coupon and one of its pictures. The second test checks that an error reply
 * shows its message and closes the page.
 */
package com.evvotra.mobile.consumer.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.evvotra.mobile.consumer.AppRun;
import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.model.AccountInfo;
import com.evvotra.mobile.consumer.model.UserObject;
import com.evvotra.mobile.consumer.seller.CashCouponActivity_;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** J43: a merchant circle shows its posts and can be followed and unfollowed. */
@RunWith(RobolectricTestRunner.class)
public class J43CirclesPageTest {

    /**
     * Set by each test, since each serves its own replies; tearDown stops it.
     */
    private Backend b;
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        UserObject u = new UserObject();
        u.id = 50001;
        u.token = "t";
        u.mobile = "13812345678";
        AccountInfo.saveAccount(app, u);
        // Member 50001 is signed in before any page starts.
        MyApp.sUserObject = u;
    }

    @After
    public void tearDown() {
        b.stop();
    }

    private static void layOut(Activity a) {
        // The list's rows are only made once it has a size; measuring and laying it out at exactly
        // 1080 by 8000 makes it create the post rows, whose texts AppRun.texts can then find.
        View list = a.findViewById(R.id.lv_content);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
    }

    @Test
    public void showsPostsAndFollowsAndUnfollows() {
        // The post has two comma-separated picture links and one coupon whose sellerId 3 matches
        // the post's; follow and unfollow are both PUTs that answer code 0.
        b = AppRun.backend("""
                {"GET /api/portal/na/circle/5": {"reply": {"code": 0, "data": {"id": 5, "name": "美食圈", "industryName": "餐饮",
                   "circleLeader": "老王", "describe": "吃货聚集地", "isFollow": 0, "notice": "周末满减", "followCount": 12,
                   "sellerCircleMembers": [{"pictures": ""}],
                   "sellerCircleDynamicResponses": {"list": [{"name": "小面馆", "title": "新品", "content": "牛肉面上新", "sellerId": 3,
                     "pics": "https://img.example/a.png,https://img.example/b.png",
                     "couponList": [{"couponId": 41, "couponName": "10元券", "couponType": "cash", "status": 1, "storage": 5,
                       "publishStatus": 1, "sgin": 0, "sellerId": 3, "sellerName": "小面馆", "limitAmount": 30}]}]}}}},
                 "PUT /api/portal/na/circle/member/follow/5": {"reply": {"code": 0}},
                 "PUT /api/portal/na/circle/member/unfollow/5": {"reply": {"code": 0}}}
                """);
        Activity a = AppRun.start(CirclesPageActivity_.intent(app).sellerCircleId(5L).get());
        // The circle name is checked first; the post texts below only appear after layOut.
        assertTrue(AppRun.settle(() -> AppRun.texts(a).contains("美食圈")));
        layOut(a);
        assertTrue(AppRun.texts(a).contains("圈主：老王"));
        assertTrue(AppRun.texts(a).contains("牛肉面上新"));
        assertTrue(AppRun.texts(a).contains("10元券"));
        // The page asks for page 1 of the posts, four at a time.
        assertEquals("1", b.last("/circle/5").field("page"));
        assertEquals("4", b.last("/circle/5").field("num"));

        TextView follow = a.findViewById(R.id.tv_attention);
        assertEquals("+ 关注", follow.getText().toString());
        // Follow goes to the server with no confirmation.
        follow.performClick();
        assertTrue(AppRun.settle(() -> "已关注".equals(follow.getText().toString())));
        assertEquals("关注成功!", ShadowToast.getTextOfLatestToast());
        assertEquals("PUT", b.last("/member/follow/5").method);
        follow.performClick(); // asks first
        // Confirming in the popup sends the unfollow PUT and puts the label back.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_sure).performClick();
        assertTrue(AppRun.settle(() -> "+ 关注".equals(follow.getText().toString())));
        assertEquals("PUT", b.last("/member/unfollow/5").method);

        // a post's coupon: the post's seller is the sharer
        ((ViewGroup) a.findViewById(R.id.ll_coupons)).getChildAt(0).performClick();
        Intent coupon = shadowOf(app).getNextStartedActivity();
        assertEquals(CashCouponActivity_.class.getName(), coupon.getComponent().getClassName());
        assertEquals(41L, coupon.getLongExtra("id", 0));
        // sharerId is the post's seller, 3, not the circle.
        assertEquals(3L, coupon.getLongExtra("sharerId", 0));
        assertEquals(1, coupon.getIntExtra("sharerType", -1));
        // a post's picture opens the picture pager
        GridView pics = a.findViewById(R.id.gridView);
        // The adapter builds the second picture's cell directly, so the grid needs no layout;
        // clicking it opens the picture pager.
        pics.getAdapter().getView(1, null, pics).performClick();
        Intent pager = shadowOf(app).getNextStartedActivity();
        assertEquals(com.evvotra.mobile.consumer.ImagePagerActivity_.class.getName(), pager.getComponent().getClassName());
    }

    @Test
    public void aFailedCircleShowsItsMessageAndCloses() {
        // A non-zero code: the page shows the server's message as a toast and finishes.
        b = AppRun.backend("{\"GET /api/portal/na/circle/6\": {\"reply\": {\"code\": 8, \"message\": \"商圈已解散\"}}}");
        Activity a = AppRun.start(CirclesPageActivity_.intent(app).sellerCircleId(6L).get());
        assertTrue(AppRun.settle(() -> "商圈已解散".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(a.isFinishing());
    }
}
