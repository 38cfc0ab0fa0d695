/*
 * Content provider for a gathering's likes table. Inserts on the collection URI use replace, so a
 * row that clashes with an existing one on a unique key overwrites it instead of failing. Delete
 * narrows the caller's selection with the inherited dirty-at condition before the inherited delete
 * runs.
 */
package com.zenmebex.android.data.providers;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.net.Uri;

import net.sqlcipher.database.SQLiteDatabase;

public class LikeProvider extends AbstractProvider {
    public static String AUTHORITY = "com.bentley.tp.yearininfrastructure.LikeProvider";
    public static UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    public static Uri getContentUri(long gatheringId) {
        return Uri.parse("content://" + AUTHORITY + "/gatherings/" + gatheringId + "/likes");
    }

    public static Uri getContentUri(long gatheringId, long id) {
        return ContentUris.withAppendedId(getContentUri(gatheringId), id);
    }

    static {
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/likes", 1);
        URI_MATCHER.addURI(AUTHORITY, "gatherings/#/likes/#", 2);
    }

    @Override
    UriMatcher getUriMatcher() {
        return URI_MATCHER;
    }

    @Override
    long insert(final int match, final Uri uri, final ContentValues values) {
        switch (match) {
            case 1:
                final SQLiteDatabase db = getDatabase(getGatheringId(uri));
                // replace returns the new row id, or -1 if the write failed.
                return db.replace(getPrimaryTableName(), null, values);
        }
        // The single-row URI (code 2) and unmatched URIs reach this throw, so likes can be
        // inserted only through the collection URI.
        throw new IllegalArgumentException("Unsupported URI for insertion: " + uri);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return super.delete(uri, addDirtyAtCondition(selection), selectionArgs);
    }

    @Override
    String getPrimaryTableName() {
        return "likes";
    }
}
