/*
 * Drives the app under Robolectric with native graphics, so a laid-out window can really be drawn.
 * In launcher mode it resolves the launcher activity from the package manager and builds it
 * through setup, printing any failure rather than failing the run. In player mode it runs the main
 * looper for about three seconds so the loader's posted events arrive. It then prints the
 * progress-bar and finishing state and saves the drawn decor view.
 */
package com.norrerex.pakistantv;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command: does the host's part that Android does for this app, here under Robolectric.
 * With no setting it starts the manifest's launcher activity; with -Durl=ADDRESS it opens the
 * player on that address as a channel tap does, and writes a PNG of the screen. It asserts
 * nothing, and runs only by name: mvn -q test -Dtest=Start [-Durl=ADDRESS]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start
{
	@Test
	public void start() throws Exception
	{
		Context context = RuntimeEnvironment.getApplication();
		String url = System.getProperty("url");
		if (url == null)
		{
			Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
			String name = launch.getComponent().getClassName();
			System.out.println("Launcher activity: " + name);
			try
			{
				// Throwable is caught so that any failure to open the screen, even an Error, is
				// printed with its stack instead of ending the run.
				Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), launch).setup();
				System.out.println("Screen open: " + name);
			}
			catch (Throwable e)
			{
				System.out.println("The screen did not open:");
				e.printStackTrace(System.out);
			}
			return;
		}
		Intent intent = new Intent(context, VideoStreamingActivity.class).putExtra("urlName", url);
		VideoStreamingActivity activity = Robolectric.buildActivity(VideoStreamingActivity.class, intent).setup().get();
		// Each of the 60 rounds sleeps 50 ms of real time for the loader thread, then runs 50 ms
		// of main-looper time so its posted events are delivered: about 3 s in all.
		for (int i = 0; i < 60; i++)
		{
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		System.out.println("Progress bar shows: " + (activity.progressBar.getVisibility() == View.VISIBLE));
		System.out.println("Screen closed: " + activity.isFinishing());
		View screen = activity.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size. A width or height of zero would make
		// createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		File png = new File("target/screen.png");
		try (FileOutputStream out = new FileOutputStream(png))
		{
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen: " + png.getAbsolutePath());
	}
}
