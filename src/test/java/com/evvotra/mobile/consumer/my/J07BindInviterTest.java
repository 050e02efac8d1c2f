/*
 * Tests ModifyInviteActivity_, which looks up an inviter by invite code or phone number and then
 * posts the chosen userId and type to the confirm-relation route. open starts it as if coming from
 * login, with an optional code pre-filled through intentTD. In DATA, AB12CD34EF resolves to 7001,
 * and 13700001111 resolves to 7002, whose confirm fails with 1006. YY88YY88YY answers code 0 with
 * a message but no inviter, and any other code fails with 1005. setUp stores a logged-in user; the
 * tests check btnOk's enabled state, the toasts, the requests and the saved parentId.
 */
package com.evvotra.mobile.consumer.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.TwoDCode.CommonScanActivity;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** J07: bind an inviter (ModifyInviteActivity_). */
@RunWith(RobolectricTestRunner.class)
public class J07BindInviterTest {

    private static final String DATA = """
            {"GET /api/user/noa/invite/get": [
               {"when": {"code": "AB12CD34EF"}, "reply": {"code": 0, "data": {"avatar": "", "name": "王店长", "userId": 7001, "type": 0}}},
               {"when": {"code": "13700001111"}, "reply": {"code": 0, "data": {"avatar": "", "name": "老赵", "userId": 7002, "type": 0}}},
               {"when": {"code": "YY88YY88YY"}, "reply": {"code": 0, "message": "该邀请码已失效", "data": ""}},
               {"reply": {"code": 1005, "message": "邀请码不存在"}}],
             "POST /api/user/na/member/confirm/relation": [
               {"when": {"userId": "7002"}, "reply": {"code": 1006, "message": "不能绑定该推广人"}},
               {"reply": {"code": 0, "data": true}}]}
            """;

    private Backend backend;
    private Application app;

    @Before
    public void setUp() {
        backend = AppRun.backend(DATA);
        app = RuntimeEnvironment.getApplication();
        UserObject u = new UserObject();
        u.id = 50001;
        u.token = "t";
        u.mobile = "13812345678";
        u.invite_code = "LM8K2Q";
        AccountInfo.saveAccount(app, u);
        MyApp.sUserObject = u;
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    private Activity open(String code) {
        // With isFromLoginMoile true the skip row is shown and the back row hidden; a null
        // intentTD pre-fills nothing.
        return AppRun.start(new Intent(app, ModifyInviteActivity_.class).putExtra("isFromLoginMoile", true).putExtra("intentTD", code));
    }

    @Test
    public void bindInviterAfterLogin() {
        Activity a = open(null);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_jump).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.ll_back).getVisibility());
        // the inviter's code is scanned (camera stand-in)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        a.findViewById(R.id.scanQr).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(CommonScanActivity.class.getName(), scan.intent.getComponent().getClassName());
        // Return RESULT_INVITE_CODE with the code in the result extra; the screen then fills the
        // field and looks the code up.
        shadowOf(a).receiveResult(scan.intent, CommonScanActivity.RESULT_INVITE_CODE, new Intent().putExtra("result", "AB12CD34EF"));
        assertTrue(AppRun.settle(() -> a.findViewById(R.id.btnOk).isEnabled()));
        assertEquals("AB12CD34EF", ((TextView) a.findViewById(R.id.invite_code)).getText().toString());
        assertEquals("王店长", ((TextView) a.findViewById(R.id.nick)).getText().toString());
        assertEquals("AB12CD34EF", backend.last("/invite/get").field("code"));

        a.findViewById(R.id.btnOk).performClick();
        assertTrue(AppRun.settle(a::isFinishing));
        Backend.Request r = backend.last("/member/confirm/relation");
        assertEquals("POST", r.method);
        assertEquals("7001", r.field("userId"));
        assertEquals("0", r.field("type"));
        UserObject saved = AccountInfo.loadAccount((MyApp) app);
        // The confirmed inviter is saved into the stored account as parentId and parentName.
        assertEquals(Long.valueOf(7001), saved.parentId);
        assertEquals("王店长", saved.parentName);
    }

    @Test
    public void checksAndErrors() {
        // a pre-filled code that finds nobody
        Activity a = open("ZZ99ZZ99ZZ");
        // A pre-filled code is looked up on start; the 1005 message is shown and btnOk stays
        // disabled.
        assertTrue(AppRun.settle(() -> "邀请码不存在".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(a.findViewById(R.id.btnOk).isEnabled());
        a.findViewById(R.id.btnOk).performClick();
        // performClick runs the listener even on a disabled view, so this shows the no-inviter
        // toast.
        assertEquals("该用户不存在", ShadowToast.getTextOfLatestToast());
        // a code-0 answer without an inviter: its message is kept for 确定
        ((TextView) a.findViewById(R.id.invite_code)).setText("YY88YY88YY");
        // The lookup answers in the background, so the click is repeated inside settle until the
        // kept message appears.
        assertTrue(AppRun.settle(() -> {
            a.findViewById(R.id.btnOk).performClick();
            return "该邀请码已失效".equals(ShadowToast.getTextOfLatestToast());
        }));
        ((TextView) a.findViewById(R.id.invite_code)).setText("");
        a.findViewById(R.id.btnOk).performClick();
        // An empty field is rejected before any request, and after the wait no confirm request has
        // been recorded.
        assertEquals("请输入邀请码或邀请人手机号", ShadowToast.getTextOfLatestToast());
        AppRun.settle(200);
        assertTrue(backend.last("/confirm/relation") == null);

        // 跳过/back with a resolved inviter still confirms it; an error answer is shown and the screen closes
        ((TextView) a.findViewById(R.id.invite_code)).setText("13700001111");
        assertTrue(AppRun.settle(() -> a.findViewById(R.id.btnOk).isEnabled()));
        // Skip is clicked, yet the resolved inviter 7002 is still posted.
        a.findViewById(R.id.ll_jump).performClick();
        assertTrue(AppRun.settle(a::isFinishing));
        assertEquals("7002", backend.last("/confirm/relation").field("userId"));
        assertEquals("不能绑定该推广人", ShadowToast.getTextOfLatestToast());
        // The 1006 failure leaves parentId unset in memory.
        assertEquals(null, MyApp.sUserObject.parentId);
    }
}
