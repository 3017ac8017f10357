// Stand-in for the TexturePacker extension's loader. It reads this project's plain pack format:
// <texture file="image.png"> holding <textureregion id="0" x=".." y=".." width=".." height=".."/>
// elements, in pixels of the packed image, which lies in the same asset folder.
package org.andengine.extension.texturepacker.opengl.texture.util.texturepacker;

import android.content.res.AssetManager;
import android.graphics.BitmapFactory;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.exception.TexturePackParseException;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.texture.atlas.bitmap.BitmapTextureAtlas;
import org.andengine.opengl.texture.region.TextureRegion;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class TexturePackLoader {
    private final TextureManager mTextureManager;
    private final String mAssetBasePath;

    public TexturePackLoader(final TextureManager pTextureManager, final String pAssetBasePath) {
        this.mTextureManager = pTextureManager;
        this.mAssetBasePath = pAssetBasePath;
    }

    public TexturePack loadFromAsset(final AssetManager pAssetManager, final String pAssetPath) throws TexturePackParseException {
        try (InputStream in = pAssetManager.open(this.mAssetBasePath + pAssetPath)) {
            final Element texture = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement();
            final BitmapFactory.Options size = new BitmapFactory.Options();
            size.inJustDecodeBounds = true;
            try (InputStream image = pAssetManager.open(this.mAssetBasePath + texture.getAttribute("file"))) {
                BitmapFactory.decodeStream(image, null, size);
            }
            final TexturePackTextureRegionLibrary library = new TexturePackTextureRegionLibrary();
            final NodeList regions = texture.getElementsByTagName("textureregion");
            for (int i = 0; i < regions.getLength(); i++) {
                final Element region = (Element) regions.item(i);
                final int x = Integer.parseInt(region.getAttribute("x"));
                final int y = Integer.parseInt(region.getAttribute("y"));
                final int width = Integer.parseInt(region.getAttribute("width"));
                final int height = Integer.parseInt(region.getAttribute("height"));
                if (x < 0 || y < 0 || x + width > size.outWidth || y + height > size.outHeight) {
                    throw new IllegalArgumentException("Region " + region.getAttribute("id") + " lies outside " + texture.getAttribute("file"));
                }
                // Only the size is kept, with no texture and no position in it, unlike AndEngine's
                // TextureRegion, which is tied to its texture at an x and y.
                library.put(Integer.parseInt(region.getAttribute("id")), new TextureRegion(width, height));
            }
            return new TexturePack(new BitmapTextureAtlas(this.mTextureManager, size.outWidth, size.outHeight), library);
        } catch (final Exception e) {
            throw new TexturePackParseException(e);
        }
    }
}
