/*
 * Stand-in for the ad SDK's list of custom ad platforms; the game names the type only, so it has no
 * platforms.
 */
package com.adsmogo.adapters;

public enum AdsMogoCustomEventPlatformEnum {
}
