/*
 * Schedules or cancels one wake-up broadcast for the daily reward, timed for the next day at a
 * random hour.
 */
package com.zalmenia.zombieapocalypse.sniper.zombieshootinggame.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Date;

public class DailyRewardNotificationManager {
	/**
	 * Milliseconds in one hour.
	 */
	private final static long HOURS = 1000 * 60 * 60;

	public static void pushToAlarm(Context context) {
		Date now = new Date(System.currentTimeMillis());

		int nowHour = now.getHours();

        // Math.random() gives 0 to 14 here, so the alarm lands at hour 8 to 22 of the next day
        // with the current minutes kept; e.g. at 20:30 with 3 drawn, 32+3-20 = 15 hours, firing
        // 11:30 next day.
        final int addHour = 32 + (int)(15 * Math.random()) - nowHour;

		// The int times long product is computed as long.
		long triggerTime = System.currentTimeMillis() + addHour * HOURS;

		Intent intent = new Intent(Constants.INTENT_ACTION_DAILY_REWARD_ALARM);

		// CANCEL_CURRENT replaces any earlier pending intent, so only one daily alarm is pending
		// at a time.
		PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

		am.set(AlarmManager.RTC_WAKEUP, triggerTime, sender);
		Log.i("xxxx", "Push alarm");
	}

	public static void cancelAlarm(Context context) {
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(Constants.INTENT_ACTION_DAILY_REWARD_ALARM);

		// Building an equal PendingIntent, same action and request code 0, is what lets
		// AlarmManager.cancel match the set alarm.
		PendingIntent sender = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

		if (sender != null)
			am.cancel(sender);

		Log.i("xxxx", "Cancel alarm");
	}
}
