package com.pelveno.new_fles;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import app.ads.SupremoAds;
import feedback.FeedbackServer;
import server.AdConfigServer;
import server.MessagingServer;
import server.StandInServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start (README): Robolectric makes the Application from the manifest, this starts the
 * launcher activity as a launcher would, lets the main looper run, follows each activity started on
 * the way, prints them and writes a PNG of the screen in front to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    private static StandInServer adConfig;
    private static StandInServer messaging;

    /** The outside servers' stand-ins on this machine, and the settings that point the app at them. */
    @BeforeClass
    public static void startServers() throws Exception {
        adConfig = new AdConfigServer(configCopy("ads"));
        messaging = new MessagingServer(configCopy("messaging"));
        System.setProperty("supremo.api.url", adConfig.start(0));
        System.setProperty("messaging.api.url", messaging.start(0));
        new FeedbackServer(8025);
    }

    private static Path configCopy(String name) throws Exception {
        Path dir = Files.createDirectories(Paths.get("target", "servers", name));
        try (var files = Files.list(Paths.get("stubs", "server", "config"))) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Files.copy(file, dir.resolve(file.getFileName()), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        return dir;
    }

    @Test
    public void start() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0).get(0);
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        intent.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        Activity front = null;
        for (int i = 0; i < 10 && intent != null; i++) {
            System.out.println("Started: " + intent.getComponent().getClassName());
            front = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            for (int tick = 0; tick < 40 && (intent = shadowOf(front).getNextStartedActivity()) == null; tick++) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            }
        }
        System.out.println("In front: " + front.getClass().getName());
        System.out.println("Ad layer: " + SupremoAds.INSTANCE.getState().getValue());
        System.out.println("Ad-config server received: " + adConfig.received());
        System.out.println("Messaging server received: " + messaging.received());
        View root = front.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("target/screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
