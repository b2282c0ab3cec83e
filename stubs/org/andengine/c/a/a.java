/*
 * Game-engine stand-in (the engine is not to be had). It keeps the obfuscated names the game calls and
 * only the members it calls; it draws nothing.
 */
package org.andengine.c.a;

import java.util.ArrayList;

/** Entity: a position relative to its parent, and child entities. */
public class a {
	protected float x;
	protected float y;
	private a parent;
	private final ArrayList<a> children = new ArrayList<a>();

	public a() {
	}

	public a(float x, float y) {
		this.x = x;
		this.y = y;
	}

	/** Attaches a child. */
	public void b(a child) {
		// No parent check here; AndEngine throws when the child already has a parent.
		child.parent = this;
		children.add(child);
	}

	/** Detaches a child. */
	public boolean c(a child) {
		if (child != null && children.remove(child)) {
			child.parent = null;
			return true;
		}
		return false;
	}

	/** The last child attached, or null. */
	public a o() {
		return children.isEmpty() ? null : children.get(children.size() - 1);
	}

	/** Detaches all children. */
	public void p() {
		for (a child : children) {
			child.parent = null;
		}
		children.clear();
	}

	public ArrayList<a> getChildren() {
		return children;
	}

	/** Visible. */
	public boolean h() {
		return true;
	}

	public float l() {
		return x;
	}

	public float m() {
		return y;
	}

	public void c(float x) {
		this.x = x;
	}

	/** Position in scene coordinates: this position plus the parents'. */
	public float getSceneX() {
		return parent == null ? x : x + parent.getSceneX();
	}

	public float getSceneY() {
		return parent == null ? y : y + parent.getSceneY();
	}
}
