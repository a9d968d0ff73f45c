/*
 * Small list and string helpers. For example, joinPairs turns pairs (a,b) and (c,d) into "a,b;c,d"
 * through ListFormatter, and isNotNullOrBlank returns false for null, "" or "  ".
 */
package com.tordazo.messaging.utils;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

import java.util.List;

public abstract class ListUtilsKt {
    public static final String joinPairs(List list) {
        Intrinsics.checkNotNullParameter(list, "<this>");
        return (new ListFormatter()).formatPairs(list);
    }

    public static final boolean isNotNullOrBlank(String value) {
        boolean nullOrBlank = true;
        if (value != null && !StringsKt.isBlank(value)) {
            nullOrBlank = false;
        }

        // True only for a non-null value for which isBlank returns false.
        return !nullOrBlank;
    }
}
