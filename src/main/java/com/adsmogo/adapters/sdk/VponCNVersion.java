/*
 * Holds version number 101, the same value as VponCNAdapter.versionCode.
 */
package com.adsmogo.adapters.sdk;

public class VponCNVersion{
	public static final int versionCode = 101;
}
