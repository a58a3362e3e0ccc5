/*
 * One static entry point with no state; it hands the context and a string resource key to the
 * Flurry builder.
 */
package com.d.flurryanalytics;

import android.content.Context;

import com.ff.R;
import com.flurry.android.FlurryAgent;

public class FlurryHelper {
	/**
	 * Starts the Flurry agent with the game's API key, the flurry_api_key setting.
	 */
	public static void flurryInit(Context context) {
		new FlurryAgent.Builder().build(context, context.getString(R.string.flurry_api_key));
	}
}
