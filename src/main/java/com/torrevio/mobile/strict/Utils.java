package com.torrevio.mobile.strict;

import android.content.Context;
import android.content.Intent;

import com.torrevio.mobile.CoreAction;

import java.util.Locale;
import java.util.Random;

public class Utils {
	private static final Random RANDOM = new Random();

	/**
	 * The intent action of a CoreAction: the app's package name, a dot and the action's name.
	 */
	public static String getAction(Context context, CoreAction action) {
		return context.getPackageName() + "." + action.getName();
	}

	/**
	 * A resource name: lower case, with every other character turned into '_'.
	 */
	public static String toRawName(String name) {
		return name.toLowerCase(Locale.US).replaceAll("[^a-z0-9_]", "_");
	}

	/**
	 * The app's drawable of that name, 0 when there is none.
	 */
	public static int getDrawableIdentifier(Context context, String name) {
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}

	public static boolean isBlank(String text) {
		return text == null || text.trim().length() == 0;
	}

	public static void shuffleArray(int[] array) {
		for (int i = array.length - 1; i > 0; i--) {
			int j = RANDOM.nextInt(i + 1);
			int swap = array[i];
			array[i] = array[j];
			array[j] = swap;
		}
	}

	public static void shuffleArray(int[][] array) {
		for (int i = array.length - 1; i > 0; i--) {
			int j = RANDOM.nextInt(i + 1);
			int[] swap = array[i];
			array[i] = array[j];
			array[j] = swap;
		}
	}

	/**
	 * A plain ACTION_SEND of text, not wrapped in a chooser.
	 */
	public static Intent createNoChooserShareIntent(String subject, String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		return intent;
	}
}
