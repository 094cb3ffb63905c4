/*
 * Drives the lookup screen in Robolectric: it switches tabs, reads each tab's list rows, then taps
 * a row or runs a search and checks which quote ids the started browse screen holds. The lookup
 * and tabs fields are filled on the first openTab call and reused after that. rows and tap read
 * lookup, so openTab must run before either of them.
 */
package com.torrevio.mobile.sage;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.torrevio.mobile.Action;
import com.torrevio.mobile.datasource.SessionData;
import com.torrevio.mobile.sage.free.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LookupTest extends AppCase {
	private LookupActivity lookup;
	private FragmentTabHost tabs;

	private void openTab(int index) throws Exception {
		// The activity is opened only once per test, so later tab switches stay on the same
		// screen.
		if (lookup == null) {
			lookup = open(intent(Action.SHOW_LOOKUP));
			tabs = (FragmentTabHost) lookup.findViewById(android.R.id.tabhost);
		}
		tabs.setCurrentTab(index);
		// Idling the main looper runs the pending tab switch, so the tab's fragment exists before
		// its rows are read.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private List<String> rows(String tab) {
		// The fragment's tag is the tab's label string. The tab must already have been shown so
		// that this lookup finds its fragment and list adapter.
		ListAdapter adapter = ((ListFragment) lookup.getSupportFragmentManager().findFragmentByTag(tab)).getListAdapter();
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Rows are compared by the toString of each adapter item.
			rows.add(adapter.getItem(i).toString());
		}
		return rows;
	}

	/**
	 * Taps the row and opens the screen that it starts; returns the ids of its session, sorted.
	 */
	private int[] tap(String tab, int row) throws Exception {
		((ListFragment) lookup.getSupportFragmentManager().findFragmentByTag(tab)).getListView()
				.performItemClick(null, row, row);
		// The click passes no view, and uses the row as both position and id.
		return sessionIds(open(started()));
	}

	private int[] sessionIds(BrowseActivity browse) {
		SessionData session = browse.getSessionData();
		// The session is read by moving its cursor to each position in turn.
		int[] ids = new int[session.size()];
		for (int i = 0; i < ids.length; i++) {
			session.setPosition(i);
			ids[i] = session.getId();
		}
		// Sorting makes the check independent of the order the session holds its quotes in.
		Arrays.sort(ids);
		return ids;
	}

	@Test
	public void tabsListAuthorsAndTopicsAndOpenTheirQuotes() throws Exception {
		// Robolectric's tab host keeps the tabs' labels instead of drawing them.
		List<String> labels = new ArrayList<String>();
		// The tabs are visited from last to first, and each label is inserted at the front. For
		// example, i=2 gives [Search], then [Topics, Search], then all three. The loop also ends
		// on tab 0, so the Authors rows can be read next.
		for (int i = 2; i >= 0; i--) {
			openTab(i);
			labels.add(0, shadowOf(shadowOf(tabs).getCurrentTabSpec()).getIndicatorLabel());
		}
		assertEquals(Arrays.asList("Authors", "Topics", "Search"), labels);

		assertEquals(Arrays.asList("Benjamin Franklin", "Heraclitus", "Lao Tzu", "Seneca", "Socrates"), rows("Authors"));
		// Row 3 is Seneca, whose quotes are ids 1, 2 and 3.
		assertArrayEquals(new int[] { 1, 2, 3 }, tap("Authors", 3));

		openTab(1);
		assertEquals(Arrays.asList("action", "change", "fear", "life", "mind", "time", "wisdom"), rows("Topics"));
		// Row 5 is the topic "time".
		assertArrayEquals(new int[] { 1, 3, 7, 8 }, tap("Topics", 5));
	}

	@Test
	public void searchOpensTheMatchesOrTellsOfNone() throws Exception {
		openTab(2);
		View search = lookup.getSupportFragmentManager().findFragmentByTag("Search").getView();
		EditText text = (EditText) search.findViewById(R.id.search_text);

		text.setText("river");
		search.findViewById(R.id.search_button).performClick();
		assertArrayEquals(new int[] { 8 }, sessionIds((BrowseActivity) open(started())));

		// Blank, and a word that only the tags hold: the tags are not searched.
		for (String none : new String[] { " ", "wisdom" }) {
			text.setText(none);
			search.findViewById(R.id.search_button).performClick();
			assertNull(started());
		}
		// Each of the two failed searches shows one toast.
		assertEquals(2, ShadowToast.shownToastCount());
		assertEquals("No quote found", ShadowToast.getTextOfLatestToast());
	}
}
