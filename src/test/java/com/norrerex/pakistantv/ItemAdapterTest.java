/*
 * Checks under Robolectric that ItemAdapter fills a row_grid cell with a channel's title and logo,
 * and that a cell handed back for another position is refilled in place. Each of the two
 * ChannelItems gets its own 8x8 bitmap, so assertSame can tell which logo the ImageView shows. The
 * first cell is then passed back for position 1, and the test expects the same view, the same tag
 * object and the second channel's content.
 */
package com.norrerex.pakistantv;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class ItemAdapterTest
{
	@Test
	public void bindsChannelIntoCellAndRebindsRecycledCell()
	{
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Bitmap firstLogo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		Bitmap secondLogo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		ArrayList<ChannelItem> items = new ArrayList<ChannelItem>(Arrays.asList(
				new ChannelItem(firstLogo, "First", "http://127.0.0.1/first.m3u8"),
				new ChannelItem(secondLogo, "Second", "http://127.0.0.1/second.m3u8")));
		GridView grid = new GridView(activity);
		ItemAdapter adapter = new ItemAdapter(activity, R.layout.row_grid, items);

		View cell = adapter.getView(0, null, grid);
		TextView title = cell.findViewById(R.id.item_text);
		ImageView logo = cell.findViewById(R.id.item_image);
		assertEquals("First", title.getText().toString());
		assertSame(firstLogo, ((BitmapDrawable) logo.getDrawable()).getBitmap());

		// The tag is captured before recycling so the next call can be shown to reuse that object
		// rather than set a new one.
		Object holder = cell.getTag();
		assertSame(cell, adapter.getView(1, cell, grid));
		assertSame(holder, cell.getTag());
		assertEquals("Second", title.getText().toString());
		assertSame(secondLogo, ((BitmapDrawable) logo.getDrawable()).getBitmap());
	}
}
