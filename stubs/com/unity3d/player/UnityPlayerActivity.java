package com.unity3d.player;

import android.app.Activity;

/**
 * Stand-in for the Unity engine's activity, which hosts the Unity player view. Here it is a plain
 * Activity so that the game's activity can extend it and run.
 */
public class UnityPlayerActivity extends Activity {
}
