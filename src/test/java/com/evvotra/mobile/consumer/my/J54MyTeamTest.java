/*
 * Robolectric tests for the team screen, which shows a superior row and two tabs for first- and
 * second-level members. team() builds the intent with the same extras MyFragment puts in and
 * starts it. The scripted Backend answers the children request per tab, keyed on the request's
 * type field. The tests check tab titles, member rows, the empty-team prompt and the paging fields
 * of the request. login() stores the user, and stop() shuts down the backend each test assigned.
 */
package com.evvotra.mobile.consumer.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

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

/** J54: my team (TeamActivity_ with two SaleMemberFragment tabs), started as MyFragment starts it. */
@RunWith(RobolectricTestRunner.class)
public class J54MyTeamTest {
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

    private Activity team(Long parentId) {
        Intent i = new Intent(app, TeamActivity_.class);
        i.putExtra("headPic", "");
        i.putExtra("nameSuperior", "老张");
        // A boxed Long picks the Serializable overload of putExtra, not the long one, so the extra
        // is stored as a Serializable.
        i.putExtra("parentId", parentId); // MyFragment hands on its Long field
        return AppRun.start(i);
    }

    @Test
    public void showsSuperiorAndBothTeamLevels() {
        // The entry with a when clause answers requests whose type field is "0" (first level);
        // every other request gets the entry without one, with an empty list.
        b = AppRun.backend("""
            {"POST /api/user/na/member/children": [
              {"when": {"type": "0"}, "reply": {"code": 0, "data": {"total": 2, "list": [{"name": "小李", "count": 3}, {"name": "小赵", "count": 0}]}}},
              {"reply": {"code": 0, "data": {"total": 0, "list": []}}}]}
            """);
        Activity a = team(40001L);
        // Tab titles carry each level's total, 2 and 0 here.
        assertTrue(AppRun.settle(() -> AppRun.texts(a).contains("一级团队(2)") && AppRun.texts(a).contains("二级团队(0)")));
        List<String> t = AppRun.texts(a);
        // A member count of 3 shows as "3人", and the empty second level shows the invite prompt.
        assertTrue(t.toString(), t.containsAll(List.of("我的上级： 老张", "小李", "3人", "小赵", "0人", "你目前还没有团队成员哦，快去发展团队吧~")));
        // The first-level request is picked out by its type field, since both tabs post to the
        // same path.
        Backend.Request r = b.requests().stream().filter(q -> "0".equals(q.field("type"))).findFirst().get();
        assertEquals("/api/user/na/member/children", r.path);
        assertEquals("1", r.field("page"));
        // Pages are requested 15 at a time, starting at page 1.
        assertEquals("15", r.field("num"));
    }

    @Test
    public void noSuperiorAndAFailedLoad() {
        b = AppRun.backend("""
            {"POST /api/user/na/member/children": [{"reply": {"code": 500, "message": "服务繁忙"}}]}
            """);
        Activity a = team(999999999L);
        assertTrue(AppRun.settle(() -> AppRun.texts(a).contains("你目前还没有团队成员哦，快去发展团队吧~")));
        // With this parentId the superior row is hidden.
        assertEquals(View.GONE, a.findViewById(R.id.ll_myupteam).getVisibility());
        // After a failed load the tab titles carry no count.
        assertTrue(AppRun.texts(a).containsAll(List.of("一级团队", "二级团队")));
    }
}
