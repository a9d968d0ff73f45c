package com.tordazo.messaging.utils;

import S9.o_2;

import ba.g_2;

import java.util.List;

public abstract class ListUtilsKt {
    public static final String joinPairs(List list) {
        o_2.f(list, "<this>");
        // A null result comes only from a null list.
        return (new ListFormatter()).formatPairs(list);
    }

    public static final boolean isNotNullOrBlank(String value) {
        boolean nullOrBlank = true;
        if (value != null && !g_2.p(value)) {
            nullOrBlank = false;
        }

        // XOR with true negates the flag. The result is true only for a non-null value for which
        // g_2.p returns false.
        return nullOrBlank ^ true;
    }
}
