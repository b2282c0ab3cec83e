/*
 * Holds a list of parts and positions them as one group by the combined bound of its enabled
 * parts. Both centering methods seed a box from the first enabled part moved by its offset, extend
 * it with each later enabled part through constrainTo, then take the midpoint of the box plus its
 * offset. Subclasses supply the width, height and depth.
 */
package com.cyrorio.studio.shapes;

import java.util.ArrayList;

public abstract class PartGroup {

	protected ArrayList parts;

	private int index;

	public PartGroup() {

		this.index = -1;

		this.parts = new ArrayList();

	}

	public final ArrayList getParts() {
		return this.parts;
	}

	public final void setIndex(int index) {
		this.index = index;
	}

	/**
	 * Writes into v the shift that would put the group's center at the origin, without moving any
	 * part. If no part is enabled, v stays (0,0,0). For example, min.x = -2, max.x = 6 and offsetX
	 * = 1 give a center of 3, so v.x = -3.
	 */
	public final void computeCenterOffset(Vertex v) {
		Box bounds = null;
		v.z = 0;
		v.y = 0;
		v.x = 0;

		int index = 0;

		for (; index < this.parts.size(); index++) {
			if (((Part) this.parts.get(index)).isEnabled()) {
				bounds = new Box(((Part) this.parts.get(index)).getBounds());
				bounds.translate(((Part) this.parts.get(index)).getOffsetX(),
						((Part) this.parts.get(index)).getOffsetY(),
						((Part) this.parts.get(index)).getOffsetZ());

				// Steps past the seed part so the next loop starts with the following part.
				index++;
				break;
			}
		}

		if (bounds != null) {

			for (; index < this.parts.size(); index++) {

				if (!((Part) this.parts.get(index)).isEnabled())
					continue;

				bounds.constrainTo(((Part) this.parts.get(index)).getBounds(),
						((Part) this.parts.get(index)).getOffsetX(),
						((Part) this.parts.get(index)).getOffsetY(),
						((Part) this.parts.get(index)).getOffsetZ());

			}

			float dX = ((bounds.max.x + bounds.min.x) / 2 + bounds.offsetX) * -1;
			float dY = ((bounds.max.y + bounds.min.y) / 2 + bounds.offsetY) * -1;
			float dZ = ((bounds.max.z + bounds.min.z) / 2 + bounds.offsetZ) * -1;

			v.x = dX;
			v.y = dY;
			v.z = dZ;
		}

	}

	/**
	 * Computes the same center as computeCenterOffset, then moves every part by its negative,
	 * disabled parts included. Nothing moves when no part is enabled.
	 */
	public final void centerParts() {
		Box bounds = null;

		int index = 0;

		for (; index < this.parts.size(); index++) {
			if (((Part) this.parts.get(index)).isEnabled()) {
				bounds = new Box(((Part) this.parts.get(index)).getBounds());
				bounds.translate(((Part) this.parts.get(index)).getOffsetX(),
						((Part) this.parts.get(index)).getOffsetY(),
						((Part) this.parts.get(index)).getOffsetZ());

				index++;
				break;
			}
		}

		if (bounds != null) {

			for (; index < this.parts.size(); index++) {

				if (!((Part) this.parts.get(index)).isEnabled())
					continue;

				bounds.constrainTo(((Part) this.parts.get(index)).getBounds(),
						((Part) this.parts.get(index)).getOffsetX(),
						((Part) this.parts.get(index)).getOffsetY(),
						((Part) this.parts.get(index)).getOffsetZ());

			}

			float dX = ((bounds.max.x + bounds.min.x) / 2 + bounds.offsetX);
			float dY = ((bounds.max.y + bounds.min.y) / 2 + bounds.offsetY);
			float dZ = ((bounds.max.z + bounds.min.z) / 2 + bounds.offsetZ);

			for (index = 0; index < this.parts.size(); index++) {
				((Part) this.parts.get(index)).translate(-dX, -dY, -dZ);
			}
		}

	}

	/**
	 * Shifts every part, disabled ones included, by the same vector.
	 */
	public final void translate(Vertex v) {
		for (int i = 0; i < this.parts.size(); i++) {
			((Part) this.parts.get(i)).translate(v);
		}
	}

	public abstract float getWidth();

	public abstract float getHeight();

	public abstract float getDepth();

}
