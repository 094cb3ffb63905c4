package com.torrevio.mobile.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;

import com.torrevio.mobile.CoreActivity;
import com.torrevio.mobile.R;

/**
 * One tab for each fragment of getFragments(), in that order, labelled with the string of
 * getLabels() at the same index.
 */
public abstract class FragmentTabsActivity extends CoreActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		FragmentTabHost tabHost = new FragmentTabHost(this);
		setContentView(tabHost);
		tabHost.setup(this, getSupportFragmentManager(), R.id.tabcontent);

		for (int i = 0; i < getFragments().length; i++) {
			String label = getString(getLabels()[i]);
			tabHost.addTab(tabHost.newTabSpec(label).setIndicator(label), getFragments()[i], null);
		}
	}

	protected abstract Class<? extends Fragment>[] getFragments();

	protected abstract int[] getLabels();
}
