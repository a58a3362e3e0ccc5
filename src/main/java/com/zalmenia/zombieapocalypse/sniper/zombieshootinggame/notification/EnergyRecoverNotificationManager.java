/*
 * Schedules a single wake-up broadcast a given number of seconds ahead to signal recovered energy,
 * or cancels it with a matching PendingIntent.
 */
package com.zalmenia.zombieapocalypse.sniper.zombieshootinggame.notification;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class EnergyRecoverNotificationManager {
	private final static long SECONDS = 1000;

	public static void pushToAlarm(Activity act, int sec) {
		// E.g. sec = 600 gives 600000 ms ahead; a time already past makes the alarm fire at once.
		long triggerTime = System.currentTimeMillis() + sec * SECONDS;
		Intent intent = new Intent(Constants.INTENT_ACTION_ENERGY_RECOVER_ALARM);

		// CANCEL_CURRENT makes a new push replace the earlier pending alarm.
		PendingIntent sender = PendingIntent.getBroadcast(act, 0, intent,
				PendingIntent.FLAG_CANCEL_CURRENT);

		AlarmManager am = (AlarmManager) act
				.getSystemService(Context.ALARM_SERVICE);

		am.set(AlarmManager.RTC_WAKEUP, triggerTime, sender);
		Log.i("xxxx", "Push alarm");
	}

	public static void cancelAlarm(Context context) {
		AlarmManager am = (AlarmManager) context
				.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(Constants.INTENT_ACTION_ENERGY_RECOVER_ALARM);

		PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent,
				PendingIntent.FLAG_CANCEL_CURRENT);

		if (sender != null)
			am.cancel(sender);

		Log.i("xxxx", "Cancel alarm");
	}
}
