package com.priretix.gamesdk.extend.util;

public class StringUtils {

    /**
     * True for null and "".
     */
    public static boolean isNull(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * With trim set, a text of only white space counts as null too.
     */
    public static boolean isNull(String str, boolean trim) {
        return isNull(trim && str != null ? str.trim() : str);
    }

    /**
     * The number in str, or defValue when str is null or not a whole number.
     */
    public static int str2Int(String str, int defValue) {
        try {
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            return defValue;
        }
    }

    public static long str2Long(String str, long defValue) {
        try {
            return Long.parseLong(str.trim());
        } catch (Exception e) {
            return defValue;
        }
    }
}
