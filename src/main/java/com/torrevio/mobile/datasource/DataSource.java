package com.torrevio.mobile.datasource;

import java.util.Iterator;
import java.util.List;

public interface DataSource {

	Element getElement(int id);

	Iterator<Element> getElements(CoreField sortField);

	/**
	 * The ids of the elements whose given fields contain the text, ordered by sortField, or by id
	 * when it is null.
	 */
	int[] filterElements(String text, List<? extends CoreField> fields, CoreField sortField);

	boolean isFavorite(int id);

	void setFavoriteState(int id, boolean favorite);

	int[] getFavorites();

	SessionData createSessionData();
}
