/*
 * Starts two outgoing intents: one views a fixed document link, and the other opens a system
 * chooser to share a plain-text app recommendation.
 */
package app.helpers;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.app.ShareCompat;

import org.jetbrains.annotations.NotNull;

public final class ShareHelper {

    public static final ShareHelper INSTANCE = new ShareHelper();

    private ShareHelper() {
    }

    public final void openDocsLink(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // ACTION_VIEW hands the link to whichever installed app handles it.
        context.startActivity(new Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://docs.example/document/d/placeholder")
        ));
    }

    public final void shareApp(@NotNull Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // The store link is built from the running package name, so it points at whichever build
        // is installed.
        new ShareCompat.IntentBuilder(context)
                .setType("text/plain")
                .setText("Let me recommend you this app: https://play.google.com/store/apps/details?id=" + context.getPackageName())
                .startChooser();
    }
}
