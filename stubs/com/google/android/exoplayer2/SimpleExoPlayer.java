// Part of a small replacement for ExoPlayer 2 (served by no reachable registry): loads a media
// source on a background thread and reports its states and errors to the listeners on the main
// looper, in order. Nothing is decoded or drawn: that is a renderer's work.
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.MediaSource;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SimpleExoPlayer implements Player
{
	private final int bufferForPlaybackMs;
	private final List<Player.EventListener> listeners = new CopyOnWriteArrayList<Player.EventListener>();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private volatile boolean playWhenReady;
	private volatile int state = STATE_IDLE;
	private volatile boolean released;
	private Thread loader;

	SimpleExoPlayer(int bufferForPlaybackMs)
	{
		this.bufferForPlaybackMs = bufferForPlaybackMs;
	}

	/** Buffers the source until bufferForPlaybackMs of it is loaded, then is ready; a failure is an error. */
	public void prepare(final MediaSource source)
	{
		setState(STATE_BUFFERING);
		loader = new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					source.load(bufferForPlaybackMs);
					setState(STATE_READY);
				}
				catch (Exception e)
				{
					// The state stays at buffering after a failure, whereas ExoPlayer falls back
					// to STATE_IDLE.
					final ExoPlaybackException error = new ExoPlaybackException(e);
					post(new Runnable()
					{
						@Override
						public void run()
						{
							for (Player.EventListener listener : listeners)
							{
								listener.onPlayerError(error);
							}
						}
					});
				}
			}
		});
		loader.start();
	}

	public void addListener(Player.EventListener listener)
	{
		listeners.add(listener);
	}

	public void setPlayWhenReady(boolean playWhenReady)
	{
		this.playWhenReady = playWhenReady;
		// Reports the current state again even when the flag is unchanged, whereas ExoPlayer
		// reports only a real change.
		setState(state);
	}

	/** Releases the player: loading stops and no event follows. */
	public void release()
	{
		released = true;
		if (loader != null)
		{
			loader.interrupt();
		}
	}

	private void setState(final int newState)
	{
		state = newState;
		final boolean reportedPlayWhenReady = playWhenReady;
		post(new Runnable()
		{
			@Override
			public void run()
			{
				for (Player.EventListener listener : listeners)
				{
					listener.onPlayerStateChanged(reportedPlayWhenReady, newState);
				}
			}
		});
	}

	/** Runs the event on the main looper unless the player is released by then. */
	private void post(final Runnable event)
	{
		mainHandler.post(new Runnable()
		{
			@Override
			public void run()
			{
				if (!released)
				{
					event.run();
				}
			}
		});
	}
}
