/*
 * Static helpers that forward game events to the AppsFlyer SDK. Init sets the currency, key and
 * customer ID and then sends tracking, so it belongs before the event calls. Each event method
 * builds an optional map of values and calls trackEvent under a fixed name, except UploadUser,
 * which takes the event name from the caller. OnResume and OnPause pass Activity lifecycle changes
 * through.
 */
package com.solbelor.plugin;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;

import java.util.HashMap;
import java.util.Map;

public class AppsflyerWrapper {

	public static void Init(Context ctx, String key, String type, String userid) {
		AppsFlyerLib.setCurrencyCode(type);
		AppsFlyerLib.setAppsFlyerKey(key);
		AppsFlyerLib.setCustomerUserId(userid);
		AppsFlyerLib.sendTracking(ctx);
		Log.d("Appsflyer", userid);
	}

	public static void Launch(Context ctx) {
		AppsFlyerLib.trackEvent(ctx, "launch", null);
	}

	public static void LevelUp(Context ctx, String level) {
		Map eventValue = new HashMap();
		// The level string is sent under key "level" with the event "levelup".
		eventValue.put("level", level);
		AppsFlyerLib.trackEvent(ctx, "levelup", eventValue);
	}

	public static void BuyGun(Context ctx, String gunName) {
		Map eventValue = new HashMap();
		eventValue.put("weapon", gunName);
		AppsFlyerLib.trackEvent(ctx, "buygun", eventValue);
	}

	public static void Purchase(Context ctx, double sum, String sku) {
		Map eventValue = new HashMap();
		eventValue.put("af_revenue", sum);
		eventValue.put("af_content_id", sku);
		// The currency in the event values is always "USD", whatever code was given to Init.
		eventValue.put("af_currency", "USD");
		AppsFlyerLib.trackEvent(ctx, "purchase", eventValue);
	}

	public static void TutorialComplete(Context ctx, boolean isSkip) {
		if (isSkip) {
			Log.d("Appsflyer", "skiptutorial");
			AppsFlyerLib.trackEvent(ctx, "skiptutorial", null);
		} else {
			Log.d("Appsflyer", "finishtutorial");
			AppsFlyerLib.trackEvent(ctx, "finishtutorial", null);
		}
	}

	public static void AdWatched(Context ctx) {
		Log.d("Appsflyer", "Ad_Watched");
		AppsFlyerLib.trackEvent(ctx, "Ad_Watched", null);
	}

	public static void UploadUser(Context ctx, String eventType, String userName, String email, String phone) {
		Map eventValue = new HashMap();
		eventValue.put("name", userName);
		eventValue.put("email", email);
		eventValue.put("phone", phone);

		// eventType becomes the event name, and the three user fields go in exactly as given,
		// nulls included.
		AppsFlyerLib.trackEvent(ctx, eventType, eventValue);
	}

	public static void OnResume(Activity act) {
		AppsFlyerLib.onActivityResume(act);
	}

	public static void OnPause(Activity act) {
		AppsFlyerLib.onActivityPause(act);
	}
}
