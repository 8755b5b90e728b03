// Part of a small replacement for ExoPlayer 2 (served by no reachable registry): what
// SimpleExoPlayer loads.
package com.google.android.exoplayer2.source;

import java.io.IOException;

public interface MediaSource
{
	/** Loads the media in order until durationMs of it is in, or all of it; throws on any failure. */
	void load(long durationMs) throws IOException;
}
