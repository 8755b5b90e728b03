// Part of a small replacement for ExoPlayer 2 (served by no reachable registry): of the buffer
// sizes, the player uses how much media must be loaded before playback can start.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.upstream.DefaultAllocator;

public class DefaultLoadControl
{
	final int bufferForPlaybackMs;

	public DefaultLoadControl(DefaultAllocator allocator, int minBufferMs, int maxBufferMs,
			int bufferForPlaybackMs, int bufferForPlaybackAfterRebufferMs)
	{
		// Only bufferForPlaybackMs is kept; ExoPlayer uses every argument.
		this.bufferForPlaybackMs = bufferForPlaybackMs;
	}
}
