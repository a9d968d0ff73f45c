/*
 * Converts a UserConfig to and from a JSON string with Gson, so a single TEXT column can hold it.
 * Both methods use the same UserConfig type token, so a string written by the first reads back
 * with the second. Both reject a null argument, and each call builds a new Gson.
 */
package com.tordazo.messaging.utils;

import kotlin.jvm.internal.Intrinsics;

import com.tordazo.messaging.data.model.UserConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public final class Converters {

    public final String fromUserConfigToString(UserConfig value) {
        Intrinsics.checkNotNullParameter(value, "value");

        Gson gson = new Gson();
        Type type = new TypeToken<UserConfig>() {}.getType();
        String json = gson.toJson((Object)value, type);
        Intrinsics.checkNotNullExpressionValue(json, "gson.toJson(value, type)");
        return json;
    }

    public final UserConfig toUserConfigFromString(String value) {
        Intrinsics.checkNotNullParameter(value, "value");

        Gson gson = new Gson();
        Type type = new TypeToken<UserConfig>() {}.getType();
        Object userConfig = gson.fromJson(value, type);
        Intrinsics.checkNotNullExpressionValue(userConfig, "gson.fromJson(value, type)");
        return (UserConfig)userConfig;
    }
}
