package com.cyrorio.studio.resource;

import android.util.SparseArray;

import com.cyrorio.studio.GameContext;

import org.andengine.opengl.c.f;
import org.andengine.ui.activity.BaseGameActivity;

/**
 * Texture source which loads its data from drawable resources.
 */
public final class ResourceTextureSource extends TextureSource {
    /** Contains the loaded textures */
    org.andengine.opengl.c.a.a.c atlas;

    /** Contains the loaded texture regions */
    SparseArray regions = new SparseArray();

    /**
     * Constructor.
     * @param resourceIds The drawable resource ids to load. The first one is used as the name of the source
     */
    public ResourceTextureSource(final int[] resourceIds) {
        // An empty array throws here before any loading starts; the first id is used as the name,
        // so two sources starting with the same id count as duplicates.
        super("" + resourceIds[0]);
        // The failure flag is set even when some regions were put into the map before an
        // exception.
        failed = !loadRegions(resourceIds);
    }

    /**
     * Loads the regions. The regions are loaded in the same order as they appear in the resource array.
     * @param resourceIds The resource ids of the regions to load
     * @return True if all regions were loaded successfully, false otherwise
     */
    private boolean loadRegions(final int[] resourceIds) {
        final BaseGameActivity activity = GameContext.getActivity();
        try {
            // init the texture atlas
            atlas = new org.andengine.opengl.c.a.a.c(activity.i(), f.b);
    
            // load the desired regions into the atlas and cache them in the sparse array
            for (int i = 0; i < resourceIds.length; ++i) {
                // Region keys are array positions, not resource ids, so index 0 is always the
                // first id passed in.
                regions.put(i, org.andengine.opengl.c.a.a.b.a(atlas, activity, resourceIds[i]));
            }
    
            // apply the new textures of the atlas (initializes the atlas)
            atlas.a(new org.andengine.opengl.c.a.b.a.a());
            // Loading must come after building, since regions placed in the atlas are unusable
            // until it is built and loaded.
            atlas.g();
            return true;
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public final org.andengine.opengl.c.d.d getTextureRegion(final int index) {
        // Unlike the pack source, this does not check the failure flag; an index outside the
        // loaded range gives null.
        return (org.andengine.opengl.c.d.d) regions.get(index);
    }
}
