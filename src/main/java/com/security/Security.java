/*
 * Reversibly scrambles strings by stacking one step: Base64-encode the default-charset bytes, then
 * reorder the characters so even indices come first and odd indices after. The twice and
 * three-times variants nest that step. The three-times form also prepends a 7-character marker, so
 * decodeThreeTimes passes unmarked input through unchanged.
 */
package com.security;

public class Security {

    public static String encodeThreeTimes(String x) {
        return "*B*T*T*" + encodeString(encodeTwice(x));
    }

    public static String decodeThreeTimes(String x) {
        if (x.startsWith("*B*T*T*")) {
            // Skips the 7-character marker and then removes all three identical layers.
            return decodeString(decodeTwice(x.substring(7)));
        } else
            return x;

    }

    public static String encodeTwice(String x) {
        return encodeString(encodeString(x));
    }

    public static String decodeTwice(String x) {
        return decodeString(decodeString(x));
    }

    public static String encodeString(String x) {
        String ret = Base64.encode(x.getBytes());
        ret = rotate(ret);
        return ret;
    }

    public static String decodeString(String x) {
        String ret = derotate(x);

        byte[] b = null;
        try {
            b = Base64.decode(ret);
        } catch (Base64DecoderException e) {
            e.printStackTrace();
        }
        ret = new String(b);

        return ret;
    }

    /**
     * Example: "abcde" becomes "acebd".
     */
    static String rotate(String x) {
        String ret = "";
        for (int i = 0; i < x.length(); i += 2) {
            ret += x.charAt(i);
        }

        for (int i = 1; i < x.length(); i += 2) {
            ret += x.charAt(i);
        }

        return ret;
    }

    /**
     * For odd lengths the even half gets the extra character. "acebd" has length 5, so numEven is
     * 3: a, c and e go to indices 0, 2 and 4, and b and d go to 1 and 3, restoring "abcde".
     */
    static String derotate(String x) {
        int numEven;

        if (x.length() % 2 == 0) {
            numEven = x.length() / 2;
        } else {
            numEven = (x.length() / 2) + 1;
        }

        char[] x_arr = new char[x.length()];
        int counter = 0;
        for (int i = 0; i < numEven; i++) {
            x_arr[counter] = x.charAt(i);
            counter += 2;
        }

        counter = 1;
        for (int i = numEven; i < x.length(); i++) {
            x_arr[counter] = x.charAt(i);
            counter += 2;
        }

        return String.valueOf(x_arr);
    }
}
