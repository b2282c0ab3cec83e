package com.cyrorio.game.kongminglock;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

/**
 * Stores the tapped grid position as the chosen material, shows it on the button and closes the
 * picker.
 */
final class MaterialItemClickListener implements AdapterView.OnItemClickListener {
	final SettingActivity activity;
	private final AlertDialog dialog;

	MaterialItemClickListener(SettingActivity activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The grid position is stored as the material number, so the picker's cell order fixes the
		// numbers. Position 1 makes the button show bg2.
		activity.getSharedPreferences("setting", Context.MODE_PRIVATE).edit().putInt("material", position).commit();
		activity.updateMaterialButton();
		// Closes the picker only after the choice is stored and shown on the button.
		dialog.cancel();
	}
}
