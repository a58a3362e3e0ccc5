package com.google.android.gms.games.quest;

/**
 * Stand-in for a Play Games quest milestone: its id and the reward data set for it.
 */
public class Milestone {
	private final String milestoneId;
	private final byte[] completionRewardData;

	/**
	 * Play Games exposes Milestone only as an interface with no public constructor.
	 */
	public Milestone(String milestoneId, byte[] completionRewardData) {
		this.milestoneId = milestoneId;
		this.completionRewardData = completionRewardData;
	}

	public String getMilestoneId() {
		return milestoneId;
	}

	public byte[] getCompletionRewardData() {
		return completionRewardData;
	}
}
