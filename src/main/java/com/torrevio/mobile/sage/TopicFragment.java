/*
 * A topic index that collects the distinct tags of all elements and shows each tag as a
 * pseudo-element labeled by its name. Selecting a topic filters elements by that name in the tags
 * field and shuffles the result into a new session. The topic name is stored under the source
 * field, so the shared index logic can label and sort it.
 */
package com.torrevio.mobile.sage;

import com.torrevio.mobile.datasource.CommonFields;
import com.torrevio.mobile.datasource.CoreField;
import com.torrevio.mobile.datasource.Element;
import com.torrevio.mobile.datasource.JSONElement;
import com.torrevio.mobile.datasource.SessionData;
import com.torrevio.mobile.datasource.SessionDataImpl;
import com.torrevio.mobile.fragments.IndexFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

import org.json.JSONObject;

public class TopicFragment extends IndexFragment {

	@Override
	protected CoreField getSortField() {
		return Field.source;
	}

	@Override
	protected CoreField getLabelField() {
		return Field.source;
	}

	@Override
	protected Iterator<Element> getElements() {
		List<Element> elements = new ArrayList<Element>();

		// TreeSet drops duplicate tags and keeps them in natural, case-sensitive String order.
		SortedSet<String> topics = new TreeSet<String>();

		Iterator<Element> allElements = getCoreApp().getDataSource().getElements(
				CommonFields.ID);

		while (allElements.hasNext()) {
			Element element = allElements.next();
			// Tags are comma separated. For example, "love, war,,love" yields love and war once
			// each: blank pieces are skipped, the rest are trimmed, and the set drops repeats.
			String[] tags = element.getString(Field.tags).split(",");

			for (String tag : tags) {
				if (!com.torrevio.mobile.strict.Utils.isBlank(tag)) {
					topics.add(tag.trim());
				}
			}
		}

		for (String topic : topics) {
			elements.add(new TopicElement(topic));
		}

		return elements.iterator();
	}

	@Override
	protected SessionData createSessionData(Element currentElement) {

		// Looks up the ids whose tags field matches the topic name, then shuffles them so each
		// session lists them in random order.
		int[] filterElements = getCoreApp().getDataSource().filterElements(
				currentElement.getString(Field.source),
				Arrays.asList(Field.tags), null);

		com.torrevio.mobile.strict.Utils.shuffleArray(filterElements);

		return new SessionDataImpl(filterElements);
	}

	/**
	 * A minimal element built on an empty JSONObject that holds only the topic name under source.
	 */
	static class TopicElement extends JSONElement {

		public TopicElement(String topicName) {
			super(new JSONObject());
			put(Field.source, topicName);
		}
	}
}
