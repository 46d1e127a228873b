package com.tordaria.ingosdk.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelvinex.android.vmcp.analytics.eventbuilders.IngoIovationHelper;
import com.pelvinex.android.vmcp.controller.IngoJsonDeserializer;
import com.pelvinex.android.vmcp.controller.IngoJsonSerializer;
import com.pelvinex.backend.Backend;
import com.tordaria.ingosdk.android.manager.GoogleAnalyticsHelper;
import com.tordaria.ingosdk.android.service.LocationService;
import com.tordaria.ingosdk.android.ui.activity.AutomaticCameraActivity;
import com.tordaria.ingosdk.android.ui.activity.DepositFundsActivity;
import com.tordaria.ingosdk.android.ui.activity.FundsTimingActivity;
import com.tordaria.ingosdk.android.ui.activity.SdkLandingActivity;
import com.tordaria.ingosdk.android.ui.view.CheckPreviewView;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import javax.net.ssl.HttpsURLConnection;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Check deposit through the embedded SDK, started as the app's RDC screens start it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CheckDepositTest {
    private Application app;
    private Backend backend;

    @Before
    public void setUp() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        backend = Backend.start();
        backend.reset();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_LOCATION, true);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // As RdcController.getInstance does.
        assertTrue(IngoSdkManager.initIngoSdk(app, new IngoJsonSerializer(), new IngoJsonDeserializer(),
                new Analytics(), new IngoIovationHelper(), null));
    }

    @Test
    public void depositACheck() throws Exception {
        Activity landing = signIn();
        landing.findViewById(R.id.activity_sdk_landing_deposit_funds).performClick();
        Activity deposit = next(landing, DepositFundsActivity.class);
        ((EditText) deposit.findViewById(R.id.activity_deposit_funds_amount_edit_text)).setText("12500");
        photograph(deposit, R.id.activity_deposit_funds_check_preview_front);
        photograph(deposit, R.id.activity_deposit_funds_check_preview_back);
        deposit.findViewById(R.id.activity_deposit_funds_next).performClick();
        Activity timing = next(deposit, FundsTimingActivity.class);
        System.out.println("CALLS " + backend.calls + " DIALOG " + attention());
    }

    /** Taps a check side's preview, takes the photo in the SDK's camera and uses it. */
    private void photograph(Activity deposit, int preview) throws Exception {
        deposit.findViewById(preview).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        Intent intent = shadowOf(deposit).getNextStartedActivityForResult().intent;
        shadowOf(deposit).getNextStartedActivity();
        ActivityController<AutomaticCameraActivity> camera = Robolectric.buildActivity(AutomaticCameraActivity.class, intent).setup();
        camera.get().findViewById(R.id.activity_camera_shutter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        camera.get().findViewById(R.id.activity_camera_use).performClick();
        assertTrue(camera.get().isFinishing());
        shadowOf(deposit).receiveResult(intent, Activity.RESULT_OK, null);
        CheckPreviewView check = deposit.findViewById(preview);
        assertTrue(waitFor(() -> check.checkLoaded && !check.inProgress));
    }

    /** The activity the given one started next, once it has, created and shown. */
    private static <T extends Activity> T next(Activity from, Class<T> type) throws InterruptedException {
        assertTrue(waitFor(() -> shadowOf(from).peekNextStartedActivity() != null));
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The app's RDC session, then the SDK's begin as IngoSplashActivity calls it: the SDK's landing. */
    private Activity signIn() throws Exception {
        JsonObject rdc = post("/dps/apps/app/users/user-1/paymentInstruments/pan-1/rdc", "{}");
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        IngoSdkManager.getInstance().begin(host.get(), rdc.get("customerId").getAsString(), rdc.get("ssoToken").getAsString());
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Robolectric.buildService(LocationService.class).create().startCommand(0, 1);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(37.39);
        fix.setLongitude(-122.08);
        fix.setAccuracy(10);
        shadowOf(locations).simulateLocation(fix);
        boolean started = waitFor(() -> shadowOf(host.get()).peekNextStartedActivity() != null);
        System.out.println("CALLS " + backend.calls);
        Intent next = waitFor(() -> shadowOf(host.get()).peekNextStartedActivity() != null) ? shadowOf(host.get()).getNextStartedActivity() : null;
        assertEquals(SdkLandingActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(SdkLandingActivity.class, next).setup().get();
    }

    /** The message of the SDK's attention dialog shown last, or null. */
    private static String attention() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.TextView message = dialog == null ? null : (android.widget.TextView) dialog.findViewById(R.id.dialog_attention_message_textview);
        return message == null ? null : message.getText().toString();
    }

    /** Runs the main looper until the condition holds (the SDK's calls run on background threads). */
    private static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        return condition.getAsBoolean();
    }

    private static JsonObject post(String path, String body) throws Exception {
        HttpsURLConnection c = (HttpsURLConnection) new URL("https://card-service.example" + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return new JsonParser().parse(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** The app's analytics helper reports only activity start and stop; they go nowhere here. */
    static final class Analytics implements GoogleAnalyticsHelper {
        @Override public void trackActivityStart(Activity activity) { }
        @Override public void trackActivityStop(Activity activity) { }
        @Override public void attemptedPromo(Context context) { }
        @Override public void promoSuccess(Context context) { }
        @Override public void promoFailure(Context context) { }
        @Override public void declinedTermsAndConditions(Context context) { }
        @Override public void declinedPrivacyPolicy(Context context) { }
        @Override public void retakeCheckImage(Context context) { }
        @Override public void feeTypeSwitched(Context context) { }
        @Override public void positiveExperience(Context context) { }
        @Override public void negativeExperience(Context context) { }
    }
}
