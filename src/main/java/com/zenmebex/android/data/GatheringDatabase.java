/*
 * Opens the database file for a gathering id, creating it when needed, and makes sure every table
 * in SCHEMA exists before returning it. Each call opens a new connection that the caller keeps or
 * closes.
 */
package com.zenmebex.android.data;

import android.content.Context;

import com.zenmebex.android.R;

import net.sqlcipher.database.SQLiteDatabase;

import java.io.File;

/**
 * Each gathering has its own database file, opened through SQLCipher with the app's passphrase.
 * The tables are created when missing.
 */
public final class GatheringDatabase {

    /**
     * Every statement uses IF NOT EXISTS, so running the whole list on each open leaves existing
     * tables and rows alone.
     */
    private static final String[] SCHEMA = {
            "CREATE TABLE IF NOT EXISTS features (_id INTEGER PRIMARY KEY, label TEXT)",
            "CREATE TABLE IF NOT EXISTS pages (_id INTEGER PRIMARY KEY, feature_id INTEGER, body TEXT)",
            "CREATE TABLE IF NOT EXISTS tracks (_id INTEGER PRIMARY KEY, track_id INTEGER, name TEXT, color TEXT, position INTEGER)",
            "CREATE TABLE IF NOT EXISTS events_tracks (event_id INTEGER, track_id INTEGER)",
            "CREATE TABLE IF NOT EXISTS events_surveys (_id INTEGER PRIMARY KEY, event_id INTEGER, survey_id INTEGER)",
            "CREATE TABLE IF NOT EXISTS meetings_surveys (_id INTEGER PRIMARY KEY, meeting_id INTEGER, survey_id INTEGER)",
            "CREATE TABLE IF NOT EXISTS videos_terms (video_id INTEGER, term_id INTEGER)",
            "CREATE TABLE IF NOT EXISTS likes (_id INTEGER PRIMARY KEY, entity_id INTEGER, kind TEXT, removed_at INTEGER, dirty_at INTEGER)",
            "CREATE TABLE IF NOT EXISTS social_objects (_id INTEGER PRIMARY KEY, kind TEXT)",
            "CREATE TABLE IF NOT EXISTS media_objects (_id INTEGER PRIMARY KEY)"
    };

    private GatheringDatabase() {}

    public static SQLiteDatabase open(Context context, long gatheringId) {
        // One file per id inside the app's database directory; for example, gathering id 5 gives
        // gathering_5.db.
        final File file = context.getDatabasePath("gathering_" + gatheringId + ".db");
        // The database directory may not exist before the first database is created; mkdirs does
        // nothing if it already does.
        file.getParentFile().mkdirs();
        final SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file,
                context.getString(R.string.database_passphrase), null);
        for (String sql : SCHEMA) db.execSQL(sql);
        return db;
    }
}
