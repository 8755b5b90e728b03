// Part of a small replacement for ExoPlayer 2 (served by no reachable registry): a playback
// failure, which holds its cause and names it in toString.
package com.google.android.exoplayer2;

public class ExoPlaybackException extends Exception
{
	public ExoPlaybackException(Throwable cause)
	{
		super(cause);
	}
}
