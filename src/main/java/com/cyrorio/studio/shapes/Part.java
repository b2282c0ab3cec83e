/*
 * Builds one part from a table of float rows whose first column is a command code, then holds its
 * draw strips, its collision boxes and a combined bound, all placed in the world by an offset.
 * build reads the rows in order: command 1 creates the part and sets the scale, 0 opens a strip, 2
 * and 5 to 9 add quads to the open strip, 3 hands that strip to the part, 4 and 41 add collision
 * boxes, and 10 and 11 add flagged cube faces as separate strips. Boxes are stored in local
 * coordinates, and collidesWith and isClearOf shift them by the offsets only for the length of
 * each test.
 */
package com.cyrorio.studio.shapes;

import java.util.ArrayList;

public final class Part {

	/**
	 * World position of the part; it is added to the boxes only while a collision test runs, and
	 * translate and setOffset are the only ways to change it after build.
	 */
	private float offsetX, offsetY, offsetZ;
	/**
	 * Raw lists: contours holds StripBuilder objects and faces holds Box objects, so every read
	 * casts back to those types.
	 */
	private ArrayList contours, faces;
	/**
	 * Stays null until the first collision box is added, so a part built without command 4 or 41
	 * returns null from getBounds.
	 */
	private Box bounds;
	/**
	 * Set true at construction; disable is the only shown way to change it, and there is no way
	 * back.
	 */
	private boolean enabled;

	/**
	 * Private, so build is the only way to obtain a Part.
	 */
	private Part(float offsetX, float offsetY, float offsetZ) {

		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.offsetZ = offsetZ;

		this.contours = new ArrayList();
		this.faces = new ArrayList();
		this.bounds = null;

		this.enabled = true;

	}

	private void addContour(StripBuilder strip) {
		this.contours.add(strip);
	}

	/**
	 * The first box seeds bounds through new Box(box); each later box is passed to clampTo on that
	 * bound. Every box is also kept in faces for collidesWith.
	 */
	private void addBox(Box box) {
		if (bounds == null) {
			bounds = new Box(box);
		} else {
			bounds.clampTo(box);
		}
		faces.add(box);
	}

	/**
	 * Every row a command reads needs at least seven entries, since positions up to 6 are read.
	 * Commands 5 to 9 also read the next row, and 41, 10 and 11 read the next two, so those rows
	 * must exist in the table.
	 */
	public static Part build(float[][] data) {

		// Vertices read before any command 1 get scale 1; after that, each command 1 sets the
		// value used until the next one.
		float scale = 1;

		Part part = null;
		StripBuilder contour = null;

		// Multi-row commands advance i themselves, so the rows they consume are never read as
		// commands.
		for (int i = 0; i < data.length; i++) {

			// The cast truncates, so a code of 4.9 is handled as 4.
			switch ((int) (data[i][0])) {

			// start a new strip with the given origin
			case 0:

				// Opening a strip replaces any strip still open without giving it to the part;
				// only command 3 does that.
				contour = new StripBuilder(data[i][1], data[i][2], data[i][3]);

				break;

			// single quad on the current strip
			case 2:

				// A quad seen while no strip is open is ignored.
				if (contour != null)
					contour.addQuad(new Vertex(data[i][1], data[i][2],
							data[i][3], scale), new Vertex(data[i][4],
							data[i][5], data[i][6], scale));
				break;

			// close the current strip
			case 3:
				// Clearing the strip afterwards means later command 2 rows are dropped until a
				// command 0 opens a new one.
				part.addContour(contour);
				contour = null;

				break;

			// single collision box
			case 4:

				// Both corners get the current scale; the box is also folded into the part's
				// bounds.
				part.addBox(new Box(new Vertex(data[i][1], data[i][2],
						data[i][3], scale), new Vertex(data[i][4],
						data[i][5], data[i][6], scale)));

				break;

			// four quads around a hole, spread over two rows
			case 5:

				// The strip origin picks the layout: with |origin.y| at or above 1 the quads take
				// their third coordinates from the second row, otherwise most take them from the
				// first row, for example the first quad ends at data[i][6] here instead of data[i
				// + 1][3].
				if (Math.abs(contour.getOrigin().y) >= 1) {
					contour.addQuad(new Vertex(data[i][1], data[i][2],
							data[i][3], scale), new Vertex(data[i][4],
							data[i + 1][2], data[i + 1][3], scale));
					contour.addQuad(new Vertex(data[i + 1][4], data[i + 1][2],
							data[i + 1][3], scale), new Vertex(data[i][4],
							data[i + 1][5], data[i + 1][6], scale));
					contour.addQuad(new Vertex(data[i][1], data[i + 1][2],
							data[i + 1][3], scale), new Vertex(data[i + 1][1],
							data[i + 1][5], data[i + 1][6], scale));
					contour.addQuad(new Vertex(data[i][1], data[i + 1][5],
							data[i + 1][6], scale), new Vertex(data[i][4],
							data[i][5], data[i][6], scale));
				} else {
					contour.addQuad(new Vertex(data[i][1], data[i][2],
							data[i][3], scale), new Vertex(data[i][4],
							data[i + 1][2], data[i][6], scale));
					contour.addQuad(new Vertex(data[i + 1][4], data[i + 1][2],
							data[i + 1][6], scale), new Vertex(data[i][4],
							data[i + 1][5], data[i][6], scale));
					contour.addQuad(new Vertex(data[i][1], data[i + 1][2],
							data[i][3], scale), new Vertex(data[i + 1][1],
							data[i + 1][5], data[i + 1][3], scale));
					contour.addQuad(new Vertex(data[i][1], data[i + 1][5],
							data[i][3], scale), new Vertex(data[i][4],
							data[i][5], data[i][6], scale));
				}

				// Consumes the second row so the loop does not read it as a command.
				i++;

				break;

			// the same frame without the first quad
			case 6:

				if (Math.abs(contour.getOrigin().y) >= 1) {
					contour.addQuad(new Vertex(data[i + 1][4], data[i + 1][2],
							data[i + 1][3], scale), new Vertex(data[i][4],
							data[i + 1][5], data[i + 1][6], scale));
					contour.addQuad(new Vertex(data[i][1], data[i + 1][2],
							data[i + 1][3], scale), new Vertex(data[i + 1][1],
							data[i + 1][5], data[i + 1][6], scale));
					contour.addQuad(new Vertex(data[i][1], data[i + 1][5],
							data[i + 1][6], scale), new Vertex(data[i][4],
							data[i][5], data[i][6], scale));
				} else {
					contour.addQuad(new Vertex(data[i + 1][4], data[i + 1][2],
							data[i + 1][6], scale), new Vertex(data[i][4],
							data[i + 1][5], data[i][6], scale));
					contour.addQuad(new Vertex(data[i][1], data[i + 1][2],
							data[i][3], scale), new Vertex(data[i + 1][1],
							data[i + 1][5], data[i + 1][3], scale));
					contour.addQuad(new Vertex(data[i][1], data[i + 1][5],
							data[i][3], scale), new Vertex(data[i][4],
							data[i][5], data[i][6], scale));
				}

				// As with command 5, the second row is consumed here.
				i++;

				break;

			// the same frame without the last quad
			case 7:

				if (Math.abs(contour.getOrigin().y) >= 1) {

					contour.addQuad(new Vertex(data[i][1], data[i][2],
							data[i][3], scale), new Vertex(data[i][4],
							data[i + 1][2], data[i + 1][3], scale));
					contour.addQuad(new Vertex(data[i + 1][4], data[i + 1][2],
							data[i + 1][3], scale), new Vertex(data[i][4],
							data[i + 1][5], data[i + 1][6], scale));
					contour.addQuad(new Vertex(data[i][1], data[i + 1][2],
							data[i + 1][3], scale), new Vertex(data[i + 1][1],
							data[i + 1][5], data[i + 1][6], scale));

				} else {

					contour.addQuad(new Vertex(data[i][1], data[i][2],
							data[i][3], scale), new Vertex(data[i][4],
							data[i + 1][2], data[i][6], scale));
					contour.addQuad(new Vertex(data[i + 1][4], data[i + 1][2],
							data[i + 1][6], scale), new Vertex(data[i][4],
							data[i + 1][5], data[i][6], scale));
					contour.addQuad(new Vertex(data[i][1], data[i + 1][2],
							data[i][3], scale), new Vertex(data[i + 1][1],
							data[i + 1][5], data[i + 1][3], scale));

				}

				i++;

				break;

			// the same frame without the third quad
			case 8:

				if (Math.abs(contour.getOrigin().y) >= 1) {
					contour.addQuad(new Vertex(data[i][1], data[i][2],
							data[i][3], scale), new Vertex(data[i][4],
							data[i + 1][2], data[i + 1][3], scale));
					contour.addQuad(new Vertex(data[i + 1][4], data[i + 1][2],
							data[i + 1][3], scale), new Vertex(data[i][4],
							data[i + 1][5], data[i + 1][6], scale));
					contour.addQuad(new Vertex(data[i][1], data[i + 1][5],
							data[i + 1][6], scale), new Vertex(data[i][4],
							data[i][5], data[i][6], scale));
				} else {
					contour.addQuad(new Vertex(data[i][1], data[i][2],
							data[i][3], scale), new Vertex(data[i][4],
							data[i + 1][2], data[i][6], scale));
					contour.addQuad(new Vertex(data[i + 1][4], data[i + 1][2],
							data[i + 1][6], scale), new Vertex(data[i][4],
							data[i + 1][5], data[i][6], scale));
					contour.addQuad(new Vertex(data[i][1], data[i + 1][5],
							data[i][3], scale), new Vertex(data[i][4],
							data[i][5], data[i][6], scale));
				}

				i++;

				break;

			// the same frame without the second quad
			case 9:
				if (Math.abs(contour.getOrigin().y) >= 1) {
					contour.addQuad(new Vertex(data[i][1], data[i][2],
							data[i][3], scale), new Vertex(data[i][4],
							data[i + 1][2], data[i + 1][3], scale));
					contour.addQuad(new Vertex(data[i][1], data[i + 1][2],
							data[i + 1][3], scale), new Vertex(data[i + 1][1],
							data[i + 1][5], data[i + 1][6], scale));
					contour.addQuad(new Vertex(data[i][1], data[i + 1][5],
							data[i + 1][6], scale), new Vertex(data[i][4],
							data[i][5], data[i][6], scale));
				} else {
					contour.addQuad(new Vertex(data[i][1], data[i][2],
							data[i][3], scale), new Vertex(data[i][4],
							data[i + 1][2], data[i][6], scale));
					contour.addQuad(new Vertex(data[i][1], data[i + 1][2],
							data[i][3], scale), new Vertex(data[i + 1][1],
							data[i + 1][5], data[i + 1][3], scale));
					contour.addQuad(new Vertex(data[i][1], data[i + 1][5],
							data[i][3], scale), new Vertex(data[i][4],
							data[i][5], data[i][6], scale));
				}
				i++;
				break;

			// four collision boxes around a hole, cut along the axis given in the third row
			case 41:

				// The third row picks one cut axis: its first value above 0.001 wins, checked in
				// x, y, z order. For example, with data[i][4] = 10 and data[i + 2][1] = 2, the
				// first box ends at x = 8.
				if (data[i + 2][1] > 0.001) {
					part.addBox(new Box(new Vertex(data[i][1], data[i][2],
							data[i][3], scale), new Vertex(data[i][4]
							- data[i + 2][1], data[i + 1][2], data[i][6],
							scale)));
					part.addBox(new Box(new Vertex(data[i][1], data[i + 1][2],
							data[i][3], scale), new Vertex(data[i + 1][1]
							- data[i + 2][1], data[i + 1][5], data[i + 1][3],
							scale)));
					part.addBox(new Box(
							new Vertex(data[i + 1][4], data[i + 1][2],
									data[i + 1][6], scale), new Vertex(
									data[i][4] - data[i + 2][1],
									data[i + 1][5], data[i][6], scale)));
					part.addBox(new Box(new Vertex(data[i][4], data[i + 1][5],
							data[i][3], scale), new Vertex(data[i][4]
							- data[i + 2][1], data[i][5], data[i][6], scale)));

				} else if (data[i + 2][2] > 0.001) {
					// Here the cut shortens the maximum y of each box by data[i + 2][2].
					part.addBox(new Box(new Vertex(data[i][1], data[i][2],
							data[i][3], scale), new Vertex(data[i][4],
							data[i + 1][2] - data[i + 2][2], data[i + 1][3],
							scale)));
					part.addBox(new Box(new Vertex(data[i][1], data[i + 1][2],
							data[i + 1][3], scale), new Vertex(data[i + 1][1],
							data[i + 1][5] - data[i + 2][2], data[i + 1][6],
							scale)));
					part.addBox(new Box(
							new Vertex(data[i + 1][4], data[i + 1][2],
									data[i + 1][3], scale), new Vertex(
									data[i][4], data[i + 1][5] - data[i + 2][2],
									data[i + 1][6], scale)));
					part.addBox(new Box(new Vertex(data[i][1], data[i + 1][5],
							data[i + 1][6], scale), new Vertex(data[i][4],
							data[i][5] - data[i + 2][2], data[i][6], scale)));
				} else {

					// Reached when neither x nor y passes the threshold; the z value is then
					// subtracted whatever its size, including zero.
					part.addBox(new Box(new Vertex(data[i][1], data[i][2],
							data[i][3], scale), new Vertex(data[i][4],
							data[i + 1][2], data[i][6] - data[i + 2][3],
							scale)));
					part.addBox(new Box(new Vertex(data[i][1], data[i + 1][2],
							data[i][3], scale), new Vertex(data[i + 1][1],
							data[i + 1][5], data[i][6] - data[i + 2][3],
							scale)));
					part.addBox(new Box(new Vertex(data[i + 1][4],
							data[i + 1][2], data[i][3], scale), new Vertex(
							data[i][4], data[i + 1][5], data[i][6]
									- data[i + 2][3], scale)));
					part.addBox(new Box(new Vertex(data[i][1], data[i + 1][5],
							data[i][3], scale), new Vertex(data[i][4],
							data[i][5], data[i][6] - data[i + 2][3], scale)));

				}

				// Two extra rows were consumed: the inner frame and the axis row.
				i += 2;

				break;

			// cube faces, each one added as its own strip when flagged in the third row
			case 10:
				// Each flag in the third row above 0.8 adds one face: position 1 gives origin
				// (0,0,-1), 6 gives (0,0,1), 2 gives (-1,0,0), 4 gives (1,0,0), 3 gives (0,-1,0)
				// and 5 gives (0,1,0). Each face is handed to the part at once as its own strip.
				if (data[i + 2][1] > 0.8f) {
					contour = new StripBuilder(0, 0, -1);

					contour.addQuad(new Vertex(data[i + 1][4],
										data[i + 1][2],
										data[i + 1][3],
										scale),
									new Vertex(data[i + 1][1],
										data[i + 1][5],
										data[i + 1][6],
										scale));

					part.addContour(contour);
				}

				if (data[i + 2][6] > 0.8f) {

					contour = new StripBuilder(0, 0, 1);

					// data[i][4] is subtracted from the third coordinate; for example, with data[i
					// + 1][3] = 5 and data[i][4] = 1 the corner sits at 4.
					contour.addQuad(new Vertex(data[i + 1][1], data[i + 1][2],
							data[i + 1][3] - data[i][4], scale),
							new Vertex(data[i + 1][4], data[i + 1][5],
									data[i + 1][6] - data[i][4], scale));

					part.addContour(contour);
				}

				if(data[i + 2][2] > 0.8f)
				{

					contour = new StripBuilder(-1, 0, 0);

					contour.addQuad(new Vertex(data[i + 1][1],
										data[i + 1][2],
										data[i + 1][3],
										scale),
									new Vertex(data[i + 1][1],
										data[i + 1][5],
										data[i + 1][6] - data[i][4],
										scale));
					
					part.addContour(contour);
				}

				if(data[i + 2][4] > 0.8f)
				{

					contour = new StripBuilder(1, 0, 0);

					contour.addQuad(new Vertex(data[i + 1][4],
										data[i + 1][2],
										data[i + 1][6] - data[i][4],
										scale),
									new Vertex(data[i + 1][4],
										data[i + 1][5],
										data[i + 1][6],
										scale));
					
					part.addContour(contour);
				}

				if(data[i + 2][3] > 0.8f)
				{
					contour = new StripBuilder(0, -1, 0);
					
					contour.addQuad(new Vertex(data[i + 1][4],
										data[i + 1][2], data[i + 1][3] - data[i][4],
										scale),
									new Vertex(data[i + 1][1],
										data[i + 1][2],
										data[i + 1][6],
										scale));
					
					part.addContour(contour);
				}
				
				if(data[i + 2][5] > 0.8f)
				{

					contour = new StripBuilder(0, 1, 0);

					contour.addQuad(new Vertex(data[i + 1][1],
										data[i + 1][5],
										data[i + 1][3] - data[i][4],
										scale),
									new Vertex(data[i + 1][4],
										data[i + 1][5],
										data[i + 1][3],
										scale));
					
					part.addContour(contour);
				}

				// Skips the box row and the flag row.
				i += 2;

				break;

			// cube faces with the opposite orientation
			case 11:
				// Same flags and rows as command 10, but each flag gets the opposite origin, for
				// example position 1 now gives (0,0,1), and the quad corners are swapped to match.
				if (data[i + 2][1] > 0.8f) {
					contour = new StripBuilder(0, 0, 1);

					contour.addQuad(new Vertex(data[i + 1][1],
										data[i + 1][2],
										data[i + 1][3],
										scale),
									new Vertex(data[i + 1][4],
										data[i + 1][5],
										data[i + 1][6],
										scale));

					part.addContour(contour);
				}

				if(data[i + 2][2] > 0.8f)
				{

					contour = new StripBuilder(1, 0, 0);

					contour.addQuad(new Vertex(data[i + 1][1],
										data[i + 1][2],
										data[i + 1][3] - data[i][4],
										scale),
									new Vertex(data[i + 1][1],
										data[i + 1][5],
										data[i + 1][6],
										scale));
					
					part.addContour(contour);
				}

				if(data[i + 2][3] > 0.8f)
				{
					contour = new StripBuilder(0, 1, 0);
					
					contour.addQuad(new Vertex(data[i + 1][1],
										data[i + 1][2], data[i + 1][3] - data[i][4],
										scale),
									new Vertex(data[i + 1][4],
										data[i + 1][2],
										data[i + 1][3],
										scale));
					
					part.addContour(contour);
				}

				if(data[i + 2][4] > 0.8f)
				{

					contour = new StripBuilder(-1, 0, 0);

					contour.addQuad(new Vertex(data[i + 1][4],
										data[i + 1][2],
										data[i + 1][6],
										scale),
									new Vertex(data[i + 1][4],
										data[i + 1][5],
										data[i + 1][6] - data[i][4],
										scale));
					
					part.addContour(contour);
				}

				if(data[i + 2][5] > 0.8f)
				{

					contour = new StripBuilder(0, -1, 0);

					contour.addQuad(new Vertex(data[i + 1][4],
										data[i + 1][5],
										data[i + 1][3] - data[i][4],
										scale),
									new Vertex(data[i + 1][1],
										data[i + 1][5],
										data[i + 1][6],
										scale));
					
					part.addContour(contour);
				}

				if (data[i + 2][6] > 0.8f) {

					contour = new StripBuilder(0, 0, -1);

					contour.addQuad(new Vertex(data[i + 1][4], data[i + 1][2],
							data[i + 1][3] - data[i][4], scale),
							new Vertex(data[i + 1][1], data[i + 1][5],
									data[i + 1][6] - data[i][4], scale));

					part.addContour(contour);
				}

				i += 2;

				break;

			// start a new part; the fifth value is the scale of its vertices
			case 1:

				// A later command 1 replaces this part; everything added to the earlier one is
				// lost with it.
				part = new Part(data[i][1], data[i][2], data[i][3]);

				// Sets the scale passed to every vertex until the next command 1.
				scale = data[i][4];

				break;

			// Unknown codes are ignored, and the loop moves on one row.
			default:
				break;
			}

		}

		// Only the part from the last command 1 is returned; with no command 1 the result is null.
		return part;
	}

	/**
	 * Returns the part's own list, not a copy, so changes by the caller affect the part.
	 */
	public final ArrayList getContours() {
		return this.contours;
	}

	/**
	 * Adds to the offset rather than replacing it; setOffset replaces it.
	 */
	public final void translate(float x, float y, float z) {
		this.offsetX += x;
		this.offsetY += y;
		this.offsetZ += z;
	}

	public final void translate(Vertex v) {
		this.offsetX += v.x;
		this.offsetY += v.y;
		this.offsetZ += v.z;
	}

	/**
	 * True as soon as any of this part's boxes meets any of the other part's boxes; if either part
	 * has no boxes the result is false. Only this part's boxes are moved, and the other part's
	 * offset is passed to intersects instead.
	 */
	public final boolean collidesWith(Part other) {
		boolean collides = false;

		ArrayList otherFaces = other.faces;

		for (int i = 0; i < otherFaces.size(); i++) {
			Box otherFace = (Box) otherFaces.get(i);

			float oX = other.offsetX, oY = other.offsetY, oZ = other.offsetZ;

			boolean intersects = false;

			for (int j = 0; j < this.faces.size(); j++) {
				Box face = (Box) this.faces.get(j);
				// The box is moved by this offset for the test and moved back in both branches, so
				// the stored box is left in local coordinates for later calls.
				face.translate(this.offsetX, this.offsetY, this.offsetZ);

				if (face.intersects(otherFace, oX, oY, oZ)) {
					face.translate(-this.offsetX, -this.offsetY, -this.offsetZ);
					intersects = true;
					break;
				} else {

					face.translate(-this.offsetX, -this.offsetY, -this.offsetZ);

				}
			}

			if (intersects) {
				collides = true;

				break;
			}
		}

		return collides;
	}

	/**
	 * The bound is in local coordinates; callers add the offset themselves, as PartGroup does.
	 */
	public final Box getBounds() {
		return bounds;
	}

	public final void setOffset(float offsetX, float offsetY, float offsetZ) {
		this.offsetX = offsetX;
		this.offsetY = offsetY;
		this.offsetZ = offsetZ;
	}

	/**
	 * Needs a bound on both parts. This bound is moved by this offset for the test and moved back
	 * afterwards, while the other part's offset goes to intersects.
	 */
	public final boolean isClearOf(Part part) {
		bounds.translate(offsetX, offsetY, offsetZ);

		boolean collides = false;

		if (bounds.intersects(part.bounds, part.offsetX, part.offsetY,
				part.offsetZ)) {
			collides = true;
		}

		bounds.translate(-offsetX, -offsetY, -offsetZ);

		return !collides;
	}

	public final float getOffsetY() {
		return offsetY;
	}

	public final float getOffsetX() {
		return offsetX;
	}

	public final float getOffsetZ() {
		return offsetZ;
	}

	/**
	 * Disabled parts are skipped when PartGroup measures its center.
	 */
	public final void disable() {
		this.enabled = false;
	}

	public final boolean isEnabled() {
		return this.enabled;
	}

}
