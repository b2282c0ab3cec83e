/*
 * Adapter whose items are Bitmaps, each shown in the material ImageView of a select_item row,
 * reusing recycled row views.
 */
package com.cyrorio.game.kongminglock;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

public final class ImageItemAdapter extends ArrayAdapter {
  private final LayoutInflater inflater;

  public ImageItemAdapter(Context context, ArrayList items) {
    // Resource id 0 is harmless here because getView is overridden and inflates select_item
    // itself.
    super(context, 0, items);
    this.inflater = LayoutInflater.from(context);
  }

  @Override
  public final View getView(int position, View convertView, ViewGroup parent) {
    View view = convertView;
    // Inflation happens only when no recycled view is offered; otherwise the old row just gets the
    // new bitmap.
    if (convertView == null)
      view = this.inflater.inflate(R.layout.select_item, parent, false);
    ((ImageView) view.findViewById(R.id.material)).setImageBitmap((Bitmap) getItem(position));
    return view;
  }
}
