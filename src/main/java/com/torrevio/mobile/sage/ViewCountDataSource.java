/*
 * Keeps a per-element view count and last view time in a VIEWS table next to DATA_TABLE, and uses
 * those counts to put the least-viewed elements first. logView writes the counts. getNextElement
 * and createSessionData read them through ALL_QUERY, which left-joins every element to its view
 * row. A single shared instance is created through getInstance(Context), and the no-argument
 * getInstance returns null until that call has happened.
 */
package com.torrevio.mobile.sage;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torrevio.mobile.datasource.BaseSQLiteOpenHelper;
import com.torrevio.mobile.datasource.DataSource;
import com.torrevio.mobile.datasource.GenericSQLiteDataSource;
import com.torrevio.mobile.datasource.SessionData;
import com.torrevio.mobile.datasource.SessionDataImpl;
import com.torrevio.mobile.strict.Utils;

import java.util.Arrays;
import java.util.Comparator;

public class ViewCountDataSource extends GenericSQLiteDataSource {

    private static final String VIEWS_TABLE = "VIEWS";
    private static final String ELEMENT_ID = "element_id";
    private static final String LAST_VIEW_TIME = "last_view_time";
    /**
     * Elements never viewed have no VIEWS row, so their view_count is NULL, and SQLite sorts NULLs
     * first in ascending order. Ties on count are broken by the most recent view first.
     */
    private static final String ALL_QUERY = "SELECT e.id, v.VIEW_COUNT FROM DATA_TABLE e LEFT JOIN VIEWS v ON v.element_id = e.id ORDER BY view_count asc, last_view_time desc";
    private static final String VIEW_COUNT = "view_count";

    /**
     * Opened on the first getNextElement call, then kept open and requeried on each later call.
     */
    private Cursor nextQuery;

    protected ViewCountDataSource(Context context) {
        super(context);
    }

    @Override
    protected BaseSQLiteOpenHelper createHelper(Context context) {
        // onCreate runs only when the database file is first created, so VIEWS is added together
        // with the base tables.
        return new BaseSQLiteOpenHelper(context, getDbName(context), null, this.datasetVersion) {

            public String getDataTableName() {
                return "DATA_TABLE";
            }

            @Override
            public void onCreate(SQLiteDatabase db) {
                super.onCreate(db);
                db.execSQL("create table VIEWS" +
                        "(element_id INT, last_view_time INT, view_count INT);");
            }
        };
    }

    /**
     * The transaction and the synchronized modifier keep the read of the old count and the
     * following write together, so concurrent calls cannot both read the same count and lose an
     * increment.
     */
    public synchronized void logView(int elementId, boolean viewTime) {

        SQLiteDatabase db = helper.getWritableDatabase();

        db.beginTransaction();

        Cursor c = db.rawQuery("select view_count from " + VIEWS_TABLE +
                " where " + ELEMENT_ID + "=" + elementId, null);

        boolean found = c.moveToFirst();

        ContentValues cv = new ContentValues();
        cv.put(ELEMENT_ID, elementId);
        // When viewTime is false, last_view_time is left out, so an existing row keeps its old
        // time and a new row gets NULL.
        if (viewTime)
            cv.put(LAST_VIEW_TIME, System.currentTimeMillis());

        // For example, a stored count of 3 is rewritten as 4, and an element with no row gets a
        // new row with count 1.
        if (found) {
            cv.put(VIEW_COUNT, c.getInt(0) + 1);
            db.update(VIEWS_TABLE, cv, ELEMENT_ID + "=" + elementId, null);
        } else {
            cv.put(VIEW_COUNT, 1);
            db.insert(VIEWS_TABLE, null, cv);
        }

        c.close();

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public int[] getViewHistory() {
        SQLiteDatabase db = helper.getReadableDatabase();

        // Rows are ordered oldest view first, and rows without a view time sort ahead of all timed
        // rows.
        Cursor c = db.query(VIEWS_TABLE,
                new String[]{ELEMENT_ID},
                null,
                null,
                null,
                null,
                LAST_VIEW_TIME + " ASC");

        int[] ret;
        if (c.moveToFirst()) {
            ret = new int[c.getCount()];
            int i = 0;
            while (!c.isAfterLast()) {
                ret[i] = c.getInt(0);
                c.moveToNext();
                i++;
            }
        } else {
            ret = new int[0];
        }
        c.close();
        return ret;
    }

    public int[] getViewedElements() {
        SQLiteDatabase db = helper.getReadableDatabase();

        // Rows written by logView start at 1 and only increase, so this filter passes each of
        // them.
        Cursor c = db.query(VIEWS_TABLE,
                new String[]{ELEMENT_ID},
                VIEW_COUNT + " > 0",
                null,
                null,
                null,
                null);

        int[] ret;
        if (c.moveToFirst()) {
            ret = new int[c.getCount()];
            int i = 0;
            while (!c.isAfterLast()) {
                ret[i] = c.getInt(0);
                c.moveToNext();
                i++;
            }
        } else {
            ret = new int[0];
        }
        c.close();
        return ret;
    }


    public int getNextElement() {
        String q = ALL_QUERY + " LIMIT 1";

        if (null == nextQuery) {
            SQLiteDatabase db = helper.getReadableDatabase();

            nextQuery = db.rawQuery(q, null);
        } else {
            nextQuery.requery();
        }

        // Returns the element id from the first row of ALL_QUERY, which is the least-viewed
        // element.
        nextQuery.moveToFirst();
        return nextQuery.getInt(0);
    }

    @Override
    public SessionData createSessionData() {

        SQLiteDatabase db = helper.getReadableDatabase();

        Cursor c = db.rawQuery(ALL_QUERY, null);

        // Each pair holds {element id, view count}.
        int[][] q = new int[c.getCount()][2];
        c.moveToFirst();
        for (int i = 0; i < q.length; i++) {
            q[i][0] = c.getInt(0);
            q[i][1] = c.getInt(1);
            c.moveToNext();
        }

        c.close();

        // shuffle first so elements with equal view counts come out in random order
        Utils.shuffleArray(q);
        // Arrays.sort on objects is stable, so the order from the shuffle is kept among equal
        // counts. For example, {7,2},{3,0},{5,2} become 3 first, followed by 7 and 5 in their
        // shuffled order.
        Arrays.sort(q, new Comparator<int[]>() {
            @Override
            public int compare(int[] l, int[] r) {
                return l[1] - r[1];
            }
        });

        int[] rec = new int[q.length];
        for (int i = 0; i < rec.length; i++) {
            rec[i] = q[i][0];
        }

        return new SessionDataImpl(rec);
    }

    /**
     * Holding the class lock makes concurrent first calls share one instance.
     */
    public static synchronized DataSource getInstance(Context context) {
        if (null != instance)
            return instance;

        instance = new ViewCountDataSource(context);
        return instance;
    }

    private static ViewCountDataSource instance;

    public static ViewCountDataSource getInstance() {
        return instance;
    }
}
