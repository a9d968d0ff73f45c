package com.tordazo.messaging.utils;

import E9.r_2;

import java.util.List;

public final class ListFormatter {

    // Joins the pairs as "first,second" entries separated by ";"
    public final String formatPairs(List pairs) {
        // A null list gives null rather than an empty string. For example, [(a,b),(c,d)] gives
        // "a,b;c,d".
        return pairs != null ?
                r_2.R((Iterable)pairs, ";", null, null, 0, null, PairFormatter.INSTANCE, 30, null)
                : null;
    }
}
