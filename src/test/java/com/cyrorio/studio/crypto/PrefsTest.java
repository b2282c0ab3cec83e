/*
 * Checks that Prefs stores ints through AesCipher and reads them back, with a default for absent
 * keys. The file name, each key and each value are encrypted, so the same input must always
 * encrypt the same way for lookups to work.
 */
package com.cyrorio.studio.crypto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrefsTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void storedLevelStateReadsBackAndIsNotKeptInPlainText() throws Exception {
		Prefs.putInt(context, "level3", 1);

		assertEquals(1, Prefs.getInt(context, "level3", 2));
		// The file name is the encryption of "kongming" and the key and value are encrypted too,
		// so the raw entry can be found only by encrypting each part again.
		String file = AesCipher.encrypt("kongming");
		assertEquals(AesCipher.encrypt("1"),
				context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(AesCipher.encrypt("level3"), null));
		assertNotEquals("1", AesCipher.encrypt("1"));
	}

	@Test
	public void absentKeyGivesItsDefault() {
		// Nothing was stored under these keys, so each read returns the default passed in.
		assertEquals(2, Prefs.getInt(context, "level24", 2));
		assertEquals(0, Prefs.getInt(context, "score_total", 0));
	}
}
