/*
 * Broadcast action strings shared by the alarm managers and receivers; the set, cancel and
 * onReceive sides must use the same string so intents and PendingIntents match.
 */
package com.zalmenia.zombieapocalypse.sniper.zombieshootinggame.notification;

public class Constants
{
	public static final String INTENT_ACTION_ENERGY_RECOVER_ALARM = "com.solbelor.zf3d.ENERGY_RECOVER_ALARM";
	public static final String INTENT_ACTION_DAILY_REWARD_ALARM = "com.solbelor.zf3d.DAILY_REWARD_ALARM";
	public static final String INTENT_ACTION_DAILY_REWARD_ALARM2 = "com.solbelor.zf3d.DAILY_REWARD_ALARM2";
	public static final String INTENT_ACTION_DAILY_REWARD_ALARM3 = "com.solbelor.zf3d.DAILY_REWARD_ALARM3";
}
