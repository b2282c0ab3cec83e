/*
 * Feeds a list with ranking rows taken from the static RankActivity.rankList, each a HashMap of
 * the kind ApiClient's ranking call builds. getCount reports the public count field, which the
 * caller sets, not the list size. getView reuses row views through RankViewHolder and fills in
 * rank, name, score, country name and a flag image loaded from the class path by country id.
 */
package com.cyrorio.studio.net;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrorio.game.kongminglock.R;
import com.cyrorio.studio.RankActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

public final class RankAdapter extends BaseAdapter{

	private Context context;
	private LayoutInflater inflater;

	public int count = 0;

	public RankAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public final int getCount() {
		return count;
	}

	@Override
	public final Object getItem(int position) {
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		RankViewHolder holder = null;
		if (convertView == null) {
			holder = new RankViewHolder(this);
			convertView = inflater.inflate(R.layout.a_rank_list_item, null);
			holder.iconView = ((ImageView)convertView.findViewById(R.id.sItemIcon));
			holder.rankText = ((TextView)convertView.findViewById(R.id.sItemTitle));
			holder.scoreText = ((TextView)convertView.findViewById(R.id.sItemTitle2));
			holder.countryText = ((TextView)convertView.findViewById(R.id.sItemInfo));
			holder.userNameText = ((TextView)convertView.findViewById(R.id.sItemInfo2));
			convertView.setTag(holder);
		}
		else {
			holder = (RankViewHolder) convertView.getTag();
		}
		
		// A position beyond rankList leaves a reused row showing its old text and flag, or a new
		// row with the layout defaults.
		if(RankActivity.rankList.size() > position) {
			HashMap hash = (HashMap) RankActivity.rankList.get(position);
			// Appending "" turns a missing key into the text "null" rather than failing.
			holder.rankText.setText(hash.get("rank") + "");
			holder.userNameText.setText(hash.get("username") + "");
			holder.scoreText.setText(hash.get("score") + "");
			holder.countryText.setText(hash.get("countryname") + "");
			// For example, country id 36 loads com/pic/data/36.png.
			final String assetPath = "com/pic/data/" + hash.get("countryid") + ".png";
			try (InputStream flagStream = context.getClassLoader().getResourceAsStream(assetPath)) {
				Drawable flag = Drawable.createFromStream(flagStream, "src");
				holder.iconView.setImageDrawable(flag);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return convertView;
	}
}
