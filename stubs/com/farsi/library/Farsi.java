// Stand-in for the Farsi text library: shapes Persian letters into their joined forms for the
// engine's text, handed on to Android's ArabicShaping.
package com.farsi.library;

import android.icu.text.ArabicShaping;
import android.icu.text.ArabicShapingException;

public final class Farsi {
    private Farsi() {
    }

    public static String Convert(final String pText) {
        try {
            return new ArabicShaping(ArabicShaping.LETTERS_SHAPE).shape(pText);
        } catch (final ArabicShapingException e) {
            return pText;
        }
    }
}
