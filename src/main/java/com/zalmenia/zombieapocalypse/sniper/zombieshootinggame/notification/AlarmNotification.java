/*
 * Posts and removes two kinds of status-bar notifications, each under its own fixed id, so posting
 * again replaces the earlier one and cancelling removes it. Both add methods build a tap action
 * that opens UnityAndroidSystem, set title and text, and on Lollipop and later swap in a different
 * small icon and add a large bitmap. The alarm receivers call these methods when their broadcasts
 * arrive. buildTickerMessage stands apart and formats a one-line styled string.
 */
package com.zalmenia.zombieapocalypse.sniper.zombieshootinggame.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;

import com.solbelor.unityandroidsystem.UnityAndroidSystem;
import com.zalmenia.zombieapocalypse.sniper.zombieshootinggame.R;

public class AlarmNotification
{
	/**
	 * Posting with the same id replaces the shown notification, and cancel must pass the same id
	 * to remove it.
	 */
	public final static int DAILY_BONUS_NOTI_ID = 1001;
	public final static int ENERGY_RECOVER_NOTI_ID = 1002;

	public static void addDailyRewardNoti(Context context, String title, String msg)
	{
		Intent notificationIntent = new Intent(context, UnityAndroidSystem.class);
		// NEW_TASK is needed because the context may be a receiver's, not an activity's, and
		// CLEAR_TOP brings an existing instance to the front instead of stacking another.
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Request code 0 and flags 0 here and in addEnergyRecoverNoti give equal PendingIntents,
		// so the system reuses one.
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
		// Only this notification plays the default sound, and auto-cancel dismisses it when
		// tapped.
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context).setSmallIcon(R.drawable.abc_ab_share_pack_mtrl_alpha).setContentTitle(title).setContentText(msg)
				.setContentIntent(contentIntent).setDefaults(Notification.DEFAULT_SOUND).setAutoCancel(true);

		// On API 21 and later the first drawable becomes the large icon and a second drawable
		// replaces the small one.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.abc_ab_share_pack_mtrl_alpha);
			mBuilder.setSmallIcon(R.drawable.abc_action_bar_item_background_material);
			mBuilder.setLargeIcon(icon);
		}

		NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		mNotificationManager.notify(DAILY_BONUS_NOTI_ID, mBuilder.build());
	}

	public static void cancelDailyRewardNoti(Context context)
	{
		NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		mNotificationManager.cancel(DAILY_BONUS_NOTI_ID);
	}

	/**
	 * Same as addDailyRewardNoti except it makes no sound and uses its own id.
	 */
	public static void addEnergyRecoverNoti(Context context, String title, String msg)
	{
		Intent notificationIntent = new Intent(context, UnityAndroidSystem.class);
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context).setSmallIcon(R.drawable.abc_ab_share_pack_mtrl_alpha).setContentTitle(title).setContentText(msg)
				.setContentIntent(contentIntent).setAutoCancel(true);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.drawable.abc_ab_share_pack_mtrl_alpha);
			mBuilder.setSmallIcon(R.drawable.abc_action_bar_item_background_material);
			mBuilder.setLargeIcon(icon);
		}

		NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		mNotificationManager.notify(ENERGY_RECOVER_NOTI_ID, mBuilder.build());
	}

	public static void cancelEnergyRecoverNoti(Context context)
	{
		NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		mNotificationManager.cancel(ENERGY_RECOVER_NOTI_ID);
	}

	/**
	 * Joins address, subject and body on one line with newlines turned into spaces, and bolds the
	 * "address: " prefix; e.g. address "A\nB", subject "Hi", body "x\ny" gives "A B: Hi x y" with
	 * the first 5 characters bold.
	 */
	public static CharSequence buildTickerMessage(String address, String subject, String body)
	{
		// A null address yields just ": ", so the bold span then covers 2 characters.
		StringBuilder buf = new StringBuilder(address == null ? "" : address.replace('\n', ' ').replace('\r', ' '));
		buf.append(':').append(' ');

		int offset = buf.length();
		if (!TextUtils.isEmpty(subject))
		{
			subject = subject.replace('\n', ' ').replace('\r', ' ');
			buf.append(subject);
			// A subject with no body leaves a trailing space.
			buf.append(' ');
		}
		if (!TextUtils.isEmpty(body))
		{
			body = body.replace('\n', ' ').replace('\r', ' ');
			buf.append(body);
		}
		SpannableString spanText = new SpannableString(buf.toString());
		spanText.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, offset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spanText;
	}
}
