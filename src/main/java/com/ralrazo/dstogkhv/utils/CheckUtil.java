/*
 * Tells whether a value holds something: false for null and for a zero-length char sequence,
 * collection or map.
 */
package com.ralrazo.dstogkhv.utils;

import java.util.Collection;
import java.util.Map;

/**
 * 判空工具
 */
public class CheckUtil {

    /** null、空字符串、空集合、空 Map 为 false */
    public static boolean isNotEmpty(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof CharSequence) {
            return ((CharSequence) obj).length() > 0;
        }
        if (obj instanceof Collection) {
            return !((Collection<?>) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return !((Map<?, ?>) obj).isEmpty();
        }
        // Any other type counts as not empty, including arrays and zero numbers.
        return true;
    }
}
