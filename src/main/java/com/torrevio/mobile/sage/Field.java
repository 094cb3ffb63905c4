/*
 * Names the text fields of a quote element, and the fixed read-only subsets the application uses
 * for tests, data display and search. Each constant's name serves as its field name through
 * toString.
 */
package com.torrevio.mobile.sage;

import com.torrevio.mobile.datasource.CoreField;
import com.torrevio.mobile.datasource.FieldType;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public enum Field implements CoreField {
	source, sidenote, quote, tags, wiki;

	@Override
	public String getName() {
		return toString();
	}

	public static final List<Field> TEST_FIELDS;
	public static final List<Field> DATA_FIELDS;
	public static final List<Field> SEARCH_FIELDS;

	static {
		// The list order is the order handed to the core app; search leaves out wiki and tags.
		TEST_FIELDS = Collections.unmodifiableList(Arrays.asList(source));

		DATA_FIELDS = Collections.unmodifiableList(Arrays.asList(source,
				quote, wiki, tags, sidenote));

		SEARCH_FIELDS = Collections.unmodifiableList(Arrays.asList(source,
				quote, sidenote));
	}

	@Override
	public FieldType getType() {
		// everything is text
		return FieldType.TEXT;
	}

	@Override
	public boolean isLabelless() {
		// all have labels
		return false;
	}
}
