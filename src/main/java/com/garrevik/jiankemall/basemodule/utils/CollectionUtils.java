/*
 * Null-tolerant checks for emptiness and null on lists, collections, arrays and objects. A null
 * container always counts as empty, so callers can skip a separate null test.
 */
package com.garrevik.jiankemall.basemodule.utils;

import java.util.Collection;
import java.util.List;

/**
 * 验证判断集合对象
 */

public class CollectionUtils {

    public static <T> boolean isListEmpty(List<T> list) {
        // Returns true for null or size 0. For example, null gives true, an empty list gives true,
        // and a one-element list gives false.
        return !(list != null && list.size() > 0);
    }

    public static <T> boolean isListNotEmpty(List<T> list) {
        return (list != null && list.size() > 0);
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    public static <T> boolean isArrayEmpty(T[] array) {
        return !(array != null && array.length > 0);
    }

    public static boolean isNull(Object obj) {
        return obj == null;
    }

    public static boolean isNotNull(Object obj) {
        return !isNull(obj);
    }
}
