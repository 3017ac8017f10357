// Stand-in for AndEngine's TiledTextureRegion: an image cut into columns x rows equal tiles,
// numbered row by row; its width and height are a tile's.
package org.andengine.opengl.texture.region;

public class TiledTextureRegion extends TextureRegion implements ITiledTextureRegion {
    private final int mTileColumns;
    private final int mTileRows;

    public TiledTextureRegion(final int pTextureWidth, final int pTextureHeight, final int pTileColumns, final int pTileRows) {
        super(pTextureWidth, pTextureHeight);
        this.mTileColumns = pTileColumns;
        this.mTileRows = pTileRows;
    }

    public int getTileCount() {
        return this.mTileColumns * this.mTileRows;
    }

    @Override
    public float getWidth() {
        return (float) this.getTextureWidth() / this.mTileColumns;
    }

    @Override
    public float getHeight() {
        return (float) this.getTextureHeight() / this.mTileRows;
    }
}
