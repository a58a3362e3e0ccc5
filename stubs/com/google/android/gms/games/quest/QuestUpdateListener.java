package com.google.android.gms.games.quest;

/**
 * Stand-in for the Play Games quest listener: told when a quest is completed.
 */
public interface QuestUpdateListener {
	void onQuestCompleted(Quest quest);
}
