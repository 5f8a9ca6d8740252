/*
 * Stores folder metadata for images, videos and audio in three SQLite tables of the same shape,
 * one per media type. Each media type has an insert method that writes one row and a names method
 * that returns every stored folder name with the "technitest" delimiter after each; the
 * folder-create listeners split that string and compare against it. All access goes through one
 * SQLiteOpenHelper, which creates the tables on first open and rebuilds them on a version change.
 */
package app.folder;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Folder metadata SQLite database helper class.
 */
public class FolderDatabase {

    /**
     * The helper opens the mkDB database on the first getWritableDatabase call, and every method
     * here shares it.
     */
    public FolderDatabaseHelper helper;

    public FolderDatabase(Context context) {
        helper = new FolderDatabaseHelper(context);
    }

    /**
     * Returns the new row id from SQLiteDatabase.insert, or -1 if the insert fails. VideoCount is
     * a text column, so callers pass counts such as "0" as strings.
     */
    public long insertAudioFolder(String folderName, String videoCount, String folderId) {
        // Insert a new audio folder record
        SQLiteDatabase dbWrite = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("FolderName", folderName);
        values.put("VideoCount", videoCount);
        values.put("FolderID", folderId);
        return dbWrite.insert("AUDIOFOLDERS", null, values);
    }

    /**
     * Builds one string from all AUDIOFOLDERS names with the delimiter after each. Two rows A and
     * B give "AtechnitestBtechnitest", and an empty table gives "". No sort order is requested.
     */
    public String getAudioFolderNames() {
        SQLiteDatabase dbRead = helper.getWritableDatabase();
        String[] projection = {"FolderName"};
        Cursor cursor = dbRead.query("AUDIOFOLDERS", projection, null, null, null, null, null);
        StringBuffer buffer = new StringBuffer();
        while (cursor.moveToNext()) {
            buffer.append(cursor.getString(cursor.getColumnIndex("FolderName")) + "technitest");
        }
        // The cursor is closed once every row has been read. The database stays open for later
        // calls through the helper.
        cursor.close();
        return buffer.toString();
    }

    /**
     * Same as insertAudioFolder, but writes to IMGFOLDERS.
     */
    public long insertImgFolder(String folderName, String videoCount, String folderId) {
        // Insert a new image folder record
        SQLiteDatabase dbWrite = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("FolderName", folderName);
        values.put("VideoCount", videoCount);
        values.put("FolderID", folderId);
        return dbWrite.insert("IMGFOLDERS", null, values);
    }

    /**
     * Same delimiter format as getAudioFolderNames, read from IMGFOLDERS.
     */
    public String getImgFolderNames() {
        SQLiteDatabase dbRead = helper.getWritableDatabase();
        String[] projection = {"FolderName"};
        Cursor cursor = dbRead.query("IMGFOLDERS", projection, null, null, null, null, null);
        StringBuffer buffer = new StringBuffer();
        while (cursor.moveToNext()) {
            buffer.append(cursor.getString(cursor.getColumnIndex("FolderName")) + "technitest");
        }
        cursor.close();
        return buffer.toString();
    }

    /**
     * Same as insertAudioFolder, but writes to VIDFOLDERS.
     */
    public long insertVidFolder(String folderName, String videoCount, String folderId) {
        // Insert a new video folder record
        SQLiteDatabase dbWrite = helper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("FolderName", folderName);
        values.put("VideoCount", videoCount);
        values.put("FolderID", folderId);
        return dbWrite.insert("VIDFOLDERS", null, values);
    }

    /**
     * Same delimiter format as getAudioFolderNames, read from VIDFOLDERS.
     */
    public String getVidFolderNames() {
        SQLiteDatabase dbRead = helper.getWritableDatabase();
        String[] projection = {"FolderName"};
        Cursor cursor = dbRead.query("VIDFOLDERS", projection, null, null, null, null, null);
        StringBuffer buffer = new StringBuffer();
        while (cursor.moveToNext()) {
            buffer.append(cursor.getString(cursor.getColumnIndex("FolderName")) + "technitest");
        }
        cursor.close();
        return buffer.toString();
    }

    static class FolderDatabaseHelper extends SQLiteOpenHelper {

        public FolderDatabaseHelper(Context context) {
            // Database file mkDB at schema version 3. Raising this number makes SQLiteOpenHelper
            // call onUpgrade the next time the database is opened.
            super(context, "mkDB", null, 3);
        }

        /**
         * Runs once, when the database file is first created, and builds all three tables with the
         * same four columns.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            try {
                db.execSQL("CREATE TABLE IMGFOLDERS (_id INTEGER PRIMARY KEY AUTOINCREMENT, FolderName VARCHAR(255), VideoCount VARCHAR(255), FolderID VARCHAR(255));");
                db.execSQL("CREATE TABLE VIDFOLDERS (_id INTEGER PRIMARY KEY AUTOINCREMENT, FolderName VARCHAR(255), VideoCount VARCHAR(255), FolderID VARCHAR(255));");
                db.execSQL("CREATE TABLE AUDIOFOLDERS (_id INTEGER PRIMARY KEY AUTOINCREMENT, FolderName VARCHAR(255), VideoCount VARCHAR(255), FolderID VARCHAR(255));");
            } catch (SQLException sqlException) {
            }
        }

        /**
         * Any version change drops and recreates all three tables, so every stored folder row is
         * discarded. The old and new version numbers are not checked.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            try {
                db.execSQL("DROP TABLE IF EXISTS IMGFOLDERS");
                db.execSQL("DROP TABLE IF EXISTS VIDFOLDERS");
                db.execSQL("DROP TABLE IF EXISTS AUDIOFOLDERS");
                db.execSQL("CREATE TABLE IMGFOLDERS (_id INTEGER PRIMARY KEY AUTOINCREMENT, FolderName VARCHAR(255), VideoCount VARCHAR(255), FolderID VARCHAR(255));");
                db.execSQL("CREATE TABLE VIDFOLDERS (_id INTEGER PRIMARY KEY AUTOINCREMENT, FolderName VARCHAR(255), VideoCount VARCHAR(255), FolderID VARCHAR(255));");
                db.execSQL("CREATE TABLE AUDIOFOLDERS (_id INTEGER PRIMARY KEY AUTOINCREMENT, FolderName VARCHAR(255), VideoCount VARCHAR(255), FolderID VARCHAR(255));");
            } catch (SQLException sqlException) {
            }
        }
    }
}
