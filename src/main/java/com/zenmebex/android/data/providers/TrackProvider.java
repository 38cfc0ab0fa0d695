/*
 * Content provider for a gathering's tracks table, with code 1 for the collection and code 2 for a
 * single row. The Columns names are qualified with the table name, so they stay unambiguous in
 * queries that join tracks with other tables sharing those column names.
 */
package com.zenmebex.android.data.providers;

import android.content.UriMatcher;
import android.net.Uri;
import android.provider.BaseColumns;

public class TrackProvider extends AbstractProvider {
    public interface Columns extends BaseColumns {
        /**
         * Hides BaseColumns._ID, so code that reads Columns._ID gets tracks._id rather than plain
         * _id.
         */
        public static final String _ID = "tracks._id";
        public static final String TRACK_ID = "tracks.track_id";
        public static final String COLOR = "tracks.color";
        public static final String NAME = "tracks.name";
        public static final String POSITION = "tracks.position";
    }

    public static String AUTHORITY = "com.bentley.tp.yearininfrastructure.TrackProvider";
    public static UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    public static Uri getContentUri(long gatheringId) {
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/tracks");
    }

    static {
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/tracks", 1);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/tracks/#", 2);
    }

    @Override
    UriMatcher getUriMatcher() {
        return URI_MATCHER;
    }

    @Override
    String getPrimaryTableName() {
        return "tracks";
    }
}
