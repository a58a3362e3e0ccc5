/*
 * Requests read and write external storage at run time when either is missing on API 23 and later,
 * where below 23 both count as granted; the answer comes back to the activity's permission
 * callback with code 1005.
 */
package com.zalmenia.zombieapocalypse.sniper.zombieshootinggame.util;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class PermissionUtil
{
	private static int requestCode = 1005;

	@TargetApi(Build.VERSION_CODES.M)
	private static boolean ExternalStorageAvailable(Activity act)
	{
		boolean isGranted = true;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
		{
			int permissionCheck_RS = ContextCompat.checkSelfPermission(act, Manifest.permission.READ_EXTERNAL_STORAGE);
			int permissionCheck_WS = ContextCompat.checkSelfPermission(act, Manifest.permission.WRITE_EXTERNAL_STORAGE);
			// Both permissions must be granted, or the request covers the pair again.
			isGranted = (permissionCheck_RS == PackageManager.PERMISSION_GRANTED) && (permissionCheck_WS == PackageManager.PERMISSION_GRANTED);
		}

		return isGranted;
	}

	public static void RequestReadExternalStorage(Activity act)
	{
		if (!ExternalStorageAvailable(act))
		{
			ActivityCompat.requestPermissions(act, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, requestCode);
		}
	}
}
