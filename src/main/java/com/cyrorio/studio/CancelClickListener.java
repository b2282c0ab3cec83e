/*
 * Button listener that cancels its dialog; unlike dismiss, cancel also runs any cancel listener
 * the dialog has.
 */
package com.cyrorio.studio;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
	CancelClickListener(RankActivity activity) {
		this.activity = activity;
	}

	final public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}
	
	final RankActivity activity;
}
