/*
 * The application object that plugs the quote fields into the core app, supplies the view-counting
 * data source and customizes card rendering. Each card gets a portrait looked up from the source's
 * name. When a wiki link exists, the source text is underlined and opens that link on tap. The
 * object also listens for changes to the two notification preferences and reschedules the daily
 * alarm whenever either one changes.
 */
package com.torrevio.mobile.sage;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;

import com.torrevio.mobile.CoreApplication;
import com.torrevio.mobile.datasource.CoreField;
import com.torrevio.mobile.datasource.DataSource;
import com.torrevio.mobile.datasource.Element;
import com.torrevio.mobile.sage.free.R;

import java.util.List;

public class Sage extends CoreApplication<Field> implements
		SharedPreferences.OnSharedPreferenceChangeListener {
	/**
	 * These preference keys are read by Utils.setupNotification, and changing either one triggers
	 * rescheduling.
	 */
	static final String NOTIFICATION_MODE = "NOTIFICATION_MODE";
	static final String NOTIFICATION_TIME = "NOTIFICATION_TIME";

	private AlarmManager alarmManager;

	@Override
	public void onCreate() {
		super.onCreate();

		// Cached for onSharedPreferenceChanged, which passes it to the scheduler.
		alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

		PreferenceManager.getDefaultSharedPreferences(this)
				.registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	public List<Field> getTestFields() {
		return Field.TEST_FIELDS;
	}

	@Override
	public List<Field> getDataFields() {
		return Field.DATA_FIELDS;
	}

	@Override
	public List<Field> getSearchFields() {
		return Field.SEARCH_FIELDS;
	}

	@Override
	public void onFillCard(final View card, final Element element) {
		// find the portrait
		ImageView portrait = (ImageView) card.findViewById(R.id.portrait);

		// Layouts without a portrait or source view are allowed, since each lookup is
		// null-checked.
		if (portrait != null) {
			portrait.setImageResource(getQuotePortrait(element));
		}

		// clickable link
		if (element.has(Field.wiki)) {
			// The click opens the wiki value as a URI with ACTION_VIEW; getFormattedFieldValue
			// underlines the source under the same condition.
			View sourceView = card.findViewById(R.id.source);

			if (sourceView != null) {
				sourceView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						card.getContext().startActivity(
								new Intent(Intent.ACTION_VIEW, Uri
										.parse(element.getString(Field.wiki))));
					}
				});
			}
		}

		super.onFillCard(card, element);
	}

	/**
	 * Turns the source text into a raw resource name and looks up a drawable of that name; a
	 * result of zero or less falls back to no_image.
	 */
	public int getQuotePortrait( Element element) {
		String rawName = com.torrevio.mobile.strict.Utils.toRawName(element.getString(Field.source));

		int drawableIdentifier = com.torrevio.mobile.strict.Utils.getDrawableIdentifier(this, rawName);

		if (drawableIdentifier <= 0) {
			drawableIdentifier = R.drawable.no_image;
		}
		return drawableIdentifier;
	}

	@Override
	public DataSource getDataSource() {
		// Returns the shared ViewCountDataSource instance, which the activity and the receiver
		// cast to when logging views.
		return ViewCountDataSource.getInstance(this);
	}

	@Override
	public CharSequence getFormattedFieldValue(CoreField field,
			Element element, boolean isCard) {
		CharSequence returnValue;

		// Quotes are wrapped in double quotes, so Know thyself becomes "Know thyself". The source
		// is underlined only when a wiki link exists. Every other field, and isCard, go to the
		// default formatter.
		if (field.equals(Field.quote)) {
			returnValue = ("\"" + element.getString(field) + "\"");

		} else if (field == Field.source && element.has(Field.wiki)) {
			returnValue = Html.fromHtml("<u>" + element.getString(field)
					+ "</u>");

		} else {
			returnValue = super.getFormattedFieldValue(field, element, isCard);
		}

		return returnValue;
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
		// Only the two notification keys trigger rescheduling; other preference changes are
		// ignored.
		if (key.equals(NOTIFICATION_MODE) || key.equals(NOTIFICATION_TIME)) {
			Utils.setupNotification(prefs, alarmManager, this);
		}
	}
}
