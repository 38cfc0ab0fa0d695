/*
 * Content provider for a gathering's media_objects table, writing with replace semantics. A single
 * insert uses the inherited replace and reports an inserted URI only for a positive id. A bulk
 * insert on the collection URI writes every row through an insert helper inside one transaction,
 * so one failed row rolls back the whole batch.
 */
package com.zenmebex.android.data.providers;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.SQLException;
import android.net.Uri;

import net.sqlcipher.DatabaseUtils;
import net.sqlcipher.database.SQLiteDatabase;

public class MediaObjectProvider extends AbstractProvider {
    public static String AUTHORITY = "com.bentley.tp.yearininfrastructure.MediaObjectProvider";
    public static UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    public static Uri getContentUri(long gatheringId) {
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/media_objects");
    }

    public static Uri getContentUri(long gatheringId, long id) {
        return ContentUris.withAppendedId(getContentUri(gatheringId), id);
    }

    static {
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/media_objects", 1);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/media_objects/#", 2);
    }

    @Override
    UriMatcher getUriMatcher() {
        return URI_MATCHER;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        final int match = getUriMatcher().match(uri);
        final long id = replace(match, uri, values);
        // A zero or negative id, such as after a failed write, returns null and skips
        // notifyInserted.
        if (id > 0) return notifyInserted(match, uri, id);
        return null;
    }

    @Override
    int bulkInsert(int match, Uri uri, ContentValues[] values) {
        switch (match) {
            case 1:
                SQLiteDatabase db = getDatabase(getGatheringId(uri));
                DatabaseUtils.InsertHelper helper = new DatabaseUtils.InsertHelper(db, getPrimaryTableName());
                // One transaction makes the batch all-or-nothing and saves a commit for each row.
                db.beginTransaction();

                try {
                    for (ContentValues cv : values) {
                        // The helper returns -1 for a row it failed to write.
                        if (helper.replace(cv) == -1) throw new SQLException("Failed to write row into " + uri);
                    }
                    // Every row was written, so the count is the number of values given.
                    // An empty array returns 0.
                    final int count = values.length;
                    db.setTransactionSuccessful();
                    return count;
                } finally {
                    // Runs on return and on throw. A transaction not marked successful rolls back
                    // here, and the helper is closed in both cases.
                    db.endTransaction();
                    helper.close();
                }
        }
        // The single-row URI (code 2) and unmatched URIs cannot be bulk-inserted.
        throw new IllegalArgumentException("Unsupported URI for insertion: " + uri);
    }

    @Override
    String getPrimaryTableName() {
        return "media_objects";
    }
}
