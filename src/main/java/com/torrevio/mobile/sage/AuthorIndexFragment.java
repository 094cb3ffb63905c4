/*
 * Lists elements in the shared index fragment, with each entry both labeled and sorted by its
 * source field.
 */
package com.torrevio.mobile.sage;

import com.torrevio.mobile.datasource.CoreField;
import com.torrevio.mobile.fragments.IndexFragment;

public class AuthorIndexFragment extends IndexFragment {

	@Override
	protected CoreField getLabelField() {
		return Field.source;
	}

	@Override
	protected CoreField getSortField() {
		return Field.source;
	}

}
