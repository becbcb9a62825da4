package net.sqlcipher.database;

import android.content.Context;
import android.database.Cursor;

/**
 * Stand-in for SQLCipher's SQLiteDatabase (its native libraries aren't available here). It hands every call on to
 * android.database.sqlite; loadLibs does nothing and the password is unused, so the files are plain SQLite.
 */
public class SQLiteDatabase {

    private final android.database.sqlite.SQLiteDatabase db;

    private SQLiteDatabase(android.database.sqlite.SQLiteDatabase db) {
        this.db = db;
    }

    public static void loadLibs(Context context) {
    }

    public static SQLiteDatabase openOrCreateDatabase(String path, String password, CursorFactory factory) {
        return new SQLiteDatabase(android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(path, null));
    }

    public Cursor rawQuery(String sql, String[] args) {
        return db.rawQuery(sql, args);
    }

    public void execSQL(String sql, Object[] args) {
        db.execSQL(sql, args);
    }

    public void close() {
        db.close();
    }

    /** Stands in for SQLCipher's cursor factory; unused. */
    public interface CursorFactory {
    }
}
