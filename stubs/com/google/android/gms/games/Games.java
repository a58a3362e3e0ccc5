package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.games.quest.QuestUpdateListener;

/**
 * Stand-in for Google Play Games services, a sign-in service and game server that is not served
 * here. Each service call writes one log line with its arguments; each show call returns an Intent
 * that carries what it was given.
 */
public final class Games {
	private static final String TAG = "Games";

	public static final Api API = new Api("Games.API");
	public static final Scope SCOPE_GAMES = new Scope("https://www.googleapis.com/auth/games");

	/**
	 * Unlike Play Games, where these calls reach the service, signOut, increment, submitScore,
	 * unlock and claim here only write a log line.
	 */
	public static void signOut(GoogleApiClient client) {
		Log.i(TAG, "signOut");
	}

	public static final class Events {
		public static void increment(GoogleApiClient client, String eventId, int count) {
			Log.i(TAG, "Events.increment " + eventId + " " + count);
		}
	}

	public static final class Leaderboards {
		public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
			Log.i(TAG, "Leaderboards.submitScore " + leaderboardId + " " + score);
		}

		public static Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
			return new Intent("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES").putExtra("leaderboardId", leaderboardId);
		}
	}

	public static final class Achievements {
		public static void unlock(GoogleApiClient client, String id) {
			Log.i(TAG, "Achievements.unlock " + id);
		}

		public static Intent getAchievementsIntent(GoogleApiClient client) {
			return new Intent("com.google.android.gms.games.VIEW_ACHIEVEMENTS");
		}
	}

	public static final class Quests {
		/** The listener the service tells of a completed quest. */
		public static QuestUpdateListener updateListener;

		public static Intent getQuestsIntent(GoogleApiClient client, int[] questSelectors) {
			return new Intent("com.google.android.gms.games.SHOW_QUESTS").putExtra("questSelectors", questSelectors);
		}

		/**
		 * Only stores the listener; nothing in this stub ever calls it.
		 */
		public static void registerQuestUpdateListener(GoogleApiClient client, QuestUpdateListener listener) {
			updateListener = listener;
		}

		public static void claim(GoogleApiClient client, String questId, String milestoneId) {
			Log.i(TAG, "Quests.claim " + questId + " " + milestoneId);
		}
	}
}
