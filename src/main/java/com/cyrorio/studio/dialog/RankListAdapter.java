/*
 * Builds every row of the ranking list up front from the fetched entries and serves those prebuilt
 * views to the ListView. Each entry is a map with rank, username, score and countryid strings, and
 * the country id picks a flag image loaded as a class-loader resource. getCount and getItem handle
 * the case of no rows, while getView returns the stored row for its position.
 */
package com.cyrorio.studio.dialog;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrorio.game.kongminglock.R;
import com.cyrorio.studio.GameContext;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

final class RankListAdapter extends BaseAdapter {
	public RankListAdapter(ScoreDialog scoreDialog, Object[] array) {
		super();
		owner = scoreDialog;
		// Counts non-null slots to size the row array; the loop below reads slots 0 to rows-1, so
		// filled entries must come before any null ones.
		int rows = 0;
		for (int i = 0; i < array.length; i++) {
			if (array[i] != null)
				rows++;
		}
		if (rows > 0) {
			views = new View[rows];
			for (int i = 0; i < views.length; i++) {
				HashMap<String, String> cur = (HashMap<String, String>) array[i];
				String r, n, s;
				int countryId;
				r = cur.get("rank");
				n = cur.get("username");
				s = cur.get("score");
				// parseInt throws if countryid is missing or not a number, and nothing here
				// catches it, so the exception reaches the caller.
				countryId = Integer.parseInt(cur.get("countryid"));
				View layout = LayoutInflater.from(GameContext.getActivity())
						.inflate(R.layout.rank_list, null);
				TextView rank = (TextView) layout
						.findViewById(R.id.rank_list_rank);
				rank.setText(r);
				TextView name = (TextView) layout
						.findViewById(R.id.rank_list_name);
				name.setText(n);
				TextView score = (TextView) layout
						.findViewById(R.id.rank_list_score);
				score.setText(s);
				// The flag path is built from the id, e.g. id 12 gives com/pic/data/12.png, read
				// from the classpath rather than from Android resources.
				String path = "com/pic/data/" + countryId + ".png";
				InputStream is = GameContext.getActivity()
						.getApplicationContext().getClassLoader()
						.getResourceAsStream(path);
				Drawable flag = Drawable.createFromStream(is, "src");
				// A null stream means no flag file was found; otherwise it is closed once the
				// drawable has been decoded from it.
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				ImageView flagView = (ImageView) layout
						.findViewById(R.id.rank_list_country);
				flagView.setImageDrawable(flag);
				views[i] = layout;
			}
		}
	}

	/**
	 * Stays null when the entries hold no rows, which getCount reports as zero.
	 */
	View[] views = null;
	final ScoreDialog owner;

	@Override
	public final int getCount() {
		return views == null ? 0 : views.length;
	}

	@Override
	public final Object getItem(int position) {
		// Returns the row view itself, not the entry map it was built from.
		return views == null ? null : views[position];
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// every row is prebuilt, so a recycled view would show another row
		return views[position];
	}
}
