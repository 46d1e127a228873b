package com.pelvinex.android.vmcp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: `mvn -q -B test -Dtest=Start` boots IssuerApplication and SplashActivity under
 * Robolectric against the backend replacement, runs the launch to its first screen, prints that
 * screen's visible texts and saves a picture of it as target/start/first_screen.png. It runs as a
 * phone without NFC: with NFC and the issuer's payments on, the launch starts the payment SDK, which
 * can't start here (README, Known limits).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestIssuerApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, false);
        Activity screen = LaunchSupport.launchToFirstScreen();
        File png = LaunchSupport.screenshot(screen, new File("target/start/first_screen.png"));
        System.out.println("First screen: " + screen.getClass().getSimpleName());
        for (String text : LaunchSupport.visibleTexts(screen)) {
            System.out.println("  " + text);
        }
        System.out.println("Picture: " + png.getAbsolutePath());
    }
}
