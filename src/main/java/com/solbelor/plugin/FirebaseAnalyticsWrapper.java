/*
 * Logs game analytics events to Firebase Analytics through one static instance. init must run
 * first, because every record method calls logEvent on mFirebaseAnalytics and throws
 * NullPointerException while it is unset. Each method builds an optional Bundle of parameters and
 * logs it under a fixed event name.
 */
package com.solbelor.plugin;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseAnalyticsWrapper {
	private static FirebaseAnalytics mFirebaseAnalytics;

	public static void init(Context context) {
		Log.d("FA", "Init");
		mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);

		// Logs whether getInstance returned an instance.
		Log.d("FA", "Init " + (mFirebaseAnalytics != null));
	}

	public static void recordOpen() {
		Log.d("FA", "Open " + (mFirebaseAnalytics != null));
		mFirebaseAnalytics.logEvent("app_open", null);
	}

	public static void recordPurchase(String productID, String currency, double priceInCurrency) {
		Bundle bundle = new Bundle();
		bundle.putString("ProductID", productID);
		bundle.putString("currency", currency);
		bundle.putDouble("value", priceInCurrency);
		mFirebaseAnalytics.logEvent("ecommerce_purchase", bundle);
	}

	public static void recordLevelUp(long level, String character) {
		Bundle bundle = new Bundle();
		bundle.putLong("level", level);
		// The character is added only when non-null and non-empty; for example, level 3 with ""
		// logs the level alone.
		if ((character != null) && (!character.equals(""))) {
			bundle.putString("character", character);
		}
		mFirebaseAnalytics.logEvent("level_up", bundle);
	}

	public static void recordTutorialBegin() {
		mFirebaseAnalytics.logEvent("tutorial_begin", null);
	}

	public static void recordTutorialComplete() {
		mFirebaseAnalytics.logEvent("tutorial_complete", null);
	}

	public static void recordUnlockAchievement(String achievementID) {
		Bundle bundle = new Bundle();
		bundle.putString("achievement_id", achievementID);
		mFirebaseAnalytics.logEvent("unlock_achievement", bundle);
	}
}
