/*
 * Tests the activity's own duties. On setup it shows the disclaimer and starts Flurry. It also
 * passes activity results, new intents, configuration changes and permission results to listeners
 * the game registers. Each test builds its own controller, so each gets a fresh activity.
 */
package com.solbelor.unityandroidsystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;

import com.flurry.android.FlurryAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnityAndroidSystemTest {
	private final ActivityController<UnityAndroidSystem> controller = Robolectric.buildActivity(UnityAndroidSystem.class);

	@Test
	public void startShowsDisclaimerAndStartsFlurry() {
		// setup runs the whole start-up, so the disclaimer is already showing.
		controller.setup();

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Disclaimer", shadowOf(dialog).getTitle().toString());
		// Flurry tracks the session itself once initialised.
		assertTrue(FlurryAgent.isSessionActive());
	}

	@Test
	public void resultsIntentsAndConfigurationChangesReachTheListeners() {
		UnityAndroidSystem act = controller.create().get();
		List<Object> got = new ArrayList<Object>();
		// All three listeners add to one list, so its order proves the order of delivery.
		act.setActivityResultListener((requestCode, resultCode, data) -> got.add(requestCode + ":" + resultCode + ":" + data.getAction()));
		act.setNewIntentListener(intent -> got.add(intent));
		act.setConfigurationChangedListener(config -> got.add(config.orientation));

		Intent request = new Intent("request");
		act.startActivityForResult(request, 7);
		// Delivers the result of request 7 back as Android would; RESULT_OK is -1, which gives
		// "7:-1:answer".
		shadowOf(act).receiveResult(request, Activity.RESULT_OK, new Intent("answer"));
		Intent fresh = new Intent("fresh");
		controller.newIntent(fresh);
		Configuration config = new Configuration(act.getResources().getConfiguration());
		config.orientation = Configuration.ORIENTATION_LANDSCAPE;
		act.onConfigurationChanged(config);

		assertEquals("7:-1:answer", got.get(0));
		assertSame(fresh, got.get(1));
		assertEquals(Configuration.ORIENTATION_LANDSCAPE, got.get(2));
	}

	@Test
	public void permissionResultsAreJoinedWithBars() {
		UnityAndroidSystem act = controller.create().get();
		List<String> got = new ArrayList<String>();
		act.setRequestPermissionsResultListener((requestCode, permissions, grantResult) -> got.add(requestCode + " " + permissions + " " + grantResult));

		// Permissions and results are each joined with a bar: a, b, c and 0, -1, 0 become a|b|c
		// and 0|-1|0.
		act.onRequestPermissionsResult(5, new String[] { "a", "b", "c" }, new int[] { 0, -1, 0 });
		// An empty array and a null results array both give empty text, leaving "7" followed by
		// two spaces.
		act.onRequestPermissionsResult(7, new String[0], null);

		assertEquals("5 a|b|c 0|-1|0", got.get(0));
		assertEquals("7  ", got.get(1));
	}

	@Test
	public void optionsMenuIsCreated() {
		UnityAndroidSystem act = controller.create().get();
		// Returning true is what lets Android show the menu.
		assertTrue(act.onCreateOptionsMenu(new RoboMenu(act)));
	}
}
