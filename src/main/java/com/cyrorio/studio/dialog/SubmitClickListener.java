package com.cyrorio.studio.dialog;

import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.cyrorio.studio.GameContext;

/**
 * Validates the form, registers or logs in on first use, then submits the score and reports the
 * result in a toast.
 */
final class SubmitClickListener implements
		android.content.DialogInterface.OnClickListener {
	final ScoreDialog owner;
	private final EditText nameField;
	private final EditText passwordField;
	private final Spinner countrySpinner;

	SubmitClickListener(ScoreDialog scoreDialog, EditText name, EditText password,
			Spinner spinner) {
		owner = scoreDialog;
		nameField = name;
		passwordField = password;
		countrySpinner = spinner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		String name = nameField.getText().toString();
		String pwd = passwordField.getText().toString();
		int countryId = countrySpinner.getSelectedItemPosition();
		// A name of only spaces counts as empty; the form is reopened with the stored values
		// rather than what was typed.
		if (name.equals("") || name.trim().equals("")) {
			Toast.makeText(GameContext.getActivity().getApplicationContext(),
					"Empty Name!", Toast.LENGTH_LONG).show();
			ScoreDialog.showSubmitDialog(this.owner);
			return;
		}
		if (pwd.equals("") || pwd.trim().equals("")) {
			Toast.makeText(GameContext.getActivity().getApplicationContext(),
					"Empty Password!", Toast.LENGTH_LONG).show();
			ScoreDialog.showSubmitDialog(this.owner);
			return;
		}
		// the first time enter your name, register it.
		String str = null;
		// A missing or empty stored user name means no account is saved yet, so this path
		// registers one.
		if (ScoreDialog.gameData.getUserName() == null || ScoreDialog.gameData.getUserName().length() <= 0) {
			ScoreDialog.gameData.setCountryId(countryId);
			ScoreDialog.gameData.setUserName(name);
			ScoreDialog.gameData.setPassword(pwd);
			str = ScoreDialog.gameData.register();
			if (str == null) {
				ScoreDialog.gameData.syncPreferences(false);
				// The dialog is closed only after a successful registration; the other paths rely
				// on the button dismissing it.
				dialog.cancel();
				str = ScoreDialog.gameData.submitScore();
			} else {
				// already exist this name;
				if (str.equalsIgnoreCase("username is exist")) {
					// do login test
					String loginResult = ScoreDialog.gameData.login();
					if (loginResult != null) {
						// login error;
						if (loginResult.equalsIgnoreCase("auth error"))
							str = "Name Exist or Password Error!";
					} else {
						str = ScoreDialog.gameData.submitScore();
					}
				}
			}
		} else {
			// submit your updated score;
			str = ScoreDialog.gameData.submitScore();
		}
		// A null result means success; any text is an error message that is shown before the form
		// is reopened.
		if (str == null) {
			// this case,submit score passed;
			Toast.makeText(GameContext.getActivity().getApplicationContext(),
					"Submit OK!", Toast.LENGTH_LONG).show();
			str = ScoreDialog.gameData.fetchPlayerRank();
			if (str != null) {
				Toast.makeText(
						GameContext.getActivity().getApplicationContext(), str,
						Toast.LENGTH_LONG).show();
			}
		} else {
			Toast.makeText(GameContext.getActivity().getApplicationContext(),
					str, Toast.LENGTH_LONG).show();
			ScoreDialog.showSubmitDialog(this.owner);
			// The reopened form keeps what was typed; the player data goes back to the saved
			// account, so the next try registers or logs in again with the new input.
			ScoreDialog.gameData.syncPreferences(true);
		}
	}

}
