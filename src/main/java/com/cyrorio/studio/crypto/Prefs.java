/*
 * Stores ints in a private preferences file, with the file name, the key and the value all
 * encrypted by AesCipher.
 */
package com.cyrorio.studio.crypto;

import android.content.Context;

public final class Prefs {
	public static void putInt(Context context, String key, int value) {
		try {
			context.getSharedPreferences(AesCipher.encrypt("kongming"), Context.MODE_PRIVATE).edit().putString(
				AesCipher.encrypt(key), AesCipher.encrypt(Integer.toString(value))).commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static int getInt(Context context, String key, int defaultValue) {
		try {
			// The fallback is the encrypted default, so a missing entry decrypts back to it. Text
			// that is not an int also yields the default, but a crypto failure yields 0.
			String intVal = AesCipher.decrypt(context.getSharedPreferences(AesCipher.encrypt("kongming"),
				Context.MODE_PRIVATE).getString(AesCipher.encrypt(key), AesCipher.encrypt(Integer.toString(defaultValue))));
		
			try {
				return Integer.parseInt(intVal);
			} catch (Exception ex) {
				return defaultValue;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return 0;
	}
}
