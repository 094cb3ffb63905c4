package com.torrevio.mobile.datasource;

public interface Element {

	/**
	 * The field's value, "" when the element has none.
	 */
	String getString(CoreField field);

	int getInt(CoreField field);

	/**
	 * Whether the field is present and not blank.
	 */
	boolean has(CoreField field);
}
