/*
 * Checks the signed-in user's own shop, MyShopActivity_: the coupon list, manage mode where chosen
 * coupons or all of them are taken off sale, and closing on a first-page error. SHOP is a
 * two-coupon reply for shop 901, owned by member 50001, the signed-in user. row skips the list
 * header and lays the list out so view holders exist; confirm presses the sure view of the latest
 * popup window, which every removal needs. Each test starts its own backend in b.
 */
package com.evvotra.mobile.consumer.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.evvotra.mobile.consumer.AppRun;
import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.model.AccountInfo;
import com.evvotra.mobile.consumer.model.UserObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** J40: my shop lists its coupons; in manage mode chosen ones (or all) are taken off sale. */
@RunWith(RobolectricTestRunner.class)
public class J40MyShopTest {

    /**
     * total and couponCount are both 2; both coupons have publishStatus 1, and only the first has
     * its own shareInfo.
     */
    public static final String SHOP = """
            {"code": 0, "data": {"total": 2, "couponCount": 2,
              "shareInfo": {"title": "小王的小店", "resume": "好券都在这", "link": "https://h5.example/shop/901", "picture": ""},
              "memberShop": {"id": 901, "memberId": 50001, "name": "小王的小店"},
              "list": [
                {"couponId": 11, "type": "cash", "couponName": "20元代金券", "faceValue": 20, "status": 1, "storage": 5, "publishStatus": 1,
                 "shareInfo": {"title": "20元代金券", "resume": "小面馆", "link": "https://h5.example/coupon/11?sharer=", "picture": ""}},
                {"couponId": 12, "type": "product", "couponName": "招牌牛肉面", "status": 1, "storage": 5, "publishStatus": 1}]}}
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

    /** The coupon row at index i (the list's header takes position 0), laid out. */
    public static View row(Activity a, int i) {
        // Laid out at a fixed size so that findViewHolderForAdapterPosition can find the holders.
        RecyclerView rv = a.findViewById(R.id.recyclerview);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 6000);
        // i + 1 skips the header, so row(a, 1) is the second coupon, 12.
        return rv.findViewHolderForAdapterPosition(i + 1).itemView;
    }

    private void confirm() {
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.tv_sure).performClick();
    }

    @Test
    public void listsAndRemovesChosenOrAllCoupons() {
        b = AppRun.backend("{\"GET /api/portal/na/member/shop\": {\"reply\": " + SHOP + "},"
                + "\"PUT /api/portal/na/member/shop/coupon/publishStatus\": {\"reply\": {\"code\": 0}},"
                + "\"PUT /api/portal/na/member/shop/coupon/publishStatus/all\": {\"reply\": {\"code\": 0}}}");
        Activity a = AppRun.start(MyShopActivity_.intent(app).get());
        assertTrue(AppRun.settle(() -> AppRun.texts(a).contains("全部在售商品 2件")));
        assertTrue(AppRun.texts(a).contains("小王的小店"));
        // Laying out first binds the second coupon, so its name shows up in texts.
        row(a, 1);
        assertTrue(AppRun.texts(a).contains("招牌牛肉面"));
        assertEquals("1", b.last("/member/shop").field("page"));
        assertEquals("15", b.last("/member/shop").field("num"));

        // tv_administration switches to manage mode, after which the screen shows "完成".
        a.findViewById(R.id.tv_administration).performClick();
        assertTrue(AppRun.texts(a).contains("完成"));
        // Removing with nothing checked only shows a toast.
        a.findViewById(R.id.ll_delete).performClick();
        assertEquals("请选择移除券!", ShadowToast.getTextOfLatestToast());

        // Checking coupon 12 and removing it sends couponIds "12," with a trailing comma,
        // publishStatus 0 and the memberShop id 901.
        row(a, 1).findViewById(R.id.ll_checkBox).performClick();
        a.findViewById(R.id.ll_delete).performClick();
        confirm();
        // Before the select-all call is made, "/publishStatus" can only match the chosen-coupon
        // request.
        assertTrue(AppRun.settle(() -> b.last("/publishStatus") != null));
        assertEquals("12,", b.last("/publishStatus").field("couponIds"));
        assertEquals("0", b.last("/publishStatus").field("publishStatus"));
        assertEquals("901", b.last("/publishStatus").field("memberShopId"));

        // Select-all uses the separate all route with type 0 and the shop id, instead of a list of
        // ids.
        a.findViewById(R.id.checkBoxall).performClick();
        a.findViewById(R.id.ll_delete).performClick();
        confirm();
        assertTrue(AppRun.settle(() -> b.last("/publishStatus/all") != null));
        assertEquals("PUT", b.last("/publishStatus/all").method);
        assertEquals("0", b.last("/publishStatus/all").field("type"));
        assertEquals("901", b.last("/publishStatus/all").field("memberShopId"));
    }

    @Test
    public void firstPageErrorShowsItsMessageAndCloses() {
        // A first-page error shows its message as a toast and then closes the screen.
        b = AppRun.backend("{\"GET /api/portal/na/member/shop\": {\"reply\": {\"code\": 5, \"message\": \"小店已关闭\"}}}");
        Activity a = AppRun.start(MyShopActivity_.intent(app).get());
        assertTrue(AppRun.settle(() -> "小店已关闭".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(a.isFinishing());
    }
}
