/*
 * Base application that names the app's field lists and its data source; a screen hands each
 * element to onFillCard, which writes every data field into the card through
 * getFormattedFieldValue.
 */
package com.torrevio.mobile;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.torrevio.mobile.datasource.CoreField;
import com.torrevio.mobile.datasource.DataSource;
import com.torrevio.mobile.datasource.Element;

import java.util.List;

public abstract class CoreApplication<F extends CoreField> extends Application {

	public abstract List<F> getTestFields();

	public abstract List<F> getDataFields();

	public abstract List<F> getSearchFields();

	public abstract DataSource getDataSource();

	/**
	 * Sets the text view of each data field, found by the id named after the field.
	 */
	public void onFillCard(View card, Element element) {
		for (F field : getDataFields()) {
			// The card layout needs a TextView whose id is the field's name; with none,
			// getIdentifier gives 0, no view is found and setText throws.
			int id = getResources().getIdentifier(field.getName(), "id", getPackageName());
			((TextView) card.findViewById(id)).setText(getFormattedFieldValue(field, element, true));
		}
	}

	/**
	 * The default ignores isCard and gives the raw string, "" for a missing value.
	 */
	public CharSequence getFormattedFieldValue(CoreField field, Element element, boolean isCard) {
		return element.getString(field);
	}
}
