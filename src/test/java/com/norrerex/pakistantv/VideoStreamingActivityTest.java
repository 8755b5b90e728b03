/*
 * Runs VideoStreamingActivity against a local JDK HttpServer that serves a three-segment HLS
 * playlist, an HTML page and 404s, recording each request's path and User-Agent. The response for
 * the second segment is held on a latch, so a test can observe buffering before releasing it.
 * stop() always counts the latch down. The player loads on a background thread and reports on the
 * main looper, so waitFor alternates real sleeps with idling that looper.
 */
package com.norrerex.pakistantv;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;

import com.google.android.exoplayer2.Player;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoStreamingActivityTest
{
	/**
	 * Traced through HlsMediaSource with a 10000 ms target: loadedMs is 0, then 6000 after 1.ts,
	 * then 12000 after 2.ts, which ends the loop before 3.ts is requested.
	 */
	private static final String PLAYLIST = "#EXTM3U\n#EXT-X-TARGETDURATION:6\n"
			+ "#EXTINF:6.0,\nsegments/1.ts\n#EXTINF:6.0,\nsegments/2.ts\n#EXTINF:6.0,\nsegments/3.ts\n";
	/**
	 * Holds the handler for /segments/2.ts until counted down, or for at most 10 s, which keeps
	 * the player buffering.
	 */
	private final CountDownLatch secondSegmentHeld = new CountDownLatch(1);
	/**
	 * Written by server threads and read by the test thread, hence a concurrent list.
	 */
	private final List<String> requests = new CopyOnWriteArrayList<String>();
	private HttpServer server;

	@Before
	public void serve() throws Exception
	{
		// Port 0 lets the system choose a free port; start() reads it back through getAddress().
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			requests.add(path + " " + exchange.getRequestHeaders().getFirst("User-Agent"));
			byte[] body = path.equals("/live.m3u8") ? PLAYLIST.getBytes(StandardCharsets.UTF_8)
					: path.equals("/page.html") ? "<html></html>".getBytes(StandardCharsets.UTF_8)
					: path.startsWith("/segments/") ? new byte[4096] : null;
			if (path.equals("/segments/2.ts"))
			{
				try
				{
					secondSegmentHeld.await(10, TimeUnit.SECONDS);
				}
				catch (InterruptedException e)
				{
					// Restores the interrupt flag and still answers the request.
					Thread.currentThread().interrupt();
				}
			}
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			try (OutputStream out = exchange.getResponseBody())
			{
				if (body != null)
				{
					out.write(body);
				}
			}
		});
		server.start();
	}

	@After
	public void stop()
	{
		// Releases any handler still waiting on the latch, so its thread is not left blocked for
		// up to 10 s after the test.
		secondSegmentHeld.countDown();
		server.stop(0);
	}

	private ActivityController<VideoStreamingActivity> start(String path)
	{
		String url = "http://127.0.0.1:" + server.getAddress().getPort() + path;
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoStreamingActivity.class).putExtra("urlName", url);
		return Robolectric.buildActivity(VideoStreamingActivity.class, intent).setup();
	}

	private static void waitFor(BooleanSupplier condition) throws InterruptedException
	{
		// Up to 500 rounds of 10 ms, about 5 s, each followed by running the main looper's posted
		// work. The final assert fails if the condition never became true.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++)
		{
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.getAsBoolean());
	}

	@Test
	public void playsStreamFullScreenWithProgressWhileBuffering() throws Exception
	{
		VideoStreamingActivity activity = start("/live.m3u8").get();
		// This is checked right after setup while 2.ts is still held, so the player cannot be
		// ready yet.
		assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);

		secondSegmentHeld.countDown();
		waitFor(() -> activity.progressBar.getVisibility() == View.GONE);
		// Two 6 s segments reach the 10 s that playback needs, so the third is not loaded.
		assertEquals(3, requests.size());
		String userAgent = activity.getString(R.string.app_name) + "/";
		// Requests arrive in order (playlist, 1.ts, then the held 2.ts), so index 0 and index 2
		// both carry the app's User-Agent prefix.
		assertTrue(requests.get(0), requests.get(0).startsWith("/live.m3u8 " + userAgent));
		assertTrue(requests.get(2), requests.get(2).startsWith("/segments/2.ts " + userAgent));

		assertTrue(activity.getSupportActionBar().isShowing());
		// Advancing 400 ms of looper time is what the next assertions need for the action bar to
		// hide and the system bars to go fullscreen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
		assertFalse(activity.getSupportActionBar().isShowing());
		int hidden = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
		assertEquals(hidden, activity.findViewById(R.id.fullscreen_content).getSystemUiVisibility() & hidden);
	}

	@Test
	public void missingAddressOrNonPlaylistClosesScreen() throws Exception
	{
		// The 404 fails inside open, and the HTML page fails because its first line is not
		// #EXTM3U. Both become player errors that must finish the screen.
		for (String path : Arrays.asList("/missing.m3u8", "/page.html"))
		{
			VideoStreamingActivity activity = start(path).get();
			waitFor(activity::isFinishing);
		}
	}

	@Test
	public void closeButtonClosesScreen()
	{
		VideoStreamingActivity activity = start("/live.m3u8").get();
		activity.findViewById(R.id.exo_close).performClick();
		// No looper idling is needed here: the click is expected to start finishing at once.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void pauseStopsAndResumePlaysUntilDestroyed()
	{
		ActivityController<VideoStreamingActivity> controller = start("/live.m3u8");
		List<Boolean> playWhenReady = new CopyOnWriteArrayList<Boolean>();
		// A dynamic proxy answers every EventListener method with null and records only
		// onPlayerStateChanged's playWhenReady argument.
		controller.get().player.addListener((Player.EventListener) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {Player.EventListener.class}, (proxy, method, args) -> {
					if (method.getName().equals("onPlayerStateChanged"))
					{
						playWhenReady.add((Boolean) args[0]);
					}
					return null;
				}));
		controller.pause();
		shadowOf(Looper.getMainLooper()).idle();
		// While 2.ts is held, no READY event from the loader can slip into the list, so pause
		// accounts for the single entry.
		assertEquals(Arrays.asList(false), playWhenReady);
		controller.resume();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList(false, true), playWhenReady);
		controller.destroy();
		// setPlayWhenReady always posts an event, so an unchanged list shows that destroy released
		// the player and post dropped the event.
		controller.get().player.setPlayWhenReady(false);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList(false, true), playWhenReady);
	}
}
