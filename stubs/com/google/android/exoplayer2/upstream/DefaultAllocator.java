// Part of a small replacement for ExoPlayer 2 (served by no reachable registry): a plain stand-in,
// as the loaded media is not kept for a renderer.
package com.google.android.exoplayer2.upstream;

public class DefaultAllocator
{
	/**
	 * Both arguments are ignored.
	 */
	public DefaultAllocator(boolean trimOnReset, int individualAllocationSize)
	{
	}
}
