/*
 * Binds ChannelItem objects to grid cells. getView inflates the layout given to the constructor
 * only when no recycled view is offered, and caches that cell's text and image views in a
 * ViewHolder stored as the view's tag. It then fills those views from the item at the requested
 * position, so a recycled cell skips both the inflate and the view lookups.
 */
package com.norrerex.pakistantv;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Custom adapter for displaying an array of ChannelItem objects.
 */
public class ItemAdapter extends ArrayAdapter<ChannelItem>
{
	ArrayList<ChannelItem> items = new ArrayList<ChannelItem>();
	Context context;
	int layoutId;

	public ItemAdapter(Context context, int layoutResourceId, ArrayList<ChannelItem> objects)
	{
		super(context, layoutResourceId, objects);
		this.layoutId = layoutResourceId;
		this.context = context;
		// Keeps the caller's own list, the same one given to the superclass, so getView reads
		// whatever the caller has put into it.
		this.items = objects;
	}

	/**
	 * Updates grid view image and text.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		View row = convertView;
		ViewHolder viewHolder = null;
		if(row == null)
		{
			// The context must be an Activity, because any other Context makes this cast throw.
			LayoutInflater layoutInflater = ((Activity) context).getLayoutInflater();
			row = layoutInflater.inflate(layoutId, parent, false);
			viewHolder = new ViewHolder();

			viewHolder.title = row.findViewById(R.id.item_text);
			viewHolder.thumbnail = row.findViewById(R.id.item_image);
			row.setTag(viewHolder);
		} 
		else
		{
			viewHolder = (ViewHolder)row.getTag();
		}

		ChannelItem item = items.get(position);
		viewHolder.title.setText(item.getTitle());
		viewHolder.thumbnail.setImageBitmap(item.getImage());

		return row;
	}

	/**
	 * Holds the views of one grid cell.
	 */
	static class ViewHolder
	{
		TextView title;
		ImageView thumbnail;
	}
}
