package com.torrevio.mobile.datasource;

/**
 * Fields that every element has.
 */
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
