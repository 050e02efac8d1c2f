/*
 * Robolectric tests that walk the withdrawal and bank-card screens reached from the earnings
 * screen, each against a scripted Backend built from JSON that maps "METHOD path" to a list of
 * replies. Each test logs a user in during login(), assigns b to its own backend, then uses
 * fromEarnings to click a view on the earnings screen and capture the intent it starts. That
 * intent is asserted on and then started, and its screen is driven by clicks and text edits.
 * Toasts and the requests recorded by the backend are checked last. stop() calls b.stop() without
 * a null check, so it relies on every test having assigned b.
 */
package com.evvotra.mobile.consumer.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evvotra.mobile.consumer.AppRun;
import com.evvotra.mobile.consumer.MyApp;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.model.AccountInfo;
import com.evvotra.mobile.consumer.model.UserObject;

import backend.Backend;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** J52: withdraw money (TixianActivity_) and the bank card (BankActivity_ → BankAddActivity_), reached from my earnings. */
@RunWith(RobolectricTestRunner.class)
public class J52WithdrawTest {
    /**
     * JSON fragment without outer braces, so a test can wrap it on its own or append more routes;
     * it gives a bound card and a balance of 100, which the amount checks depend on.
     */
    private static final String CARD = """
        "GET /api/user/na/member/bank/get": [{"reply": {"code": 0, "data": {"name": "王五", "bank": "招商银行", "account": "6222020200112233"}}}],
        "POST /api/user/na/member/profit": [{"reply": {"code": 0, "data": {"balance": 100, "pageInfo": {"list": []}}}}]
        """;
    private final Application app = RuntimeEnvironment.getApplication();
    private Backend b;

    @Before
    public void login() {
        // money 100 on the user matches the balance of 100 that the profit route returns.
        UserObject u = new UserObject();
        u.id = 50001; u.token = "t"; u.mobile = "13812345678"; u.money = 100;
        // The account is both saved and set as the static user, so screens that read the stored
        // account and screens that read MyApp.sUserObject see the same login.
        AccountInfo.saveAccount(app, u);
        MyApp.sUserObject = u;
    }

    @After
    public void stop() {
        b.stop();
    }

    /** Taps the view on the earnings screen and returns the screen started once bank/get has answered. */
    private Intent fromEarnings(int id) {
        Activity e = AppRun.start(new Intent(app, ShouyiActivityNew_.class));
        // Clearing here drops the earnings activity's own start, so the poll below can only return
        // the intent started by the click.
        shadowOf(app).clearNextStartedActivities();
        e.findViewById(id).performClick();
        // A one-element array lets the lambda hand the intent out, since a lambda cannot assign a
        // local variable.
        Intent[] next = new Intent[1];
        assertTrue(AppRun.settle(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null));
        return next[0];
    }

    @Test
    public void withdrawsToTheBoundCard() {
        // The CARD routes plus a withdraw route whose data string is expected back as the success
        // toast.
        b = AppRun.backend("{" + CARD + """
            , "POST /api/user/na/member/withdraw/cash/add": [{"reply": {"code": 0, "data": "提现申请已提交"}}]}
            """);
        Intent go = fromEarnings(R.id.tv_cash_withdrawal);
        assertEquals(TixianActivity_.class.getName(), go.getComponent().getClassName());
        // The default is true, so a missing extra fails this check instead of passing it.
        assertFalse(go.getBooleanExtra("noBindBank", true));
        assertEquals("6222020200112233", go.getStringExtra("bankAccount"));
        assertEquals("招商银行", go.getStringExtra("bankName"));

        Activity t = AppRun.start(go);
        assertTrue(AppRun.texts(t).contains("当前可提现金额为 ￥100"));
        // Clicking the card row opens a popup listing the card as bank name plus the last four
        // digits, e.g. "6222020200112233" gives "招商银行(2233)".
        t.findViewById(R.id.relativeLayout1).performClick();
        PopupWindow types = shadowOf(app).getLatestPopupWindow();
        assertEquals("招商银行(2233)", ((TextView) types.getContentView().findViewById(R.id.tv_bank)).getText().toString());
        types.getContentView().findViewById(R.id.cl_bank).performClick();
        // After the pick, the row shows the same last four digits without parentheses.
        assertEquals("招商银行2233", ((TextView) t.findViewById(R.id.textView11)).getText().toString());
        ((EditText) t.findViewById(R.id.textView3)).setText("50.5");
        t.findViewById(R.id.button1).performClick();
        // A successful submit finishes the screen, and the reply's data string becomes the toast.
        assertTrue(AppRun.settle(t::isFinishing));
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
        Backend.Request r = b.last("/withdraw/cash/add");
        assertEquals("POST", r.method);
        // type "0" is what the request carries after the bound card was picked; the no-card test
        // below expects "1".
        assertEquals("0", r.field("type"));
        assertEquals("50.5", r.field("amount"));
    }

    @Test
    public void checksTheAmountAndShowsServerErrors() {
        // Empty name, bank and account count as no card; the withdraw route fails with code 500
        // and its message.
        b = AppRun.backend("""
            {"GET /api/user/na/member/bank/get": [{"reply": {"code": 0, "data": {"name": "", "bank": "", "account": ""}}}],
             "POST /api/user/na/member/profit": [{"reply": {"code": 0, "data": {"balance": 100, "pageInfo": {"list": []}}}}],
             "POST /api/user/na/member/withdraw/cash/add": [{"reply": {"code": 500, "message": "今日提现次数已用完"}}]}
            """);
        Intent go = fromEarnings(R.id.tv_cash_withdrawal); // no card bound
        // The default is false, so only an explicit true passes.
        assertTrue(go.getBooleanExtra("noBindBank", false));
        Activity t = AppRun.start(go);
        assertFalse(t.findViewById(R.id.relativeLayout1).isClickable());
        EditText amount = t.findViewById(R.id.textView3);
        // Each pair is an input and its expected toast: empty, 0.3 (the limit itself is rejected)
        // and 100.01 (above the balance of 100).
        String[][] cases = {{"", "请填写提现金额"}, {"0.3", "提现金额必须大于0.3"}, {"100.01", "提现金额超过可提现金额"}};
        for (String[] c : cases) {
            amount.setText(c[0]);
            t.findViewById(R.id.button1).performClick();
            // The input doubles as the failure message, so a failing case names itself.
            assertEquals(c[0], c[1], ShadowToast.getTextOfLatestToast());
        }
        amount.setText("12.345"); // at most two decimals: the edit is undone
        // The previous case's text stays because the three-decimal edit is rejected.
        assertEquals("100.01", amount.getText().toString());
        t.findViewById(R.id.tvAllTixian).performClick();
        // The withdraw-all link fills in the whole balance of 100.
        assertEquals("100", amount.getText().toString());
        t.findViewById(R.id.button1).performClick();
        // The server's message is shown as the toast, and the screen stays open.
        assertTrue(AppRun.settle(() -> "今日提现次数已用完".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("1", b.last("/withdraw/cash/add").field("type"));
        assertFalse(t.isFinishing());
    }

    @Test
    public void changesTheBoundCard() {
        // Only the card and profit routes are needed here; nothing is submitted.
        b = AppRun.backend("{" + CARD + "}");
        Intent go = fromEarnings(R.id.tv_add_bankcard);
        assertEquals(BankActivity_.class.getName(), go.getComponent().getClassName());
        Activity bank = AppRun.start(go);
        // The account is masked to its last four digits; the texts list is the failure message.
        assertTrue(AppRun.texts(bank).toString(), AppRun.texts(bank).containsAll(java.util.List.of("招商银行", "王五", "**** **** **** 2233")));

        bank.findViewById(R.id.tv_change).performClick();
        Intent change = shadowOf(app).getNextStartedActivity();
        assertEquals(BankAddActivity_.class.getName(), change.getComponent().getClassName());
        // isChange true tells the add screen to open prefilled with the bound card.
        assertTrue(change.getBooleanExtra("isChange", false));
        Activity add = AppRun.start(change);
        assertEquals("王五", ((TextView) add.findViewById(R.id.bank_name)).getText().toString());
        assertEquals("6222020200112233", ((TextView) add.findViewById(R.id.bank_account)).getText().toString());
        assertEquals("招商银行", ((TextView) add.findViewById(R.id.bank_from)).getText().toString());
    }
}
