/*
 * Tests the small Android helpers the game calls: the theme picked by API level, whether a package
 * is installed, the per-install id, the storage permission request and the feedback mail. Each
 * test runs against a fresh activity and reads the effects through Robolectric shadows or
 * reflection.
 */
package com.zalmenia.zombieapocalypse.sniper.zombieshootinggame.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.solbelor.unityandroidsystem.UnityAndroidSystem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {
	private final UnityAndroidSystem act = Robolectric.buildActivity(UnityAndroidSystem.class).create().get();

	private int themeAfterSetTheme() {
		AndroidUtil.SetTheme(act);
		// Activity offers no public getter for the theme set on it, so getThemeResId is called by
		// reflection.
		return ReflectionHelpers.callInstanceMethod(act, "getThemeResId");
	}

	@Test
	public void themeIsMaterialFromApi21AndHoloBefore() {
		assertEquals(android.R.style.Theme_Material, themeAfterSetTheme());
		int sdk = Build.VERSION.SDK_INT;
		// Pretends to run on API 19, below 21, to reach the Holo branch; the finally block
		// restores the real level for later tests.
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 19);
		try {
			assertEquals(android.R.style.Theme_Holo, themeAfterSetTheme());
		} finally {
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
		}
	}

	@Test
	public void isInstalledOnlyForAKnownPackage() {
		PackageInfo other = new PackageInfo();
		other.packageName = "com.example.other";
		// Registers the package with Robolectric's package manager, so it counts as installed.
		shadowOf(act.getPackageManager()).installPackage(other);

		assertTrue(InstallUtil.IsInstalled(act, "com.example.other"));
		assertFalse(InstallUtil.IsInstalled(act, "com.example.unknown"));
		// An empty name matches no package.
		assertFalse(InstallUtil.IsInstalled(act, ""));
	}

	@Test
	public void installIdStaysTheSameAfterARestart() {
		String id = UUID.getMyUUID(act);
		// A UUID string is 36 characters: 32 hex digits and four hyphens.
		assertEquals(36, id.length());
		assertEquals(id, UUID.getMyUUID(act));
		// A restart starts with nothing in memory: the id comes back from the file.
		ReflectionHelpers.setStaticField(Installation.class, "sID", null);
		assertEquals(id, UUID.getMyUUID(act));
	}

	@Test
	public void storagePermissionsAreAskedOnlyWhenNotGranted() {
		PermissionUtil.RequestReadExternalStorage(act);
		ShadowActivity.PermissionsRequest request = shadowOf(act).getLastRequestedPermission();
		// Both storage permissions are asked in one request under this code.
		assertEquals(1005, request.requestCode);
		assertArrayEquals(new String[] { Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE },
				request.requestedPermissions);

		UnityAndroidSystem granted = Robolectric.buildActivity(UnityAndroidSystem.class).create().get();
		// With both permissions granted, no request is made at all.
		shadowOf(granted).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		PermissionUtil.RequestReadExternalStorage(granted);
		assertNull(shadowOf(granted).getLastRequestedPermission());
	}

	@Test
	public void feedbackMailOpensChooserWithAddressSubjectAndDeviceDetails() {
		MailUtil.sendMailToGM(act, "support@example.com", "Feedback");

		Intent chooser = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertArrayEquals(new String[] { "support@example.com" }, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		String body = mail.getStringExtra(Intent.EXTRA_TEXT);
		// The body has the device line followed by a line break and ends with the marker line.
		assertTrue(body.contains("Device: " + Build.MANUFACTURER + " " + Build.MODEL + "\n"));
		assertTrue(body.endsWith("----DO NOT DELETE----\n"));
	}
}
