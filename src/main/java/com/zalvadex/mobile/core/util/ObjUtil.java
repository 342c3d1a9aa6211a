/*
 * Null-tolerant checks on numbers, strings, booleans and lists, where a null input counts as false
 * or is ignored, except in isZero.
 */
package com.zalvadex.mobile.core.util;

import java.math.BigDecimal;
import java.util.List;

public abstract class ObjUtil {

    public static boolean isPositive(Number number) {
        return number != null
                && number.floatValue() > 0;
    }

    public static boolean isNotEmpty(String string) {
        return string != null
                && !string.isEmpty();
    }

    public static boolean isTrue(Boolean value) {
        return value != null
                && value.booleanValue();
    }

    /**
     * Uses compareTo, so 0.00 and 0 both count as zero; the argument must be non-null, which
     * isNonZero checks before calling here.
     */
    public static boolean isZero(BigDecimal number) {
        return number.compareTo(BigDecimal.ZERO) == 0;
    }

    public static boolean isNonZero(BigDecimal number) {
        return number != null
                && !isZero(number);
    }

    public static void clearList(List<?> list) {
        if (list != null) {
            list.clear();
        }
    }
}
