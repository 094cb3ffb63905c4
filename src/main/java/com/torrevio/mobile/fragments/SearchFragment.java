/*
 * Holds a text box and a button; each click trims the text, asks the data source for the ids whose
 * search fields contain it, in id order, and then either shows a toast or starts SHOW_DATA with
 * the ids as a session.
 */
package com.torrevio.mobile.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.torrevio.mobile.Action;
import com.torrevio.mobile.CoreApplication;
import com.torrevio.mobile.R;
import com.torrevio.mobile.datasource.SessionDataImpl;
import com.torrevio.mobile.strict.Utils;

/**
 * Searches the app's search fields and opens browsing on the matches; a blank text or no match
 * shows a message instead.
 */
public class SearchFragment extends Fragment implements View.OnClickListener {
	private EditText searchText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.search, container, false);
		searchText = (EditText) view.findViewById(R.id.search_text);
		view.findViewById(R.id.search_button).setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View view) {
		String text = searchText.getText().toString().trim();
		CoreApplication<?> app = (CoreApplication<?>) getActivity().getApplication();
		// Blank text never reaches filterElements; its empty array takes the same toast path as no
		// match.
		int[] ids = Utils.isBlank(text) ? new int[0]
				: app.getDataSource().filterElements(text, app.getSearchFields(), null);

		if (ids.length == 0) {
			Toast.makeText(getActivity(), R.string.no_match, Toast.LENGTH_SHORT).show();
		} else {
			Intent intent = new Intent(Utils.getAction(getActivity(), Action.SHOW_DATA));
			// The session opens at position 0, the lowest matching id.
			intent.putExtra("data", new SessionDataImpl(ids));
			startActivity(intent);
		}
	}
}
