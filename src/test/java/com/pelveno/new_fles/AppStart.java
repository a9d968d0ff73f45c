/*
 * Boots the whole app under Robolectric against local servers. The servers start once, before the
 * test, and their URLs go into system properties. start() walks the chain of activities opened
 * from the launcher, tapping through onboarding, and then pushHost() feeds the messaging service a
 * token and a message. Every wait idles the main looper in fixed ticks up to a limit, so a stalled
 * step ends instead of hanging.
 */
package com.pelveno.new_fles;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.Executors;

import androidx.activity.ComponentActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.pelveno.new_fles.ui.activity.OnboardingActivity;
import com.pelveno.new_fles.ui.activity.PremOnboardingActivity;
import com.tordazo.messaging.data.db.MainDatabase;

import app.ads.SupremoAds;
import app.binding.PagerLayoutBinding;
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
 * the way (tapping through the first launch's onboarding as a user would), prints them, plays the
 * push host for the messaging service, and writes a PNG of the screen in front to target/screen.png.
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
        // Each property takes the URL that start returns, and is set before the test builds any
        // activity.
        System.setProperty("supremo.api.url", adConfig.start(0));
        System.setProperty("messaging.api.url", messaging.start(0));
        new FeedbackServer(8025);
    }

    /**
     * Copies every file from stubs/server/config into target/servers/<name>, replacing earlier
     * copies, and gives each server its own directory. The try closes the listing stream, and the
     * cast lets the Stream drive a for-each loop.
     */
    private static Path configCopy(String name) throws Exception {
        Path dir = Files.createDirectories(Paths.get("target", "servers", name));
        try (var files = Files.list(Paths.get("stubs", "server", "config"))) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Files.copy(file, dir.resolve(file.getFileName()), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        return dir;
    }

    /** A user on the first launch: next through the onboarding pages, then closes the onboarding paywall. */
    private static void userTaps(Activity front) {
        // The tap goes to the button of the first view in the content frame, bound as the pager
        // layout; any other activity gets no input.
        if (front instanceof OnboardingActivity) {
            PagerLayoutBinding.bind(((ViewGroup) front.findViewById(android.R.id.content)).getChildAt(0)).button.performClick();
        } else if (front instanceof PremOnboardingActivity) {
            ((ComponentActivity) front).getOnBackPressedDispatcher().onBackPressed();
        }
    }

    /**
     * The push host (Firebase on the device) hands the app's messaging service, found by its
     * MESSAGING_EVENT filter, a new token and then a pushed message; the run waits for the uploads.
     */
    private void pushHost() throws Exception {
        // Because the query is limited to the app's package, get(0) is the app's own first
        // MESSAGING_EVENT service; if there is none, get(0) throws.
        Intent filter = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT).setPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Service> service = Class.forName(RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentServices(filter, 0).get(0).serviceInfo.name).asSubclass(Service.class);
        // The time suffix makes each run's token differ from the previous one.
        Intent token = new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra("token", "start-token-" + System.currentTimeMillis());
        // create followed by startCommand delivers each intent with start ids 1 and 2; the push
        // intent copies the filter's action and package.
        Robolectric.buildService(service, token).create().startCommand(0, 1);
        Intent push = new Intent(filter).putExtra("title", "Welcome").putExtra("body", "Scan your first document").putExtra("campaignId", "start");
        Robolectric.buildService(service, push).create().startCommand(0, 2);
        // The config upload (a WorkManager job) stores the token only once the server has accepted it.
        MainDatabase db = MainDatabase.getDatabase(RuntimeEnvironment.getApplication());
        // A separate single thread runs the queries and get() waits for each answer, which keeps
        // the queries off the main thread, where Room refuses them by default.
        var reads = Executors.newSingleThreadExecutor();
        // Runs up to 60 rounds of 500 ms of looper time plus a 100 ms sleep, stopping once the
        // server has seen a request to /events and a token row exists; the database is read only
        // after /events was seen.
        for (int tick = 0; tick < 60 && (messaging.received().stream().noneMatch(r -> r.path.equals("/events"))
                || reads.submit(() -> db.getTokenDao().latest() == null).get()); tick++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
            Thread.sleep(100);
        }
        reads.shutdown();
    }

    @Test
    public void start() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0).get(0);
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        intent.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        Activity front = null;
        // At most 12 activities are followed, so activities that keep starting each other still
        // end the walk.
        for (int i = 0; i < 12 && intent != null; i++) {
            System.out.println("Started: " + intent.getComponent().getClassName());
            front = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            // Waits up to 40 ticks of 500 ms, 20 s of looper time, for the activity to start
            // another; ticks 3, 7, 11 and so on, every 2 s, play a user tap.
            for (int tick = 0; tick < 40 && (intent = shadowOf(front).getNextStartedActivity()) == null; tick++) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
                if (tick % 4 == 3) userTaps(front);
            }
            // An implicit intent names no class to build, so the walk stops at the current
            // activity.
            if (intent != null && intent.getComponent() == null) {
                System.out.println("Asked the system: " + intent);
                intent = null;
            }
        }
        System.out.println("In front: " + front.getClass().getName());
        System.out.println("Ad layer: " + SupremoAds.INSTANCE.getState().getValue());
        System.out.println("Ad-config server received: " + adConfig.received());
        pushHost();
        System.out.println("Messaging server received: " + messaging.received());
        MainDatabase db = MainDatabase.getDatabase(front);
        // If no token row was stored, latest() is null here, and the failure comes out of get() as
        // an ExecutionException.
        Executors.newSingleThreadExecutor().submit(() -> {
            System.out.println("tokens_table: " + db.getTokenDao().latest().getConfig().getToken());
            System.out.println("events_table rows left after the upload: " + db.getEventDao().all().size());
        }).get();
        NotificationManager notifications = (NotificationManager) front.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification shown : shadowOf(notifications).getAllNotifications()) {
            System.out.println("Notification: " + shown.extras.getString(Notification.EXTRA_TITLE) + " / " + shown.extras.getString(Notification.EXTRA_TEXT));
        }
        View root = front.getWindow().getDecorView();
        // createBitmap rejects zero sizes, so an unmeasured 0 by 0 decor view gives a blank 1 by 1
        // image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The relative path resolves against the working directory; target already exists because
        // configCopy created target/servers under it.
        try (FileOutputStream out = new FileOutputStream(new File("target/screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
