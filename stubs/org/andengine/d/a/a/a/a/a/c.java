/*
 * Game-engine stand-in (the engine is not to be had). It keeps the obfuscated names the game calls and
 * only the members it calls; it draws nothing.
 */
package org.andengine.d.a.a.a.a.a;

import android.content.res.AssetManager;
import android.graphics.BitmapFactory;
import android.util.Xml;

import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reads a texture pack from the assets: a texture element naming its image file and size, with one
 * textureregion element (id, x, y, width, height) a region. Paths are relative to the base path.
 */
public class c {
	private final org.andengine.opengl.c.e textureManager;
	private final String basePath;

	public c(org.andengine.opengl.c.e textureManager, String basePath) {
		this.textureManager = textureManager;
		this.basePath = basePath;
	}

	public b a(AssetManager assets, String xmlName) throws org.andengine.d.a.a.a.a.a.a.a {
		try {
			InputStream in = assets.open(basePath + xmlName);
			try {
				XmlPullParser parser = Xml.newPullParser();
				parser.setInput(in, null);
				org.andengine.opengl.c.c texture = null;
				i library = new i();
				for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
					if (event != XmlPullParser.START_TAG) {
						continue;
					}
					if (parser.getName().equals("texture")) {
						texture = new org.andengine.opengl.c.c(number(parser, "width"), number(parser, "height"));
						// Only the image's bounds are read; AndEngine loads its pixels into the
						// texture.
						checkImage(assets, parser.getAttributeValue(null, "file"));
					} else if (parser.getName().equals("textureregion")) {
						library.regions.put(number(parser, "id"), new org.andengine.opengl.c.d.d(texture,
								number(parser, "x"), number(parser, "y"), number(parser, "width"), number(parser, "height")));
					}
				}
				if (texture == null) {
					throw new IllegalStateException("no texture element");
				}
				return new b(textureManager, texture, library);
			} finally {
				in.close();
			}
		} catch (Exception e) {
			throw new org.andengine.d.a.a.a.a.a.a.a("Cannot read texture pack " + basePath + xmlName, e);
		}
	}

	private static int number(XmlPullParser parser, String attribute) {
		return Integer.parseInt(parser.getAttributeValue(null, attribute));
	}

	/** The pack's image must be there and be an image. */
	private void checkImage(AssetManager assets, String file) throws Exception {
		InputStream image = assets.open(basePath + file);
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(image, null, options);
		} finally {
			image.close();
		}
	}
}
