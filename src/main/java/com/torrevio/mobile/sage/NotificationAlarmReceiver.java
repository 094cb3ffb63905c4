/*
 * Posts one quote notification each time the alarm broadcast arrives. It takes a fresh session
 * from the view-counting data source and logs a view for that session's current element. It then
 * builds an expandable notification with the quote as text, the source as title and the source's
 * portrait as the large icon. Tapping the notification opens the data-showing action with that
 * session.
 */
package com.torrevio.mobile.sage;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import com.torrevio.mobile.Action;
import com.torrevio.mobile.datasource.Element;
import com.torrevio.mobile.datasource.SessionData;

public class NotificationAlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

		// get 1 quote
		Sage sage = (Sage) context.getApplicationContext();
		ViewCountDataSource dataSource = (ViewCountDataSource) sage.getDataSource();
		// The new session picks the quote, and its current id serves as element id, pending intent
		// request code and notification id.
		SessionData sessionData = dataSource.createSessionData();
		int nextElement = sessionData.getId();
		dataSource.logView(nextElement, true);
		Element element = dataSource.getElement(nextElement);

		Intent browseIntent = new Intent(com.torrevio.mobile.strict.Utils.getAction(context, Action.SHOW_DATA));
		browseIntent.putExtra("data", sessionData);
		// With flags 0 and the element id as request code, a repeat of the same quote gets back
		// the existing pending intent, which keeps its earlier extras.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, nextElement, browseIntent, 0);

		String source = element.getString(Field.source);
		String quote = element.getString(Field.quote);

		NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
		style.bigText(quote);
		style.setBigContentTitle(source);

		int quotePortrait = sage.getQuotePortrait(element);
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), quotePortrait);
		// Scales the portrait, or the no_image fallback from getQuotePortrait, to 128 by 128
		// pixels with filtering.
		Bitmap icon = Bitmap.createScaledBitmap(bitmap, 128, 128, true);

		Notification notification = new NotificationCompat.Builder(context)  
			.setContentIntent(pendingIntent)
			.setSmallIcon(android.R.drawable.stat_notify_chat)
			.setContentTitle(source)
			.setContentText(quote)
			.setStyle(style)
			.setLargeIcon(icon)
			.setAutoCancel(true)
			.build();

		// Because the element id is the notification id, a repeat of the same quote replaces its
		// earlier notification rather than adding another.
		notificationManager.notify(nextElement, notification);
	}

}
