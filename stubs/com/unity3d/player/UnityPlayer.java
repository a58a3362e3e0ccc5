package com.unity3d.player;

import android.util.Log;

/**
 * Stand-in for the Unity engine's bridge. The real engine calls the method on the named
 * GameObject; this one writes what Unity would receive to the log.
 */
public class UnityPlayer {
	public static void UnitySendMessage(String gameObject, String methodName, String message) {
		Log.i("UnityPlayer", gameObject + "." + methodName + "(" + message + ")");
	}
}
