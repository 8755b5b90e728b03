// Part of a small replacement for ExoPlayer 2 (served by no reachable registry): a plain stand-in,
// as decoding and drawing video is a renderer's work.
package com.google.android.exoplayer2;

import android.content.Context;

public class DefaultRenderersFactory
{
	/**
	 * Context ignored; ExoPlayer's factory keeps it.
	 */
	public DefaultRenderersFactory(Context context)
	{
	}
}
