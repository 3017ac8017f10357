// Stand-in for the TexturePacker extension's TexturePack: a packed texture and its regions.
package org.andengine.extension.texturepacker.opengl.texture.util.texturepacker;

import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;

public class TexturePack {
    private final BitmapTextureAtlas mTexture;
    private final TexturePackTextureRegionLibrary mTexturePackTextureRegionLibrary;

    TexturePack(final BitmapTextureAtlas pTexture, final TexturePackTextureRegionLibrary pTexturePackTextureRegionLibrary) {
        this.mTexture = pTexture;
        this.mTexturePackTextureRegionLibrary = pTexturePackTextureRegionLibrary;
    }

    public void loadTexture() {
        this.mTexture.load();
    }

    public TexturePackTextureRegionLibrary getTexturePackTextureRegionLibrary() {
        return this.mTexturePackTextureRegionLibrary;
    }
}
