/*
 * Handles the daily-reward alarm by posting its notification and then arming the next alarm, so
 * the reminder repeats about once a day.
 */
package com.zalmenia.zombieapocalypse.sniper.zombieshootinggame.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class DailyRewardNotificaitonReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(Constants.INTENT_ACTION_DAILY_REWARD_ALARM)) {
			alert(context);
			// Cancelling before pushing clears the fired PendingIntent so the new one carries a
			// fresh random delay.
			DailyRewardNotificationManager.cancelAlarm(context);
			DailyRewardNotificationManager.pushToAlarm(context);
		}
	}

	public void alert(Context context) {
		String title = "Zombie Frontier 3D";
		String msg = "It's time to get your Daily Reward!";
		AlarmNotification.addDailyRewardNoti(context, title, msg);
		Log.i("xxxx", "Alert alarm");
	}

	public void cancel(Context context) {
		AlarmNotification.cancelDailyRewardNoti(context);
	}
}
