/*
 * Checks another member's shop screen, PersonShopActicity_, opened with a person id. It loads the
 * shop, shows its name, count and coupons, follows and unfollows it, and opens a coupon with the
 * owner as sharer. The load path uses the person id while the follow calls use the shop id, and
 * the differing values 777 and 901 show which one each call uses. Each test starts its own backend
 * in b, which tearDown stops.
 */
package com.evvotra.mobile.consumer.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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

/** J39: someone's personal shop shows its coupons and can be followed and unfollowed. */
@RunWith(RobolectricTestRunner.class)
public class J39PersonShopTest {

    /**
     * isFollow 0 gives the "+ 关注" label and couponCount 2 feeds "全部在售商品 2件"; the list holds cash
     * coupon 11 and product coupon 12.
     */
    public static final String SHOP = """
            {"code": 0, "data": {"couponCount": 2, "isFollow": 0,
              "memberShop": {"id": 901, "memberId": 777, "name": "阿花的小店"},
              "list": [
                {"couponId": 11, "type": "cash", "couponName": "20元代金券", "faceValue": 20, "price": 0, "status": 1, "storage": 5, "sgin": 0,
                 "sellerId": 3, "sellerName": "小面馆"},
                {"couponId": 12, "type": "product", "couponName": "招牌牛肉面", "price": 19, "status": 1, "storage": 5, "sgin": 1}]}}
            """;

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
        MyApp.sUserObject = u;
    }

    @After
    public void tearDown() {
        b.stop();
    }

    /** The coupon tile at index i, laid out. */
    public static View tile(Activity a, int i) {
        // Measured and laid out at a fixed 1080 by 6000, because findViewHolderForAdapterPosition
        // only finds holders that have been laid out; the tall height leaves room for every tile.
        RecyclerView rv = a.findViewById(R.id.recyclerview);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 6000);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    @Test
    public void showsTheShopAndFollowsAndUnfollowsIt() {
        // Routes here are single reply objects rather than lists.
        b = AppRun.backend("{\"GET /api/portal/na/member/shop/h5/777\": {\"reply\": " + SHOP + "},"
                + "\"PUT /api/portal/na/member/shop/follow/901\": {\"reply\": {\"code\": 0}},"
                + "\"PUT /api/portal/na/member/shop/unfollow/901\": {\"reply\": {\"code\": 0}}}");
        Activity a = AppRun.start(PersonShopActicity_.intent(app).personId(777L).get());
        TextView follow = a.findViewById(R.id.tv_attention);
        // The follow label is set from isFollow after the load returns, so settle waits for it.
        assertTrue(AppRun.settle(() -> "+ 关注".equals(follow.getText().toString())));
        assertTrue(AppRun.texts(a).contains("阿花的小店"));
        assertTrue(AppRun.texts(a).contains("全部在售商品 2件"));
        assertTrue(AppRun.texts(a).contains("招牌牛肉面"));
        // The first page is requested as page 1 with 15 per page.
        assertEquals("1", b.last("/h5/777").field("page"));
        assertEquals("15", b.last("/h5/777").field("num"));

        follow.performClick();
        assertTrue(AppRun.settle(() -> "已关注".equals(follow.getText().toString())));
        assertEquals("PUT", b.last("/follow/901").method);
        assertEquals("关注成功!", ShadowToast.getTextOfLatestToast());

        follow.performClick(); // asks first
        // The unfollow confirmation is a popup window, not a dialog, so it is reached through
        // getLatestPopupWindow and its tv_sure view.
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_sure).performClick();
        assertTrue(AppRun.settle(() -> "+ 关注".equals(follow.getText().toString())));
        assertEquals("PUT", b.last("/unfollow/901").method);

        // a coupon tile opens the coupon with the shop owner as sharer
        tile(a, 0).performClick();
        Intent coupon = shadowOf(app).getNextStartedActivity();
        assertEquals(CashCouponActivity_.class.getName(), coupon.getComponent().getClassName());
        // Coupon 11 is the first list item, and sharerId 777 is both the person id and the shop's
        // memberId; sharerType is 0 and the source is "personshop".
        assertEquals(11L, coupon.getLongExtra("id", 0));
        assertEquals(777L, coupon.getLongExtra("sharerId", 0));
        assertEquals(0, coupon.getIntExtra("sharerType", -1));
        assertEquals("personshop", coupon.getStringExtra("fromSharerType"));
    }

    @Test
    public void anEmptyShopAndAFailedOne() {
        // Shop 778 replies with an empty list and isFollow 1; person 779 gets error code 7 with a
        // message.
        b = AppRun.backend("""
                {"GET /api/portal/na/member/shop/h5/778": {"reply": {"code": 0, "data": {"couponCount": 0, "isFollow": 1,
                   "memberShop": {"id": 902, "memberId": 778, "name": "空小店"}, "list": []}}},
                 "GET /api/portal/na/member/shop/h5/779": {"reply": {"code": 7, "message": "小店不存在"}}}
                """);
        Activity a = AppRun.start(PersonShopActicity_.intent(app).personId(778L).get());
        // An empty list shows the empty-shop text, and the label reads as followed.
        assertTrue(AppRun.settle(() -> AppRun.texts(a).contains("小店还木有商品哦~")));
        assertTrue(AppRun.texts(a).contains("已关注"));

        // A second activity in the same test: the error reply shows its message as a toast and
        // closes the screen.
        Activity c = AppRun.start(PersonShopActicity_.intent(app).personId(779L).get());
        assertTrue(AppRun.settle(() -> "小店不存在".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(c.isFinishing());
    }
}
