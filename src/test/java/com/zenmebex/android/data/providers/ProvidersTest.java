/*
 * Robolectric tests that drive each gathering provider through the ContentResolver. They cover
 * per-gathering isolation of rows, collection versus item URIs, qualified column names, and change
 * notices sent to the events and videos URIs. They also cover replacement on conflicting keys,
 * dirty rows spared by deletes, and bulk inserts that keep no row of a failing batch. Rows are
 * compared as comma-joined strings.
 */
package com.zenmebex.android.data.providers;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

@RunWith(RobolectricTestRunner.class)
public class ProvidersTest {

    private final ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

    /**
     * Arguments alternate key and value; an odd count throws ArrayIndexOutOfBoundsException.
     */
    private static ContentValues values(String... pairs) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < pairs.length; i += 2) values.put(pairs[i], pairs[i + 1]);
        return values;
    }

    /**
     * Each row becomes its columns joined with commas, with a null column shown as "null"; the
     * cursor is closed after reading.
     */
    private static List<String> rows(Cursor cursor) {
        List<String> rows = new ArrayList<>();
        while (cursor.moveToNext()) {
            String[] row = new String[cursor.getColumnCount()];
            for (int i = 0; i < row.length; i++) row[i] = cursor.getString(i);
            rows.add(String.join(",", row));
        }
        cursor.close();
        return rows;
    }

    private List<String> all(Uri uri, String... projection) {
        // Orders by rowid so results come in a fixed order; in a table with an INTEGER PRIMARY
        // KEY, the rowid is the _id.
        return rows(resolver.query(uri, projection, null, null, "rowid"));
    }

    /**
     * Counts onChange calls for an observer on this URI, not its descendants; the one-element
     * array lets the test read the count.
     */
    private int[] observe(Uri uri) {
        final int[] changes = new int[1];
        resolver.registerContentObserver(uri, false, new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange) {
                changes[0]++;
            }
        });
        return changes;
    }

    @Test
    public void pagesAreInsertedQueriedUpdatedAndDeletedPerGathering() {
        Uri pages = PageProvider.getContentUri(1);
        Uri first = resolver.insert(pages, values("feature_id", "12", "body", "one"));
        resolver.insert(pages, values("feature_id", "13", "body", "two"));
        // Gathering 2 has its own database, so this row never shows up under gathering 1.
        resolver.insert(PageProvider.getContentUri(2), values("feature_id", "12", "body", "other"));

        assertEquals(Arrays.asList("one"), rows(resolver.query(pages, new String[] { "body" },
                "feature_id = ?", new String[] { "12" }, null)));
        // Item 2 is the feature 13 page, so adding feature_id = 12 matches nothing.
        assertEquals(Arrays.asList(), rows(resolver.query(PageProvider.getContentUri(1, 2),
                new String[] { "body" }, "feature_id = ?", new String[] { "12" }, null)));

        assertEquals(1, resolver.update(first, values("body", "changed"), null, null));
        assertEquals(Arrays.asList("changed", "two"), all(pages, "body"));
        assertEquals(1, resolver.delete(first, null, null));
        assertEquals(Arrays.asList("two"), all(pages, "body"));
        assertEquals(Arrays.asList("other"), all(PageProvider.getContentUri(2), "body"));
    }

    @Test
    public void tracksTakeTheirQualifiedColumnsInProjectionAndSortOrder() {
        Uri tracks = TrackProvider.getContentUri(1);
        resolver.insert(tracks, values("name", "Rail", "position", "2"));
        resolver.insert(tracks, values("name", "Bridges", "position", "1"));

        String[] projection = { TrackProvider.Columns._ID, TrackProvider.Columns.NAME };
        // Rail gets id 1 and Bridges id 2; sorted by position, Bridges (1) comes before Rail (2).
        assertEquals(Arrays.asList("2,Bridges", "1,Rail"),
                rows(resolver.query(tracks, projection, null, null, TrackProvider.Columns.POSITION)));
    }

    @Test
    public void eventTrackChangesNotifyTheGatheringsEventsAndItemUrisAreRefused() {
        int[] events = observe(EventProvider.getContentUri(3));
        Uri eventTracks = EventTrackProvider.getContentUri(3);

        resolver.insert(eventTracks, values("event_id", "1", "track_id", "7"));
        resolver.insert(eventTracks, values("event_id", "2", "track_id", "7"));
        assertEquals(1, resolver.delete(eventTracks, "event_id = ?", new String[] { "1" }));

        // Two inserts and one delete give three notices on the events URI of gathering 3.
        assertEquals(3, events[0]);
        assertEquals(Arrays.asList("2,7"), all(eventTracks, "event_id", "track_id"));
        // The test expects item URIs to be refused for this table.
        assertThrows(IllegalArgumentException.class,
                () -> resolver.delete(ContentUris.withAppendedId(eventTracks, 1), null, null));
    }

    @Test
    public void eventSurveyChangesNotifyTheGatheringsEvents() {
        int[] events = observe(EventProvider.getContentUri(3));
        Uri eventSurveys = EventSurveyProvider.getContentUri(3);

        resolver.insert(eventSurveys, values("survey_id", "4"));
        Uri second = resolver.insert(eventSurveys, values("survey_id", "5"));
        resolver.update(second, values("survey_id", "6"), null, null);

        // Two inserts and one update, each sending a notice on the events URI.
        assertEquals(3, events[0]);
        assertEquals(Arrays.asList("1,4", "2,6"), all(eventSurveys, "_id", "survey_id"));
    }

    @Test
    public void meetingSurveysAreServedByCollectionAndItem() {
        Uri meetingSurveys = MeetingSurveyProvider.getContentUri(1);
        resolver.insert(meetingSurveys, values("survey_id", "4"));
        Uri second = resolver.insert(meetingSurveys, values("survey_id", "5"));

        // The item URI selects only row 2, whose survey_id is 5.
        assertEquals(Arrays.asList("5"), rows(resolver.query(second, new String[] { "survey_id" }, null, null, null)));
        assertEquals(1, resolver.delete(second, null, null));
        assertEquals(Arrays.asList("4"), all(meetingSurveys, "survey_id"));
    }

    @Test
    public void videoTermChangesNotifyTheGatheringsVideos() {
        int[] videos = observe(VideoProvider.getContentUri(1));
        Uri videoTerms = VideoTermProvider.getContentUri(1);

        resolver.insert(videoTerms, values("video_id", "1", "term_id", "9"));
        resolver.insert(videoTerms, values("video_id", "2", "term_id", "9"));

        // One notice per insert, on the videos URI of gathering 1.
        assertEquals(2, videos[0]);
        assertEquals(Arrays.asList("1", "2"), all(videoTerms, "video_id"));
    }

    @Test
    public void likesAreReplacedAndDeletesSpareDirtyRows() {
        Uri likes = LikeProvider.getContentUri(1);
        resolver.insert(likes, values("_id", "1", "entity_id", "5", "kind", "post"));
        // This row has the same _id 1, so it replaces the first one and carries dirty_at 100.
        resolver.insert(likes, values("_id", "1", "entity_id", "5", "kind", "photo", "dirty_at", "100"));
        resolver.insert(likes, values("_id", "2", "entity_id", "6", "kind", "photo"));
        resolver.insert(likes, values("_id", "3", "entity_id", "7", "kind", "post"));
        assertEquals(Arrays.asList("1,photo", "2,photo", "3,post"), all(likes, "_id", "kind"));

        assertThrows(IllegalArgumentException.class,
                () -> resolver.insert(LikeProvider.getContentUri(1, 4), values("entity_id", "8")));

        // Rows 1 and 2 are photos, but row 1 is dirty, so only row 2 is deleted.
        assertEquals(1, resolver.delete(likes, "kind = ?", new String[] { "photo" }));
        // With no selection, dirty row 1 survives, so only row 3 is deleted.
        assertEquals(1, resolver.delete(likes, null, null));
        assertEquals(Arrays.asList("1"), all(likes, "_id"));
    }

    @Test
    public void socialObjectsAreBulkInsertedAndTellWhichAreLiked() {
        Uri socialObjects = SocialObjectProvider.getContentUri(1);
        ContentValues[] objects = { values("_id", "1", "kind", "post"), values("_id", "2", "kind", "post"),
                values("_id", "3", "kind", "photo") };
        assertEquals(3, resolver.bulkInsert(socialObjects, objects));
        // A batch with a non-numeric _id must throw SQLException, and the listing below shows that
        // its row 4 was not kept either.
        assertThrows(SQLException.class, () -> resolver.bulkInsert(socialObjects,
                new ContentValues[] { values("_id", "4"), values("_id", "x") }));

        Uri likes = LikeProvider.getContentUri(1);
        resolver.insert(likes, values("entity_id", "1", "kind", "post"));
        resolver.insert(likes, values("entity_id", "2", "kind", "post", "removed_at", "100"));
        resolver.insert(likes, values("entity_id", "3", "kind", "post"));

        // Object 1 has a post like. The like on 2 has removed_at set, and object 3 is a photo
        // while its like is of kind post, so the test expects a null LIKED for both.
        assertEquals(Arrays.asList("1,1", "2,null", "3,null"),
                all(socialObjects, SocialObjectProvider.Columns._ID, SocialObjectProvider.Columns.LIKED));
        assertEquals(Arrays.asList("1,0", "2,0", "3,0"),
                all(socialObjects, SocialObjectProvider.Columns._ID, SocialObjectProvider.Columns.NOT_LIKED));
    }

    @Test
    public void mediaObjectsAreReplacedAndBulkInserted() {
        Uri mediaObjects = MediaObjectProvider.getContentUri(1);
        resolver.insert(mediaObjects, values("_id", "1"));
        // Inserting _id 1 again succeeds and returns its item URI, so the row is replaced rather
        // than refused.
        assertEquals(MediaObjectProvider.getContentUri(1, 1), resolver.insert(mediaObjects, values("_id", "1")));

        assertEquals(2, resolver.bulkInsert(mediaObjects, new ContentValues[] { values("_id", "2"), values("_id", "3") }));
        assertThrows(SQLException.class, () -> resolver.bulkInsert(mediaObjects,
                new ContentValues[] { values("_id", "4"), values("_id", "x") }));
        // Row 4 from the failed batch is absent.
        assertEquals(Arrays.asList("1", "2", "3"), all(mediaObjects, "_id"));
    }
}
