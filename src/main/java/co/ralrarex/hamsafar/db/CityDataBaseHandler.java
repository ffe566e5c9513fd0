package co.ralrarex.hamsafar.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import ir.ellarix.util.Logg;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Holds one shared handle to city.db and copies the file from assets into the app database folder
 * when it is missing, cannot be opened, or fails the integrity check.
 */
public class CityDataBaseHandler {

    private static SQLiteDatabase mInstance = null;
    private static String DB_PATH;
    private static String DB_NAME;
    private static Context mContext = null;

    /**
     * Returns the cached handle while it is open. Otherwise it validates the file, copies it if
     * needed, and opens it read-write. An open failure reaches the caller as an IOException.
     */
    public static synchronized SQLiteDatabase openDataBase(Context context) throws IOException {
        // Kept because copyDataBase reads the asset through this context.
        mContext = context;
        DB_NAME = "city.db";
        DB_PATH = context.getDatabasePath(DB_NAME).getAbsolutePath();
        SQLiteDatabase ret_db;
        if (mInstance != null && mInstance.isOpen()) {
            ret_db = mInstance;
        } else {
            boolean db_f_exist = false;
            boolean db_is_intact = false;
            // With no file on disk both flags stay false, which forces a copy.
            if (checkDataBaseFile()) {
                db_f_exist = checkDataBase();
                db_is_intact = checkDataBaseIntegrity();
            }
            // The copy overwrites the whole file; IOException from the asset or the write reaches
            // the caller.
            if (!db_f_exist || !db_is_intact)
                copyDataBase();
            try {
                mInstance = SQLiteDatabase.openDatabase(DB_PATH, null, SQLiteDatabase.OPEN_READWRITE);
            } catch (Throwable e) {
                throw new IOException(e);
            }
            ret_db = mInstance;
        }
        return ret_db;
    }

    private static synchronized boolean checkDataBaseFile() {
        File dbFile = new File(DB_PATH);
        return dbFile.exists();
    }

    /**
     * check if the database already exist to avoid re-copying the file each time you open the
     * application.
     * 
     * @return true if it exists, false if it doesn't
     */
    private static synchronized boolean checkDataBase() {

        SQLiteDatabase checkDB = null;
        boolean ret = true;
        try {
            checkDB = SQLiteDatabase.openDatabase(DB_PATH, null, SQLiteDatabase.OPEN_READONLY);
        } catch (Throwable e) {
            Logg.i(e.getMessage());
        }

        // Returns false only when the file could not be opened read-only.
        if (checkDB != null) {

            checkDB.close();

        } else {
            ret = false;
        }

        return ret;
    }

    /**
     * Copies your database from your local assets-folder to the just created empty database in the
     * system folder, from where it can be accessed and handled. This is done by transferring
     * bytestream.
     * */
    private static synchronized void copyDataBase() throws IOException {

        // Open your local db as the input stream
        InputStream myInput = mContext.getAssets().open(DB_NAME);

        // Path to the just created empty db
        File outFileName = new File(DB_PATH);
        // Creates the databases folder, which may not exist yet on first run.
        outFileName.getParentFile().mkdirs();
        // Open the empty db as the output stream
        OutputStream myOutput = new FileOutputStream(outFileName);

        // transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at end of stream, which ends the loop.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }

        // Close the streams
        myOutput.flush();
        myOutput.close();
        myInput.close();

    }

    private static synchronized boolean checkDataBaseIntegrity() {
        SQLiteDatabase checkDB = null;
        boolean ret = true;
        try {
            checkDB = SQLiteDatabase.openDatabase(DB_PATH, null, SQLiteDatabase.OPEN_READONLY);
        } catch (Throwable e) {
            Logg.printStackTrace(e);
            return false;
        }
        try {
            Cursor c = checkDB.rawQuery("PRAGMA integrity_check", null);
            c.moveToFirst();
            if (!c.getString(0).equals("ok")) {
                ret = false;
            }
            c.close();
        } catch (Throwable e) {
            Logg.printStackTrace(e);
            // A failed query is treated as corruption and leads to a re-copy.
            ret = false;
        } finally {
            checkDB.close();
        }

        return ret;
    }
}
