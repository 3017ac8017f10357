// Stand-in for AndEngine's BlackPawnTextureAtlasBuilder: places the images in rows, left to
// right, with the given border, spacing and padding, and throws when one does not fit.
package org.andengine.opengl.texture.atlas.buildable.builder;

import java.util.List;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;

public class BlackPawnTextureAtlasBuilder<S extends IBitmapTextureAtlasSource, T extends BitmapTextureAtlas> implements ITextureAtlasBuilder<S, T> {
    private final int mBorderSpacing;
    private final int mSourceSpacing;
    private final int mSourcePadding;

    public BlackPawnTextureAtlasBuilder(final int pBorderSpacing, final int pSourceSpacing, final int pSourcePadding) {
        this.mBorderSpacing = pBorderSpacing;
        this.mSourceSpacing = pSourceSpacing;
        this.mSourcePadding = pSourcePadding;
    }

    public void build(final T pTextureAtlas, final List<S> pTextureAtlasSources) throws TextureAtlasBuilderException {
        final int right = pTextureAtlas.getWidth() - this.mBorderSpacing;
        final int bottom = pTextureAtlas.getHeight() - this.mBorderSpacing;
        int x = this.mBorderSpacing;
        int y = this.mBorderSpacing;
        int rowHeight = 0;
        // Sources go in list order and their computed places are not stored, whereas AndEngine
        // sorts them by size first and records where each lies.
        for (final S source : pTextureAtlasSources) {
            final int width = source.getTextureWidth() + 2 * this.mSourcePadding;
            final int height = source.getTextureHeight() + 2 * this.mSourcePadding;
            if (x + width > right && x > this.mBorderSpacing) {
                x = this.mBorderSpacing;
                y += rowHeight + this.mSourceSpacing;
                rowHeight = 0;
            }
            if (x + width > right || y + height > bottom) {
                throw new TextureAtlasBuilderException("A " + source.getTextureWidth() + "x" + source.getTextureHeight() + " image does not fit the " + pTextureAtlas.getWidth() + "x" + pTextureAtlas.getHeight() + " atlas.");
            }
            x += width + this.mSourceSpacing;
            rowHeight = Math.max(rowHeight, height);
        }
    }
}
