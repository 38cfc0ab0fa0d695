/*
 * Robolectric tests that open PageActivity for a feature of gathering 5 and check its title, the
 * HTML put into its page WebView, and the single view log line. setUp writes two feature rows
 * straight into the database and adds one page, for feature 12 only, through PageProvider.
 */
package com.zenmebex.android.activities;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.webkit.WebView;

import com.zenmebex.android.R;
import com.zenmebex.android.data.GatheringDatabase;
import com.zenmebex.android.data.providers.PageProvider;

import net.sqlcipher.database.SQLiteDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PageActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // commit writes synchronously, so onCreate reads 5 as the active gathering.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putLong("active_gathering_id", 5).commit();
        SQLiteDatabase db = GatheringDatabase.open(context, 5);
        db.execSQL("INSERT INTO features (_id, label) VALUES (12, 'Welcome'), (13, 'Venue')");
        db.close();

        ContentValues page = new ContentValues();
        page.put("feature_id", 12);
        page.put("body", "<p>Hello</p>");
        context.getContentResolver().insert(PageProvider.getContentUri(5), page);
    }

    /** Opens the screen as Android does; the loader's query runs on another thread. */
    private PageActivity open(long featureId) throws InterruptedException {
        Intent intent = new Intent(context, PageActivity.class).putExtra("feature_id", featureId);
        PageActivity activity = Robolectric.buildActivity(PageActivity.class, intent).setup().get();
        // Waits up to 500 rounds of 10 ms, about five seconds, for the first view log line. Each
        // round runs queued main-thread work so the loader's result can be delivered.
        for (int i = 0; i < 500 && ShadowLog.getLogsForTag("FeatureActivity").isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return activity;
    }

    private static String viewLog() {
        // Exactly one view record is expected for each opened screen.
        assertEquals(1, ShadowLog.getLogsForTag("FeatureActivity").size());
        return ShadowLog.getLogsForTag("FeatureActivity").get(0).msg;
    }

    @Test
    public void showsTheFeaturesPageWithTheDesignsStylesAndRecordsTheView() throws InterruptedException {
        PageActivity activity = open(12);

        assertEquals("Welcome", activity.getTitle().toString());
        String data = shadowOf((WebView) activity.findViewById(R.id.page_body)).getLastLoadDataWithBaseURL().data;
        // The design's style block must come first and the page body last.
        assertTrue(data, data.startsWith("<style>") && data.endsWith("</style><p>Hello</p>"));
        String log = viewLog();
        // The path check ties the log line to gathering 5 and feature 12.
        assertTrue(log, log.contains("pages/show") && log.contains("Welcome")
                && log.contains("/apps/2807/gatherings/5/pages/12"));
    }

    @Test
    public void aFeatureWithNoPageLeavesTheViewUntouchedAndStillRecordsIt() throws InterruptedException {
        PageActivity activity = open(13);

        // Only feature 12 has a page, so nothing is loaded for 13, yet the view is still logged
        // and the wait in open ends.
        assertNull(shadowOf((WebView) activity.findViewById(R.id.page_body)).getLastLoadDataWithBaseURL());
        String log = viewLog();
        assertTrue(log, log.contains("Venue") && log.contains("/apps/2807/gatherings/5/pages/13"));
    }
}
