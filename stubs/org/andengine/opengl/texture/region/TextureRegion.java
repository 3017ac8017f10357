// Stand-in for AndEngine's TextureRegion: an image of a given size placed in an atlas.
package org.andengine.opengl.texture.region;

import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

public class TextureRegion implements ITextureRegion, IBitmapTextureAtlasSource {
    private final int mTextureWidth;
    private final int mTextureHeight;

    /**
     * Holds no texture or position in it, unlike AndEngine's TextureRegion.
     */
    public TextureRegion(final int pTextureWidth, final int pTextureHeight) {
        this.mTextureWidth = pTextureWidth;
        this.mTextureHeight = pTextureHeight;
    }

    public int getTextureWidth() {
        return this.mTextureWidth;
    }

    public int getTextureHeight() {
        return this.mTextureHeight;
    }

    public float getWidth() {
        return this.mTextureWidth;
    }

    public float getHeight() {
        return this.mTextureHeight;
    }
}
