package com.torrevio.mobile.strict;

import android.os.Bundle;
import android.view.View;

import com.torrevio.mobile.CoreAction;
import com.torrevio.mobile.CoreActivity;
import com.torrevio.mobile.R;

/**
 * The home screen. Its buttons name their actions in their tags; the menu views start the
 * action at the same index of getMenuActions().
 */
public abstract class StrictHomeActivity extends CoreActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);

		for (int i = 0; i < getMenuViews().length; i++) {
			final CoreAction action = getMenuActions()[i];
			findViewById(getMenuViews()[i]).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(action);
				}
			});
		}
	}

	protected abstract int[] getMenuViews();

	protected abstract CoreAction[] getMenuActions();
}
