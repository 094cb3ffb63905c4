/*
 * A lookup screen with three tabs: authors, topics and search.
 */
package com.torrevio.mobile.sage;

import android.support.v4.app.Fragment;

import com.torrevio.mobile.activities.FragmentTabsActivity;
import com.torrevio.mobile.fragments.SearchFragment;
import com.torrevio.mobile.sage.free.R;

public class LookupActivity extends FragmentTabsActivity {

	@Override
	protected Class<? extends Fragment>[] getFragments() {
		// Fragment classes and label ids pair by index, so both arrays must keep the same order
		// and length.
		@SuppressWarnings("unchecked")
		Class<? extends Fragment>[] lookupFragments = new Class[] {
				AuthorIndexFragment.class, TopicFragment.class,
				SearchFragment.class };
		return lookupFragments;
	}

	@Override
	protected int[] getLabels() {
		return new int[] { R.string.authors, R.string.topics,
				R.string.search };
	}

}
