/*
 * Adds share and favorite toggle actions to the element-viewing activity and keeps them in step
 * with the current element. onCreateOptionsMenu caches the menu items and the share provider, then
 * refreshes them. Each later position change refreshes them again: it rebuilds the share intent,
 * shows whichever of the add or remove favorite items fits, and logs a view. The cached fields are
 * null until the menu is created, so a refresh must come after onCreateOptionsMenu has run.
 */
package com.torrevio.mobile.sage;

import android.content.Intent;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.ShareActionProvider;
import android.view.Menu;
import android.view.MenuItem;

import com.torrevio.mobile.activities.ViewElementsActivity;
import com.torrevio.mobile.datasource.Element;
import com.torrevio.mobile.sage.free.R;

public class BrowseActivity extends ViewElementsActivity {

	private ShareActionProvider shareActionProvider;
	private MenuItem favoritesAddItem;
	private MenuItem favoritesRemoveItem;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_view_elements, menu);

		MenuItem shareItem = menu.findItem(R.id.action_share);
		favoritesAddItem = menu.findItem(R.id.action_favorites_add);
		favoritesRemoveItem = menu.findItem(R.id.action_favorites_remove);
		shareActionProvider = (ShareActionProvider) MenuItemCompat
				.getActionProvider(shareItem);

		// The refresh writes through the three fields just set, so it must follow them.
		updateElementRelatedStuff();

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onSessionDataPositionChanged(int position) {
		super.onSessionDataPositionChanged(position);

		updateElementRelatedStuff();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled;

		// Both items share one handler that acts on the stored favorite state, not on which item
		// was tapped, so a tap flips the current state.
		if (item.getItemId() == R.id.action_favorites_add
				|| item.getItemId() == R.id.action_favorites_remove) {

			int elementId = getSessionData().getId();
			boolean add = !getDataSource().isFavorite(elementId);
			getDataSource().setFavoriteState(elementId, add);

			// Hides the item just used and shows its counterpart; for example, after adding, only
			// the remove item is visible.
			updateFavoriteAction(add);

			handled = true;

		} else {
			handled = super.onOptionsItemSelected(item);
		}

		return handled;
	}

	/**
	 * The cast below requires the application's data source to be a ViewCountDataSource.
	 */
	private void updateElementRelatedStuff() {
		int elementId = getSessionData().getId();
		Element element = getCoreApp().getDataSource().getElement(elementId);

		Intent shareIntent = Utils.createShareIntent(element);
		shareActionProvider.setShareIntent(shareIntent);

		boolean isFavorite = getDataSource().isFavorite(elementId);
		updateFavoriteAction(isFavorite);

		((ViewCountDataSource) getCoreApp().getDataSource()).logView(elementId,
				true);
	}

	/**
	 * Exactly one of the two favorite items is visible after each call.
	 */
	private void updateFavoriteAction(boolean isFavorite) {
		favoritesRemoveItem.setVisible(isFavorite);
		favoritesAddItem.setVisible(!isFavorite);
	}

}
