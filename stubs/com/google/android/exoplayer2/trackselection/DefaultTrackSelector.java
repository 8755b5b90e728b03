// Part of a small replacement for ExoPlayer 2 (served by no reachable registry): a plain stand-in, as choosing tracks is a renderer's work.
package com.google.android.exoplayer2.trackselection;

public class DefaultTrackSelector
{
}
