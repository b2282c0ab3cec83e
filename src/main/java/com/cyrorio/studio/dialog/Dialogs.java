/*
 * Builds three modal dialogs on the activity held by GameContext: the tutorial, the exit
 * confirmation and the background picker. Each method inflates or assembles its content, wires
 * click listeners that receive this object, and shows the dialog at once, so calls are expected on
 * the UI thread. The picker decodes reduced thumbnails of the background drawables, shows them in
 * a grid, and hands the chosen position to MaterialClickListener, which stores it and closes the
 * dialog.
 */
package com.cyrorio.studio.dialog;

import android.app.AlertDialog;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;

import com.cyrorio.game.kongminglock.R;
import com.cyrorio.game.kongminglock.ImageItemAdapter;
import com.cyrorio.studio.GameContext;

import java.util.ArrayList;

import org.andengine.ui.activity.BaseGameActivity;

public final class Dialogs {

	/***
	 * if user add bg to list, here must add their ID
	 */
	private final int[] backgroundIds = { R.drawable.bg1, R.drawable.bg2,
			R.drawable.bg3, R.drawable.bg4, R.drawable.bg5, R.drawable.bg6 };

	/**
	 * Inflates the tutorial layout with no parent and shows it with one Back button that only
	 * cancels the dialog.
	 */
	public final void showTutorial() {
		View view = LayoutInflater.from(GameContext.getActivity()).inflate(
				R.layout.tutorial, null);
		new AlertDialog.Builder(GameContext.getActivity())
				.setTitle(R.string.tutorial)
				.setView(view)
				.setNeutralButton(R.string.back, new CancelListener(this))
				.create().show();
	}

	/**
	 * asks to confirm the exit; yes finishes the activity
	 */
	public final void requestExit() {
		// The positive button goes to ExitClickListener with this object; the negative one only
		// cancels.
		new AlertDialog.Builder(GameContext.getActivity())
				.setTitle(R.string.exit)
				.setPositiveButton(R.string.exit, new ExitClickListener(this))
				.setNegativeButton(R.string.cancel, new CancelListener(this))
				.create().show();
	}

	/**
	 * select the background material
	 */
	public final void showMaterialDialog() {
		try {
			BaseGameActivity activity = GameContext.getActivity();
			View view = LayoutInflater.from(activity).inflate(R.layout.select,
					null);
			GridView grid = (GridView) view.findViewById(R.id.select_gridview);
			ArrayList<Bitmap> thumbnails = new ArrayList<Bitmap>();
			Resources rs = activity.getApplicationContext().getResources();
			BitmapFactory.Options opts = new BitmapFactory.Options();
			// Asks the decoder for a subsampled image, so each thumbnail takes far less memory
			// than the full background.
			opts.inSampleSize = 3;
			opts.inScaled = true;
			// Thumbnail order matches backgroundIds, so a grid position is also the index of the
			// chosen background.
			for (int i = 0; i < backgroundIds.length; i++) {
				thumbnails.add(BitmapFactory.decodeResource(rs, backgroundIds[i],
						opts));
			}
			ImageItemAdapter adapter = new ImageItemAdapter(activity
					.getApplicationContext(), thumbnails);
			grid.setAdapter(adapter);
			final AlertDialog dialog = new AlertDialog.Builder(activity)
					.setTitle(R.string.material).setView(view).create();
			// The listener needs the dialog itself to close it after a pick, so the dialog is
			// created before the listener is attached.
			grid.setOnItemClickListener(new MaterialClickListener(this,
					activity, dialog));
			dialog.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
