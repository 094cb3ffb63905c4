/*
 * Once the activity exists, walks the data source's elements in sort order, keeps the first
 * element of each run of equal labels, and shows the labels with a stock list layout. A tap turns
 * that row's label into a session of matching ids and starts SHOW_DATA with it in the "data"
 * extra. Subclasses pick the label and sort fields.
 */
package com.torrevio.mobile.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.torrevio.mobile.Action;
import com.torrevio.mobile.CoreApplication;
import com.torrevio.mobile.datasource.CoreField;
import com.torrevio.mobile.datasource.Element;
import com.torrevio.mobile.datasource.SessionData;
import com.torrevio.mobile.datasource.SessionDataImpl;
import com.torrevio.mobile.strict.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Lists the elements by their label field; consecutive elements with the same label make one row.
 * A tap opens browsing on the row's session.
 */
public abstract class IndexFragment extends ListFragment {
	private List<Element> rows;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// rows and labels grow together, so a list position indexes both.
		rows = new ArrayList<Element>();
		List<String> labels = new ArrayList<String>();
		Iterator<Element> elements = getElements();
		while (elements.hasNext()) {
			Element element = elements.next();
			String label = element.getString(getLabelField());
			// Only neighbours merge, so the sort must group equal labels: labels A, A, B, A give
			// rows A, B, A.
			if (labels.isEmpty() || !label.equals(labels.get(labels.size() - 1))) {
				labels.add(label);
				rows.add(element);
			}
		}

		setListAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, labels));
	}

	@Override
	public void onListItemClick(ListView list, View view, int position, long id) {
		Intent intent = new Intent(Utils.getAction(getActivity(), Action.SHOW_DATA));
		// SessionData is Serializable, so it travels as the extra that the browse screen reads.
		intent.putExtra("data", createSessionData(rows.get(position)));
		startActivity(intent);
	}

	protected abstract CoreField getLabelField();

	protected abstract CoreField getSortField();

	protected Iterator<Element> getElements() {
		return getCoreApp().getDataSource().getElements(getSortField());
	}

	/**
	 * The elements whose label field holds the element's label.
	 */
	protected SessionData createSessionData(Element element) {
		// The ids come in the list's own sort order, and the session opens at position 0.
		return new SessionDataImpl(getCoreApp().getDataSource().filterElements(
				element.getString(getLabelField()), Arrays.asList(getLabelField()), getSortField()));
	}

	protected CoreApplication<?> getCoreApp() {
		// Valid only while attached to an activity whose application is a CoreApplication.
		return (CoreApplication<?>) getActivity().getApplication();
	}
}
