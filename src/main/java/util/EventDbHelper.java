/*
 * Opens calendar.db at version 1 and handles all reads and writes of tbl_event, mapping rows to
 * EventCal objects through the private query method. Callers pass in the SQLiteDatabase to use, so
 * opening and closing it stays with them. The imagecal table is created here but is not read or
 * written by this class.
 */
package util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zennozo.serbia.calendar.EventCal;

import java.util.ArrayList;

public class EventDbHelper extends SQLiteOpenHelper {

    public EventDbHelper(Context context) {
        super(context, "calendar.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE tbl_event (id INTEGER PRIMARY KEY, title TEXT, evtype TEXT, repeat_type TEXT,"
                + " notif TEXT, duedate TEXT, url_image TEXT)");
        db.execSQL("CREATE TABLE imagecal (_id INTEGER PRIMARY KEY AUTOINCREMENT, imagepath TEXT, smonth INTEGER,"
                + " height TEXT, width TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    // cond is the test on the id, e.g. ">0"
    public ArrayList<EventCal> getFeedsEvent(SQLiteDatabase db, String cond) {
        // The text is appended directly after id, so ">0" yields WHERE id>0 and returns every note
        // with a positive id, lowest id first.
        return query(db, "SELECT * FROM tbl_event WHERE id" + cond + " ORDER BY id");
    }

    public EventCal findByIdAP(SQLiteDatabase db, String id) {
        // Integer.parseInt makes a non-numeric id throw NumberFormatException before any query
        // runs; when no row matches, the method returns null.
        ArrayList<EventCal> found = query(db, "SELECT * FROM tbl_event WHERE id=" + Integer.parseInt(id));
        return found.isEmpty() ? null : found.get(0);
    }

    public int getNextId(SQLiteDatabase db, String table) {
        // IFNULL covers an empty table: MAX is NULL there, so the result is 1. With ids 1 and 3
        // the result is 4.
        Cursor c = db.rawQuery("SELECT IFNULL(MAX(id), 0) + 1 FROM " + table, null);
        c.moveToFirst();
        int next = c.getInt(0);
        c.close();
        return next;
    }

    public long save(SQLiteDatabase db, EventCal ev) {
        ContentValues cv = new ContentValues();
        cv.put("id", ev.getId());
        cv.put("title", ev.getTitle());
        cv.put("evtype", ev.getEvtype());
        cv.put("repeat_type", ev.getRepeat_type());
        cv.put("notif", ev.getNotif());
        cv.put("duedate", ev.getDuedate());
        cv.put("url_image", ev.getUrl_image());
        // CONFLICT_REPLACE makes saving an existing id overwrite that row, which is how edits keep
        // their id. The call returns the new row id, or -1 on failure.
        return db.insertWithOnConflict("tbl_event", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void delete(SQLiteDatabase db, String id) {
        db.delete("tbl_event", "id=?", new String[]{id});
    }

    private ArrayList<EventCal> query(SQLiteDatabase db, String sql) {
        ArrayList<EventCal> list = new ArrayList<EventCal>();
        Cursor c = db.rawQuery(sql, null);
        while (c.moveToNext()) {
            EventCal ev = new EventCal();
            // Read as a string even though id is an INTEGER column, so callers get "5" for row 5.
            ev.setId(c.getString(c.getColumnIndexOrThrow("id")));
            ev.setTitle(c.getString(c.getColumnIndexOrThrow("title")));
            ev.setEvtype(c.getString(c.getColumnIndexOrThrow("evtype")));
            ev.setRepeat_type(c.getString(c.getColumnIndexOrThrow("repeat_type")));
            ev.setNotif(c.getString(c.getColumnIndexOrThrow("notif")));
            ev.setDuedate(c.getString(c.getColumnIndexOrThrow("duedate")));
            ev.setUrl_image(c.getString(c.getColumnIndexOrThrow("url_image")));
            list.add(ev);
        }
        c.close();
        return list;
    }
}
