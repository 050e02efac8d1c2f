/*
 * Robolectric tests of the new-member gift flows, each started by a scanned merchant code or by
 * binding an inviter. scanSellerCode logs a user in and opens main. It then taps the scan button,
 * types the code into the scanner and hands the scanner's result back to main. The backend's reply
 * to the new-member search then picks the path. newSign 1 with a price shows the offer dialog and
 * leads to an order and payment. newSign 1 at price 0 is claimed straight away. newSign 2 opens
 * the multi-use coupon list, and an error code shows its message as a toast. find and dialogTexts
 * walk view trees depth-first to reach widgets and the text shown in dialogs.
 */
package com.evvotra.mobile.consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.TwoDCode.CommonScanActivity;
import com.evvotra.mobile.consumer.enums.ItemView_delegate;
import com.evvotra.mobile.consumer.model.AccountInfo;
import com.evvotra.mobile.consumer.model.PayType;
import com.evvotra.mobile.consumer.model.UserObject;
import com.evvotra.mobile.consumer.seller.PayActivityCouponResultActivity_;
import com.evvotra.mobile.consumer.seller.RepeatPurchaseActivity_;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** J08 Receive a new-member gift of a merchant (放购): scanned on the main screen. */
@RunWith(RobolectricTestRunner.class)
public class J08NewMemberGiftTest {

    /**
     * The %s is filled with the price as a JSON number: 9.9 for the paid test and 0 for the free
     * one.
     */
    private static final String OFFER = """
            {"newSign": 1, "id": 300, "sellerId": 7, "sellerName": "好味小馆", "name": "新人特惠", "price": %s,
             "newMemberActivities": [{"sellerName": "好味小馆", "couponShowDetails": {"type": "cash", "couponName": "30元代金券", "price": 30, "limitAmount": 0}}]}
            """;

    private Backend b;
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Every test in this class assigns b, so there is no null check here.
     */
    @After
    public void tearDown() {
        b.stop();
    }

    /** Logged in under an inviter; the main screen's scan button opens the scanner, which reads the seller's code. */
    private Activity scanSellerCode(String code) {
        UserObject u = new UserObject();
        u.id = 50001;
        u.token = "t";
        u.mobile = "13812345678";
        u.parentId = 10001L;
        AccountInfo.saveAccount(app, u);
        MyApp.sUserObject = u;
        // The permissions are granted first so that the scan button goes straight to the scanner.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity main = AppRun.start(new Intent(app, MainActivity_.class));
        main.findViewById(R.id.fab).performClick();
        // Robolectric records a started-for-result intent in both queues. Reading it from the
        // plain queue as well keeps later started calls from coming across it.
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CommonScanActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals(scan.intent, shadowOf(main).getNextStartedActivity());
        Activity scanner = AppRun.start(scan.intent);
        // find returns the first EditText and the first Button in depth-first order, so these
        // lines depend on the order of the scanner's layout.
        EditText input = find(scanner.getWindow().getDecorView(), EditText.class);
        input.setText(code);
        find(scanner.getWindow().getDecorView(), android.widget.Button.class).performClick();
        // For a code of the form "7,sellerInviteAndroid", the scanner answers with result code 23.
        assertEquals(23, shadowOf(scanner).getResultCode());
        // Robolectric does not deliver the result by itself, so the scanner's result intent is
        // handed to main's onActivityResult here.
        shadowOf(main).receiveResult(scan.intent, 23, shadowOf(scanner).getResultIntent());
        return main;
    }

    /** The next activity of the given class started from the screen (the main screen also asks for permissions). */
    private static Intent started(Activity from, Class<?> c) {
        for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(c.getName())) {
                return i;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <T> T find(android.view.View v, Class<T> type) {
        if (type.isInstance(v)) {
            return (T) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                T t = find(((android.view.ViewGroup) v).getChildAt(i), type);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    private static List<String> dialogTexts(Dialog d) {
        List<String> out = new java.util.ArrayList<>();
        collect(d.getWindow().getDecorView(), out);
        return out;
    }

    /**
     * Unlike AppRun.texts, this ignores visibility and keeps the text untrimmed, so hidden views
     * are counted and only empty texts are skipped.
     */
    private static void collect(android.view.View v, List<String> out) {
        if (v instanceof android.widget.TextView && ((android.widget.TextView) v).getText().length() > 0) {
            out.add(((android.widget.TextView) v).getText().toString());
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                collect(((android.view.ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    @Test
    public void paidOfferIsShownAndBoughtByAlipayEndingUnpaid() {
        // Each route has a single reply here. The add reply's order code is sent to the status
        // query. The status reply has code 3, so the order ends unpaid.
        b = AppRun.backend("""
                {"GET /api/portal/na/coupon/activity/search/new/member": {"reply": {"code": 0, "data": """ + OFFER.formatted("9.9") + """
                 }},
                 "POST /api/portal/na/order/coupon/add": {"reply": {"code": 0, "data": {"payMoney": 9.9, "code": "F600", "ali": "signed"}}},
                 "POST /api/portal/na/order/query/status": {"reply": {"code": 3, "message": "订单未支付", "data": {"payMoney": 9.9, "time": "2026-05-01 10:00"}}}}""");
        Activity main = scanSellerCode("7,sellerInviteAndroid");
        // There is no dialog until the search reply has arrived, hence the wait for a showing
        // dialog.
        assertTrue(AppRun.settle(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        assertEquals("7", b.last("/search/new/member").field("sellerId"));
        Dialog offer = ShadowDialog.getLatestDialog();
        // "¥30" comes from the coupon's price of 30 in OFFER, and the seller and offer names come
        // from the same reply.
        assertTrue(dialogTexts(offer).toString(), dialogTexts(offer).containsAll(List.of("新人特惠", "好味小馆", "30元代金券", "¥30")));

        offer.findViewById(R.id.tv_gobuy).performClick();
        Intent order = started(main, RepurchaseVouchersOrderActivity_.class);
        RepurchaseVouchersOrderActivity pay = (RepurchaseVouchersOrderActivity) AppRun.start(order);
        // The price of 9.9 is shown with two decimals.
        assertTrue(pay.tvPrice.getText().toString().startsWith("￥9.90"));
        // The row for a payment type is only bound once it is on screen;
        // findViewHolderForAdapterPosition returns null for rows that are not bound. So the list
        // is scrolled to the matching row and given time to lay out before the tap.
        for (int p = 0; p < pay.viewList.size(); p++) {
            if (pay.viewList.get(p).itemView_delegate.equals(ItemView_delegate.pay_type)
                    && "alipay".equals(((PayType) pay.viewList.get(p).data).code)) {
                pay.lv_content.scrollToPosition(p);
                AppRun.settle(50);
                RecyclerView.ViewHolder h = pay.lv_content.findViewHolderForAdapterPosition(p);
                h.itemView.performClick();
            }
        }
        pay.opPay.performClick();
        // The pay screen closes once the status query has answered.
        assertTrue(AppRun.settle(pay::isFinishing));
        Backend.Request add = b.last("/order/coupon/add");
        // The seller id 7 from the scanned code is sent as both sharerId and sellerId. payTool 1
        // goes with the row chosen above, and payMoney is the offer price.
        assertEquals("7", add.field("sharerId"));
        assertEquals("7", add.field("sellerId"));
        assertEquals("300", add.field("activityId"));
        assertEquals("1", add.field("count"));
        assertEquals("1", add.field("payTool"));
        assertEquals("9.9", add.field("payMoney"));
        assertEquals("F600", b.last("/order/query/status").field("orderCode"));
        Intent result = shadowOf(pay).getNextStartedActivity();
        assertEquals(PayActivityCouponResultActivity_.class.getName(), result.getComponent().getClassName());
        // The default passed here is true, so the check fails if the extra is missing, not only if
        // it is true.
        assertFalse(result.getBooleanExtra("suc", true));
        assertEquals("1", result.getStringExtra("num"));
    }

    @Test
    public void freeOfferIsClaimedAtOnce() {
        // At price 0 no order screen appears, and the claim is posted at once.
        b = AppRun.backend("""
                {"GET /api/portal/na/coupon/activity/search/new/member": {"reply": {"code": 0, "data": """ + OFFER.formatted("0") + """
                 }},
                 "POST /api/portal/na/order/coupon/add": {"reply": {"code": 0, "data": {"payMoney": 0}}}}""");
        scanSellerCode("7,sellerInviteAndroid");
        assertTrue(AppRun.settle(() -> b.last("/order/coupon/add") != null));
        Backend.Request add = b.last("/order/coupon/add");
        assertEquals("300", add.field("activityId"));
        assertEquals("0", add.field("payMoney"));
        assertEquals("0", add.field("payTool"));
        assertEquals("7", add.field("sharerId"));
        // sharerType is 1 on this scan-started claim.
        assertEquals("1", add.field("sharerType"));
        assertTrue(AppRun.settle(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        assertTrue(dialogTexts(ShadowDialog.getLatestDialog()).contains("30元代金券"));
    }

    @Test
    public void repeatBuyerSeesTheMerchantsMultiUseCouponsAndLookupErrorsToast() {
        // The entry with a "when" condition answers only for sellerId 7. Any other seller falls
        // through to the last entry, whose error message becomes the toast.
        b = AppRun.backend("""
                {"GET /api/portal/na/coupon/activity/search/new/member": [
                   {"when": {"sellerId": "7"}, "reply": {"code": 0, "data": {"newSign": 2, "sellerId": 7, "sellerName": "好味小馆",
                     "couponMultiples": [{"couponId": 8, "couponName": "10次洗车卡", "price": 199, "mutiCount": 10, "mutiUnit": "次", "saleCount": 4}]}}},
                   {"reply": {"code": 8, "message": "商家不存在"}}]}""");
        Activity main = scanSellerCode("7,sellerInviteAndroid");
        // started consumes intents, so the match has to be kept on the pass that found it. A
        // one-slot array lets the lambda store it.
        Intent[] repeatHolder = new Intent[1];
        assertTrue(AppRun.settle(() -> (repeatHolder[0] = started(main, DuplicatePurchaseVoucherActivity_.class)) != null));
        Intent repeat = repeatHolder[0];
        DuplicatePurchaseVoucherActivity list = (DuplicatePurchaseVoucherActivity) AppRun.start(repeat);
        // The price, the count with its unit and the sales count from couponMultiples are each
        // shown as a separate string.
        assertTrue(AppRun.texts(list).containsAll(List.of("好味小馆", "10次洗车卡", "¥199", "数量10次", "已售 4次")));
        list.rcv.getChildAt(0).performClick();
        Intent coupon = shadowOf(list).getNextStartedActivity();
        assertEquals(RepeatPurchaseActivity_.class.getName(), coupon.getComponent().getClassName());
        // Tapping the first row passes that coupon's couponId, 8, as "id".
        assertEquals(8, coupon.getLongExtra("id", 0));

        // Seller 9 does not match the condition above, so the backend answers code 8 and the app
        // shows that message as a toast.
        scanSellerCode("9,sellerInviteAndroid");
        assertTrue(AppRun.settle(() -> "商家不存在".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void inviteActivityGiftIsClaimedOnBindingAndShownOnMyTab() {
        b = AppRun.backend("""
                {"GET /api/user/noa/invite/get": {"reply": {"code": 0, "data": {"name": "李四", "userId": 10001, "type": 0}}},
                 "POST /api/user/na/member/confirm/relation": {"reply": {"code": 0}},
                 "GET /api/portal/na/coupon/activity/invite/member": {"reply": {"code": 0, "data": [
                   {"type": "cash", "faceValue": 10, "sellerName": "好味小馆", "couponName": "邀请有礼券"}]}},
                 "POST /api/portal/na/order/coupon/invite/add": {"reply": {"code": 0}}}""");
        UserObject u = new UserObject();
        u.id = 50001;
        u.token = "t";
        u.mobile = "13812345678";
        // parentId 999999999 is the value these tests use for a user with no inviter bound.
        u.parentId = 999999999L;
        AccountInfo.saveAccount(app, u);
        MyApp.sUserObject = u;
        // The activityId sent in both later requests, 12, is the second comma-separated field of
        // this code.
        Intent bind = com.evvotra.mobile.consumer.my.ModifyInviteActivity_.intent(app).intentTD("4,12,x,ABCDEFGHIJ")
                .isFromLoginMoile(true).get();
        Activity invite = AppRun.start(bind);
        android.view.View ok = invite.findViewById(R.id.btnOk);
        // The confirm button is enabled only after the invite lookup has answered.
        assertTrue(AppRun.settle(ok::isEnabled));
        ok.performClick();
        // The screen closes after the binding. By then the invite-member lookup and the invite
        // claim have both been sent.
        assertTrue(AppRun.settle(invite::isFinishing));
        assertEquals("12", b.last("/invite/member").field("activityId"));
        Backend.Request add = b.last("/order/coupon/invite/add");
        assertEquals("POST", add.method);
        assertEquals("12", add.field("activityId"));
        assertEquals("0", add.field("payTool"));

        // Once the claim succeeds, opening the "my" tab shows a dialog with the seller and coupon
        // names from the invite-member reply.
        Activity main = AppRun.start(new Intent(app, MainActivity_.class));
        ((com.evvotra.mobile.consumer.common.widget.BottomNavigationViewEx) main.findViewById(R.id.bottom_navigation))
                .setSelectedItemId(R.id.navigation_my);
        assertTrue(AppRun.settle(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        List<String> shown = dialogTexts(ShadowDialog.getLatestDialog());
        assertTrue(shown.toString(), shown.containsAll(List.of("优惠券领取成功！", "快去个人中心查看使用吧~", "好味小馆", "邀请有礼券")));
    }

    @Test
    public void merchantWithoutRepeatOffersAndOrderWithoutData() {
        // No routes are given, so any request would get no configured reply; these screens are
        // driven only by their intents.
        b = AppRun.backend("{}");
        Intent empty = new Intent(app, DuplicatePurchaseVoucherActivity_.class);
        // An empty couponMultiples list makes the list screen show its empty-state message.
        empty.putExtra("mRepurchaseMode", new com.google.gson.Gson().fromJson(
                "{\"data\": {\"newSign\": 2, \"sellerName\": \"好味小馆\", \"couponMultiples\": []}}",
                com.evvotra.mobile.consumer.model.RepurchaseVouchersMode.class));
        Activity list = AppRun.start(empty);
        assertTrue(AppRun.texts(list).toString(), AppRun.texts(list).contains("抱歉，商家暂时没有活动哦\n去看看商家的其他活动吧~"));

        // The order screen is started with no offer extras, so tapping pay can only give the error
        // toast.
        RepurchaseVouchersOrderActivity order = (RepurchaseVouchersOrderActivity) AppRun.start(
                new Intent(app, RepurchaseVouchersOrderActivity_.class));
        order.opPay.performClick();
        AppRun.settle(20);
        assertEquals("商品信息错误", ShadowToast.getTextOfLatestToast());
    }
}
