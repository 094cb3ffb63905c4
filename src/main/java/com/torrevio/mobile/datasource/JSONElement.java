/*
 * Element view of a JSON object with one key per field name; GenericSQLiteDataSource builds one
 * for each row.
 */
package com.torrevio.mobile.datasource;

import com.torrevio.mobile.strict.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An element whose fields are the values of a JSON object, named after the fields.
 */
public class JSONElement implements Element {
	private final JSONObject json;

	public JSONElement(JSONObject json) {
		this.json = json;
	}

	/**
	 * A null value removes the key, so getString then returns "".
	 */
	public void put(CoreField field, String value) {
		try {
			json.put(field.getName(), value);
		} catch (JSONException e) {
			throw new IllegalArgumentException(e);
		}
	}

	@Override
	public String getString(CoreField field) {
		return json.optString(field.getName());
	}

	@Override
	public int getInt(CoreField field) {
		// Gives 0 when the key is missing or its value is not a number.
		return json.optInt(field.getName());
	}

	@Override
	public boolean has(CoreField field) {
		return !Utils.isBlank(getString(field));
	}
}
