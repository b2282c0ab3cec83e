package com.evrerio.adon.android.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;
import java.util.LinkedList;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SealedObject;
import javax.crypto.spec.SecretKeySpec;

import com.evrerio.adon.android.data.DataList;

/**
 * The DESede methods take their key from the first 24 bytes of the UTF-8 secret, three 8-byte DES
 * keys. Longer secrets are truncated. Encryption and decryption must use the same prefix.
 */
public final class CipherUtil {

	/**
	 * Decrypt a SealedObject with a DESede key made from the secret, or return an empty object on failure.
	 * @param secret The secret key used to generate DES key to decrypt SealedObject.
	 * @param sealOb The SealedObject.
	 * @return original object or temp empty object
	 */
	public static DataList decryptObject(final String secret, final SealedObject sealOb){
		DataList t = null;
		
		try {
			byte[] rawKey = secret.getBytes("UTF-8");
			byte[] desKey = new byte[24];
			// A secret shorter than 24 UTF-8 bytes makes arraycopy throw
			// ArrayIndexOutOfBoundsException.
			System.arraycopy(rawKey, 0, desKey, 0, 24);
			SecretKeySpec key = new SecretKeySpec(desKey, "DESede");
			// No mode or padding is named, so both sides must resolve to the same provider
			// default.
			Cipher cipher = Cipher.getInstance("DESede");
			cipher.init(Cipher.DECRYPT_MODE, key);
			t = (DataList) sealOb.getObject(cipher);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			// Every exception, including a short secret, a wrong key or a non-DataList object,
			// yields an empty DataList instead of propagating. Callers cannot tell failure from
			// empty data.
			t = new DataList(new LinkedList<>());
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			t = new DataList(new LinkedList<>());
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
			t = new DataList(new LinkedList<>());
		} catch (InvalidKeyException e) {
			e.printStackTrace();
			t = new DataList(new LinkedList<>());
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
			t = new DataList(new LinkedList<>());
		} catch (BadPaddingException e) {
			e.printStackTrace();
			t = new DataList(new LinkedList<>());
		} catch (IOException e) {
			e.printStackTrace();
			t = new DataList(new LinkedList<>());
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
			t = new DataList(new LinkedList<>());
		}catch (Exception e) {
			e.printStackTrace();
			t = new DataList(new LinkedList<>());
		}
		
		return t;
	}
	
	/**
	 * Encrypt an object by DESede.
	 * @param secret The secret key used to generate DES key to encrypt the object.
	 * @param data An normal object which will be encryted to SealedObject.
	 * @return An encrypted SealedObject, or null on failure.
	 */
	public static SealedObject encryptObject(final String secret, final DataList data){
		// Unlike decryptObject, any failure here returns null.
		SealedObject sealedData = null;
		
		try {
			byte[] rawKey = secret.getBytes("UTF-8");
			byte[] desKey = new byte[24];
			System.arraycopy(rawKey, 0, desKey, 0, 24);
			SecretKeySpec key = new SecretKeySpec(desKey, "DESede");
			Cipher cipher = Cipher.getInstance("DESede");
			cipher.init(Cipher.ENCRYPT_MODE, key);

			sealedData = new SealedObject(data, cipher);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (InvalidKeyException e) {
			e.printStackTrace();
		} catch (IllegalBlockSizeException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		return sealedData;

	}
	
	/**
	 * Decrypt some information by DES.
	 * @param secret The secret key used to generate DES key to decrypt the data.
	 * @param data encrypted information
	 * @return Original normal information
	 * @throws InvalidKeyException 
	 * @throws NoSuchAlgorithmException 
	 * @throws BadPaddingException 
	 * @throws IllegalBlockSizeException 
	 * @throws NoSuchPaddingException 
	 * @throws UnsupportedEncodingException 
	 */
	public static String decryptDes(final String secret, final String data)throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException{
		String decryptedData = null;

		// Same 24-byte DESede key as above. Here every exception reaches the caller, including the
		// undeclared ArrayIndexOutOfBoundsException for a short secret.
		byte[] rawKey = secret.getBytes("UTF-8");
		byte[] desKey = new byte[24];
		System.arraycopy(rawKey, 0, desKey, 0, 24);
		SecretKeySpec key = new SecretKeySpec(desKey, "DESede");
		Cipher cipher = Cipher.getInstance("DESede");
		cipher.init(Cipher.DECRYPT_MODE, key);
		

		// The text is passed through Codec.decode before decryption; the result is read as UTF-8.
		byte[] original = cipher.doFinal(Codec.decode(data));

		decryptedData = new String(original, "UTF-8");

		return decryptedData;
	}
	
	public static String rsaTransformation = "RSA/NONE/PKCS1Padding";
	/**
	 * createRsaEncryptCipher needs a provider registered as "BC", or it throws
	 * NoSuchProviderException.
	 */
	public static String securityProvider = "BC";
	
	/**
	 * load a public key through inputKey.
	 * @param inputKey The bytes of encoded public key
	 * @return The public key
	 * @throws InvalidKeySpecException 
	 * @throws NoSuchAlgorithmException 
	 */
	public static PublicKey loadPublicKey(final byte[] inputKey) throws NoSuchAlgorithmException, InvalidKeySpecException{
		 // generate the public key
        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        // Expects the X.509 SubjectPublicKeyInfo encoding of an RSA key.
        X509EncodedKeySpec publicKeySpec = new X509EncodedKeySpec(inputKey);
        return keyFactory.generatePublic(publicKeySpec);
	}
	
	 /**
     * create a cipher for encrypting with the public key
     * @param key The public key
     * @return The cipher
     * @throws InvalidKeyException 
     * @throws NoSuchPaddingException 
     * @throws NoSuchProviderException 
     * @throws NoSuchAlgorithmException 
     */
    public static Cipher createRsaEncryptCipher(final PublicKey key)throws InvalidKeyException, NoSuchAlgorithmException, NoSuchProviderException, NoSuchPaddingException{
    	Cipher cipher = Cipher.getInstance(rsaTransformation, securityProvider);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return cipher;
    }
    
	/**
	 * 245 = 256 - 11 bytes of PKCS#1 v1.5 padding, the most one block takes with a 2048-bit key.
	 * Smaller keys cannot take 245 bytes per block.
	 */
	static final int DIVIDE_BLOCK_LEN = 245;

	/**
	 * Used to encrypt information by RSA
	 * @param data original information
	 * @param cipher encyptor
	 * @return result
	 * @throws IOException
	 * @throws BadPaddingException
	 * @throws IllegalBlockSizeException
	 */
	public static byte[] doFinalChunked(final byte [] data, final Cipher cipher)
			throws IOException, BadPaddingException, IllegalBlockSizeException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		int dataOffset = 0;
		// Each block is encrypted separately. 600 bytes give blocks of 245, 245 and 110, and with
		// a 2048-bit key 3 × 256 = 768 output bytes. Empty input returns an empty array.
		while (dataOffset < data.length) {
			int len = DIVIDE_BLOCK_LEN;
			if (data.length - dataOffset <= len)
				len = data.length - dataOffset;

			// doFinal resets the cipher to its init state, so one cipher serves every block.
			baos.write(cipher.doFinal(data, dataOffset, len));

			dataOffset += DIVIDE_BLOCK_LEN;
		}

		return baos.toByteArray();
	}
}
