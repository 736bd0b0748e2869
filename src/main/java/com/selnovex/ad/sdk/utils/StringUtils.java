package com.selnovex.ad.sdk.utils;

public final class StringUtils {

    private StringUtils() {
    }

    /**
     * Parses a decimal number; text that is empty or no number gives defValue.
     */
    public static Number string2Num(String text, Number defValue) {
        try {
            return Double.valueOf(text.trim());
        } catch (NumberFormatException | NullPointerException e) {
            return defValue;
        }
    }
}
