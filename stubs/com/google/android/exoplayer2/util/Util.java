// Part of a small replacement for ExoPlayer 2 (served by no reachable registry).
package com.google.android.exoplayer2.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class Util
{
	/** Gives "appName/versionName (Linux;Android release)" from the package's info. */
	public static String getUserAgent(Context context, String appName)
	{
		String versionName;
		try
		{
			versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			versionName = "?";
		}
		// ExoPlayer also appends "ExoPlayerLib/" and its version; this stub does not.
		return appName + "/" + versionName + " (Linux;Android " + Build.VERSION.RELEASE + ")";
	}
}
