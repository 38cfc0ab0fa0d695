/*
 * Content provider for a gathering's social_objects table, using replace semantics on insert. Its
 * single and bulk insert paths work the same way as the media object provider's. Columns offers
 * two projection expressions for a liked column, so a query can either compute it from the likes
 * table or fix it at zero.
 */
package com.zenmebex.android.data.providers;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.SQLException;
import android.net.Uri;
import android.provider.BaseColumns;

import net.sqlcipher.DatabaseUtils;
import net.sqlcipher.database.SQLiteDatabase;

public class SocialObjectProvider extends AbstractProvider {

    public interface Columns extends BaseColumns {
        /**
         * A correlated subquery that returns the row's own id when some unremoved like has the
         * same entity id and kind, and NULL otherwise. LIMIT 1 keeps it to one value even if
         * several likes match. It names social_objects directly, so it fits only queries over that
         * table.
         */
        final static String LIKED = "(SELECT entity_id FROM likes WHERE likes.removed_at IS NULL AND likes.entity_id = social_objects._id AND likes.kind = social_objects.kind LIMIT 1) AS liked";
        /**
         * Sets liked to 0 on every row, for queries that leave out the likes lookup.
         */
        final static String NOT_LIKED = "0 AS liked";
    }

    public static String AUTHORITY = "com.bentley.tp.yearininfrastructure.SocialObjectProvider";
    public static UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    public static Uri getContentUri(long gatheringId) {
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/social_objects");
    }

    public static Uri getContentUri(long gatheringId, long id) {
        return ContentUris.withAppendedId(getContentUri(gatheringId), id);
    }

    static {
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/social_objects", 1);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/social_objects/#", 2);
    }

    @Override
    UriMatcher getUriMatcher() {
        return URI_MATCHER;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        final int match = getUriMatcher().match(uri);
        final long id = replace(match, uri, values);
        // A zero or negative id returns null, and no insert notice is sent.
        if (id > 0) return notifyInserted(match, uri, id);
        return null;
    }

    @Override
    int bulkInsert(int match, Uri uri, ContentValues[] values) {
        switch (match) {
            case 1:
                SQLiteDatabase db = getDatabase(getGatheringId(uri));
                DatabaseUtils.InsertHelper helper = new DatabaseUtils.InsertHelper(db, getPrimaryTableName());
                // The transaction makes the batch all-or-nothing. A thrown SQLException leaves it
                // unmarked, so it rolls back.
                db.beginTransaction();

                try {
                    for (ContentValues cv : values) {
                        // The helper returns -1 for a row it failed to write.
                        if (helper.replace(cv) == -1) throw new SQLException("Failed to write row into " + uri);
                    }
                    // Every row was written, so this is the number of values given. An empty
                    // array returns 0.
                    final int count = values.length;
                    db.setTransactionSuccessful();
                    return count;
                } finally {
                    // Runs on both success and failure. The commit or rollback happens here, and
                    // the helper is always closed.
                    db.endTransaction();
                    helper.close();
                }
        }
        // Only the collection URI (code 1) accepts bulk inserts. Code 2 and unmatched URIs throw.
        throw new IllegalArgumentException("Unsupported URI for insertion: " + uri);
    }

    @Override
    String getPrimaryTableName() {
        return "social_objects";
    }
}
