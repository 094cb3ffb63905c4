package com.torrevio.mobile.datasource;

/**
 * The column type of a field.
 */
public enum FieldType {
	TEXT
}
