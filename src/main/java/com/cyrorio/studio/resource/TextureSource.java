package com.cyrorio.studio.resource;

/**
 * Abstract class representing a texture source. A texture source can be used to retrieve texture regions
 */
public abstract class TextureSource {

    /** Indicates loading failure */
    protected boolean failed = false;

    /** The name of the source */
    protected String name;

    /**
     * Constructor.
     * @param name The name of the texture source. Can be used to determine source uniqueness.
     */
    public TextureSource(final String name) {
        // Subclasses may overwrite this name after loading, but it is the value the registry
        // compares for uniqueness.
        this.name = name;
    }

    /**
     * @return The name of the source
     */
    public final String getName() {
        return name;
    }

    /**
     * @param index The index of the texture region to load
     * @return The texture region, or null if it is not available
     */
    public abstract org.andengine.opengl.c.d.d getTextureRegion(final int index);

    /**
     * @return True if there was an error while loading, false otherwise
     */
    public final boolean isFailed() {
        // Set by subclass constructors, so it is only meaningful once construction has finished.
        return failed;
    }
}
