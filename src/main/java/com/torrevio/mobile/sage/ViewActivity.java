/*
 * The favorites list screen. It loads the favorite ids once and shows each quote and source with a
 * star; a tap toggles favorite state and a long tap shares the quote. The adapter keeps the id
 * array it was given, so an item unfavorited here stays listed with an empty star until the screen
 * is rebuilt, and a second tap can add it back.
 */
package com.torrevio.mobile.sage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.torrevio.mobile.CoreActivity;
import com.torrevio.mobile.datasource.CommonFields;
import com.torrevio.mobile.datasource.DataSource;
import com.torrevio.mobile.datasource.Element;
import com.torrevio.mobile.sage.free.R;

public class ViewActivity extends CoreActivity implements
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_activity);

		ListView list = (ListView) findViewById(R.id.list);
		// The ids are read once, so later favorite changes neither add nor remove rows.
		int[] favorites = getDataSource().getFavorites();
		list.setAdapter(new QuoteAdapter(favorites));
		list.setOnItemClickListener(this);
		list.setOnItemLongClickListener(this);

		Toast.makeText(this, "Long tap on a quote to share it.", Toast.LENGTH_SHORT)
				.show();

	}

	/**
	 * The adapter's item id is the element id, so casting id to int recovers it.
	 */
	@Override
	public void onItemClick(AdapterView<?> adapterView, View itemView, int pos, long id) {
		// select/unselect the favorite
		DataSource dataSource = getDataSource();
		// Flips the stored state and redraws only this row's star rather than reloading the list.
		boolean add = !dataSource.isFavorite((int) id);
		dataSource.setFavoriteState((int) id, add);

		ViewGroup listItem = (ViewGroup) itemView;
		updateFavorite(listItem, add);
	}

	private void updateFavorite(ViewGroup listItem, boolean add) {
		ImageView fav = (ImageView) listItem.findViewById(R.id.favorite);
		// star2 marks a favorite and star a non-favorite.
		if (add) {
			fav.setImageResource(R.drawable.star2);
		} else {
			fav.setImageResource(R.drawable.star);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> list, View itemView, int pos,
			long id) {

		// The share intent is started directly without a chooser, and returning true keeps the
		// long tap from also firing a click.
		Element element = getDataSource().getElement((int) id);

		Intent shareIntent = Utils.createShareIntent(element);

		startActivity(shareIntent);

		return true;
	}

	/**
	 * An adapter over a fixed array of element ids: position indexes the array, and the id at that
	 * position drives both getItemId and getItem.
	 */
	class QuoteAdapter extends BaseAdapter {

		private final int count;
		private final int[] data;

		public QuoteAdapter(int[] data) {
			this.count = data.length;
			this.data = data;
		}

		@Override
		public int getCount() {
			return count;
		}

		@Override
		public Object getItem(int position) {
			// Fetches the element from the data source on each call rather than caching it.
			return getDataSource().getElement((int) getItemId(position));
		}

		@Override
		public long getItemId(int position) {
			return data[position];
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewGroup listItem;

			// Reuses the recycled row when one is given; otherwise a new row is inflated without a
			// parent.
			if (convertView == null) {
				listItem = (ViewGroup) getLayoutInflater().inflate(
						R.layout.view_activity_list_item, null);
			} else {
				listItem = (ViewGroup) convertView;
			}

			Element e = (Element) getItem(position);

			TextView quote = (TextView) listItem.findViewById(R.id.quote);
			// The quote text goes through the application formatter, which wraps it in double
			// quotes.
			quote.setText(getCoreApp().getFormattedFieldValue(Field.quote, e, false));

			TextView sage = (TextView) listItem.findViewById(R.id.sage);
			sage.setText(e.getString(Field.source));

			// Reads the favorite state again for each row, so a recycled row shows the current
			// state rather than its previous one.
			boolean add = getDataSource().isFavorite(e.getInt(CommonFields.ID));
			updateFavorite(listItem, add);
			return listItem;
		}

	}

}
