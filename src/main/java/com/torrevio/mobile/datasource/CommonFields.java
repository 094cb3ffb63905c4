/*
 * A field for the key column "id", the sort filterElements uses when none is given.
 */
package com.torrevio.mobile.datasource;

public enum CommonFields implements CoreField {
	ID;

	@Override
	public String getName() {
		return "id";
	}

	@Override
	public FieldType getType() {
		return FieldType.TEXT;
	}

	@Override
	public boolean isLabelless() {
		return true;
	}
}
