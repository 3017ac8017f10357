// Stand-in for AndEngine's BitmapTextureAtlasTextureRegionFactory: makes a region for an image in
// the assets, sized from the image file itself.
package org.andengine.opengl.texture.atlas.bitmap;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.andengine.opengl.texture.region.TextureRegion;
import org.andengine.opengl.texture.region.TiledTextureRegion;

public final class BitmapTextureAtlasTextureRegionFactory {
    private static String sAssetBasePath = "";

    private BitmapTextureAtlasTextureRegionFactory() {
    }

    public static void setAssetBasePath(final String pAssetBasePath) {
        sAssetBasePath = pAssetBasePath;
    }

    public static TextureRegion createFromAsset(final BuildableBitmapTextureAtlas pBuildableBitmapTextureAtlas, final Context pContext, final String pAssetPath) {
        return createTiledFromAsset(pBuildableBitmapTextureAtlas, pContext, pAssetPath, 1, 1);
    }

    public static TiledTextureRegion createTiledFromAsset(final BuildableBitmapTextureAtlas pBuildableBitmapTextureAtlas, final Context pContext, final String pAssetPath, final int pTileColumns, final int pTileRows) {
        final BitmapFactory.Options size = readImageSize(pContext, sAssetBasePath + pAssetPath);
        final TiledTextureRegion region = new TiledTextureRegion(size.outWidth, size.outHeight, pTileColumns, pTileRows);
        pBuildableBitmapTextureAtlas.addTextureAtlasSource(region);
        return region;
    }

    /** Reads only the image's width and height from the assets. */
    public static BitmapFactory.Options readImageSize(final Context pContext, final String pAssetPath) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = pContext.getAssets().open(pAssetPath)) {
            BitmapFactory.decodeStream(in, null, options);
        } catch (final IOException e) {
            // A missing asset throws here, whereas AndEngine's asset source logs the failure and
            // goes on with a zero-sized image.
            throw new IllegalArgumentException("Cannot open the image asset " + pAssetPath, e);
        }
        return options;
    }
}
