/*
 * Builds a UserConfig from a token and a list of pairs, plus details read at call time. These are
 * the language of the held context's first locale, the default time-zone ID, the platform string
 * from PlatformInfo, and the pairs joined by ListUtilsKt.
 */
package com.tordazo.messaging.utils;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import com.tordazo.messaging.data.model.UserConfig;

import java.util.List;
import java.util.Locale;

import platform.PlatformInfo;

public final class UserConfigFactory {

    private final Context context;

    public UserConfigFactory(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.context = context;
    }

    public final UserConfig createUserConfig(String token, List additionalInfo) {
        Intrinsics.checkNotNullParameter(token, "token");
        Intrinsics.checkNotNullParameter(additionalInfo, "additionalInfo");
        Locale userLocales;
        try {
            // Any exception while reading the first configured locale, for example from an empty
            // locale list, falls back to English, which gives the language "en".
            userLocales = this.context.getResources().getConfiguration().getLocales().get(0);
        } catch (Exception e) {
            userLocales = Locale.ENGLISH;
        }

        String userTimeZone = TimeZoneProvider.INSTANCE.getTimeZoneId();
        String userLanguage = userLocales.getLanguage();
        Intrinsics.checkNotNullExpressionValue(userLanguage, "userLocales.language");

        String joinedAdditionalInfo = ListUtilsKt.joinPairs(additionalInfo);
        // formatPairs returns null only for a null list, which the check above rules out. An empty
        // list yields "" from joinToString.
        if (joinedAdditionalInfo == null) {
            joinedAdditionalInfo = "";
        }

        String userPlatform = PlatformInfo.Companion.getPlatform();
        return new UserConfig(token, userTimeZone, userLanguage, joinedAdditionalInfo, userPlatform);
    }
}
