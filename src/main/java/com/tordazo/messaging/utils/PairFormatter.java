/*
 * One-argument Kotlin function that ListFormatter passes to joinToString. invoke casts its
 * argument to Pair, and format renders it as first + "," + second, so Pair("a","b") gives "a,b".
 */
package com.tordazo.messaging.utils;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

 final class PairFormatter extends Lambda implements Function1 {

    public static final PairFormatter INSTANCE = new PairFormatter();

    PairFormatter() {
        super(1);
    }

    public final CharSequence format(Pair pair) {
        Intrinsics.checkNotNullParameter(pair, "pair");
        return (String) pair.getFirst() + "," + (String) pair.getSecond();
    }

    @Override
    public Object invoke(Object o) {
        return format((Pair) o);
    }
}
