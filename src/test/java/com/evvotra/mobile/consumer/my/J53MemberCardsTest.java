/*
 * Robolectric tests for the membership-card list and the per-card statement it opens, run against
 * a scripted Backend. login() stores the user, each test assigns b, and stop() shuts that backend
 * down. The first test clicks the first card row and follows the intent to the statement screen,
 * checking the card id passed along and the query of each page request. The second checks the
 * empty-state text and retry label when the list request fails.
 */
package com.evvotra.mobile.consumer.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.evvotra.mobile.consumer.AppRun;
import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.model.AccountInfo;
import com.evvotra.mobile.consumer.model.UserObject;

import java.util.List;

import backend.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** J53: my membership cards (MembershipCardPackageActivity_) → a card's statement (ConsumptionDetailsActivity_). */
@RunWith(RobolectricTestRunner.class)
public class J53MemberCardsTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private Backend b;

    @Before
    public void login() {
        UserObject u = new UserObject();
        u.id = 50001; u.token = "t"; u.mobile = "13812345678";
        // The account is saved and also set as the static user, so both ways of reading the login
        // agree.
        AccountInfo.saveAccount(app, u);
        MyApp.sUserObject = u;
    }

    @After
    public void stop() {
        b.stop();
    }

    @Test
    public void opensTheStatementOfACard() {
        // One card with cardId 66; the trailing * on the order route lets it answer for any card
        // id appended to the path.
        b = AppRun.backend("""
            {"GET /api/portal/na/memberCard/page": [{"reply": {"code": 0, "data": {"list": [
                {"sellerAvatar": "", "sellerName": "老王面馆", "cardId": 66, "sellerId": 301}]}}}],
             "GET /api/portal/na/memberCard/order/page/*": [{"reply": {"code": 0, "data": {"list": [
                {"type": 1, "money": 20, "sellerName": "老王面馆", "time": 1767225600000},
                {"type": 2, "money": 100, "sellerName": "老王面馆", "time": 1767225600000}]}}}]}
            """);
        Activity a = AppRun.start(new Intent(app, MembershipCardPackageActivity_.class));
        assertTrue(AppRun.settle(() -> AppRun.texts(a).contains("老王面馆")));
        // The first list request asks for page 1 with 10 per page.
        assertEquals("page=1&num=10", b.last("/memberCard/page").query);

        // Clears earlier starts so the next started intent is the one from the row click.
        shadowOf(app).clearNextStartedActivities();
        RecyclerView list = a.findViewById(R.id.recyclerview);
        list.getChildAt(0).performClick();
        Intent statement = shadowOf(app).getNextStartedActivity();
        assertEquals(ConsumptionDetailsActivity_.class.getName(), statement.getComponent().getClassName());
        // The card id travels as a long extra, so it is read back with getLongExtra and compared
        // with 66L.
        assertEquals(66L, statement.getLongExtra("cardId", 0));

        Activity s = AppRun.start(statement);
        assertTrue(AppRun.settle(() -> AppRun.texts(s).contains("会员充值")));
        // The two entries show as signed amounts, 20 as -¥20 and 100 as +¥100; the texts list is
        // the failure message.
        assertTrue(AppRun.texts(s).toString(), AppRun.texts(s).containsAll(List.of("店内消费", "-¥20", "+¥100")));
        // The statement's request path ends in the card id 66, matched by the wildcard route.
        Backend.Request r = b.last("/memberCard/order/page/66");
        assertEquals("page=1&num=10", r.query);
    }

    @Test
    public void failedLoadShowsTheEmptyTextWithRetry() {
        // A code 500 reply must leave the empty-state text and a retry label on screen.
        b = AppRun.backend("""
            {"GET /api/portal/na/memberCard/page": [{"reply": {"code": 500, "message": "服务繁忙"}}]}
            """);
        Activity a = AppRun.start(new Intent(app, MembershipCardPackageActivity_.class));
        assertTrue(AppRun.settle(() -> AppRun.texts(a).contains("暂无会员卡包~")));
        assertTrue(AppRun.texts(a).contains("重新加载"));
    }
}
