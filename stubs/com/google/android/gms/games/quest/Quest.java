package com.google.android.gms.games.quest;

/**
 * Stand-in for a Play Games quest: its id and its current milestone.
 */
public class Quest {
	private final String questId;
	private final Milestone currentMilestone;

	/**
	 * Play Games exposes Quest only as an interface with no public constructor.
	 */
	public Quest(String questId, Milestone currentMilestone) {
		this.questId = questId;
		this.currentMilestone = currentMilestone;
	}

	public String getQuestId() {
		return questId;
	}

	public Milestone getCurrentMilestone() {
		return currentMilestone;
	}
}
