// Part of a small replacement for ExoPlayer 2 (served by no reachable registry): the player's
// states and the events it reports.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

public interface Player
{
	int STATE_IDLE = 1;
	int STATE_BUFFERING = 2;
	/**
	 * STATE_ENDED, which is 4 in ExoPlayer, is absent, so this player never reports an end.
	 */
	int STATE_READY = 3;

	interface EventListener
	{
		void onPositionDiscontinuity();

		void onRepeatModeChanged(int repeatMode);

		void onPlayerError(ExoPlaybackException error);

		void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections);

		void onPlaybackParametersChanged(PlaybackParameters parameters);

		void onTimelineChanged(Timeline timeline, Object manifest);

		void onLoadingChanged(boolean isLoading);

		void onPlayerStateChanged(boolean playWhenReady, int playbackState);
	}
}
