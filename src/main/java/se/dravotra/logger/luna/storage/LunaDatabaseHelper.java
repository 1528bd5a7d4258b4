/*
 * Defines the LunaMessages.db SQLite database at schema version 1, with one entry table holding an
 * integer primary key and a JSON text column. createValues gives EntryDao an empty row to fill.
 */
package se.dravotra.logger.luna.storage;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LunaDatabaseHelper extends SQLiteOpenHelper {

    public LunaDatabaseHelper(Context context) {
        super(context, "LunaMessages.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + "entry" + " (" +
                "_id INTEGER PRIMARY KEY," +
                "json TEXT " + ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table and recreates it, discarding every queued entry.
        db.execSQL("DROP TABLE IF EXISTS " + "entry");
        onCreate(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Downgrades reuse the upgrade path, so they also clear the table.
        onUpgrade(db, oldVersion, newVersion);
    }

    public ContentValues createValues() {
        return new ContentValues();
    }
}
