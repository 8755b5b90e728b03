/*
 * Holds one grid entry: a thumbnail bitmap, a display title and a stream URL, all set once by the
 * constructor and read through getters.
 */
package com.norrerex.pakistantv;

import android.graphics.Bitmap;

public class ChannelItem
{
	String url;
	String title;
	Bitmap image;

	public ChannelItem(Bitmap image, String title, String url)
	{
		super();
		this.image = image;
		this.title = title;
		this.url = url;
	}

	public Bitmap getImage()
	{
		return image;
	}

	public String getTitle()
	{
		return title;
	}

	public String getUrl()
	{
		return url;
	}
}
