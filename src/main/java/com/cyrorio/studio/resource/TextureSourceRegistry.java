package com.cyrorio.studio.resource;

import android.util.SparseArray;

import java.util.ArrayList;

/**
 * Support structure for using textures from various sources.
 */
public final class TextureSourceRegistry {

    /** Contains the names of the sources being used to load textures */
    ArrayList sources = new ArrayList();

    /** Contains the registered sources, keyed by index */
    SparseArray sourcesByIndex = new SparseArray();

    /**
     * Adds a new source to the registry.
     * @param source The source to add
     * @return The index of the source, or -1 if it failed to load or a source with the same name exists
     */
    public final int addSource(final TextureSource source) {
        int index = -1;
        if (source != null && !source.isFailed()) {
            // search for a texture source with the same name
            boolean duplicate = false;
            // Names are compared with equals, so the name must be non-null for a source to be
            // added.
            for (int i = sources.size() - 1; i >= 0; --i) {
                if (source.getName().equals(sources.get(i))) {
                    duplicate = true;
                    break;
                }
            }
            if (!duplicate) {
                // no duplicate entry was found, so add the new source to the list
                sources.add(source.getName());
                // Indices are handed out in insertion order and never reused, since entries are
                // never removed.
                index = sources.size() - 1;
            }
        }
        if (index >= 0) {
            // Only accepted sources are stored, so a lookup of -1 or of a rejected index returns
            // null.
            sourcesByIndex.put(index, source);
        }
        return index;
    }

    /**
     * Helper method for loading PackTextureSource instances.
     * @param name The name of the texture pack to load
     * @return The index of the source
     */
    public final int addPackSource(final String name) {
        // A failed or duplicate pack still returns -1 here; callers must check before using the
        // index.
        return addSource(new PackTextureSource(name));
    }

    /**
     * Returns the specified texture.
     * @param sourceIndex The texture source
     * @param textureIndex The texture to retrieve
     * @return The texture region or null in case of failure
     */
    public final org.andengine.opengl.c.d.d getTextureRegion(final int sourceIndex, final int textureIndex) {
        // Any unknown source index yields null instead of throwing.
        final TextureSource textureSource = (TextureSource) sourcesByIndex.get(sourceIndex, null);
        return textureSource != null ? textureSource.getTextureRegion(textureIndex) : null;
    }
}
