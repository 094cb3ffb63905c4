/*
 * A named action that Utils.getAction turns into an intent action.
 */
package com.torrevio.mobile;

public interface CoreAction {

	String getName();
}
