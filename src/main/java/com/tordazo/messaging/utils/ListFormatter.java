package com.tordazo.messaging.utils;

import kotlin.collections.CollectionsKt;

import java.util.List;

public final class ListFormatter {

    // Joins the pairs as "first,second" entries separated by ";"
    public final String formatPairs(List pairs) {
        // A null list gives null rather than an empty string. For example, [(a,b),(c,d)] gives
        // "a,b;c,d".
        return pairs != null ?
                CollectionsKt.joinToString((Iterable)pairs, ";", "", "", -1, "...", PairFormatter.INSTANCE)
                : null;
    }
}
