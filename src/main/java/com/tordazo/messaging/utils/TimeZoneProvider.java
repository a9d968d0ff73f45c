package com.tordazo.messaging.utils;

import S9.o_2;

import java.util.TimeZone;

public final class TimeZoneProvider {

    public static final TimeZoneProvider INSTANCE = new TimeZoneProvider();

    private TimeZoneProvider() {
    }

    /**
     * Reads the default zone on every call, such as "Europe/Berlin", so a later change of the
     * default is picked up.
     */
    public final String getTimeZoneId() {
        String id = TimeZone.getDefault().getID();
        o_2.e(id, "getDefault().id");
        return id;
    }
}
