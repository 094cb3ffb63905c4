package com.torrevio.mobile.datasource;

/**
 * A field of the app's elements; its name is the column and the card view's id.
 */
public interface CoreField {

	String getName();

	FieldType getType();

	boolean isLabelless();
}
