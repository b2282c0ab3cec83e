/*
 * Checks the name and password typed into the submit dialog, then either posts the score for the
 * saved account or registers the typed account, and falls back to logging in when the name is
 * taken. Any error message is shown in a toast and the dialog is opened again. A success shows a
 * toast, fetches the player's rank and sends messages to the activity's handler. Preferences
 * record the last posted score under score_update.
 */
package com.cyrorio.studio;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.cyrorio.studio.crypto.Prefs;

final class SubmitClickListener2 implements DialogInterface.OnClickListener {
	SubmitClickListener2(RankActivity activity, EditText nameInput, EditText passwordInput, Spinner spinner) {
		this.activity = activity;
		this.nameInput = nameInput;
		this.passwordInput = passwordInput;
		this.spinner = spinner;
	}

	final public void onClick(DialogInterface dialog, int id) {
		String nameText = nameInput.getText().toString();
		String passwordText = passwordInput.getText().toString();
		int serverIndex = spinner.getSelectedItemPosition();
		
		// Blank or all-space input reopens the dialog without touching the player data.
		if (nameText.equals("") || nameText.trim().equals("")) {
			Toast.makeText(activity.getApplicationContext(), "Empty Name!", Toast.LENGTH_LONG).show();
			activity.showSubmitDialog();
		} else if (passwordText.equals("") || passwordText.trim().equals("")) {
			Toast.makeText(activity.getApplicationContext(), "Empty Password!", Toast.LENGTH_LONG).show();
			activity.showSubmitDialog();
		} else {
			String resultMsg = null;
			
			// When the name matches the saved account, nothing is registered or logged in, and the
			// typed password is not used. A post happens only for a positive score_total above
			// score_update: 120 over 100 posts, while 100 over 100 posts nothing and still counts
			// as a success.
			if (activity.playerData.getUserName() != null && activity.playerData.getUserName().equals(nameText)) {
				int score = Prefs.getInt(activity, "score_total", 0);
				
				if (Prefs.getInt(activity, "score_update", 0) < score && score > 0) {
					resultMsg = activity.postScore();					
					
					if (resultMsg == null) {
						dialog.cancel();
						Prefs.putInt(activity, "score_update", activity.playerData.getScore());
					}
				}
			} else {
				// The spinner position is stored as the country id unchanged.
				activity.playerData.setCountryId(serverIndex);
				activity.playerData.setUserName(nameText);
				activity.playerData.setPassword(passwordText);
				
				resultMsg = activity.playerData.register();
				
				if (resultMsg == null) {
					activity.playerData.syncPreferences(false);
					dialog.cancel();
					
					if (activity.playerData.getScore() > 0) {
						resultMsg = activity.postScore();					
						
						if (resultMsg == null) {
							Prefs.putInt(activity, "score_update", activity.playerData.getScore());
						}
					}
				} else if (resultMsg.equalsIgnoreCase("username is exist")) {
					// The name is taken: try logging in with the given password instead
					String loginMsg = activity.playerData.login();
					
					// A successful login clears the register error and goes on just as a
					// successful register would.
					if (loginMsg == null) {
						resultMsg = null;
						activity.playerData.syncPreferences(false);
						dialog.cancel();
						
						if (activity.playerData.getScore() > 0) {
							resultMsg = activity.postScore();
							
							if (resultMsg == null) {
								Prefs.putInt(activity, "score_update", activity.playerData.getScore());
							}
						}
					} else if (loginMsg.equalsIgnoreCase("auth error")) {
						// Any other login failure leaves the register message as the error that is
						// shown.
						resultMsg = "Name Exist or Password Error!"; 
					}
				}
			}
			
			// A failed post after a successful register or login also lands here, so the dialog
			// reopens even though it was cancelled above.
			if (resultMsg != null) {
				Toast.makeText(activity.getApplicationContext(), resultMsg, Toast.LENGTH_LONG).show();
				activity.showSubmitDialog();
				// The reopened form keeps what was typed; the player data goes back to the saved
				// account, so the next try registers or logs in again with the new input.
				activity.playerData.syncPreferences(true);
			} else {
				Toast.makeText(activity.getApplicationContext(), "Submit OK!", Toast.LENGTH_LONG).show();
				String msg = activity.playerData.fetchPlayerRank();
				// Message 3 is sent on every success; message 1 is sent only when fetching the rank
				// gave no error message.
				activity.handler.sendEmptyMessage(3);
				
				if (msg != null) {
					Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_LONG).show();
				} else {
					activity.handler.sendEmptyMessage(1);
				}
			}
		}
	}

	final RankActivity activity;
	private final EditText nameInput; 
	private final EditText passwordInput;
	private final Spinner spinner;
}
