/*
 * Holds the player's country index, name, password, id, score and class/level, keeps the first
 * three in private shared preferences, and turns them into ApiClient requests. Each network method
 * clears and refills the single shared params map and calls ApiClient.request with the application
 * context of GameContext's activity. It returns null on success, the server's errmsg when status
 * is "0", or a fixed network-error text when there is no status. The constructor loads
 * preferences, so that activity must exist first, and because params is shared, calls on one
 * instance must not overlap.
 */
package com.cyrorio.studio.net;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;

import com.cyrorio.studio.GameContext;
import com.cyrorio.studio.crypto.AesCipher;

import java.util.HashMap;

/*
 * Player network data
 */
public final class PlayerData {
	/**
	 * Package-private; both go into every "personal" value as class=N;level=M;, which is
	 * class=0;level=0; at the defaults.
	 */
	int classId = 0;
	int levelId = 0;
	private int score;

	private HashMap params = new HashMap();//param buffer
	
	/**
	 * Maps each country code string to its position in sorted string order, e.g. "105" to 0, "11"
	 * to 1 and "4" to 25, not to its index in countryCodes; because the map is static, every
	 * constructor refills the same pairs.
	 */
	private static ContentValues countryIndexMap = new ContentValues();
	
	/**
	 * countryNames[i] pairs with countryCodes[i], with 46 entries each; countryId is an index into
	 * them from 0 to 45, and register sends countryCodes[countryId].
	 */
	public final String[] countryNames = {"America","Argentina","Australia","Austria","Belgium","Brazil","Bulgaria","Canada","Chile","China",
    "Colombia","Croatia","Czech","Denmark","Egypt","Finland","France","Germany","Greece","Holand",
    "Hungary","India","Indonesia","Ireland","Israel","Italy","Japan","Korea","Malaysia","Mexico",
    "Norway","Peru","Philippines","Poland","Romania","Russia","Saudi_Arabia","Singapore","Slovak","Spain",
    "Sweden","Switzerland","Thailand","Turkey","United_Kingdom","Other_Country"};
	public final int countryCodes[] = {4,9,11,12,19,25,27,32,35,36,
	    						37,43,45,46,50,57,58,62,64,70,
	    						71,73,74,77,78,79,81,86,99,105,
	    						120,125,126,127,130,131,137,142,143,147,
	    						151,152,156,162,51,178};
	private int countryId;
	
	private String userId;
	private String userName;
	private String password;
	
	public PlayerData() {
		countryIndexMap.put("105",0);
		countryIndexMap.put("11",1);
		countryIndexMap.put("12",2);
		countryIndexMap.put("120",3);
		countryIndexMap.put("125",4);
		countryIndexMap.put("126",5);
		countryIndexMap.put("127",6);
		countryIndexMap.put("130",7);
		countryIndexMap.put("131",8);
		countryIndexMap.put("137",9);
		countryIndexMap.put("142",10);
		countryIndexMap.put("143",11);
		countryIndexMap.put("147",12);
		countryIndexMap.put("151",13);
		countryIndexMap.put("152",14);
		countryIndexMap.put("156",15);
		countryIndexMap.put("162",16);
		countryIndexMap.put("178",17);
		countryIndexMap.put("19",18);
		countryIndexMap.put("25",19);
		countryIndexMap.put("27",20);
		countryIndexMap.put("32",21);
		countryIndexMap.put("35",22);
		countryIndexMap.put("36",23);
		countryIndexMap.put("37",24);
		countryIndexMap.put("4",25);
		countryIndexMap.put("43",26);
		countryIndexMap.put("45",27);
		countryIndexMap.put("46",28);
		countryIndexMap.put("50",29);
		countryIndexMap.put("51",30);
		countryIndexMap.put("57",31);
		countryIndexMap.put("58",32);
		countryIndexMap.put("62",33);
		countryIndexMap.put("64",34);
		countryIndexMap.put("70",35);
		countryIndexMap.put("71",36);
		countryIndexMap.put("73",37);
		countryIndexMap.put("74",38);
		countryIndexMap.put("77",39);
		countryIndexMap.put("78",40);
		countryIndexMap.put("79",41);
		countryIndexMap.put("81",42);
		countryIndexMap.put("86",43);
		countryIndexMap.put("9",44);
		countryIndexMap.put("99",45);
		// Runs last, so stored values replace the field defaults.
		syncPreferences(true);
	}

	public final int getCountryId() { return countryId; }

	/**
	 * Stays -1 until a ranking fetch copies at least one row, then holds that fetch's rank_start.
	 */
	private int rankStart = -1;
	
	//return null if success
	public final String fetchRanking(Object[] rankObjs,final int rank_start,int count) {
		String errString = null;
		params.clear();
		params.put("lang", "en");
		params.put("area", 0);
		params.put("rankstart",rank_start);
		params.put("getnum",20);
		params.put("personal","class="+classId+";level="+levelId+";");
		HashMap data = ApiClient.request(ApiClient.API_RANKING, GameContext.getActivity().getApplicationContext(),params);
		if(data.get("status") != null) {
			if(((String)data.get("status")).equals("1")) {
				Object[] objArray = (Object[]) data.get("ranking");
				try {
					if(objArray.length < 20) count = objArray.length;
					for(int i=0;i<count;i++) {
						rankObjs[i] = objArray[i];
						rankStart = rank_start;
					}
					if(objArray != null) errString = null;
					else {
	    				errString = "Network Error. Please try again!";
					}
				}
				catch(Exception e) {
	    			errString = "Network Error. Please try again!";
				}
			} else {
				errString = (String)data.get("errmsg");
			}
		}
		else {
	        errString = "Network Error. Please try again!";
		}
		return errString;
	}

	public final void setCountryId(int countryId) {
		this.countryId = countryId;
	}
	
	public final void setUserName(String userName) {
		this.userName = userName;
	}
	
	/**
	 * Loading falls back to country 0 and a null name and password when they are absent; saving
	 * writes all three and commits synchronously.
	 */
	public final void syncPreferences(boolean load){
		SharedPreferences settings = GameContext.getActivity().getApplicationContext().getSharedPreferences("buldings_user", Context.MODE_PRIVATE);
		if(load) {
			countryId = settings.getInt("countryid", 0);
			userName = settings.getString("user", null);
			password = settings.getString("password", null);
			try {
				password = AesCipher.decrypt(password);
			} catch (Exception e) {
				// none stored, or one stored before it was encrypted: kept as read
			}
		}
		else{
			SharedPreferences.Editor editor = settings.edit();
			editor.putInt("countryid", countryId);
			editor.putString("user", userName);
			try {
				// the password is stored encrypted, never in plain text
				editor.putString("password", AesCipher.encrypt(password));
			} catch (Exception e) {
				// The password key then keeps its previous value, while country and name are still
				// committed.
				e.printStackTrace();
			}
			editor.commit();
		}
	}
	
	public final String getUserName() { return userName; }
	public final void setScore(int score) { this.score = score; }
	public final void setPassword(String password) { this.password = password; }
	
	public final String getPassword() { return password; }

	public final int getScore() { return this.score; }
	public final int getRankStart() { return rankStart; }
	public final String getUserId() { return userId; }

	public String playerName;
	public String rank;

	/**
	 * A failed login returns the network-error text rather than the login's own message; on
	 * success rank is stored and playerName copies userName.
	 */
	public final String fetchPlayerRank() {
		String errString = null;
		// log in first when no user id is known yet
		if(userId == null && this.login() != null) {
			errString = "Network Error. Please try again!";
		}
		else {
			params.clear();
			params.put("userid", userId);
			params.put("area", 0);
			params.put("personal", "class="+classId+";level="+levelId+";");
			HashMap data = ApiClient.request(ApiClient.API_PLAYER_RANK, GameContext.getActivity().getApplicationContext(),params);
			if(data.get("status") != null) {
				if(((String)data.get("status")).equals("1")) {
					rank = (String)data.get("rank");
					playerName = this.userName;
					errString = null;
				} else {
					errString = (String)data.get("errmsg");
				}
			}
			else {
		        errString = "Network Error. Please try again!";
			}
		}
		return errString;
	}
	
	/**
	 * A countryId outside 0..45 throws before any request; only a status "0" clears userId, while
	 * a failed call leaves it as it was.
	 */
	public final String register() {
		String errString = null;
        params.clear();
        params.put("country", countryCodes[countryId]);
        params.put("username", userName);
		params.put("password", password);

        HashMap data = ApiClient.request(ApiClient.API_REGISTER, GameContext.getActivity().getApplicationContext(),params);
        if(data.get("status") != null) {
        	if(((String)data.get("status")).equals("1")) {
        		userId = (String)data.get("userid");
				errString = null;
        	} else {
        		userId = null;
        		errString = (String)data.get("errmsg");
        	}
        }
        else {
        	errString = "Network Error. Please try again!";
        }
        return errString;
	}
	
	public final String login() {
		String errString = null;
        params.clear();
        params.put("username", userName);
		params.put("password", password);

        HashMap data = ApiClient.request(ApiClient.API_LOGIN, GameContext.getActivity().getApplicationContext(),params);
        if(data.get("status") != null) {
        	if(((String)data.get("status")).equals("1")) {
        		// This id is what fetchPlayerRank later sends.
        		userId = (String)data.get("userid");
				errString = null;
        	} else {
        		userId = null;
        		errString = (String)data.get("errmsg");
        	}
        }
        else {
        	errString = "Network Error. Please try again!";
        }
        return errString;
	}
	
	/**
	 * Sends an empty time; the height fields the server returns are not kept.
	 */
	public final String submitScore() {
		String errString = null;
        params.clear();
        params.put("username", userName);
		params.put("password", password);
        params.put("personal", "class="+classId+";level="+levelId+";");
        params.put("score", score);
        params.put("time", "");
        HashMap data = ApiClient.request(ApiClient.API_SCORE_SUBMIT, GameContext.getActivity().getApplicationContext(), params);
        if(data.get("status") != null) {
        	if(((String)data.get("status")).equals("1")) {
        		errString = null;
        	} else {
        		errString = (String)data.get("errmsg");
        	}
        }
        else {
        	errString = "Network Error. Please try again!";
        }
        return errString;
	}
}
