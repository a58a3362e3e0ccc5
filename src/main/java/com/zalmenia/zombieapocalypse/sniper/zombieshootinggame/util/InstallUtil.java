/*
 * Reports whether a package is known to the package manager; null or empty names return false
 * without a query.
 */
package com.zalmenia.zombieapocalypse.sniper.zombieshootinggame.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class InstallUtil
{
	public static boolean IsInstalled(Context context, String packageName)
    {
        if (packageName == null || packageName.equals(""))
            return false;
        try
        {
            // GET_UNINSTALLED_PACKAGES also counts packages removed but kept with their data.
            return context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES) != null;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            return false;
        }
    }
}
