/*
 * Handles a tap on a background thumbnail: the grid position is saved as the "material" integer in
 * the private "setting" preferences, the options scene is told to reload it, and the picker dialog
 * is closed.
 */
package com.cyrorio.studio.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.cyrorio.studio.GameContext;
import com.cyrorio.studio.scene.OptionsScene;

import org.andengine.ui.activity.BaseGameActivity;

final class MaterialClickListener implements AdapterView.OnItemClickListener {
	final Dialogs owner;
	private final BaseGameActivity activity;
	private final AlertDialog dialog;

	MaterialClickListener(Dialogs dialogs, BaseGameActivity aty, AlertDialog dlg) {
		owner = dialogs;
		activity = aty;
		dialog = dlg;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// commit writes the value before returning, so the refresh that follows reads the new
		// choice.
		activity.getSharedPreferences("setting", Context.MODE_PRIVATE).edit()
				.putInt("material", position).commit();
		((OptionsScene) GameContext.getOptionsScene()).refreshMaterial();
		dialog.cancel();
	}

}
