/*
 * Plays an HLS stream full screen with ExoPlayer, taking its URL from the launching intent's
 * "urlName" extra. onCreate builds the player and keeps the screen on, onResume and onPause start
 * and stop playback, and onDestroy releases the player. A spinner shows while the stream buffers
 * and hides once it is ready, and either a player error or the close button ends the activity.
 * After onPostCreate, a 100 ms delay hides the action bar and a further 300 ms delay switches the
 * view to immersive full screen.
 */
package com.norrerex.pakistantv;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

public class VideoStreamingActivity extends AppCompatActivity
{
	/**
	 * Hides the status and navigation bars with the sticky immersive flags, so a swipe brings the
	 * bars back only briefly. The layout flags keep the content from shifting when the bars
	 * change.
	 */
	private final Runnable hideUiRunnable = new Runnable()
	{
		@SuppressLint("InlinedApi")
		@Override
		public void run()
		{
			fullscreenView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE
					| View.SYSTEM_UI_FLAG_FULLSCREEN
					| View.SYSTEM_UI_FLAG_LAYOUT_STABLE
					| View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
					| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
		}
	};
	/**
	 * Created along with the activity on the main thread, so the posted runnables touch views on
	 * that thread.
	 */
	private final Handler handler = new Handler();
	private View fullscreenView;
	/**
	 * Runs hideSystemUi, which hides the action bar and then queues hideUiRunnable.
	 */
	private final Runnable hideActionBarRunnable = new Runnable()
	{

		@Override
		public void run()
		{
			hideSystemUi();
		}
	};
	ProgressBar progressBar;
	SimpleExoPlayer player;

	private void initPlayer(String url)
	{
		SimpleExoPlayerView playerView = findViewById(R.id.exoPlayerView);

		// Keeps at least 25 s and at most 30 s of media buffered, and needs 10 s buffered both
		// before first playback and after a rebuffer; the allocator trims its memory on reset.
		DefaultLoadControl loadControl = new DefaultLoadControl(
				new DefaultAllocator(true, 16),
				25000,
				30000,
				10000,
				10000);

		player = ExoPlayerFactory.newSimpleInstance(new DefaultRenderersFactory(this), new DefaultTrackSelector(), loadControl);
		playerView.setPlayer(player);
		// prepare does not start playback by itself, because playback begins only when onResume
		// sets playWhenReady.
		player.prepare(buildMediaSource(url));
		player.addListener(new Player.EventListener()
		{
			@Override
			public void onPositionDiscontinuity()
			{

			}

			@Override
			public void onRepeatModeChanged(int repeatMode)
			{

			}

			@Override
			public void onPlayerError(ExoPlaybackException error)
			{
				// Any playback error prints the error and closes this screen.
				System.out.println("@@@ onPlayerError - Error Occurred : " + error.toString());
				finish();
			}

			@Override
			public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections)
			{

			}

			@Override
			public void onPlaybackParametersChanged(PlaybackParameters parameters)
			{

			}

			@Override
			public void onTimelineChanged(Timeline timeline, Object manifest)
			{

			}

			@Override
			public void onLoadingChanged(boolean isLoading)
			{

			}

			@Override
			public void onPlayerStateChanged(boolean playWhenReady, int playbackState)
			{
				// Only the buffering and ready states change the spinner, so idle and ended leave
				// it as it is.
				switch (playbackState)
				{
					case Player.STATE_BUFFERING:
						showProgress();
						break;
					case Player.STATE_READY:
						hideProgress();
						break;
					default:
						break;
				}
			}
		});
	}

	private MediaSource buildMediaSource(String url)
	{
		String userAgent = Util.getUserAgent(this, getString(R.string.app_name));
		// The null handler and listener mean no media source events are reported. Requests carry a
		// user agent built from the app name.
		return new HlsMediaSource(Uri.parse(url), new DefaultHttpDataSourceFactory(userAgent), null, null);
	}

	private void scheduleHide(int delayMillis)
	{
		// Removing the pending hide first keeps a single hide queued, so repeated calls restart
		// the delay instead of stacking.
		handler.removeCallbacks(hideActionBarRunnable);
		handler.postDelayed(hideActionBarRunnable, delayMillis);
	}

	private void hideSystemUi()
	{
		// getSupportActionBar gives null when the theme has no action bar, and that step is
		// skipped then.
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null)
		{
			actionBar.hide();
		}
		// Hide the system bars a moment later
		handler.postDelayed(hideUiRunnable, 300);
	}

	private void showProgress()
	{
		progressBar.setVisibility(View.VISIBLE);
	}

	private void hideProgress()
	{
		progressBar.setVisibility(View.GONE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_streaming);
		fullscreenView = findViewById(R.id.fullscreen_content);

		progressBar = findViewById(R.id.progressBar);
		final Window window = getWindow();
		// Keeps the display on while this window is visible, so long playback does not let the
		// screen dim.
		window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		Bundle extras = getIntent().getExtras();
		String urlName = null;
		if (extras != null)
		{
			// The key here is the literal "urlName". If the intent has no extras, the URL stays
			// null when it is handed to initPlayer.
			urlName = extras.getString("urlName");
		}
		// The player is created here, before onResume, onPause and onDestroy use it.
		initPlayer(urlName);
		// The close button ends the activity
		ImageButton exo_close = findViewById(R.id.exo_close);
		exo_close.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
	}

	@Override
	protected void onDestroy()
	{
		// Releases the player built in initPlayer, which frees its decoders and loaders.
		player.release();
		super.onDestroy();
	}

	@Override
	protected void onPause()
	{
		// Pausing only clears playWhenReady and leaves the player prepared, so onResume can
		// continue playback.
		player.setPlayWhenReady(false);
		super.onPause();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState)
	{
		super.onPostCreate(savedInstanceState);
		// Starts the 100 ms delayed hide once the views have been created.
		scheduleHide(100);
	}

	@Override
	protected void onResume()
	{
		player.setPlayWhenReady(true);
		super.onResume();
	}

}
