// Stand-in for AndEngine's Font: a typeface opened from the assets at a size; it measures text
// with Android's Paint and keeps no glyph texture.
package org.andengine.opengl.font;

import android.graphics.Paint;
import android.graphics.Typeface;

public class Font {
    private final Paint mPaint = new Paint();

    Font(final Typeface pTypeface, final float pSize, final boolean pAntiAlias, final int pColor) {
        this.mPaint.setTypeface(pTypeface);
        this.mPaint.setTextSize(pSize);
        this.mPaint.setAntiAlias(pAntiAlias);
        this.mPaint.setColor(pColor);
    }

    public void load() {
    }

    public void prepareLetters(final char... pCharacters) {
    }

    public float getTextWidth(final String pText) {
        return this.mPaint.measureText(pText);
    }

    public float getLineHeight() {
        final Paint.FontMetrics metrics = this.mPaint.getFontMetrics();
        return metrics.descent - metrics.ascent;
    }
}
