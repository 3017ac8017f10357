// Stand-in for AndEngine's Text: a rectangular shape holding a string, sized by its font.
package org.andengine.entity.text;

import org.andengine.entity.shape.RectangularShape;
import org.andengine.opengl.font.Font;
import org.andengine.opengl.vbo.VertexBufferObjectManager;

public class Text extends RectangularShape {
    private final Font mFont;
    private CharSequence mText;

    /**
     * The character maximum is ignored here, while AndEngine's Text throws when it is given text
     * longer than that maximum.
     */
    public Text(final float pX, final float pY, final Font pFont, final CharSequence pText, final int pCharactersMaximum, final VertexBufferObjectManager pVertexBufferObjectManager) {
        super(pX, pY, 0, 0, pVertexBufferObjectManager);
        this.mFont = pFont;
        this.setText(pText);
    }

    public CharSequence getText() {
        return this.mText;
    }

    public void setText(final CharSequence pText) {
        this.mText = pText;
        this.mWidth = this.mFont.getTextWidth(pText.toString());
        this.mHeight = this.mFont.getLineHeight();
    }
}
