/*
 * Handles the energy alarm by posting its notification and cancelling the alarm; unlike the daily
 * receiver it does not re-arm, so the next one needs another pushToAlarm.
 */
package com.zalmenia.zombieapocalypse.sniper.zombieshootinggame.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class EnergyRecoverNotificationReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(Constants.INTENT_ACTION_ENERGY_RECOVER_ALARM)) {
			alert(context);
			EnergyRecoverNotificationManager.cancelAlarm(context);
		}
	}

	public void alert(Context context) {

		String title = "Zombie Frontier 3D";
		String msg = "Your energy has been recovered !";

		AlarmNotification.addEnergyRecoverNoti(context, title, msg);
		Log.i("xxxx", "Alert alarm");
	}

	public void cancel(Context context) {
		AlarmNotification.cancelEnergyRecoverNoti(context);
	}
}
