/*
 * Caches the five views of one ranking row so getView looks them up once per inflated row,
 * together with the owning adapter.
 */
package com.cyrorio.studio.net;

import android.widget.ImageView;
import android.widget.TextView;

public final class RankViewHolder {
    public TextView rankText;
    public TextView userNameText;
    public TextView scoreText;
    public TextView countryText;
    public ImageView iconView;
    final RankAdapter adapter;
	
	public RankViewHolder(RankAdapter adapter) {
		this.adapter = adapter;
	}
}
