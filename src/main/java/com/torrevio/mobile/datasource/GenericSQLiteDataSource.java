/*
 * Answers the DataSource calls with SQLite queries on the helper's two tables. Rows come back
 * through elements(), which turns each into a JSONElement, or ids(), which reads the first column
 * as an int; both close the cursor. The constructor calls createHelper, so a subclass's version
 * runs before that subclass's own fields are set.
 */
package com.torrevio.mobile.datasource;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class GenericSQLiteDataSource implements DataSource {
	protected int datasetVersion = 1;
	protected BaseSQLiteOpenHelper helper;

	protected GenericSQLiteDataSource(Context context) {
		helper = createHelper(context);
	}

	protected abstract BaseSQLiteOpenHelper createHelper(Context context);

	/**
	 * For package a.b the file name is a.b.db.
	 */
	protected String getDbName(Context context) {
		return context.getPackageName() + ".db";
	}

	@Override
	public Element getElement(int id) {
		// The id must exist: with no row, get(0) throws.
		return elements(helper.getReadableDatabase().query(helper.getDataTableName(), null, "id = ?",
				new String[] { String.valueOf(id) }, null, null, null)).get(0);
	}

	@Override
	public Iterator<Element> getElements(CoreField sortField) {
		// sortField must not be null; its name becomes the ORDER BY column.
		return elements(helper.getReadableDatabase().query(helper.getDataTableName(), null, null,
				null, null, null, sortField.getName())).iterator();
	}

	@Override
	public int[] filterElements(String text, List<? extends CoreField> fields, CoreField sortField) {
		StringBuilder where = new StringBuilder();
		String[] args = new String[fields.size()];
		for (int i = 0; i < args.length; i++) {
			where.append(i == 0 ? "" : " or ").append(fields.get(i).getName()).append(" like ?");
			args[i] = "%" + text + "%";
		}

		return ids(helper.getReadableDatabase().query(helper.getDataTableName(), new String[] { "id" },
				where.toString(), args, null, null,
				(sortField == null ? CommonFields.ID : sortField).getName()));
	}

	@Override
	public boolean isFavorite(int id) {
		return DatabaseUtils.queryNumEntries(helper.getReadableDatabase(),
				BaseSQLiteOpenHelper.FAVORITES_TABLE, "id = ?", new String[] { String.valueOf(id) }) > 0;
	}

	@Override
	public void setFavoriteState(int id, boolean favorite) {
		SQLiteDatabase db = helper.getWritableDatabase();
		// Deleting first means true twice still leaves one row, and false on a non-favourite
		// changes nothing.
		db.delete(BaseSQLiteOpenHelper.FAVORITES_TABLE, "id = ?", new String[] { String.valueOf(id) });

		if (favorite) {
			ContentValues values = new ContentValues();
			values.put("id", id);
			db.insert(BaseSQLiteOpenHelper.FAVORITES_TABLE, null, values);
		}
	}

	@Override
	public int[] getFavorites() {
		return ids(helper.getReadableDatabase().query(BaseSQLiteOpenHelper.FAVORITES_TABLE,
				new String[] { "id" }, null, null, null, null, null));
	}

	/**
	 * Reads and closes the cursor; a NULL column is left out of its element.
	 */
	private List<Element> elements(Cursor c) {
		List<Element> elements = new ArrayList<Element>();
		try {
			while (c.moveToNext()) {
				JSONObject json = new JSONObject();
				for (int i = 0; i < c.getColumnCount(); i++) {
					// Every value is read as a string, so id 4 is stored as "4";
					// JSONElement.getInt parses it back.
					json.put(c.getColumnName(i), c.getString(i));
				}
				elements.add(new JSONElement(json));
			}
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		c.close();
		return elements;
	}

	private int[] ids(Cursor c) {
		int[] ids = new int[c.getCount()];
		for (int i = 0; c.moveToNext(); i++) {
			ids[i] = c.getInt(0);
		}
		c.close();
		return ids;
	}
}
