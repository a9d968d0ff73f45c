package com.tordazo.messaging.utils;

import D9.p_2;
import R9.l_2;
import S9.o_2;

 final class PairFormatter extends S9.p_2 implements l_2 {

    public static final PairFormatter INSTANCE = new PairFormatter();

    PairFormatter() {
        super(1);
    }

    /**
     * Both parts are cast to String, so a non-String part throws ClassCastException. For example,
     * ("en","US") gives "en,US".
     */
    public final CharSequence format(p_2 it) {
        o_2.f(it, "it");
        return (String) it.c() + "," + (String) it.d();
    }

    @Override
    public Object i(Object o) {
        return format((p_2) o);
    }
}
