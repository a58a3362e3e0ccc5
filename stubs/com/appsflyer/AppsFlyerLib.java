/*
 * Keeps key, currency and customer id in static fields and writes each call as one log line under
 * AppsFlyerLib.
 */
package com.appsflyer;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the AppsFlyer attribution service's static API, which the served SDK no longer
 * has. It keeps the key, currency and customer id, and logs each tracking call; nothing is sent.
 */
public class AppsFlyerLib {
	private static final String TAG = "AppsFlyerLib";

	private static String appsFlyerKey;
	private static String currencyCode;
	private static String customerUserId;

	public static void setAppsFlyerKey(String key) {
		appsFlyerKey = key;
	}

	public static void setCurrencyCode(String code) {
		currencyCode = code;
	}

	public static void setCustomerUserId(String id) {
		customerUserId = id;
	}

	public static void sendTracking(Context context) {
		Log.i(TAG, "sendTracking key=" + appsFlyerKey + " currency=" + currencyCode + " user=" + customerUserId);
	}

	public static void trackEvent(Context context, String eventName, Map<String, Object> eventValues) {
		Log.i(TAG, "trackEvent " + eventName + " " + eventValues + " user=" + customerUserId);
	}

	public static void onActivityResume(Activity activity) {
		Log.i(TAG, "onActivityResume " + activity.getLocalClassName());
	}

	public static void onActivityPause(Activity activity) {
		Log.i(TAG, "onActivityPause " + activity.getLocalClassName());
	}
}
