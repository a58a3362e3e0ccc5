/*
 * Robolectric tests for the ZF3DGooglePlay bridge to Play Games. Each test builds a real activity
 * and drives the plugin as the game's scripts would. It checks the effects through Robolectric
 * shadows and through the lines the Play Games classes log under the tags Games and UnityPlayer.
 * Some tests set the plugin's package-visible flags mResolvingConnectionFailure and mSignInClicked
 * directly, to reach branches a real sign-in would.
 */
package com.solbelor.cgoogleplay;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.quest.Milestone;
import com.google.android.gms.games.quest.Quest;
import com.solbelor.unityandroidsystem.UnityAndroidSystem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ZF3DGooglePlayTest {
	/**
	 * JUnit makes a new test instance per method, so each test gets a fresh activity.
	 */
	private final UnityAndroidSystem act = Robolectric.buildActivity(UnityAndroidSystem.class).create().get();
	/**
	 * The first test checks that Create hands back ZF3DGooglePlay.INSTANCE.
	 */
	private final ZF3DGooglePlay play = ZF3DGooglePlay.Create();

	/**
	 * Returns only the message text of every line logged under the tag, in the order it was
	 * written.
	 */
	private static List<String> logged(String tag) {
		List<String> found = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			found.add(item.msg);
		return found;
	}

	/**
	 * Init before Connect, the same order the start example uses.
	 */
	private void connect() {
		play.Init(act);
		play.Connect();
	}

	@Test
	public void signInConnectsTellsUnityAndListensForQuests() {
		// Cleared first, so the assertion below proves that connecting registered the quest
		// listener rather than something left from an earlier test.
		Games.Quests.updateListener = null;
		assertSame(play, ZF3DGooglePlay.INSTANCE);
		connect();

		assertTrue(play.IsConnected());
		assertEquals("GoogleService.Connected()", logged("UnityPlayer").get(0));
		assertTrue(Games.Quests.updateListener != null);

		// After DisConnect, a suspension callback leaves the plugin connected again, which the
		// assertion after it checks.
		play.DisConnect();
		assertFalse(play.IsConnected());
		play.onConnectionSuspended(1);
		assertTrue(play.IsConnected());

		// Sign-out is seen through the Games log line and leaves the plugin disconnected.
		play.SignOut();
		assertEquals("signOut", logged("Games").get(0));
		assertFalse(play.IsConnected());
	}

	@Test
	public void signInFailureStartsResolutionOrShowsAlert() {
		play.Init(act);
		// A failure that carries a resolution. With SIGN_IN_REQUIRED, the plugin starts it for a
		// result under RC_SIGN_IN and marks itself as resolving.
		PendingIntent resolution = PendingIntent.getActivity(act, 0, new Intent("resolve"), 0);
		play.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED, resolution));
		assertEquals(ZF3DGooglePlay.RC_SIGN_IN, shadowOf(act).getLastIntentSenderRequest().requestCode);
		assertTrue(play.mResolvingConnectionFailure);

		// Later failures are ignored until the player asks to sign in again.
		AlertDialog disclaimer = ShadowAlertDialog.getLatestAlertDialog();
		// While mResolvingConnectionFailure is set, a second failure must show no new dialog, so
		// the latest dialog is still the one from before.
		play.onConnectionFailed(new ConnectionResult(ConnectionResult.NETWORK_ERROR));
		assertSame(disclaimer, ShadowAlertDialog.getLatestAlertDialog());

		// With the sign-in flag set, a failure with no resolution is reported in an alert that is
		// showing.
		play.mSignInClicked = true;
		play.onConnectionFailed(new ConnectionResult(ConnectionResult.NETWORK_ERROR));
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		assertNotSame(disclaimer, alert);
		assertTrue(alert.isShowing());
	}

	@Test
	public void signInResultReconnectsOnOkAndAlertsOtherwise() {
		play.Init(act);
		// Set as if a resolution were running, to check that onActivityResult clears it.
		play.mResolvingConnectionFailure = true;
		// A cancelled sign-in leaves the plugin disconnected and shows the network message.
		play.onActivityResult(ZF3DGooglePlay.RC_SIGN_IN, Activity.RESULT_CANCELED, null);
		assertFalse(play.IsConnected());
		assertFalse(play.mResolvingConnectionFailure);
		assertEquals("Failed to sign in. Please check your network connection and try again.",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		// A result under another request code doesn't connect, even when it is RESULT_OK; only
		// RC_SIGN_IN with OK does.
		play.onActivityResult(ZF3DGooglePlay.REQUEST_LEADERBOARD, Activity.RESULT_OK, null);
		assertFalse(play.IsConnected());
		play.onActivityResult(ZF3DGooglePlay.RC_SIGN_IN, Activity.RESULT_OK, null);
		assertTrue(play.IsConnected());
	}

	@Test
	public void leaderboardSubmitsAndShowsOnlyWithIdWhenConnected() {
		// Scores are dropped while disconnected. Once connected, scores and the leaderboard screen
		// are still skipped with no id or a blank one such as a single space. That is why only the
		// 40 submitted under "board" is logged.
		play.SubmitScore(10);
		connect();
		play.SubmitScore(20);
		play.ShowLeaderBoard();
		assertNull(shadowOf(act).getNextStartedActivity());
		play.SetLeaderBoardID(" ");
		play.SubmitScore(30);

		play.SetLeaderBoardID("board");
		play.SubmitScore(40);
		play.ShowLeaderBoard();

		assertEquals(List.of("Leaderboards.submitScore board 40"), logged("Games"));
		// getNextStartedActivityForResult proves the leaderboard was opened for a result, with its
		// id in the extras.
		Intent shown = shadowOf(act).getNextStartedActivityForResult().intent;
		assertEquals("board", shown.getStringExtra("leaderboardId"));
	}

	@Test
	public void achievementsUnlockAndShow() {
		connect();
		play.UnlockAchieve("first_kill");
		play.ShowAchievements();

		assertEquals(List.of("Achievements.unlock first_kill"), logged("Games"));
		// Compared with the action the Games achievements intent gives, so the test doesn't depend
		// on its exact value.
		assertEquals(Games.Achievements.getAchievementsIntent(null).getAction(), shadowOf(act).getNextStartedActivity().getAction());
	}

	@Test
	public void eventsIncrementOnlyWhenConnected() {
		// Ignored while disconnected, so only the second increment appears.
		play.SubmitEvent("kills", 1);
		connect();
		play.SubmitEvent("kills", 3);

		assertEquals(List.of("Events.increment kills 3"), logged("Games"));
	}

	@Test
	public void questsShowAndACompletedQuestIsClaimedAndSentToUnity() {
		connect();
		play.ShowQuest(act);
		// The quest screen is opened with these four selector values, in this order.
		assertArrayEquals(new int[] { 3, 2, 1, 4 }, shadowOf(act).getNextStartedActivity().getIntArrayExtra("questSelectors"));

		// Plays the Play Games service reporting a completed quest to the listener that Connect
		// registered.
		Games.Quests.updateListener.onQuestCompleted(new Quest("weekly", new Milestone("m1", "gold=100".getBytes())));

		// The plugin claims the milestone and passes the milestone's bytes as text to Unity; entry
		// 0 of the UnityPlayer log is the Connected message.
		assertEquals(List.of("Quests.claim weekly m1"), logged("Games"));
		assertEquals("GoogleService.QuestCompleted(gold=100)", logged("UnityPlayer").get(1));
	}
}
