/*
 * Exercises browsing, favourites and view counts on the bundled quotes. Screens open through
 * AppCase as SHOW_DATA or SHOW_FAVORITES intents, some with an explicit session; the assertions
 * read card views, the options menu, started intents and the data source. Several tests rely on
 * fixed ids: 8 is the quote that shareCarriesTheCurrentQuote expects, 6 the one in the favourites
 * row, and 1 has a wiki-linked source.
 */
package com.torrevio.mobile.sage;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.ShareActionProvider;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torrevio.mobile.Action;
import com.torrevio.mobile.datasource.SessionData;
import com.torrevio.mobile.datasource.SessionDataImpl;
import com.torrevio.mobile.sage.free.R;

import org.junit.Test;

import java.lang.reflect.Method;
import java.util.Arrays;

public class BrowseTest extends AppCase {

	/**
	 * The session opens on the first of the given ids.
	 */
	private BrowseActivity browse(int... ids) throws Exception {
		return open(intent(Action.SHOW_DATA).putExtra("data", new SessionDataImpl(ids)));
	}

	@Test
	public void browsesTheLeastViewedFirstAndLogsEachShownQuote() throws Exception {
		// Views logged for ids 1 to 7 leave id 8 as the least viewed, so the new session opens on
		// it.
		for (int id = 1; id < 8; id++) {
			data.logView(id, true);
		}
		BrowseActivity browse = open(intent(Action.SHOW_DATA));
		assertEquals("\"No man ever steps in the same river twice.\"", text(browse, R.id.quote));
		assertEquals("change,time", text(browse, R.id.tags));
		// Previous at position 0 does nothing; next moves to position 1.
		browse.findViewById(R.id.previous).performClick();
		browse.findViewById(R.id.next).performClick();
		SessionData session = browse.getSessionData();
		assertEquals(1, session.getPosition());
		int second = session.getId();
		assertEquals(data.getElement(second).getString(Field.source), text(browse, R.id.source));

		// Each quote was viewed once, the one moved to twice: it comes last.
		session = data.createSessionData();
		// Position 7 is the last of the eight ids.
		session.setPosition(7);
		assertEquals(second, session.getId());
	}

	@Test
	public void sourceWithWikiLinkIsUnderlinedAndOpensIt() throws Exception {
		// Id 1's source carries exactly one underline and opens its wiki page; id 8's source is
		// plain text, and tapping it starts nothing.
		BrowseActivity browse = browse(1, 8);
		CharSequence source = ((TextView) browse.findViewById(R.id.source)).getText();
		assertEquals(1, ((Spanned) source).getSpans(0, source.length(), UnderlineSpan.class).length);
		browse.findViewById(R.id.source).performClick();
		Intent wiki = started();
		assertEquals(Intent.ACTION_VIEW, wiki.getAction());
		assertEquals("https://en.wikipedia.org/wiki/Seneca_the_Younger", wiki.getDataString());

		browse.findViewById(R.id.next).performClick();
		assertFalse(((TextView) browse.findViewById(R.id.source)).getText() instanceof Spanned);
		browse.findViewById(R.id.source).performClick();
		assertNull(started());
	}

	@Test
	public void shareCarriesTheCurrentQuote() throws Exception {
		BrowseActivity browse = browse(8);
		// ShareActionProvider keeps its intent in the chooser model of its history file.
		Method get = Class.forName("android.support.v7.widget.ActivityChooserModel").getMethod("get",
				Context.class, String.class);
		// setAccessible lifts Java's access checks for both reflective calls.
		get.setAccessible(true);
		Object model = get.invoke(null, browse, ShareActionProvider.DEFAULT_SHARE_HISTORY_FILE_NAME);
		Method getIntent = model.getClass().getMethod("getIntent");
		getIntent.setAccessible(true);
		Intent share = (Intent) getIntent.invoke(model);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		// The shared text is the quote, " -- " and the sage's name.
		assertEquals("\"No man ever steps in the same river twice.\" -- Heraclitus", share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void favoriteItemsToggleAndExactlyOneShows() throws Exception {
		BrowseActivity browse = browse(4);
		Menu menu = shadowOf(browse).getOptionsMenu();
		// Adding through the menu writes the data source and swaps which of the two items is
		// visible.
		shadowOf(browse).clickMenuItem(R.id.action_favorites_add);
		assertTrue(data.isFavorite(4));
		assertTrue(menu.findItem(R.id.action_favorites_remove).isVisible());
		assertFalse(menu.findItem(R.id.action_favorites_add).isVisible());

		// A new screen reads the state from the data source.
		assertTrue(shadowOf(browse(4)).getOptionsMenu().findItem(R.id.action_favorites_remove).isVisible());

		// The first screen still responds after the second opened; removing brings the add item
		// back.
		shadowOf(browse).clickMenuItem(R.id.action_favorites_remove);
		assertFalse(data.isFavorite(4));
		assertTrue(menu.findItem(R.id.action_favorites_add).isVisible());
		assertFalse(menu.findItem(R.id.action_favorites_remove).isVisible());
	}

	@Test
	public void favoritesListTogglesStarsAndShares() throws Exception {
		// Favourites 2 and 6 are added through two separate browse screens.
		shadowOf(browse(2)).clickMenuItem(R.id.action_favorites_add);
		shadowOf(browse(6)).clickMenuItem(R.id.action_favorites_add);
		ViewActivity favorites = open(intent(Action.SHOW_FAVORITES));
		ListView list = (ListView) favorites.findViewById(R.id.list);
		assertEquals(2, list.getCount());
		// Row 1 holds id 6, and the star2 drawable marks it as a favourite.
		View row = list.getChildAt(1);
		assertEquals("Benjamin Franklin", ((TextView) row.findViewById(R.id.sage)).getText().toString());
		assertEquals("\"Well done is better than well said.\"", ((TextView) row.findViewById(R.id.quote)).getText().toString());
		assertEquals(R.drawable.star2, star(row));

		// Each tap toggles the favourite state and swaps the row's star.
		list.performItemClick(row, 1, 6);
		assertFalse(data.isFavorite(6));
		assertEquals(R.drawable.star, star(row));
		list.performItemClick(row, 1, 6);
		assertTrue(data.isFavorite(6));
		assertEquals(R.drawable.star2, star(row));

		// A long press is consumed and starts a share of the row's quote.
		assertTrue(list.getOnItemLongClickListener().onItemLongClick(list, row, 1, 6));
		assertEquals("\"Well done is better than well said.\" -- Benjamin Franklin", started().getStringExtra(Intent.EXTRA_TEXT));
	}

	private int star(View row) {
		// Robolectric's drawable shadow keeps the resource id the drawable was loaded from.
		return shadowOf(((ImageView) row.findViewById(R.id.favorite)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void viewCountsOrderSessionsAndHistory() {
		// Id 3 gets two timed views, id 5 one, and id 1 one logged without a time.
		data.logView(3, true);
		data.logView(3, true);
		data.logView(5, true);
		data.logView(1, false);
		int[] viewed = data.getViewedElements();
		// Sorting makes the check independent of the order returned.
		Arrays.sort(viewed);
		assertArrayEquals(new int[] { 1, 3, 5 }, viewed);
		// A view logged without a time comes first in the history.
		assertEquals(1, data.getViewHistory()[0]);

		SessionData session = data.createSessionData();
		// With eight ids, position 7 is the last: id 3, the most viewed.
		session.setPosition(7);
		assertEquals(3, session.getId());

		// The next element follows the views logged since the last call.
		int next = data.getNextElement();
		// The next element is one not yet viewed, and logging it moves the next one on.
		assertFalse(Arrays.asList(1, 3, 5).contains(next));
		data.logView(next, true);
		assertNotEquals(next, data.getNextElement());
	}

	@Test
	public void filterElementsMatchesTheGivenFieldsInOrder() {
		// With no sort field the matches come in id order; sorting by source reverses them.
		assertArrayEquals(new int[] { 4, 8 }, data.filterElements("Plato", Field.SEARCH_FIELDS, null));
		assertArrayEquals(new int[] { 8, 4 }, data.filterElements("Plato", Field.SEARCH_FIELDS, Field.source));
	}
}
