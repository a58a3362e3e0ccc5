/*
 * A plain class, not an Android activity. Its one static method builds an alert from string
 * resources; the null button listener means OK only dismisses it.
 */
package com.dis.gpdisclaimer;

import android.app.Activity;
import android.app.AlertDialog;

import com.ff.R;

public class ReliefActivity {
	/**
	 * Shows the game's disclaimer over the activity, with one button that closes it.
	 */
	public static void showDialog(Activity act) {
		new AlertDialog.Builder(act).setTitle(R.string.disclaimer_title).setMessage(R.string.disclaimer_message)
				.setPositiveButton(android.R.string.ok, null).show();
	}
}
