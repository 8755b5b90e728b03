// Part of a small replacement for ExoPlayer 2 (served by no reachable registry): a plain stand-in
// for the view that would show the video, as decoding and drawing it is a renderer's work.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.SimpleExoPlayer;

public class SimpleExoPlayerView extends FrameLayout
{
	public SimpleExoPlayerView(Context context, AttributeSet attrs)
	{
		// No controller or shutter views are added, unlike ExoPlayer's view, which inflates them.
		super(context, attrs);
	}

	/** Nothing is drawn, so the player is not kept. */
	public void setPlayer(SimpleExoPlayer player)
	{
	}
}
