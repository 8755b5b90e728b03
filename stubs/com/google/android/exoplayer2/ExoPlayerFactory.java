// Part of a small replacement for ExoPlayer 2 (served by no reachable registry).
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;

public class ExoPlayerFactory
{
	public static SimpleExoPlayer newSimpleInstance(DefaultRenderersFactory renderersFactory,
			DefaultTrackSelector trackSelector, DefaultLoadControl loadControl)
	{
		// Renderers and track selector are ignored; ExoPlayer uses both.
		return new SimpleExoPlayer(loadControl.bufferForPlaybackMs);
	}
}
