// Part of a small replacement for ExoPlayer 2 (served by no reachable registry): opens addresses
// over HTTP with the given User-Agent.
package com.google.android.exoplayer2.upstream;

import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DefaultHttpDataSourceFactory
{
	private final String userAgent;

	public DefaultHttpDataSourceFactory(String userAgent)
	{
		this.userAgent = userAgent;
	}

	/** Opens the address; a response code of 400 or more is an error. */
	public InputStream open(Uri uri) throws IOException
	{
		// No timeouts are set, while ExoPlayer's source sets connect and read timeouts.
		HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
		connection.setRequestProperty("User-Agent", userAgent);
		int code = connection.getResponseCode();
		if (code >= 400)
		{
			connection.disconnect();
			throw new IOException("HTTP " + code + " for " + uri);
		}
		return connection.getInputStream();
	}
}
