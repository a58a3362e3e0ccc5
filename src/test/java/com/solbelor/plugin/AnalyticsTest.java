/*
 * Checks the two analytics wrappers by what reaches their libraries. AppsflyerWrapper is checked
 * through the lines AppsFlyerLib logs, and FirebaseAnalyticsWrapper through the verbose FA lines
 * the Firebase SDK writes. Each test makes its calls in a fixed order and then reads the log lines
 * by position, so adding or reordering a call shifts every later index.
 */
package com.solbelor.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Looper;
import android.util.Log;

import com.solbelor.unityandroidsystem.UnityAndroidSystem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
	private final UnityAndroidSystem act = Robolectric.buildActivity(UnityAndroidSystem.class).create().get();

	/**
	 * Keeps only the lines under the tag that begin with the prefix, in logged order; an empty
	 * prefix keeps them all.
	 */
	private static List<String> messages(String tag, String prefix) {
		List<String> found = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.startsWith(prefix))
				found.add(item.msg);
		}
		return found;
	}

	@Test
	public void appsFlyerGetsEachEventWithItsValues() {
		// The first expected line carries key, currency and user id, so the tracking call is sent
		// at Init, after all three are set.
		AppsflyerWrapper.Init(act, "key", "EUR", "user-1");
		AppsflyerWrapper.OnResume(act);
		AppsflyerWrapper.Launch(act);
		AppsflyerWrapper.LevelUp(act, "3");
		AppsflyerWrapper.BuyGun(act, "M4");
		AppsflyerWrapper.Purchase(act, 1.99, "gems");
		// false gives finishtutorial and true gives skiptutorial, as entries 6 and 7 show.
		AppsflyerWrapper.TutorialComplete(act, false);
		AppsflyerWrapper.TutorialComplete(act, true);
		AppsflyerWrapper.AdWatched(act);
		AppsflyerWrapper.UploadUser(act, "register", "Ann", "ann@example.com", "555");
		AppsflyerWrapper.OnPause(act);

		List<String> sent = messages("AppsFlyerLib", "");
		assertEquals("sendTracking key=key currency=EUR user=user-1", sent.get(0));
		assertEquals("onActivityResume com.solbelor.unityandroidsystem.UnityAndroidSystem", sent.get(1));
		assertEquals("trackEvent launch null user=user-1", sent.get(2));
		assertEquals("trackEvent levelup {level=3} user=user-1", sent.get(3));
		assertEquals("trackEvent buygun {weapon=M4} user=user-1", sent.get(4));
		// A map's printed order isn't fixed, so the purchase entries are checked one by one. The
		// wrapper sends af_currency=USD here, whatever currency Init got.
		assertTrue(sent.get(5).startsWith("trackEvent purchase {"));
		assertTrue(sent.get(5).contains("af_revenue=1.99") && sent.get(5).contains("af_content_id=gems") && sent.get(5).contains("af_currency=USD"));
		assertEquals("trackEvent finishtutorial null user=user-1", sent.get(6));
		assertEquals("trackEvent skiptutorial null user=user-1", sent.get(7));
		assertEquals("trackEvent Ad_Watched null user=user-1", sent.get(8));
		assertTrue(sent.get(9).startsWith("trackEvent register {") && sent.get(9).contains("email=ann@example.com"));
		assertEquals("onActivityPause com.solbelor.unityandroidsystem.UnityAndroidSystem", sent.get(10));
	}

	@Test
	public void firebaseRecordsEachEventAndLeavesOutAnEmptyCharacter() throws Exception {
		// Install-time permissions, granted as Android does.
		shadowOf(act.getApplication()).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE,
				Manifest.permission.WAKE_LOCK);
		// Lets verbose lines under FA through to ShadowLog, which the assertions below read.
		ShadowLog.setLoggable("FA", Log.VERBOSE);
		FirebaseAnalyticsWrapper.init(act);
		FirebaseAnalyticsWrapper.recordOpen();
		FirebaseAnalyticsWrapper.recordPurchase("gems", "USD", 1.99);
		// An empty character must give a level_up without the character parameter, as the third
		// line checks.
		FirebaseAnalyticsWrapper.recordLevelUp(4, "");
		FirebaseAnalyticsWrapper.recordLevelUp(5, "sniper");
		FirebaseAnalyticsWrapper.recordTutorialBegin();
		FirebaseAnalyticsWrapper.recordTutorialComplete();
		FirebaseAnalyticsWrapper.recordUnlockAchievement("first_kill");

		// Firebase records on its own worker thread.
		for (int i = 0; i < 150 && messages("FA", "Logging event").size() < 7; i++) {
			// The sleep lets the worker thread run, and idling the main looper runs what it posted
			// back. The loop gives up after 150 rounds of 100 ms, fifteen seconds, and the size
			// check then fails.
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		List<String> logged = messages("FA", "Logging event");
		assertEquals(7, logged.size());
		// Each line is matched by the event name between ": " and ","; the order is that of the
		// calls above.
		assertTrue(logged.get(0).contains(": app_open,"));
		assertTrue(logged.get(1).contains(": ecommerce_purchase,") && logged.get(1).contains("ProductID=gems") && logged.get(1).contains("value=1.99"));
		assertTrue(logged.get(2).contains(": level_up,") && logged.get(2).contains("level=4") && !logged.get(2).contains("character"));
		assertTrue(logged.get(3).contains(": level_up,") && logged.get(3).contains("character=sniper"));
		assertTrue(logged.get(4).contains(": tutorial_begin,"));
		assertTrue(logged.get(5).contains(": tutorial_complete,"));
		assertTrue(logged.get(6).contains(": unlock_achievement,") && logged.get(6).contains("achievement_id=first_kill"));
	}
}
