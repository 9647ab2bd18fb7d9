/*
 * Converts strings and boxed objects to numbers, returning zero instead of throwing when the
 * StringUtils check rejects the input.
 */
package com.garrevik.jiankemall.basemodule.utils;

/* 数字转换
 *
 */
public class NumberParser {

    /**
     * Returns 0 for any string that StringUtils.isNumeric rejects, so a zero result does not tell
     * a real "0" apart from bad input.
     */
    public static long parseLong(String datasource) {
        if (StringUtils.isNumeric(datasource)) {
            return Long.valueOf(datasource).longValue();
        }
        return 0L;
    }

    public static int parseInt(String datasource) {
        if (StringUtils.isNumeric(datasource)) {
            try {
                return Integer.valueOf(datasource).intValue();
            } catch (NumberFormatException e) {
                // Only digits beyond the int range get here, such as a ten-digit count: the
                // largest int stands for them.
                return Integer.MAX_VALUE;
            }
        }
        return 0;
    }

    /**
     * Gated by StringUtils.isNumber rather than isNumeric; rejected input gives 0.0.
     */
    public static double parseDouble(String datasource) {
        if (StringUtils.isNumber(datasource)) {
            return Double.valueOf(datasource).doubleValue();
        }
        return 0.0;
    }

    public static float parseFloat(String datasource) {
        if (StringUtils.isNumber(datasource)) {
            return Float.valueOf(datasource).floatValue();
        }
        return 0.0F;
    }

    /**
     * Null maps to 0. Any non-null value must be an Integer, because it is cast directly and
     * another type throws ClassCastException.
     */
    public static int objectToInt(Object value) {
        if (value == null) {
            return 0;
        }
        return ((Integer) value).intValue();
    }
}
