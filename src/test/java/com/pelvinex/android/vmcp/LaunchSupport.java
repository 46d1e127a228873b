package com.pelvinex.android.vmcp;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelvinex.android.vmcp.activities.SplashActivity;
import com.pelvinex.backend.Backend;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Steps the start and the job tests share: a fresh backend replacement, the launch from
 * SplashActivity as the phone runs it (runtime permissions granted), the screen it opens, and
 * what that screen shows. Tests that launch the app run it as this host does:
 * {@code @Config(application = TestIssuerApplication.class)}.
 */
public final class LaunchSupport {

    private LaunchSupport() {
    }

    /** The backend replacement of this JVM, with no state left from an earlier test. */
    public static Backend freshBackend() {
        Backend backend = Backend.start();
        backend.reset();
        return backend;
    }

    /** Grants what the launch asks for (phone state, location), as the user would. */
    public static void grantLaunchPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Starts SplashActivity and runs the launch until it starts the next screen; returns that intent. */
    public static Intent launch() {
        grantLaunchPermissions();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        return nextStartedActivity(splash);
    }

    /** The launch of a fresh install against a fresh backend, up to the screen it opens. */
    public static Activity launchToFirstScreen() {
        freshBackend();
        return open(launch());
    }

    /** Runs the main looper (and waits for the network threads) until the activity starts another one. */
    public static Intent nextStartedActivity(Activity activity) {
        Intent[] next = new Intent[1];
        if (!SignInSteps.idleUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null)) {
            throw new AssertionError(activity.getClass().getSimpleName() + " started no activity; backend calls: "
                    + Backend.start().calls);
        }
        return next[0];
    }

    /** Creates, starts and resumes the activity an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            T activity = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** A link the user follows (from the browser, a message): the screen the manifest gives it, created and resumed. */
    public static <T extends Activity> T openLink(Uri link) {
        Intent view = new Intent(Intent.ACTION_VIEW, link).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo handler = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(view, 0);
        if (handler == null) {
            throw new AssertionError("no screen of the app takes " + link);
        }
        return open(view.setClassName(handler.activityInfo.packageName, handler.activityInfo.name));
    }

    /** The texts of the visible TextViews (buttons included) of the activity's window, top to bottom. */
    public static List<String> visibleTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Draws the activity's window (native graphics) into a PNG file. */
    public static File screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
