/*
 * On any broadcast it receives, cancels and re-arms the daily quote alarm from the saved
 * preferences, using the same routine the preference listener uses.
 */
package com.torrevio.mobile.sage;

import android.app.AlarmManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class OnBootReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

		Utils.setupNotification(prefs, alarmManager, context);
	}
}
