/*
 * Robolectric tests for the My earnings screen and the two lists it links to, pending money and
 * withdrawals. The stub backend answers the profit request by its type field. The first test
 * checks the first load, which asks for type -1 from the start of the current month. It then picks
 * the commission type in the popup and sees the list reload with type 0. It ends by following both
 * links. The other tests check how pending and withdrawal rows are drawn and which empty text a
 * failed or empty list shows.
 */
package com.evvotra.mobile.consumer.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;

import com.evvotra.mobile.consumer.AppRun;
import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.model.AccountInfo;
import com.evvotra.mobile.consumer.model.UserObject;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import backend.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J51: my earnings (ShouyiActivityNew_), pending money (StaySettlementActivity_), withdrawals (WithdrawDetailActivity_). */
@RunWith(RobolectricTestRunner.class)
public class J51MyEarningsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private Backend b;

    @Before
    public void login() {
        UserObject u = new UserObject();
        u.id = 50001; u.token = "t"; u.mobile = "13812345678";
        AccountInfo.saveAccount(app, u);
        MyApp.sUserObject = u;
    }

    @After
    public void stop() {
        b.stop();
    }

    @Test
    public void showsEarningsFiltersByTypeAndOpensTheRecords() {
        b = AppRun.backend("""
            {"POST /api/user/na/member/profit": [
              {"when": {"type": "0"}, "reply": {"code": 0, "data": {"balance": 88.8, "waitFinishMoney": 12, "pageInfo": {"list": [
                 {"timeAt": 1767225600000, "result": 5, "type": 0, "consumer": "小李"}]}}}},
              {"reply": {"code": 0, "data": {"balance": 88.8, "waitFinishMoney": 12, "pageInfo": {"list": [
                 {"timeAt": 1767225600000, "result": 2, "type": 12, "consumer": "小张"}]}}}}]}
            """);
        Activity a = AppRun.start(new Intent(app, ShouyiActivityNew_.class));
        // A type 12 row is drawn as the consumer's name followed by 分享券收益, and its result 2 as +
        // ¥2.00.
        assertTrue(AppRun.settle(() -> AppRun.texts(a).contains("小张分享券收益")));
        List<String> t = AppRun.texts(a);
        // balance 88.8 is drawn as ￥88.80 and waitFinishMoney 12 as ￥12.00 behind its label.
        assertTrue(t.toString(), t.containsAll(List.of("￥88.80", "待结算金额：￥12.00", "已结算收益", "+ ¥2.00", "分享")));
        Calendar month = Calendar.getInstance();
        // Builds local midnight on the first day of this month. The milliseconds left over from
        // now are dropped by the division by 1000 below, so start is that moment in whole seconds.
        month.set(month.get(Calendar.YEAR), month.get(Calendar.MONTH), 1, 0, 0, 0);
        Backend.Request r = b.last("/api/user/na/member/profit");
        // The first load asks for every type, sent as -1, from page 1 with 20 rows.
        assertEquals("-1", r.field("type"));
        assertEquals("1", r.field("page"));
        assertEquals("20", r.field("num"));
        assertEquals(String.valueOf(month.getTimeInMillis() / 1000), r.field("start"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the pull-down header closes
        a.findViewById(R.id.tv_choosetype).performClick();
        // The type chooser opens as a PopupWindow, which is read from the application's shadow.
        PopupWindow types = shadowOf(app).getLatestPopupWindow();
        // Picking the commission entry reloads the list with type 0, which matches the first
        // backend rule.
        types.getContentView().findViewById(R.id.rl_commission).performClick();
        // A type 0 row is drawn as the consumer's name followed by 消费，您获得佣金收益.
        assertTrue(AppRun.settle(() -> AppRun.texts(a).contains("小李消费，您获得佣金收益")));
        assertTrue(AppRun.texts(a).containsAll(List.of("佣金收益", "+ ¥5.00")));
        assertEquals("0", b.last("/api/user/na/member/profit").field("type"));

        shadowOf(app).clearNextStartedActivities();
        // The pending amount and the cash record text each open their own list screen.
        a.findViewById(R.id.tv_settlement_price).performClick();
        assertEquals(StaySettlementActivity_.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.tv_cash_record).performClick();
        assertEquals(WithdrawDetailActivity_.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void listsPendingMoneyAndWithdrawals() {
        // The withdrawal statuses 1, 2 and 3 should be drawn as 提现中, 成功 and 失败.
        b = AppRun.backend("""
            {"GET /api/user/na/member/profit/waitfinishmoney": [{"reply": {"code": 0, "data": {"list": [
                {"result": 3, "consumer": "小王", "timeAt": 1767225600000}]}}}],
             "GET /api/user/na/member/withdraw/cash/get": [{"reply": {"code": 0, "data": {"list": [
                {"status": 1, "amount": 50, "code": "W1", "proposAt": 1767225600000},
                {"status": 2, "amount": 20, "code": "W2", "proposAt": 1767225600000},
                {"status": 3, "amount": 10, "code": "W3", "proposAt": 1767225600000}]}}}]}
            """);
        Activity s = AppRun.start(new Intent(app, StaySettlementActivity_.class));
        assertTrue(AppRun.settle(() -> AppRun.texts(s).contains("小王消费获得佣金")));
        // Pending amounts keep two decimals, so a result of 3 is drawn as ¥3.00.
        assertTrue(AppRun.texts(s).contains("¥3.00"));
        // Pending money is requested as page 1 with 20 rows, but withdrawals below are requested
        // with 50 rows.
        assertEquals("page=1&num=20", b.last("/profit/waitfinishmoney").query);

        Activity w = AppRun.start(new Intent(app, WithdrawDetailActivity_.class));
        assertTrue(AppRun.settle(() -> AppRun.texts(w).contains("提现单号：W3")));
        // Withdrawal amounts are drawn without decimals, so 50 becomes ¥50.
        assertTrue(AppRun.texts(w).toString(), AppRun.texts(w).containsAll(List.of("提现中", "¥50", "成功", "¥20", "失败", "¥10")));
        assertEquals("page=1&num=50", b.last("/withdraw/cash/get").query);
    }

    @Test
    public void failedOrEmptyListsShowTheirBlankText() {
        // A code 500 from the profit request and an empty withdrawal list each lead to their
        // screen's own empty text.
        b = AppRun.backend("""
            {"POST /api/user/na/member/profit": [{"reply": {"code": 500, "message": "服务繁忙"}}],
             "GET /api/user/na/member/withdraw/cash/get": [{"reply": {"code": 0, "data": {"list": []}}}]}
            """);
        Activity a = AppRun.start(new Intent(app, ShouyiActivityNew_.class));
        assertTrue(AppRun.settle(() -> AppRun.texts(a).contains("您目前还没有收益哦~")));
        Activity w = AppRun.start(new Intent(app, WithdrawDetailActivity_.class));
        assertTrue(AppRun.settle(() -> AppRun.texts(w).contains("你目前还没有提现记录哦~")));
    }
}
