/*
 * Helpers for building the quote share intent and for scheduling the daily notification alarm.
 */
package com.torrevio.mobile.sage;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.torrevio.mobile.datasource.Element;

import java.util.Calendar;

public class Utils {

	public static Intent createShareIntent(Element element) {

		// The shared text has the form "quote" -- source.
		return com.torrevio.mobile.strict.Utils.createNoChooserShareIntent("Here's a great quote", 
				"\"" + element.getString(Field.quote) + "\" -- "
						+ element.getString(Field.source));
	}

	/**
	 * Cancels the existing alarm on every call, so a repeat call replaces the schedule rather than
	 * stacking another; a new daily alarm is set only when notifications are enabled.
	 */
	public static void setupNotification(SharedPreferences prefs,
			AlarmManager alarmManager, Context context) {

		// cancel pending, enqueue new notification if enabled
		PendingIntent operation = PendingIntent.getBroadcast(context, 0,
				new Intent(com.torrevio.mobile.strict.Utils.getAction(context, SageAction.RAISE_NOTIFICATION)), 0);

		// cancel finds the earlier alarm because the pending intent is rebuilt with the same
		// action string and request code 0.
		alarmManager.cancel(operation);

		if (prefs.getBoolean(Sage.NOTIFICATION_MODE, false)) {
			// The time is expected as hours:minutes and defaults to 12:00; any other form makes
			// the parsing below throw.
			String time = prefs.getString(Sage.NOTIFICATION_TIME, "12:00");

			Calendar current = Calendar.getInstance();
			String[] split = time.split(":");
			current.set(current.get(Calendar.YEAR),
					current.get(Calendar.MONTH),
					current.get(Calendar.DAY_OF_MONTH),
					Integer.parseInt(split[0]), Integer.parseInt(split[1]), 0);

			// A time already past today moves to tomorrow; for example, at 14:30 a setting of
			// 12:00 first fires at noon the next day.
			if (current.before(Calendar.getInstance())) {
				current.add(Calendar.DAY_OF_YEAR, 1);
			}

			// RTC does not wake the device, and the alarm repeats once a day from its first
			// firing.
			alarmManager.setRepeating(AlarmManager.RTC,
					current.getTimeInMillis(), AlarmManager.INTERVAL_DAY,
					operation);
		}
	}

}
