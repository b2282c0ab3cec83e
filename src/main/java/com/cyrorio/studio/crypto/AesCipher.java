/*
 * Turns strings into uppercase hex ciphertext and back with AES, under a key derived from a fixed
 * seed through SHA-256. Both directions derive the same key on each call, so output from one run
 * decrypts in another. Prefs looks entries up by their encrypted names, so it relies on encrypt
 * giving the same text for the same input.
 */
package com.cyrorio.studio.crypto;

import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public final class AesCipher {
	// Derives a 128-bit AES key from the seed: the first 16 bytes of its SHA-256 digest, the same
	// on every provider (a seeded SHA1PRNG is not repeatable on every provider)
	private static byte[] getRawKey(byte[] seed) throws NoSuchAlgorithmException {
		byte[] raw = new byte[16];
		System.arraycopy(MessageDigest.getInstance("SHA-256").digest(seed), 0, raw, 0, raw.length);
		return raw;
	}

	/**
	 * A null buffer gives an empty string; otherwise each byte becomes two characters.
	 */
	private static String toHex(byte[] buf) {
		if (buf != null) {
	        StringBuffer result = new StringBuffer(2*buf.length);
	        
	        for (int i = 0; i < buf.length; i++) {
	        	appendHex(result, buf[i]);
	        }
	        
	        return result.toString();
		}
		
		return "";
	}

	private static void appendHex(StringBuffer sb, byte b) {
        String HEX = "0123456789ABCDEF";
        // The shift and mask split a byte into two nibbles even when it is negative: -1 gives "FF"
        // and 26 gives "1A".
        sb.append(HEX.charAt((b >> 4) & 0x0f)).append(HEX.charAt(b & 0x0f));
    }
    
	public static String encrypt(String plain) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		// plain.getBytes here and new String in decrypt both use the platform default charset.
		byte[] in = plain.getBytes();
		// The key is derived again on every call from a fixed seed.
		byte[] raw = getRawKey("KEY_SEED_PLACEHOLDER".getBytes());
		SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
		byte[] encrypted = cipher.doFinal(in);
		return toHex(encrypted);
	}

	public static String decrypt(String encrypted) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
		byte[] raw = getRawKey("KEY_SEED_PLACEHOLDER".getBytes());
		// Each pair of hex digits becomes one byte through parseInt and a narrowing cast, so "FF"
		// parses to 255 and is stored as -1; an odd last digit is dropped by the halving.
		byte[] enc = new byte[encrypted.length()/2];
		
		for (int i = 0; i < enc.length; i++) {
			int c = Integer.parseInt(encrypted.substring(i*2, i*2+2), 16);
			enc[i] = (byte) c;
		}
		
		SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.DECRYPT_MODE, skeySpec);
		byte[] decrypted = cipher.doFinal(enc);
		return new String(decrypted);
	}
}
