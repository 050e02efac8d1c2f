package com.evvotra.mobile.consumer.common.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The search history store behind SearchActivity and SearchResultActivity. */
@RunWith(RobolectricTestRunner.class)
public class SearchDBHelperTest {

    @Test
    public void keepsListsDeletesAndClearsHistory() {
        SearchDBHelper db = SearchDBHelper.getInstance(RuntimeEnvironment.getApplication());
        db.deleteAll();
        db.insertHistory("火锅");
        db.insertHistory("咖啡");
        db.insertHistory("火锅");
        // newest-first is not promised: the list is sorted by name, descending, duplicates kept
        assertEquals(Arrays.asList("火锅", "火锅", "咖啡"), db.query());

        db.deleteHistory("火锅");
        assertEquals(Arrays.asList("咖啡"), db.query());

        db.deleteAll();
        assertTrue(db.query().isEmpty());
    }
}
