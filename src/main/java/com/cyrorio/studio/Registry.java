/*
 * Holds items twice: once in a plain list and once in an int-keyed sparse map.
 */
package com.cyrorio.studio;

import android.util.SparseArray;

import java.util.ArrayList;

public final class Registry {
	ArrayList items = new ArrayList();
	SparseArray indexedItems = new SparseArray();
}
