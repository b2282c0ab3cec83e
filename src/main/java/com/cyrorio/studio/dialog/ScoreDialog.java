/*
 * Drives the online score screens: a submit form and a paged ranking list, both shown as alert
 * dialogs on the GameContext activity. All network and account work goes through one PlayerData in
 * a static field, which the listeners in this package read directly. MessageHandler opens the
 * dialogs on request; the ranking's page buttons call back into populateRankList, and rankView
 * holds the live ranking layout until its close button clears it.
 */
package com.cyrorio.studio.dialog;

import android.app.AlertDialog;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.cyrorio.game.kongminglock.R;
import com.cyrorio.studio.GameContext;
import com.cyrorio.studio.net.PlayerData;

import java.util.ArrayList;
import java.util.List;

public final class ScoreDialog {

	public ScoreDialog() {
		// Each new instance replaces the shared PlayerData, so every listener works with the data
		// of the latest ScoreDialog.
		gameData = new PlayerData();
	}

	/**
	 * Null whenever no ranking dialog is open; populateRankList checks it before touching the
	 * list.
	 */
	View rankView = null;
	private Handler handler = new MessageHandler(this);

	static PlayerData gameData = null;

	static void showRankDialog(ScoreDialog owner, int rankStart) {
		try {
			// The layout is stored before the first page is fetched, because populateRankList
			// returns false while rankView is null.
			owner.rankView = LayoutInflater.from(GameContext.getActivity())
					.inflate(R.layout.rank, null);
			Button leftBtn = (Button) owner.rankView
					.findViewById(R.id.rank_left);
			Button minBtn = (Button) owner.rankView.findViewById(R.id.rank_min);
			Button rightBtn = (Button) owner.rankView
					.findViewById(R.id.rank_right);
			leftBtn.setOnClickListener(new PreviousPageClickListener(owner));
			rightBtn.setOnClickListener(new NextPageClickListener(owner));
			minBtn.setOnClickListener(new FirstPageClickListener(owner));
			// If the first page is empty, the list stays blank but the dialog still opens.
			owner.populateRankList(rankStart);
			new AlertDialog.Builder(GameContext.getActivity())
					.setTitle("Ranking")
					.setView(owner.rankView)
					.setNeutralButton("Cancel",
							new CloseRankListener(owner))
					.create().show();
		} catch (Exception e) {
			// Errors while building the dialog are printed and the dialog is not shown.
			e.printStackTrace();
		}
	}

	static void showSubmitDialog(ScoreDialog owner) {
		try {
			View dialog = LayoutInflater.from(GameContext.getActivity())
					.inflate(R.layout.submit, null);
			EditText name = (EditText) dialog.findViewById(R.id.submit_name);
			EditText password = (EditText) dialog.findViewById(R.id.submit_pw);
			Spinner spinnerCountry = (Spinner) dialog
					.findViewById(R.id.spinner_country);
			name.setText(gameData.getUserName());
			password.setText(gameData.getPassword());
			List<String> items = new ArrayList<String>();
			// Spinner positions follow countryNames order, so the selected position serves as the
			// country id that SubmitClickListener passes to setCountryId.
			for (int i = 0; i < gameData.countryNames.length; i++) {
				items.add(gameData.countryNames[i]);
			}
			ArrayAdapter<?> adapter = new ArrayAdapter<String>(GameContext
					.getActivity(), android.R.layout.simple_spinner_item, items);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinnerCountry.setSelection(0);
			spinnerCountry.setAdapter(adapter);
			// Only this call, made once the adapter is attached, selects the saved country; the
			// earlier one ran with no items.
			spinnerCountry.setSelection(gameData.getCountryId());
			new AlertDialog.Builder(GameContext.getActivity())
					.setTitle("Score: " + gameData.getScore())
					.setView(dialog)
					.setPositiveButton("Submit",
							new SubmitClickListener(owner, name, password,
									spinnerCountry))
					.setNeutralButton("Cancel",
							new CancelClickListener(owner)).create().show();
		} catch (Exception e) {
			// Errors while building the form are printed and the form is not shown.
			e.printStackTrace();
		}
	}

	/**
	 * Fetches up to 20 entries starting at rankStart and shows them. It returns false and keeps
	 * the current list when no ranking dialog is open or the first slot comes back empty.
	 */
	final boolean populateRankList(int rankStart) {
		if (rankView != null) {
			Object[] datas = new Object[20];
			gameData.fetchRanking(datas, rankStart, 20);
			if (datas[0] != null) {// is not null;
				ListView listView = (ListView) rankView
						.findViewById(R.id.rank_list);
				listView.setAdapter(new RankListAdapter(this, datas));
				return true;
			} else {
				return false;
			}
		}
		return false;
	}
}
