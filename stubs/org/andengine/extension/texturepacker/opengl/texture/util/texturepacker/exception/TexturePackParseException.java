// Stand-in for the TexturePacker extension's TexturePackParseException.
package org.andengine.extension.texturepacker.opengl.texture.util.texturepacker.exception;

public class TexturePackParseException extends Exception {
    public TexturePackParseException(final Throwable pCause) {
        super(pCause);
    }
}
