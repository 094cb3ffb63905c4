/*
 * Checks the daily quote notification. The settings checkbox and time list schedule or cancel a
 * single repeating RTC alarm. Firing that alarm posts a notification for the only quote not yet
 * viewed, and the notification opens browsing at that quote. A boot broadcast sets the alarm again
 * only when the mode is saved as on. assertDailyAlarm is the shared check: exactly one alarm,
 * repeating daily, due within the next day, at the given hour on the hour.
 */
package com.torrevio.mobile.sage;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import com.torrevio.mobile.Action;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class NotificationTest extends AppCase {

	private ShadowAlarmManager alarms() {
		return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
	}

	private void assertDailyAlarm(int hour) {
		List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms().getScheduledAlarms();
		assertEquals(1, scheduled.size());
		ShadowAlarmManager.ScheduledAlarm alarm = scheduled.get(0);
		assertEquals(AlarmManager.RTC, alarm.getType());
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
		long now = System.currentTimeMillis();
		// The trigger time must be in the future and no more than a day away, so an hour already
		// begun today must fall tomorrow.
		assertTrue(alarm.getTriggerAtMs() > now && alarm.getTriggerAtMs() <= now + AlarmManager.INTERVAL_DAY);
		Calendar at = Calendar.getInstance();
		at.setTimeInMillis(alarm.getTriggerAtMs());
		assertEquals(hour, at.get(Calendar.HOUR_OF_DAY));
		assertEquals(0, at.get(Calendar.MINUTE));
	}

	@Test
	public void settingsScheduleAndCancelTheDailyAlarm() throws Exception {
		PreferenceActivity settings = open(intent(Action.SHOW_PREFERENCES));
		CheckBoxPreference mode = (CheckBoxPreference) settings.findPreference(Sage.NOTIFICATION_MODE);
		mode.setChecked(true);
		// No time has been chosen yet, and the alarm is set for 12:00.
		assertDailyAlarm(12);

		// The hour that has begun today is past: its alarm is tomorrow's.
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		((ListPreference) settings.findPreference(Sage.NOTIFICATION_TIME)).setValue(String.format("%02d:00", hour));
		assertDailyAlarm(hour);

		mode.setChecked(false);
		assertTrue(alarms().getScheduledAlarms().isEmpty());
	}

	@Test
	public void alarmPostsTheLeastViewedQuoteThatOpensBrowsing() throws Exception {
		for (int id = 1; id <= 8; id++) {
			if (id != 5) {
				// A view is logged for every quote except 5, which leaves 5 as the least viewed.
				data.logView(id, true);
			}
		}
		// The commit reaches the app, which listens for preference changes (see the unregister
		// below), and that is what creates the alarm fired next.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(Sage.NOTIFICATION_MODE, true).commit();
		alarms().fireAlarm(alarms().getScheduledAlarms().get(0));
		shadowOf(Looper.getMainLooper()).idle();

		Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getNotification(5);
		assertEquals("Lao Tzu", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertNotNull(notification.getLargeIcon());
		int[] viewed = data.getViewedElements();
		Arrays.sort(viewed);
		// Posting the notification logs a view of quote 5, so now all eight quotes have been
		// viewed.
		assertArrayEquals(new int[] { 1, 2, 3, 4, 5, 6, 7, 8 }, viewed);

		BrowseActivity browse = open(shadowOf(notification.contentIntent).getSavedIntent());
		assertEquals(5, browse.getSessionData().getId());
	}

	@Test
	public void bootSetsTheAlarmAgainOnlyWhenTheNotificationIsOn() {
		// The settings were saved before the reboot, and no alarm outlived it.
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
		// Without the listener, these commits schedule nothing, which matches a saved state with
		// no surviving alarm.
		prefs.unregisterOnSharedPreferenceChangeListener(app);
		prefs.edit().putString(Sage.NOTIFICATION_TIME, "07:00").commit();

		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		// With the mode still off, the boot sets no alarm.
		assertTrue(alarms().getScheduledAlarms().isEmpty());

		prefs.edit().putBoolean(Sage.NOTIFICATION_MODE, true).commit();
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		// The time saved before the boot, 07:00, is used again.
		assertDailyAlarm(7);
	}
}
