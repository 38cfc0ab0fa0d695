/*
 * Content provider for a gathering's events_tracks table. Each time the inherited notifyChange
 * runs, it also notifies the event provider's URI for the same gathering.
 */
package com.zenmebex.android.data.providers;

import android.content.UriMatcher;
import android.net.Uri;

public class EventTrackProvider extends AbstractProvider {
    public static String AUTHORITY = "com.bentley.tp.yearininfrastructure.EventTrackProvider";
    public static UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    public static Uri getContentUri(long gatheringId) {
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/events_tracks");
    }

    static {
        // Only the collection path is registered. A URI with a row id, such as
        // .../events_tracks/7, gets NO_MATCH.
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/events_tracks", 1);
    }

    @Override
    UriMatcher getUriMatcher() {
        return URI_MATCHER;
    }

    @Override
    void notifyChange(int match, Uri uri) {
        super.notifyChange(match, uri);
        getContentResolver().notifyChange(EventProvider.getContentUri(getGatheringId(uri)), null);
    }

    @Override
    String getPrimaryTableName() {
        return "events_tracks";
    }
}
