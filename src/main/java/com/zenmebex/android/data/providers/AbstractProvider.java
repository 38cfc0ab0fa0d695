/*
 * Content provider base that maps gathering-scoped URIs onto the one table a subclass names,
 * opening each gathering's database on first use and caching it. Every operation matches the URI,
 * turns code 2 into an extra _id condition, and runs against that gathering's database. After a
 * change it calls notifyChange, which subclasses in this package may override. Subclasses supply
 * the matcher and the table name.
 */
package com.zenmebex.android.data.providers;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;

import com.zenmebex.android.data.GatheringDatabase;

import net.sqlcipher.database.SQLiteDatabase;

import java.util.HashMap;
import java.util.Map;

/**
 * Serves one table of each gathering's own database. URIs look like gatherings/G/table and
 * gatherings/G/table/ID: code 1 of the matcher is the collection and code 2 a single row.
 */
public abstract class AbstractProvider extends ContentProvider {

    /**
     * Open connections by gathering id, kept for the life of the provider; only getDatabase
     * touches the map, and it holds the provider's lock while doing so.
     */
    private final Map<Long, SQLiteDatabase> databases = new HashMap<>();

    abstract UriMatcher getUriMatcher();

    abstract String getPrimaryTableName();

    @Override
    public boolean onCreate() {
        // SQLCipher needs its native libraries loaded before any database is opened.
        SQLiteDatabase.loadLibs(getContext());
        return true;
    }

    synchronized SQLiteDatabase getDatabase(long gatheringId) {
        SQLiteDatabase db = databases.get(gatheringId);
        if (db == null) {
            db = GatheringDatabase.open(getContext(), gatheringId);
            databases.put(gatheringId, db);
        }
        return db;
    }

    /**
     * For gatherings/5/pages/3, segment 1 is "5"; a non-numeric segment throws
     * NumberFormatException.
     */
    long getGatheringId(Uri uri) {
        // The path starts with gatherings/G.
        return Long.parseLong(uri.getPathSegments().get(1));
    }

    ContentResolver getContentResolver() {
        return getContext().getContentResolver();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        final int match = getUriMatcher().match(uri);
        // Any match code other than 1 or 2, including UriMatcher.NO_MATCH, throws here before the
        // database is touched.
        final String where = getSelection(match, uri, selection);
        final Cursor cursor = getDatabase(getGatheringId(uri)).query(getPrimaryTableName(), projection, where,
                getSelectionArgs(match, uri, selectionArgs), null, null, sortOrder);
        // Loaders watching the cursor reload when this URI is notified.
        cursor.setNotificationUri(getContentResolver(), uri);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        final int match = getUriMatcher().match(uri);
        final long id = insert(match, uri, values);
        // A non-positive id returns null and sends no change notice.
        if (id > 0) return notifyInserted(match, uri, id);
        return null;
    }

    /**
     * Only the collection code inserts; an item URI or an unmatched URI throws
     * IllegalArgumentException.
     */
    long insert(final int match, final Uri uri, final ContentValues values) {
        switch (match) {
            case 1:
                return getDatabase(getGatheringId(uri)).insert(getPrimaryTableName(), null, values);
        }
        throw new IllegalArgumentException("Unsupported URI for insertion: " + uri);
    }

    /**
     * Like insert, but uses SQLite's INSERT OR REPLACE, so a row with a conflicting key is
     * replaced.
     */
    long replace(final int match, final Uri uri, final ContentValues values) {
        switch (match) {
            case 1:
                return getDatabase(getGatheringId(uri)).replace(getPrimaryTableName(), null, values);
        }
        throw new IllegalArgumentException("Unsupported URI for insertion: " + uri);
    }

    /**
     * The change notice goes to the URI as given, and the new id is appended to it; for example,
     * gatherings/1/pages with id 3 gives gatherings/1/pages/3.
     */
    Uri notifyInserted(int match, Uri uri, long id) {
        notifyChange(match, uri);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        final int match = getUriMatcher().match(uri);
        final int count = bulkInsert(match, uri, values);
        // One notice covers the whole batch, and it is sent only when at least one row was
        // inserted.
        if (count > 0) notifyChange(match, uri);
        return count;
    }

    /**
     * Rows go in one at a time through insert(int, Uri, ContentValues), which subclasses may
     * override, and only rows given a positive id are counted.
     */
    int bulkInsert(int match, Uri uri, ContentValues[] values) {
        int count = 0;
        for (ContentValues cv : values) if (insert(match, uri, cv) > 0) count++;
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        final int match = getUriMatcher().match(uri);
        final String where = getSelection(match, uri, selection);
        // Update and delete build their where clause the same way query does, so on an item URI
        // only that row can change.
        final int count = getDatabase(getGatheringId(uri)).update(getPrimaryTableName(), values, where,
                getSelectionArgs(match, uri, selectionArgs));
        if (count > 0) notifyChange(match, uri);
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        final int match = getUriMatcher().match(uri);
        final String where = getSelection(match, uri, selection);
        final int count = getDatabase(getGatheringId(uri)).delete(getPrimaryTableName(), where,
                getSelectionArgs(match, uri, selectionArgs));
        if (count > 0) notifyChange(match, uri);
        return count;
    }

    void notifyChange(int match, Uri uri) {
        getContentResolver().notifyChange(uri, null);
    }

    /**
     * Adds dirty_at IS NULL to the caller's selection, so rows with a local change not yet sent are
     * spared.
     */
    String addDirtyAtCondition(String selection) {
        // For "kind = ?" this gives "(kind = ?) AND (dirty_at IS NULL)"; a null or empty selection
        // gives the new condition alone.
        return DatabaseUtils.concatenateWhere(selection, "dirty_at IS NULL");
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Code 1 keeps the caller's selection; code 2 also selects the row whose _id is the URI's id,
     * given as the last argument.
     */
    private static String getSelection(int match, Uri uri, String selection) {
        switch (match) {
            case 1:
                return selection;
            case 2:
                // The _id placeholder comes after the caller's, so its value must be the last
                // argument. For example, "feature_id = ?" with ["12"] on .../pages/2 runs
                // "(feature_id = ?) AND (_id = ?)" with ["12", "2"].
                return DatabaseUtils.concatenateWhere(selection, "_id = ?");
        }
        throw new IllegalArgumentException("Unsupported URI: " + uri);
    }

    private static String[] getSelectionArgs(int match, Uri uri, String[] selectionArgs) {
        if (match == 1) return selectionArgs;
        return DatabaseUtils.appendSelectionArgs(selectionArgs, new String[] { uri.getLastPathSegment() });
    }
}
