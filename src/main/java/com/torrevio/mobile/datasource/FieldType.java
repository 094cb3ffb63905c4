/*
 * SQL column types; createTables writes the constant's name after each column name.
 */
package com.torrevio.mobile.datasource;

public enum FieldType {
	TEXT
}
