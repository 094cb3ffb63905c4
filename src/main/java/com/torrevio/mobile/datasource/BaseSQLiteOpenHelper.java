/*
 * Builds the schema from the app's data fields and loads the bundled JSON array into the data
 * table. SQLiteOpenHelper calls onCreate on the first open of a new database and onUpgrade when
 * the constructor's version rises; both end in createTables. GenericSQLiteDataSource reads and
 * writes the favourites table through FAVORITES_TABLE.
 */
package com.torrevio.mobile.datasource;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

import com.torrevio.mobile.CoreApplication;
import com.torrevio.mobile.R;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.List;
import java.util.Scanner;

/**
 * Holds the data table, filled from the data file res/raw/quotes, and the favourites table.
 */
public abstract class BaseSQLiteOpenHelper extends SQLiteOpenHelper {
	static final String FAVORITES_TABLE = "FAVORITES";

	private final Context context;

	public BaseSQLiteOpenHelper(Context context, String name, CursorFactory factory, int version) {
		super(context, name, factory, version);
		this.context = context;
	}

	public abstract String getDataTableName();

	@Override
	public void onCreate(SQLiteDatabase db) {
		createTables(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change drops the favourites along with the data, so the rebuilt favourites
		// table starts empty.
		db.execSQL("drop table if exists " + getDataTableName());
		db.execSQL("drop table if exists " + FAVORITES_TABLE);
		createTables(db);
	}

	/**
	 * The data table has an integer key id and one column for each data field of the app.
	 */
	private void createTables(SQLiteDatabase db) {
		// The application must be a CoreApplication; its data fields give both the columns and the
		// JSON keys read below.
		List<? extends CoreField> fields = ((CoreApplication<?>) context.getApplicationContext()).getDataFields();

		StringBuilder columns = new StringBuilder("id INTEGER PRIMARY KEY");
		// With fields a and b of type TEXT this gives "id INTEGER PRIMARY KEY, a TEXT, b TEXT".
		for (CoreField field : fields) {
			columns.append(", ").append(field.getName()).append(" ").append(field.getType());
		}
		db.execSQL("create table " + getDataTableName() + " (" + columns + ")");
		db.execSQL("create table " + FAVORITES_TABLE + " (id INTEGER PRIMARY KEY)");

		try {
			// The \\A delimiter makes next() return the whole file as one token.
			JSONArray data = new JSONArray(new Scanner(context.getResources().openRawResource(R.raw.quotes),
					"UTF-8").useDelimiter("\\A").next());

			for (int i = 0; i < data.length(); i++) {
				ContentValues values = new ContentValues();
				for (CoreField field : fields) {
					// A key missing from an object stores NULL; id is never set, so SQLite numbers
					// the rows 1, 2, 3… in file order.
					values.put(field.getName(), data.getJSONObject(i).optString(field.getName(), null));
				}
				db.insert(getDataTableName(), null, values);
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
