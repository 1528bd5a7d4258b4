/*
 * Queues JSON entries in the SQLite entry table and reads them back in ascending _id order for
 * later removal. The read and write databases are opened lazily and cached. query registers each
 * cursor so that close() can release cursors and databases together. A typical pass is query, then
 * hasEntry and readEntry in a loop, then deleteAll on what was read, then close.
 */
package se.dravotra.logger.luna.storage;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.LinkedList;
import java.util.List;

public class EntryDao {

    /**
     * Cursors returned by query stay open until close() closes them.
     */
    private LinkedList<Cursor> openCursors = new LinkedList<>();

    private final LunaDatabaseHelper helper;
    private SQLiteDatabase writableDb;
    private SQLiteDatabase readableDb;

    public EntryDao(LunaDatabaseHelper helper) {
        this.helper = helper;
    }

    /**
     * Opens the writable database on first use and reuses it until close() resets the field.
     */
    private SQLiteDatabase writableDatabase() {
        if (writableDb == null) {
            writableDb = helper.getWritableDatabase();
        }
        return writableDb;
    }

    private SQLiteDatabase readableDatabase() {
        if (readableDb == null) {
            readableDb = helper.getReadableDatabase();
        }
        return readableDb;
    }

    public void insert(String json) {
        // Takes the database straight from the helper and closes it after this single insert,
        // unless it is the one that the cached fields hold: the helper hands back the same database.
        SQLiteDatabase db = helper.getWritableDatabase();

        ContentValues values = helper.createValues();
        values.put("json", json);
        db.insert("entry", null, values);
        if (db != writableDb && db != readableDb) {
            db.close();
        }
    }

    public Cursor query() {
        // The cursor is recorded so that close() releases it, even if the caller never closes it.
        Cursor cursor = readableDatabase().query("entry", new String[]{"_id", "json"}, null, null, null, null, "_id" + " ASC");
        if (cursor != null) {
            openCursors.add(cursor);
            // readEntry reads the current row without moving first, so the cursor must start on
            // row one. On an empty table the cursor is after-last, and hasEntry returns false.
            cursor.moveToFirst();
        }
        return cursor;
    }

    public LogEntry readEntry(Cursor cursor) {
        String id = cursor.getString(cursor.getColumnIndex("_id"));
        String json = cursor.getString(cursor.getColumnIndex("json"));
        // Advancing after the read lets callers loop on hasEntry. After the last row the cursor is
        // after-last and the loop ends.
        cursor.moveToNext();

        return new LogEntry(id, json);
    }

    public boolean hasEntry(Cursor cursor) {
        // A null cursor counts as having no entries.
        return cursor != null && !cursor.isAfterLast();
    }

    /**
     * Issues one delete per entry, each through the cached writable database.
     */
    public void deleteAll(List<LogEntry> entries) {
        for (LogEntry entry : entries) {
            delete(entry);
        }
    }

    public void delete(LogEntry entry) {
        // Removes the row whose _id text matches the entry's id, which is the string readEntry
        // read from the cursor.
        writableDatabase().delete("entry", "_id LIKE ?", new String[]{String.valueOf(entry.id)});
    }

    public void close() {
        // Each database is closed and nulled, so the next lazy getter call reopens it.
        if (readableDb != null) {
            readableDb.close();
            readableDb = null;
        }

        if (writableDb != null) {
            writableDb.close();
            writableDb = null;
        }

        // A failure while closing cursors is swallowed, so close() completes and the list below is
        // still cleared.
        try {
            for (Cursor cursor : openCursors) {
                cursor.close();
            }
        } catch (Exception ex) {
            // Do nothing
        }

        openCursors.clear();
    }
}
