/*
 * Declares an empty public class with no fields or methods.
 */
package com.cyrorio.game.kongminglock;

public class MyView {}
