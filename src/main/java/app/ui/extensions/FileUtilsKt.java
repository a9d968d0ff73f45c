package app.ui.extensions;

import D9.q_2;
import D9.r_2;
import D9.y_2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

public abstract class FileUtilsKt {
    public static final void ensureDirectory(File file) {
        S9.o_2.f(file, "<this>");
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    public static final File findChildByName(File file, String name) {
        File[] files;
        S9.o_2.f(file, "<this>");
        S9.o_2.f(name, "name");
        // listFiles returns null for unreadable directories or on I/O errors, so both cases yield
        // null.
        if (file.isDirectory() && (files = file.listFiles()) != null) {
            for (File child : files) {
                S9.o_2.c(child);
                if (S9.o_2.a(O9.h_2.e(child), name)) {
                    return child;
                }
            }
        }
        return null;
    }

    public static final File renameFile(File file, String filename) {
        String path;
        S9.o_2.f(file, "<this>");
        S9.o_2.f(filename, "filename");
        if (!file.exists()) {
            return null;
        }
        File parentFile = file.getParentFile();
        if (parentFile != null) {
            path = parentFile.getPath();
        } else {
            path = null;
        }
        // A file with no parent path cannot be renamed here and yields null.
        if (path == null) {
            return null;
        }
        // The new name stays in the same parent directory; only the file name changes.
        File newPathFile = new File(path, filename);
        file.renameTo(newPathFile);
        return newPathFile;
    }

    public static final void sharePdf(File file, Context context) {
        S9.o_2.f(file, "<this>");
        S9.o_2.f(context, "context");
        Intent shareIntent = new Intent("android.intent.action.SEND");
        shareIntent.setType("application/pdf");
        shareIntent.putExtra("android.intent.extra.STREAM", getShareUri(file, context));
        q_2.a_2 resultCompanion = q_2.C;
        Object result;
        // Starting the chooser can throw, for example when no app can handle it. Any failure shows
        // a toast instead of crashing.
        try {
            String string = context.getResources().getString(R.string.settings_about_app_share_with);
            S9.o_2.e(string, "getString(...)");
            context.startActivity(Intent.createChooser(shareIntent, string));
            result = q_2.b(y_2.a);
        } catch (Throwable it) {
            result = q_2.b(r_2.a(it));
        }
        if (q_2.d(result) != null) {
            ContextActionsKt.showToastResource(context, R.string.failed_to_share_to_the_file);
        }
    }

    public static final Uri getShareUri(File file, Context context) {
        S9.o_2.f(file, "<this>");
        S9.o_2.f(context, "context");
        // The authority is the package name plus ".provider" and must match the declared
        // FileProvider. getUriForFile throws for files outside that provider's configured paths.
        Uri uriForFile = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        S9.o_2.e(uriForFile, "getUriForFile(...)");
        return uriForFile;
    }
}
