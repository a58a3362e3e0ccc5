/*
 * Applies the platform Material theme on API 21 and later and Holo below, and must run before the
 * activity inflates its views.
 */
package com.zalmenia.zombieapocalypse.sniper.zombieshootinggame.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;

public class AndroidUtil
{
	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public static void SetTheme(Activity act)
	{
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			act.setTheme(android.R.style.Theme_Material);
		else
			act.setTheme(android.R.style.Theme_Holo);
	}
}
