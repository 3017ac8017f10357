// Stand-in for AndEngine's BuildableBitmapTextureAtlas: collects images and lets a builder place
// them; the builder throws when they do not fit.
package org.andengine.opengl.texture.atlas.bitmap;

import java.util.ArrayList;

import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.TextureOptions;
import org.andengine.opengl.texture.atlas.bitmap.source.IBitmapTextureAtlasSource;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder;
import org.andengine.opengl.texture.atlas.buildable.builder.ITextureAtlasBuilder.TextureAtlasBuilderException;
import org.andengine.opengl.texture.bitmap.BitmapTextureFormat;

public class BuildableBitmapTextureAtlas extends BitmapTextureAtlas {
    private final ArrayList<IBitmapTextureAtlasSource> mTextureAtlasSources = new ArrayList<IBitmapTextureAtlasSource>();

    public BuildableBitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight) {
        super(pTextureManager, pWidth, pHeight);
    }

    /**
     * The options are ignored here, unlike in AndEngine.
     */
    public BuildableBitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight, final TextureOptions pTextureOptions) {
        super(pTextureManager, pWidth, pHeight);
    }

    public BuildableBitmapTextureAtlas(final TextureManager pTextureManager, final int pWidth, final int pHeight, final BitmapTextureFormat pBitmapTextureFormat, final TextureOptions pTextureOptions) {
        super(pTextureManager, pWidth, pHeight);
    }

    public void addTextureAtlasSource(final IBitmapTextureAtlasSource pTextureAtlasSource) {
        this.mTextureAtlasSources.add(pTextureAtlasSource);
    }

    public void build(final ITextureAtlasBuilder<IBitmapTextureAtlasSource, BitmapTextureAtlas> pTextureAtlasBuilder) throws TextureAtlasBuilderException {
        // This only checks that the sources fit. No region is given a place in the atlas, whereas
        // building in AndEngine places each one.
        pTextureAtlasBuilder.build(this, this.mTextureAtlasSources);
    }
}
