/*
 * Drives the channel and category seller screens under Robolectric against a scripted Backend and
 * checks both what they show and the query fields they send. Each test builds the backend from
 * JSON route scripts, starting with the shared FILTERS routes. It then starts an activity through
 * AppRun and waits with AppRun.settle until the text or request it needs shows up. tick advances
 * the main looper for work the screens post with a delay, and popupView reaches a popup's content
 * view by reflection. The backend in field b is made per test and stopped in tearDown, and
 * J23SellerMapTest reuses tick.
 */
package com.evvotra.mobile.consumer.seller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evvotra.mobile.consumer.AppRun;
import com.evvotra.mobile.consumer.R;
import com.evvotra.mobile.consumer.common.widget.popup.EasyPopup;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

/** J19: browse the sellers of a channel (Channel2Activity_) and of a category (List2Activity_). */
@RunWith(RobolectricTestRunner.class)
public class J19ChannelSellersTest {
    // a banner keeps the category header up whichever answer comes first (Channel2Activity hides it
    // when the sellers arrive before any banner or category)
    private static final String FILTERS = """
        "GET /api/portal/noa/channel": [{"reply": {"code":0,"data":{"banner":[{"name":"火锅节","picture":"http://127.0.0.1:9/b.png"}],"county":[{"areaId":0,"name":"附近","type":"distance","children":[{"areaId":1000,"name":"1km"}]},{"areaId":3,"name":"玄武区","type":"county"}]}}}],
        "GET /api/portal/noa/channel/filter_data/v2": [{"reply": {"code":0,"data":{"category":[{"name":"火锅","picture":"","extId":7,"filterId":70}],
           "filterData":[{"name":"商户类型","type":"sellerTypeIds","children":[{"filterId":2,"name":"A"}]},{"name":"品牌","type":"brand","children":[{"filterId":5,"name":"海底捞"}]}]}}}],
        """;
    /**
     * Fake server of the running test; tearDown checks it for null because a test can fail before
     * assigning it.
     */
    private Backend b;

    @After
    public void tearDown() {
        if (b != null) b.stop();
    }

    @Test
    public void channelListsSellersAndSendsSortAndFilters() throws Exception {
        // FILTERS ends with a comma, so it fits between the opening brace and this test's routes.
        // The first seller reply answers only a request carrying both order=sale_count and
        // brandIds=5, and any other seller request falls to the second reply, so sorting alone
        // still lists 老王火锅.
        b = AppRun.backend("{" + FILTERS + """
             "GET /api/portal/noa/seller": [{"when":{"order":"sale_count","brandIds":"5"},"reply": {"code":0,"data":[]}},
               {"reply": {"code":0,"data":[{"sellerId":11,"name":"老王火锅","distance":"1.2km","industryCategoryName":"火锅","perCapital":88,"discount":9,"type":2}]}}]}
            """);
        Activity a = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), Channel2Activity_.class).putExtra("baseIndustryId", 4L));
        // perCapital 88 shows as ¥88/人 and discount 9 as 会员购买立享9折, while 火锅 comes from the
        // category list in the filter-data reply.
        assertTrue(AppRun.settle(() -> AppRun.texts(a).containsAll(List.of("火锅", "老王火锅", "¥88/人", "1.2km", "会员购买立享9折"))));
        assertTrue(AppRun.settle(() -> b.last("/api/portal/noa/channel") != null));
        // Gives the filter-data request time to land as well before both requests' fields are
        // read.
        AppRun.settle(300);
        assertEquals("4", b.last("/api/portal/noa/channel").field("channelId"));
        assertEquals("4", b.last("/api/portal/noa/channel/filter_data/v2").field("channelId"));
        Backend.Request r = b.last("/api/portal/noa/seller");
        assertEquals("GET", r.method);
        assertEquals("4", r.field("channelId"));
        assertEquals("1", r.field("page"));
        assertEquals("5", r.field("num"));

        // a category icon opens that category's list
        RecyclerView types = a.findViewById(R.id.rcv_type);
        types.getChildAt(0).findViewById(R.id.ic_container).performClick();
        Intent cat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(List2Activity_.class.getName(), cat.getComponent().getClassName());
        // The category's extId 7 becomes industryId and its filterId 70 becomes industryCatId of
        // the started List2Activity_.
        assertEquals(7L, cat.getLongExtra("industryId", 0));
        assertEquals(70L, cat.getLongExtra("industryCatId", 0));

        // sort 销量最高, then brand 海底捞 in the filter drawer → 确定; no seller matches
        View bar = ((View) a.findViewById(R.id.tvOrder));
        bar.performClick();
        // The sort popup is posted 350 ms after the click, so 400 ms lets its content view exist
        // before it is searched.
        tick(400);
        // sortPop is declared in the activity class rather than the generated Channel2Activity_
        // subclass, which is why popupView looks in the superclass.
        popupView(a, "sortPop").findViewById(R.id.tv_sell_count_sorting).performClick();
        AppRun.settle(() -> "sale_count".equals(b.last("/api/portal/noa/seller").field("order")));
        AppRun.settle(300);
        assertTrue(AppRun.texts(a).contains("销量最高"));
        // Runs the remaining delayed posts from the sort before the filter drawer is opened.
        tick(1000);
        a.findViewById(R.id.tvFilter).performClick();
        RecyclerView groups = a.findViewById(R.id.lvFilter);
        AppRun.settle(100);
        // The drawer's second group row is 品牌, following the order of filterData, where 商户类型 comes
        // first.
        RecyclerView brand = groups.getChildAt(1).findViewById(R.id.rcv_inside);
        assertEquals("海底捞", ((TextView) brand.getChildAt(0).findViewById(R.id.tv)).getText().toString());
        brand.getChildAt(0).findViewById(R.id.tv).performClick();
        a.findViewById(R.id.filterOk).performClick();
        tick(400);
        // With both sale_count and brand 5 set, the backend's first seller reply applies, and its
        // empty list shows the empty text.
        assertTrue(AppRun.settle(() -> AppRun.texts(a).contains("暂无商户数据..")));
        r = b.last("/api/portal/noa/seller");
        assertEquals("5", r.field("brandIds"));
        assertEquals("sale_count", r.field("order"));
    }

    @Test
    public void categoryTabsListSellers() {
        b = AppRun.backend("{" + FILTERS + """
             "GET /api/portal/noa/industry/categories": [{"reply": {"code":0,"data":[{"name":"火锅","cId":70},{"name":"烧烤","cId":71}]}}],
             "GET /api/portal/noa/seller": [{"reply": {"code":0,"data":[{"sellerId":11,"name":"老王火锅","distance":"1.2km","perCapital":88,"discount":10,"type":2}]}}]}
            """);
        // industryId is 0 while industryCatId is 71; the assertions below show 71 used in every
        // request, as industryId for the categories and as categoryId for sellers and filters.
        Activity a = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), List2Activity_.class)
                .putExtra("industryId", 0L).putExtra("industryCatId", 71L));
        assertTrue(AppRun.settle(() -> AppRun.texts(a).contains("老王火锅")));
        // 火锅 and 烧烤 are the two tabs built from the categories reply.
        assertTrue(AppRun.texts(a).containsAll(List.of("火锅", "烧烤")));
        Backend.Request r = b.last("/api/portal/noa/industry/categories");
        assertEquals("71", r.field("industryId"));
        assertEquals("1", r.field("isCategory"));
        assertEquals("71", b.last("/api/portal/noa/seller").field("categoryId"));
        // Filter data may arrive after the sellers, so it is waited for on its own.
        assertTrue(AppRun.settle(() -> b.last("/api/portal/noa/channel/filter_data/v2") != null));
        assertEquals("71", b.last("/api/portal/noa/channel/filter_data/v2").field("categoryId"));
    }

    @Test
    public void categoryErrorShowsEmptyView() {
        // Only the categories route is scripted, and it answers with the error code 3.
        b = AppRun.backend("""
            {"GET /api/portal/noa/industry/categories": [{"reply": {"code":3,"message":"无此行业"}}]}
            """);
        Activity a = AppRun.start(new Intent(RuntimeEnvironment.getApplication(), List2Activity_.class).putExtra("industryId", 9L));
        // A non-zero code leaves the list empty and shows 暂无数据..; the requested industryId 9 is
        // the extra passed in.
        assertTrue(AppRun.settle(() -> AppRun.texts(a).contains("暂无数据..")));
        assertEquals("9", b.last("/api/portal/noa/industry/categories").field("industryId"));
    }

    /** Lets the screen's delayed posts (popups and refreshes 350 ms later) run. */
    static void tick(long ms) {
        // idleFor moves the looper clock forward by ms and runs every task due up to that time.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
    }

    /**
     * Reads the named field from the owner's superclass, then that object's popup field, and
     * returns the EasyPopup's content view; either lookup throws if the field does not exist, so
     * owner must be a subclass whose parent declares the field.
     */
    private static View popupView(Object owner, String field) throws Exception {
        Field f = owner.getClass().getSuperclass().getDeclaredField(field);
        f.setAccessible(true);
        Object pop = f.get(owner);
        Field p = pop.getClass().getDeclaredField("popup");
        p.setAccessible(true);
        return ((EasyPopup) p.get(pop)).getContentView();
    }
}
