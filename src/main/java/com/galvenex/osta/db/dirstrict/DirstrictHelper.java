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
            // copy.
            copyInitDatabaseIfNecessory(context, dbFile);
            openDatabase(context);
        }
    }

    private void copyInitDatabaseIfNecessory(Context context, File dbFile) {
        if (!dbFile.exists()) {
            try {
                File parentFile = dbFile.getParentFile();
                if (!parentFile.exists()) {
                    parentFile.mkdirs();
                }
                // The asset address.sqlite3 is written to the app's database directory under NAME.
                InputStream in = context.getAssets().open("address.sqlite3");
                FileOutputStream fos = new FileOutputStream(dbFile);
                byte[] buf = new byte[8192];
                int len = 0;
                // Copies in 8 KB chunks until read reports no more bytes.
                while ((len = in.read(buf)) > 0) {
                    fos.write(buf, 0, len);
                }
                fos.close();
                in.close();
            } catch (Exception e) {
                e.printStackTrace();
                Log.e(NAME, e.toString());
            }
        }
    }
}
