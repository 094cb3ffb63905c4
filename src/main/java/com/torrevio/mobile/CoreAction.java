package com.torrevio.mobile;

/**
 * An action that opens a screen; its name ends the intent action (see strict.Utils.getAction).
 */
public interface CoreAction {

	String getName();
}
