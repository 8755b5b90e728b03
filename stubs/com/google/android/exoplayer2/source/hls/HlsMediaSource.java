// Part of a small replacement for ExoPlayer 2 (served by no reachable registry): an HLS media
// playlist and its segments, read through the data source factory.
package com.google.android.exoplayer2.source.hls;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class HlsMediaSource implements MediaSource
{
	private final Uri uri;
	private final DefaultHttpDataSourceFactory dataSourceFactory;

	/** The handler and listener would receive media-source events; none are reported here. */
	public HlsMediaSource(Uri uri, DefaultHttpDataSourceFactory dataSourceFactory, Handler eventHandler,
			Object eventListener)
	{
		this.uri = uri;
		this.dataSourceFactory = dataSourceFactory;
	}

	/**
	 * Reads the playlist, which must start with #EXTM3U. Each "#EXTINF:seconds," line gives the
	 * duration of the segment whose address, relative to the playlist, is on the next line.
	 */
	@Override
	public void load(long durationMs) throws IOException
	{
		List<String> lines = new ArrayList<String>();
		try (BufferedReader reader = new BufferedReader(
				new InputStreamReader(dataSourceFactory.open(uri), StandardCharsets.UTF_8)))
		{
			for (String line; (line = reader.readLine()) != null; )
			{
				lines.add(line.trim());
			}
		}
		if (lines.isEmpty() || !lines.get(0).startsWith("#EXTM3U"))
		{
			throw new IOException("Not an HLS playlist: " + uri);
		}
		long loadedMs = 0;
		// Stops once durationMs is loaded and never reloads the playlist, whereas ExoPlayer keeps
		// loading and refreshes live playlists.
		for (int i = 0; i + 1 < lines.size() && loadedMs < durationMs; i++)
		{
			if (lines.get(i).startsWith("#EXTINF:"))
			{
				// Only #EXTINF entries are read, so a master playlist loads nothing here, while
				// ExoPlayer follows its variants.
				String seconds = lines.get(i).substring("#EXTINF:".length()).split(",")[0];
				Uri segment = Uri.parse(URI.create(uri.toString()).resolve(lines.get(i + 1)).toString());
				try (InputStream in = dataSourceFactory.open(segment))
				{
					byte[] buffer = new byte[8192];
					// Segment bytes are read and dropped, not parsed as in ExoPlayer.
					while (in.read(buffer) != -1)
					{
						if (Thread.currentThread().isInterrupted())
						{
							throw new InterruptedIOException("Released");
						}
					}
				}
				loadedMs += (long) (Double.parseDouble(seconds) * 1000);
			}
		}
	}
}
