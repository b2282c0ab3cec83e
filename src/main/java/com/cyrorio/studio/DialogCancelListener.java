/*
 * Rebuilds the rank activity's list through setupList whenever a dialog carrying this listener is
 * cancelled.
 */
package com.cyrorio.studio;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnCancelListener {
	DialogCancelListener(RankActivity activity) {
		this.activity = activity;
	}
	
	final public void onCancel(DialogInterface dialog) {
		activity.setupList();
	}
	
	final RankActivity activity;
}
