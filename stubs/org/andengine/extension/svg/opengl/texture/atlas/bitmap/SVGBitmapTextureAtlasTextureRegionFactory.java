// Stand-in for AndEngine's SVG extension: makes a region for an SVG file in the assets at the size
// it is to be rasterised at (the file is opened, not drawn).
package org.andengine.extension.svg.opengl.texture.atlas.bitmap;

import android.content.Context;

import java.io.IOException;

import org.andengine.opengl.texture.atlas.bitmap.BuildableBitmapTextureAtlas;
import org.andengine.opengl.texture.region.ITextureRegion;
import org.andengine.opengl.texture.region.ITiledTextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public final class SVGBitmapTextureAtlasTextureRegionFactory {
    private static String sAssetBasePath = "";

    private SVGBitmapTextureAtlasTextureRegionFactory() {
    }

    /**
     * Any path is stored as given here, while AndEngine throws IllegalStateException for a path
     * that neither has length zero nor ends in a slash.
     */
    public static void setAssetBasePath(final String pAssetBasePath) {
        sAssetBasePath = pAssetBasePath;
    }

    public static ITextureRegion createFromAsset(final BuildableBitmapTextureAtlas pBuildableBitmapTextureAtlas, final Context pContext, final String pAssetPath, final int pWidth, final int pHeight) {
        return createTiledFromAsset(pBuildableBitmapTextureAtlas, pContext, pAssetPath, pWidth, pHeight, 1, 1);
    }

    public static ITiledTextureRegion createTiledFromAsset(final BuildableBitmapTextureAtlas pBuildableBitmapTextureAtlas, final Context pContext, final String pAssetPath, final int pWidth, final int pHeight, final int pTileColumns, final int pTileRows) {
        try {
            pContext.getAssets().open(sAssetBasePath + pAssetPath).close();
        } catch (final IOException e) {
            throw new IllegalArgumentException("Cannot open the SVG asset " + sAssetBasePath + pAssetPath, e);
        }
        final TiledTextureRegion region = new TiledTextureRegion(pWidth, pHeight, pTileColumns, pTileRows);
        pBuildableBitmapTextureAtlas.addTextureAtlasSource(region);
        return region;
    }
}
