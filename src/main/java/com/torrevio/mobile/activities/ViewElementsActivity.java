package com.torrevio.mobile.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.torrevio.mobile.CoreActivity;
import com.torrevio.mobile.R;
import com.torrevio.mobile.datasource.SessionData;

/**
 * Shows the elements of a session one at a time on a card, with previous and next buttons. The
 * session is the intent's "data" extra, or else a new one from the data source.
 */
public class ViewElementsActivity extends CoreActivity {
	private SessionData sessionData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_elements);

		sessionData = (SessionData) getIntent().getSerializableExtra("data");
		if (sessionData == null) {
			sessionData = getDataSource().createSessionData();
		}

		// Subclasses may need their menu on a position change, and it comes after onCreate, so the
		// first element is shown without onSessionDataPositionChanged.
		fillCard();
	}

	public SessionData getSessionData() {
		return sessionData;
	}

	public void onSessionDataPositionChanged(int position) {
		sessionData.setPosition(position);
		fillCard();
	}

	public void previous(View view) {
		if (sessionData.getPosition() > 0) {
			onSessionDataPositionChanged(sessionData.getPosition() - 1);
		}
	}

	public void next(View view) {
		if (sessionData.getPosition() < sessionData.size() - 1) {
			onSessionDataPositionChanged(sessionData.getPosition() + 1);
		}
	}

	/**
	 * Each element gets a new card, so nothing that the app set on the last one stays.
	 */
	private void fillCard() {
		ViewGroup card = (ViewGroup) findViewById(R.id.card);
		card.removeAllViews();
		getLayoutInflater().inflate(R.layout.card, card);

		getCoreApp().onFillCard(card, getDataSource().getElement(sessionData.getId()));
	}
}
