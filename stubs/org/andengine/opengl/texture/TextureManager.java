// Stand-in for AndEngine's TextureManager: keeps the textures the game has loaded.
package org.andengine.opengl.texture;

import java.util.HashSet;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class TextureManager {
    private final HashSet<BitmapTextureAtlas> mTexturesLoaded = new HashSet<BitmapTextureAtlas>();

    public synchronized boolean loadTexture(final BitmapTextureAtlas pTexture) {
        return this.mTexturesLoaded.add(pTexture);
    }
}
