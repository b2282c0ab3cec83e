package com.cyrorio.studio.resource;

import com.cyrorio.studio.GameContext;

import org.andengine.d.a.a.a.a.a.i;
import org.andengine.ui.activity.BaseGameActivity;

/**
 * Texture source which loads its data from a texture pack.
 */
public final class PackTextureSource extends TextureSource {

    /** The resource packer which does the actual work */
    private org.andengine.d.a.a.a.a.a.b packLoader;

    /** Contains the loaded textures */
    private i texturePack;

    /**
     * Constructor.
     * @param name The name of the texture source. Used for loading purposes
     */
    public PackTextureSource(final String name) {
        super(name);
        // The base constructor has already stored the name, so a failed load still leaves a usable
        // name for duplicate checks in the registry.
        failed = !loadPack(name);
    }

    /**
     * Loads the pack.
     * @param name The name of the pack
     * @return True if the pack was loaded successfully, false otherwise
     */
    private boolean loadPack(final String name) {
        // A null or empty name skips loading entirely and reports failure without touching the
        // asset manager.
        if (name != null && name.length() > 0) {
            this.name = name;
            try {
                final BaseGameActivity activity = GameContext.getActivity();
                // The pack XML is looked up as "<name>Pack.xml" and its images are resolved
                // relative to "<name>/", so a pack named "menu" reads "menuPack.xml" from the
                // "menu/" folder.
                packLoader = new org.andengine.d.a.a.a.a.a.c(activity.i(), name
                        + "/").a(activity.getAssets(), name + "Pack.xml");
                packLoader.b();
                texturePack = packLoader.a();
                return true;
            } catch (final org.andengine.d.a.a.a.a.a.a.a e) { 
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public final org.andengine.opengl.c.d.d getTextureRegion(final int index) {
        // Returns null after a failed load instead of touching texturePack, which is never
        // assigned in that case.
        return failed ? null : texturePack.a(index);
    }
}
