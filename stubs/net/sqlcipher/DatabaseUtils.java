/*
 * Stand-in for SQLCipher's net.sqlcipher.DatabaseUtils, with only the InsertHelper members the app
 * calls. Each row is written through the stand-in SQLiteDatabase (stubs/), inside whatever
 * transaction the caller has begun.
 */
package net.sqlcipher;

import android.content.ContentValues;

import net.sqlcipher.database.SQLiteDatabase;

public class DatabaseUtils {

    public static class InsertHelper {
        private final SQLiteDatabase db;
        private final String tableName;

        public InsertHelper(SQLiteDatabase db, String tableName) {
            this.db = db;
            this.tableName = tableName;
        }

        public long replace(ContentValues values) {
            return db.replace(tableName, null, values);
        }

        /** The real helper frees its compiled statements here; this one holds none. */
        public void close() {
        }
    }
}
