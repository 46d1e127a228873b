package com.pelvinex.android.vdca.pushpayments.paytomerchant.scanqrcode.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.vision.CameraSource;
import com.google.gson.JsonObject;
import com.pelvinex.android.vdca.pushpayments.paymentstatus.successfulpayment.SuccessfulPaymentActivity;
import com.pelvinex.android.vmcp.CardsSupport;
import com.pelvinex.android.vmcp.LaunchSupport;
import com.pelvinex.android.vmcp.SignInSteps;
import com.pelvinex.android.vmcp.PaymentsSupport;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.TestIssuerApplication;
import com.pelvinex.backend.Backend;
import com.pelvinex.backend.PaymentsApi;
import com.pelvinex.mvisa.tlvparser.QrCodeParserTest;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job 27: pay a merchant by scanning its QR code; a code whose checksum fails is refused. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestIssuerApplication.class, qualifiers = "w400dp-h1600dp")
public class ScanToPayActivityTest {

    private Backend backend;
    private String card;

    /** The scanner, opened from the card's tile through the first-time tutorial, its camera running. */
    private Activity scanner() {
        backend = LaunchSupport.freshBackend();
        String[] userAndCard = PaymentsSupport.userWithCard(backend);
        card = userAndCard[1];
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        Activity tutorial = PaymentsSupport.openTile(SignInSteps.signIn(), "Scan to pay");
        Activity scan = CardsSupport.clickOpens(tutorial, tutorial.findViewById(R.id.btPrimaryAction));
        // The preview's surface comes up, as the system creates it.
        SurfaceView preview = scan.findViewById(R.id.svCameraView);
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
        CardsSupport.settle();
        return scan;
    }

    @Test
    public void paysTheMerchantOfAScannedCode() {
        Activity scan = scanner();

        assertTrue(CameraSource.showToLens(QrCodeParserTest.merchantQr("", true)));
        Activity additionalInfo = LaunchSupport.open(LaunchSupport.nextStartedActivity(scan));
        assertTrue(LaunchSupport.visibleTexts(additionalInfo).contains("INV-7"));
        // The code holds no second field: it is hidden with its label.
        assertFalse(additionalInfo.findViewById(R.id.etSecondaryID).isShown());
        Activity review = CardsSupport.clickOpens(additionalInfo, additionalInfo.findViewById(R.id.btPrimaryAction));
        CardsSupport.settle();
        Activity done = CardsSupport.clickOpens(review, CardsSupport.withText(review, "Send $12.50"));

        assertTrue(done instanceof SuccessfulPaymentActivity);
        JsonObject paid = PaymentsApi.history(backend, card).get(0);
        assertEquals("Corner Cafe", paid.get("recipientName").getAsString());
        assertEquals("ACCEPTED", paid.get("status").getAsString());
    }

    @Test
    public void codeWithABadChecksumIsRefused() {
        Activity scan = scanner();
        // The error banner shows over the screen for a moment; note what it says.
        List<CharSequence> banners = new ArrayList<>();
        ((ViewGroup) scan.findViewById(android.R.id.content)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                TextView text = child.findViewById(R.id.errorMessage);
                if (text != null) {
                    banners.add(text.getText());
                }
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });

        assertTrue(CameraSource.showToLens(QrCodeParserTest.merchantQr("", false)));
        SignInSteps.idleUntil(() -> !banners.isEmpty());

        assertEquals(1, banners.size());
        assertTrue(banners.get(0).toString().endsWith(scan.getString(R.string.scan_to_pay_error_in_parsing_qr_message)));
        assertFalse(backend.calls.toString(), backend.calls.stream().anyMatch(c -> c.endsWith("/recipientDetails")));
    }
}
