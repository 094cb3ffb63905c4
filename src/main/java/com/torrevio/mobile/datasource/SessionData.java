package com.torrevio.mobile.datasource;

import java.io.Serializable;

/**
 * The element ids that a screen walks through, and the current position among them. It is
 * handed from screen to screen in an intent's "data" extra.
 */
public interface SessionData extends Serializable {

	int getId();

	int getPosition();

	void setPosition(int position);

	int size();
}
