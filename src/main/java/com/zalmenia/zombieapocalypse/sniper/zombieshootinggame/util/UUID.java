/*
 * Returns the id from Installation.id for the given activity.
 */
package com.zalmenia.zombieapocalypse.sniper.zombieshootinggame.util;

import android.app.Activity;

public class UUID {
	public static String getMyUUID(Activity act) {
		return Installation.id(act);
	}
}
