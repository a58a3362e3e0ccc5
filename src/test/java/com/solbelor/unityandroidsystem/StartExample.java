/*
 * Runs the game's Java side end to end in one test. It starts the activity and makes the calls the
 * game's scripts make to Play Games, AppsFlyer, Firebase and the util and notification helpers. It
 * then answers as Android, the player and the service would, and prints what came of it. Nothing
 * is asserted: the printed output, split by section headers, is the result. The listeners on the
 * activity are set before any request, so later permission and activity results reach them.
 */
package com.solbelor.unityandroidsystem;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.quest.Milestone;
import com.google.android.gms.games.quest.Quest;
import com.solbelor.cgoogleplay.ZF3DGooglePlay;
import com.solbelor.plugin.AppsflyerWrapper;
import com.solbelor.plugin.FirebaseAnalyticsWrapper;
import com.zalmenia.zombieapocalypse.sniper.zombieshootinggame.notification.DailyRewardNotificationManager;
import com.zalmenia.zombieapocalypse.sniper.zombieshootinggame.notification.EnergyRecoverNotificationManager;
import com.zalmenia.zombieapocalypse.sniper.zombieshootinggame.util.AndroidUtil;
import com.zalmenia.zombieapocalypse.sniper.zombieshootinggame.util.InstallUtil;
import com.zalmenia.zombieapocalypse.sniper.zombieshootinggame.util.MailUtil;
import com.zalmenia.zombieapocalypse.sniper.zombieshootinggame.util.PermissionUtil;
import com.zalmenia.zombieapocalypse.sniper.zombieshootinggame.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

/**
 * The start example: Robolectric plays Android, this class plays the game's C# scripts, the
 * player and the Play Games service. Run it with: mvn -q test -Dtest=StartExample
 */
@RunWith(org.robolectric.RobolectricTestRunner.class)
public class StartExample {

	@Test
	public void start() throws Exception {
		// Sends every log line to standard output, so the libraries' own logging appears between
		// the printed headers.
		ShadowLog.stream = System.out;
		ShadowLog.setLoggable("FA", android.util.Log.VERBOSE);
		Context app = RuntimeEnvironment.getApplication();
		// Granted as Android grants install-time permissions, before Firebase starts.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET,
				Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.WAKE_LOCK);

		System.out.println("== Android starts the activity");
		// setup runs create, start, resume and visible, so all the activity does on start-up has
		// happened by the next line.
		ActivityController<UnityAndroidSystem> controller = Robolectric.buildActivity(UnityAndroidSystem.class).setup();
		UnityAndroidSystem act = controller.get();

		System.out.println("== The game's scripts");
		ZF3DGooglePlay play = ZF3DGooglePlay.Create();
		// Forwards activity results to the plugin, so a sign-in resolution's result would reach
		// onActivityResult.
		act.setActivityResultListener((requestCode, resultCode, data) -> play.onActivityResult(requestCode, resultCode, data));
		act.setRequestPermissionsResultListener((requestCode, permissions, grantResult) ->
				System.out.println("permissions result " + requestCode + ": " + permissions + " = " + grantResult));
		play.Init(act);
		play.Connect();
		play.SetLeaderBoardID("leaderboard_high_score");
		play.SubmitScore(1200);
		play.ShowLeaderBoard();
		play.UnlockAchieve("achievement_first_kill");
		play.ShowAchievements();
		play.SubmitEvent("event_zombies_killed", 3);
		play.ShowQuest(act);

		String uuid = UUID.getMyUUID(act);
		// Both prints must show the same id, taken from memory or from the installation file.
		System.out.println("install id " + uuid + ", again " + UUID.getMyUUID(act));
		// The install id becomes the AppsFlyer customer user id on every tracked line.
		AppsflyerWrapper.Init(act, "appsflyer-dev-key", "USD", uuid);
		AppsflyerWrapper.OnResume(act);
		AppsflyerWrapper.Launch(act);
		AppsflyerWrapper.TutorialComplete(act, false);
		AppsflyerWrapper.LevelUp(act, "2");
		AppsflyerWrapper.BuyGun(act, "M4");
		AppsflyerWrapper.Purchase(act, 0.99, "gems_100");
		AppsflyerWrapper.AdWatched(act);
		AppsflyerWrapper.UploadUser(act, "register", "Player", "player@example.com", "555-0100");
		AppsflyerWrapper.OnPause(act);

		FirebaseAnalyticsWrapper.init(act);
		FirebaseAnalyticsWrapper.recordOpen();
		FirebaseAnalyticsWrapper.recordTutorialBegin();
		FirebaseAnalyticsWrapper.recordTutorialComplete();
		// An empty character, so this level_up goes out without one.
		FirebaseAnalyticsWrapper.recordLevelUp(2, "");
		FirebaseAnalyticsWrapper.recordPurchase("gems_100", "USD", 0.99);
		FirebaseAnalyticsWrapper.recordUnlockAchievement("achievement_first_kill");

		AndroidUtil.SetTheme(act);
		// One package that exists, the app's own, and one that doesn't.
		System.out.println("installed: " + act.getPackageName() + " " + InstallUtil.IsInstalled(act, act.getPackageName())
				+ ", com.example.none " + InstallUtil.IsInstalled(act, "com.example.none"));
		// Storage permission isn't granted here, so this asks for it; the answer is given further
		// down.
		PermissionUtil.RequestReadExternalStorage(act);
		MailUtil.sendMailToGM(act, "support@example.com", "Feedback");
		DailyRewardNotificationManager.pushToAlarm(act);
		EnergyRecoverNotificationManager.pushToAlarm(act, 60);

		System.out.println("== Android, the player and the Play Games service answer");
		// Answers the last request with the first permission granted and the second denied; the
		// listener prints both lists joined with bars.
		ShadowActivity.PermissionsRequest request = shadowOf(act).getLastRequestedPermission();
		act.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
				new int[] { PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED });
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		// Fires each alarm as Android would: the broadcast reaches its receiver, which posts a
		// notification once the main looper idles. Time left is printed in seconds from now.
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
			System.out.println("alarm fires: " + shadowOf(alarm.operation).getSavedIntent().getAction() + " due in "
					+ (alarm.triggerAtTime - System.currentTimeMillis()) / 1000 + " s");
			alarm.operation.send();
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Listed after firing: the daily reward alarm has scheduled itself again, and the energy
		// alarm is gone.
		for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
			System.out.println("alarm scheduled: " + shadowOf(alarm.operation).getSavedIntent().getAction() + " due in "
					+ (alarm.triggerAtTime - System.currentTimeMillis()) / 3600000 + " h");
		}
		// Plays the service completing a quest, which makes the plugin claim it and tell Unity.
		Games.Quests.updateListener.onQuestCompleted(new Quest("quest_weekly", new Milestone("milestone_1", "gold=100".getBytes())));
		// Pause then stop, the order Android uses when the player leaves the game.
		controller.pause().stop();

		System.out.println("== What came of it");
		// Every notification the fired alarms posted, with the activity a tap opens.
		for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
			System.out.println("notification: " + shadowOf(n).getContentTitle() + " - " + shadowOf(n).getContentText()
					+ ", opens " + shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
		}
		// Drains the queue of started activities, in the order they were started.
		for (Intent i; (i = shadowOf(act).getNextStartedActivity()) != null;) {
			System.out.println("started: " + i + " " + i.getExtras());
		}
		// Firebase records on its own worker thread: wait for its six events, ten seconds at most.
		for (int i = 0; i < 100 && ShadowLog.getLogsForTag("FA").stream().filter(l -> l.msg.startsWith("Logging event")).count() < 6; i++) {
			// Keeps the test alive so the worker's log lines still print; the loop ends early once
			// all six are in.
			Thread.sleep(100);
		}
	}
}
