package com.cyrorio.studio.net;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Lowercase hex MD5 of the string's default-charset bytes: always 32 characters, each byte
 * zero-padded (0x0a gives "0a"). Returns "" if MD5 is unavailable.
 */
public final class Md5Util 
{
	public final static String md5(final String s) {  
	    try {  
	        // Create MD5 Hash  
	        // digest() method is called to calculate message digest  
	        //  of an input digest() return array of byte  
	        byte[] bytes = MessageDigest.getInstance("MD5").digest(s.getBytes());     
	      
	        StringBuffer hexString = new StringBuffer();  
	        for (int i=0;i<bytes.length;i++) {  
	          String hex=Integer.toHexString(0xFF & bytes[i]);  
	          while(hex.length() < 2) hex="0" + hex;
	            hexString.append(hex);  
	          }  
	          return hexString.toString();     
	        } catch (NoSuchAlgorithmException ex)
	        {  ex.printStackTrace();  }  
	      return "";  
	}
}
