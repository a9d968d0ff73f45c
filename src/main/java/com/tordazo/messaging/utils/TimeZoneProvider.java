/*
 * Singleton returning the ID of the JVM's default time zone, such as "Europe/Paris".
 * UserConfigFactory reads it when building a UserConfig.
 */
package com.tordazo.messaging.utils;

import kotlin.jvm.internal.Intrinsics;

import java.util.TimeZone;

public final class TimeZoneProvider {

    public static final TimeZoneProvider INSTANCE = new TimeZoneProvider();

    private TimeZoneProvider() {
    }

    public final String getTimeZoneId() {
        String id = TimeZone.getDefault().getID();
        Intrinsics.checkNotNullExpressionValue(id, "getDefault().id");
        return id;
    }
}
