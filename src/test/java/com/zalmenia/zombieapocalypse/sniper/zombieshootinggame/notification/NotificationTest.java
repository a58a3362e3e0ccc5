/*
 * Checks the two reminder notifications end to end. A manager schedules an alarm, firing it sends
 * a broadcast to a receiver, and the receiver posts a notification that opens the game. The daily
 * reward is due on the next calendar day between 8 and 22 o'clock and schedules itself again when
 * it fires. The energy reminder is due after the given seconds and is not rescheduled. Cancelling
 * removes the alarm and the posted notification separately.
 */
package com.zalmenia.zombieapocalypse.sniper.zombieshootinggame.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.StyleSpan;

import com.solbelor.unityandroidsystem.UnityAndroidSystem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowNotificationManager;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * Shadows of the application's alarm and notification services, which every schedule and post
	 * in these tests go through.
	 */
	private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
	private final ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

	/** Fires the alarm as Android does: its broadcast reaches the receiver the manifest names. */
	private void fire(ScheduledAlarm alarm) throws Exception {
		alarm.operation.send();
		// The receiver runs only when the main looper idles, so fire returns after the
		// notification is posted.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void assertOpensGame(Notification notification) {
		PendingIntent content = notification.contentIntent;
		// The content intent must name the activity class, so tapping the notification opens the
		// game.
		assertEquals(UnityAndroidSystem.class.getName(), shadowOf(content).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void dailyRewardIsDueNextDayBetween8And22AndRescheduledWhenItFires() throws Exception {
		// Twenty rounds, so a due time that may differ between calls is checked many times.
		// getNextScheduledAlarm takes the alarm off the queue, so each round reads the one just
		// made.
		for (int i = 0; i < 20; i++) {
			DailyRewardNotificationManager.pushToAlarm(app);
			ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
			Calendar due = Calendar.getInstance();
			due.setTimeInMillis(alarm.triggerAtTime);
			Calendar tomorrow = Calendar.getInstance();
			tomorrow.add(Calendar.DAY_OF_YEAR, 1);
			assertEquals(tomorrow.get(Calendar.DAY_OF_YEAR), due.get(Calendar.DAY_OF_YEAR));
			// Hours 8 to 22 inclusive, on HOUR_OF_DAY's 0 to 23 scale.
			assertTrue(due.get(Calendar.HOUR_OF_DAY) >= 8 && due.get(Calendar.HOUR_OF_DAY) <= 22);
		}

		DailyRewardNotificationManager.pushToAlarm(app);
		// Scheduled once more and fired at once instead of waiting a day.
		fire(alarms.getNextScheduledAlarm());

		Notification posted = notifications.getNotification(AlarmNotification.DAILY_BONUS_NOTI_ID);
		assertEquals("It's time to get your Daily Reward!", shadowOf(posted).getContentText());
		assertOpensGame(posted);
		// Firing leaves exactly one alarm, under the daily reward action.
		assertEquals(1, alarms.getScheduledAlarms().size());
		assertEquals(Constants.INTENT_ACTION_DAILY_REWARD_ALARM, shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent().getAction());

		// cancelAlarm removes only the pending alarm, and the receiver's cancel removes only the
		// posted notification.
		DailyRewardNotificationManager.cancelAlarm(app);
		assertNull(alarms.peekNextScheduledAlarm());
		new DailyRewardNotificaitonReceiver().cancel(app);
		assertNull(notifications.getNotification(AlarmNotification.DAILY_BONUS_NOTI_ID));
	}

	@Test
	public void energyRecoveredIsDueInGivenSecondsAndClearedWhenItFires() throws Exception {
		UnityAndroidSystem act = Robolectric.buildActivity(UnityAndroidSystem.class).create().get();
		long before = System.currentTimeMillis();
		EnergyRecoverNotificationManager.pushToAlarm(act, 3600);
		ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		// 3600 s is 3600000 ms; reading the clock before and after the call brackets the due time.
		assertTrue(alarm.triggerAtTime >= before + 3600000L && alarm.triggerAtTime <= System.currentTimeMillis() + 3600000L);

		fire(alarm);

		Notification posted = notifications.getNotification(AlarmNotification.ENERGY_RECOVER_NOTI_ID);
		assertEquals("Your energy has been recovered !", shadowOf(posted).getContentText());
		assertOpensGame(posted);
		// No alarm is left after firing, unlike the daily reward.
		assertNull(alarms.peekNextScheduledAlarm());

		EnergyRecoverNotificationManager.pushToAlarm(act, 60);
		EnergyRecoverNotificationManager.cancelAlarm(app);
		assertNull(alarms.peekNextScheduledAlarm());
		new EnergyRecoverNotificationReceiver().cancel(app);
		assertNull(notifications.getNotification(AlarmNotification.ENERGY_RECOVER_NOTI_ID));
	}

	@Test
	public void tickerHasBoldAddressPrefixAndOneLine() {
		// Address, ": ", subject, a space, then the message with line breaks turned into spaces;
		// so A, Hi and x\ny give "A: Hi x y".
		Spanned ticker = (Spanned) AlarmNotification.buildTickerMessage("A", "Hi", "x\ny");
		assertEquals("A: Hi x y", ticker.toString());
		StyleSpan bold = ticker.getSpans(0, ticker.length(), StyleSpan.class)[0];
		assertEquals(Typeface.BOLD, bold.getStyle());
		assertEquals(0, ticker.getSpanStart(bold));
		// The bold span covers characters 0 to 3, that is "A: ", the address and its separator.
		assertEquals(3, ticker.getSpanEnd(bold));

		// A null address and an empty subject leave only ": " before the body, with no extra
		// space.
		assertEquals(": body", AlarmNotification.buildTickerMessage(null, "", "body").toString());
	}
}
