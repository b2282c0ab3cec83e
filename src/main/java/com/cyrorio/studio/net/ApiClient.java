/*
 * Builds signed GET queries to the ranking server from a map of named parameters, fetches each
 * reply through HttpFetcher and flattens the JSON into a HashMap of strings. request picks one of
 * five builders by action code. Each builder writes "action=N&game=6&..." after serverUrl(), then
 * appends sign (the MD5 hex of that text plus a fixed suffix) and a random rcode. Status 1 becomes
 * "status"="1" with the result fields, and any other status becomes "status"="0" with errid and
 * errmsg. Exceptions are printed and swallowed, so a map without "status" means there was no reply
 * or it could not be read.
 */
package com.cyrorio.studio.net;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * Api wrapper which calls the ranking service and parses the returned data:
 * register a user, log a user in, submit a score, fetch the ranking list
 * and fetch a player's own rank.
 */
public final class ApiClient {

	//action code for api call
	final static int API_REGISTER = 1;
	final static int API_LOGIN = 2;
	final static int API_SCORE_SUBMIT = 3;
	final static int API_RANKING = 4;
	final static int API_PLAYER_RANK = 5;

	/**
	 * The ranking server's address, which the query follows; HTTPS, so the name and password hash
	 * are not sent in the clear. The system property rank.server.url points it elsewhere.
	 */
	static String serverUrl() {
		// The default ends in "?" because every builder appends its query straight after it, so a
		// replacement must end the same way.
		return System.getProperty("rank.server.url", "https://rank.example/?");
	}

	/**
	 * Returns null without any network call when params is null or empty, and null for an unknown
	 * action code. Otherwise it returns the builder's map, which is never null but may be empty.
	 */
	public final static HashMap request(int actionCode,Context context,HashMap params) {
		HashMap ret = null;
		if(params == null || params.size() <= 0) return ret;
		switch(actionCode) {
			case API_REGISTER:
				ret = register(context,params);
				break;
			case API_LOGIN:
				ret = login(context,params);
				break;
			case API_SCORE_SUBMIT:
				ret = submitScore(context,params);
				break;
			case API_RANKING:
				ret = fetchRanking(context,params);
				break;
			case API_PLAYER_RANK:
				ret = fetchPlayerRank(context,params);
				break;
		}
		return ret;
	}
	
	/**
	 * Reads String "username" and "password" and an Integer "country"; a missing country throws
	 * NullPointerException on unboxing, before any request is built.
	 */
	private static final HashMap register(Context context,HashMap params) {
		String userName = (String)params.get("username");
		int countryCode = (Integer)params.get("country");
		String pwd = (String)params.get("password");
		Random random = new Random();
	    try {
			// Only the name is URL-encoded; the password travels as an MD5 hex digest, which needs
			// no escaping, and if the encoding failed the raw name is sent.
			userName = URLEncoder.encode(userName,"utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	    // For country 36 and name "bob" this is action=1&game=6&country=36&name=bob&password=<md5
	    // of pwd>; the sign covers exactly this text, and the rcode added after it is not covered.
	    String parameter = "action="+API_REGISTER+"&game=6&country="+countryCode+"&name="+userName+"&password="+Md5Util.md5(pwd);
	    // rcode is a new random int on each call and may be negative, so repeated identical
	    // requests still get different URLs.
	    String url = serverUrl() + parameter + "&sign="+Md5Util.md5(parameter+"&YOUR_SIGN_KEY")+"&rcode="+ random.nextInt();

	    HashMap ret = new HashMap();
	    try
	    {
	      HttpFetcher fetcher = new HttpFetcher();
	      // fetch returns null for a non-200 reply or a failed connection, which leaves ret empty.
	      String res = fetcher.fetch(context, url);
	      if (res != null) {
	          try {
	            final JSONObject json = new JSONObject(res);
	            // value is read before status is checked, so a reply without an object "value"
	            // throws JSONException and returns an empty map even when status is 1.
	            final JSONObject value = json.getJSONObject("value");
	            if(json.getInt("status") == 1) {
	            	// status is put before the result fields, so a reply missing "userid" gives
	            	// the caller status "1" with no userid.
	            	ret.put("status", "1");
	            	ret.put("userid", value.getString("userid"));
	            }
	            else {
	            	ret.put("status", "0");
	            	ret.put("errid", value.getString("errid"));
	            	ret.put("errmsg", value.getString("errmsg"));
	            }
	          }
	          catch(JSONException e) {
	        	  e.printStackTrace();
	          }
	        }
	      }
	      catch (Exception e )
	      {
	          e.printStackTrace();
	      }
		return ret;
	}
	
	private static final HashMap login(Context context,HashMap params) {
		String userName = (String)params.get("username");
		String pwd = (String)params.get("password");
		Random random = new Random();
	    try {
			userName = URLEncoder.encode(userName,"utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	    String parameter = "action="+API_LOGIN+"&game=6&name="+userName+"&password="+Md5Util.md5(pwd);
	    String url = serverUrl() + parameter + "&sign="+Md5Util.md5(parameter+"&YOUR_SIGN_KEY")+"&rcode="+ random.nextInt();

	    HashMap ret = new HashMap();
	    try
	    {
	      HttpFetcher fetcher = new HttpFetcher();
	      String res = fetcher.fetch(context, url);
	      if (res != null) {
	          try {
	            final JSONObject json = new JSONObject(res);
	            final JSONObject value = json.getJSONObject("value");
	            if(json.getInt("status") == 1) {
	            	ret.put("status", "1");
	            	ret.put("userid", value.getString("userid"));
	            	// The server's countryid comes back under the key "area".
	            	ret.put("area",value.getString("countryid"));
	            }
	            else {
	            	ret.put("status", "0");
	            	ret.put("errid", value.getString("errid"));
	            	ret.put("errmsg", value.getString("errmsg"));
	            }
	          }
	          catch(JSONException e) {
	        	  e.printStackTrace();
	          }
	        }
	      }
	      catch (Exception e )
	      {
	          e.printStackTrace();
	      }
		return ret;
	}
	
	private static final HashMap submitScore(Context context,HashMap params) {
		String userName = (String)params.get("username");
		String pwd = (String)params.get("password");
		String personal = (String)params.get("personal");
		int score  = (Integer)params.get("score");
		String time = (String)params.get("time");
		Random random = new Random();
	    try {
			userName = URLEncoder.encode(userName,"utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	    // "score" must be an Integer, and "personal" and "time" are appended unencoded; with the
	    // values PlayerData sends this reads ...&personal=class=0;level=0;&score=120&time=.
	    String parameter = "action="+API_SCORE_SUBMIT+"&game=6&name="+userName+"&password="+Md5Util.md5(pwd)+"&personal="+personal+"&score="+score+"&time="+time;
	    String url = serverUrl() + parameter + "&sign="+Md5Util.md5(parameter+"&YOUR_SIGN_KEY")+"&rcode="+ random.nextInt();

	    HashMap ret = new HashMap();
	    try
	    {
	      HttpFetcher fetcher = new HttpFetcher();
	      String res = fetcher.fetch(context, url);
	      if (res != null) {
	          try {
	            final JSONObject json = new JSONObject(res);
	            final JSONObject value = json.getJSONObject("value");
	            if(json.getInt("status") == 1) {
	            	ret.put("status", "1");
	            	// Both height values are kept as the strings the server sends.
	            	ret.put("height_score", value.getString("height_score"));
	            	ret.put("height_flag", value.getString("height_flag"));
	            }
	            else {
	            	ret.put("status", "0");
	            	ret.put("errid", value.getString("errid"));
	            	ret.put("errmsg", value.getString("errmsg"));
	            }
	          }
	          catch(JSONException e) {
	        	  e.printStackTrace();
	          }
	        }
	      }
	      catch (Exception e )
	      {
	          e.printStackTrace();
	      }
		return ret;
	}
	
	private static final HashMap fetchRanking(Context context,HashMap params) {
		String lang = (String)params.get("lang");
		int area = (Integer)params.get("area");
		int rankStart = (Integer)params.get("rankstart");
		int getNum = (Integer)params.get("getnum");
		String personal = (String)params.get("personal");
		Random random = new Random();
		// No field is URL-encoded here, e.g.
		// lang=en&area=0&personal=class=0;level=0;&rankstart=1&getnum=20.
		String parameter = "action="+API_RANKING+"&game=6&lang="+lang+"&area="+area+"&personal="+personal+"&rankstart="+rankStart+"&getnum="+getNum;
	    String url = serverUrl() + parameter + "&sign="+Md5Util.md5(parameter+"&YOUR_SIGN_KEY")+"&rcode="+ random.nextInt();

	    HashMap ret = new HashMap();
	    try
	    {
	      HttpFetcher fetcher = new HttpFetcher();
	      String res = fetcher.fetch(context, url);
	      if (res != null) {
	          try {
	            final JSONObject json = new JSONObject(res);
	            // value is read only after the status test here, because on success it is an array
	            // of rows and on failure an object.
	            if(json.getInt("status") == 1) {
	            	JSONArray inlist = json.getJSONArray("value");
	            	ret.put("status", "1");
	            	
	            	// Each row becomes its own map of seven string fields, kept in server order;
	            	// an empty array gives a zero-length "ranking".
	            	Object o[] = new Object[inlist.length()];
	            	for(int i=0;i<inlist.length();i++){
	            		// A row that is not an object throws ClassCastException, which the outer
	            		// handler catches, leaving status "1" with no "ranking" key.
	            		JSONObject obj = (JSONObject)inlist.opt(i);
	            		HashMap h = new HashMap();
	            		h.put("rank", obj.getString("rank"));
	            		h.put("countryid", obj.getString("countryid"));
	            		h.put("countryname", obj.getString("countryname"));
	            		h.put("username", obj.getString("username"));
	            		h.put("score", obj.getString("score"));
	            		h.put("time", obj.getString("time"));
	            		h.put("uptime", obj.getString("uptime"));
	            		o[i] = h;
	            	}
	            	ret.put("ranking",o);
	            }
	            else {
	            	final JSONObject value = json.getJSONObject("value");
	            	ret.put("status", "0");
	            	ret.put("errid", value.getString("errid"));
	            	ret.put("errmsg", value.getString("errmsg"));
	            }
	          }
	          catch(JSONException e) {
	        	  e.printStackTrace();
	          }
	        }
	      }
	      catch (Exception e )
	      {
	          e.printStackTrace();
	      }
		return ret;
	}
	
	private static final HashMap fetchPlayerRank(Context context,HashMap params) {
		String userID = (String)params.get("userid");
		int area = (Integer)params.get("area");
		String personal = (String)params.get("personal");
		Random random = new Random();
		// userid is concatenated as given, so a null id is sent as the text "null".
		String parameter = "action="+API_PLAYER_RANK+"&game=6&userid="+userID+"&area="+area+"&personal="+personal;
	    String url = serverUrl() + parameter + "&sign="+Md5Util.md5(parameter+"&YOUR_SIGN_KEY")+"&rcode="+ random.nextInt();

	    HashMap ret = new HashMap();
	    try
	    {
	      HttpFetcher fetcher = new HttpFetcher();
	      String res = fetcher.fetch(context, url);
	      if (res != null) {
	          try {
	            final JSONObject json = new JSONObject(res);
	            final JSONObject value = json.getJSONObject("value");
	            if(json.getInt("status") == 1) {
	            	ret.put("status", "1");
	            	ret.put("rank", value.getString("rank"));
	            	ret.put("time", value.getString("time"));
	            	ret.put("uptime", value.getString("uptime"));
	            }
	            else {
	            	ret.put("status", "0");
	            	ret.put("errid", value.getString("errid"));
	            	ret.put("errmsg", value.getString("errmsg"));
	            }
	          }
	          catch(JSONException e) {
	        	  e.printStackTrace();
	          }
	        }
	      }
	      catch (Exception e )
	      {
	          e.printStackTrace();
	      }
		return ret;
	}
}
