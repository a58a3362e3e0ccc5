/*
 * Opens a chooser to send a feedback email to one address with a given subject, with device
 * details appended to the body.
 */
package com.zalmenia.zombieapocalypse.sniper.zombieshootinggame.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import java.util.Locale;

public class MailUtil {

	/**
	 * Empty, so EXTRA_CC is left out.
	 */
	private static final String ccAddr[] = {};
	private static String type = "message/rfc822";

	private static String body(Activity act) {
		// Leading blank lines leave room for the user's text above the device details.
		String body = "\n\n\n\n\n";
		try {
			body += "Device: " + Build.MANUFACTURER + " " + Build.MODEL + "\n";
			body += "OS Version: " + Build.VERSION.RELEASE + "\n";
			body += "Language: " + Locale.getDefault().getLanguage() + "\n";
			body += "Country: " + Locale.getDefault().getCountry() + "\n";
			// If the lookup fails the exception is caught, earlier lines stay and the marker is
			// still appended.
			body += "Version: "
					+ act.getPackageManager().getPackageInfo(
							act.getPackageName(), 0).versionName + "\n";
		} catch (Exception e) {
			e.printStackTrace();
		}

		body += "----DO NOT DELETE----\n";

		return body;
	}

	public static void sendMailToGM(Activity act, String receiver, String title) {
		String toAddr[] = { receiver };
		try {
			final Intent emailIntent = new Intent(
					android.content.Intent.ACTION_SEND);
			emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, toAddr);
			if (ccAddr.length > 0)
				emailIntent.putExtra(android.content.Intent.EXTRA_CC, ccAddr);
			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, title);
			emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, body(act));
			emailIntent.setType(type);
			act.startActivity(Intent.createChooser(emailIntent,
					"ZF3D Feedback"));
		} catch (Exception e) {
			// Any failure starting the chooser is caught and logged rather than thrown.
			e.printStackTrace();
		}
	}
}
