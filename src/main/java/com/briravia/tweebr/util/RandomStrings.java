/*
 * Builds a string of the requested length from characters picked uniformly from a fixed set of
 * letters and digits.
 */
package com.briravia.tweebr.util;

public final class RandomStrings {
    public static final String randomAlphanumeric(int count) {
        StringBuilder sb = new StringBuilder(count);
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789abcdefghijklmnopqrstuvxyz";

        for (int i = 0; i < count; ++i) {
            // Math.random is below 1, so the index stays under chars.length().
            int index = (int) (Math.random() * (double) chars.length());
            char character = chars.charAt(index);
            sb.append(character);
        }

        String result = sb.toString();
        return result;
    }
}
