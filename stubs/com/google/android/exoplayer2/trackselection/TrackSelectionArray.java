// Part of a small replacement for ExoPlayer 2 (served by no reachable registry): a plain type that Player.EventListener names.
package com.google.android.exoplayer2.trackselection;

public class TrackSelectionArray
{
}
