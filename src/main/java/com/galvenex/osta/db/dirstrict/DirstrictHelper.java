package com.galvenex.osta.db.dirstrict;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Opens the bundled district database, copying it from the app's assets the first time.
 */
public class DirstrictHelper {
    private static final String NAME = "address.db";
    private SQLiteDatabase sqLiteDatabase;

    public SQLiteDatabase getSqLiteDatabase() {
        return sqLiteDatabase;
    }

    public void openDatabase(Context context) {
        File dbFile = context.getDatabasePath(NAME);
        if (dbFile.exists()) {
            SQLiteDatabase db = null;
            try {
                // If opening throws, the trace is printed and sqLiteDatabase ends up null.
                db = SQLiteDatabase.openOrCreateDatabase(dbFile, null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            sqLiteDatabase = db;
        } else {
            // A missing file is first copied from assets, then this method runs again to open the
            // copy. A failed copy leaves no file and sqLiteDatabase null.
            copyInitDatabaseIfNecessory(context, dbFile);
            if (dbFile.exists()) {
                openDatabase(context);
            }
        }
    }

    private void copyInitDatabaseIfNecessory(Context context, File dbFile) {
        if (!dbFile.exists()) {
            try {
                File parentFile = dbFile.getParentFile();
                if (!parentFile.exists()) {
                    parentFile.mkdirs();
                }
                // The asset address.sqlite3 is written to the app's database directory, to a
                // temporary file that takes the name NAME only once the copy is complete.
                File tmpFile = new File(dbFile.getPath() + ".tmp");
                try (InputStream in = context.getAssets().open("address.sqlite3");
                     FileOutputStream fos = new FileOutputStream(tmpFile)) {
                    byte[] buf = new byte[8192];
                    int len = 0;
                    // Copies in 8 KB chunks until read reports no more bytes.
                    while ((len = in.read(buf)) > 0) {
                        fos.write(buf, 0, len);
                    }
                }
                tmpFile.renameTo(dbFile);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(NAME, e.toString());
            }
        }
    }
}
