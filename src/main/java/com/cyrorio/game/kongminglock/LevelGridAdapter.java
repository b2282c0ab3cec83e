/*
 * Turns each LevelItem into a grid cell: its icon, its state overlay and its one-based number.
 * Cells are recycled, so every call must set all three views, or a reused cell would keep the
 * values of the item it showed before.
 */
package com.cyrorio.game.kongminglock;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows LevelItems in the level grid: icon, state overlay and the one-based level number.
 */
final class LevelGridAdapter extends ArrayAdapter {
	private final LayoutInflater inflater;

	LevelGridAdapter(Context context, ArrayList items) {
		super(context, 0, items);
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// A null convertView means there is no cell to reuse. The new view is inflated without
		// attaching it, because the GridView adds it itself.
		if (convertView == null)
			view = this.inflater.inflate(R.layout.level_item, parent, false);
		LevelItem item = (LevelItem) getItem(position);
		((ImageView) view.findViewById(R.id.level_item_icon)).setImageDrawable(item.icon);
		((ImageView) view.findViewById(R.id.level_item_overlay)).setImageDrawable(item.overlay);
		((TextView) view.findViewById(R.id.level_item_text)).setText("" + (item.level + 1));
		return view;
	}
}
