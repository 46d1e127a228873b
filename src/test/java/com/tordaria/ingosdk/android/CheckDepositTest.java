package com.tordaria.ingosdk.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.pelvinex.android.vmcp.AlertsSupport;
import com.pelvinex.android.vmcp.CardsSupport;
import com.pelvinex.android.vmcp.controller.RdcController;
import com.pelvinex.android.vmcp.LaunchSupport;
import com.pelvinex.android.vmcp.PaymentsSupport;
import com.pelvinex.android.vmcp.SignInSteps;
import com.pelvinex.android.vmcp.TestIssuerApplication;
import com.pelvinex.android.vmcp.activities.IngoSplashActivity;
import com.pelvinex.android.vmcp.mainmenu.views.MainMenuActivity;
import com.pelvinex.backend.Backend;
import com.pelvinex.backend.SignInApi;
import com.tordaria.ingosdk.android.constants.SdkIntentExtras;
import com.tordaria.ingosdk.android.http.json.model.Card;
import com.tordaria.ingosdk.android.manager.InstanceManager;
import com.tordaria.ingosdk.android.manager.TransactionManager;
import com.tordaria.ingosdk.android.service.LocationService;
import com.tordaria.ingosdk.android.ui.activity.ApprovalReviewActivity;
import com.tordaria.ingosdk.android.ui.activity.AutomaticCameraActivity;
import com.tordaria.ingosdk.android.ui.activity.CameraActivity;
import com.tordaria.ingosdk.android.ui.activity.CardsActivity;
import com.tordaria.ingosdk.android.ui.activity.CheckFrankingActivity;
import com.tordaria.ingosdk.android.ui.activity.DepositFundsActivity;
import com.tordaria.ingosdk.android.ui.activity.FundsTimingActivity;
import com.tordaria.ingosdk.android.ui.activity.HistoryActivity;
import com.tordaria.ingosdk.android.ui.activity.HistoryTransactionDetailActivity;
import com.tordaria.ingosdk.android.ui.activity.KycQuestionActivity;
import com.tordaria.ingosdk.android.ui.activity.LegalDocumentsActivity;
import com.tordaria.ingosdk.android.ui.fragment.SuccessDialogFragment;
import com.tordaria.ingosdk.android.ui.activity.SdkLandingActivity;
import com.tordaria.ingosdk.android.ui.view.CheckPreviewView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * Job 33, check deposit through the embedded SDK: each test signs in, taps the card's Load checks
 * tile and goes through the app's RDC screens to the SDK's landing, as the user does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestIssuerApplication.class)
public class CheckDepositTest {
    private Application app;
    private Backend backend;
    /** Whether the legal documents screen is turned (recreated) while its first document loads. */
    private boolean turnWhileLoading;

    @Before
    public void setUp() {
        backend = SignInSteps.freshStart();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_LOCATION, true);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void signOut() {
        SignInSteps.forgetSession();
    }

    @Test
    public void depositACheck() throws Exception {
        Activity landing = signIn();
        ApprovalReviewActivity review = next(deposit(landing, "12500"), ApprovalReviewActivity.class);
        assertTrue(SignInSteps.idleUntil(() -> review.getSupportFragmentManager().findFragmentByTag("dialog") instanceof SuccessDialogFragment));

        landing.findViewById(R.id.activity_sdk_landing_view_history_container).performClick();
        HistoryActivity history = next(landing, HistoryActivity.class);
        ListView list = history.findViewById(R.id.activity_history_list);
        assertTrue(SignInSteps.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0));
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            TextView amount = row.findViewById(R.id.view_history_list_transaction_amount);
            rows.append(amount == null ? "" : amount.getText()).append(';');
        }
        assertTrue(rows.toString(), rows.toString().contains("$125.00"));

        list.performItemClick(null, 1, 1);
        Activity detail = next(history, HistoryTransactionDetailActivity.class);
        ImageView front = detail.findViewById(R.id.activity_history_transaction_detail_front_preview).findViewById(R.id.check_preview_image_view);
        assertTrue(SignInSteps.idleUntil(() -> front.getDrawable() != null));
    }

    @Test
    public void cardList() throws Exception {
        Activity landing = signIn();
        landing.findViewById(R.id.activity_sdk_landing_view_card_info).performClick();
        CardsActivity cards = next(landing, CardsActivity.class);
        shadowOf(cards).clickMenuItem(R.id.action_add_card);
        shadowOf(Looper.getMainLooper()).idle();
        View add = ((DialogFragment) cards.getSupportFragmentManager().findFragmentByTag("add_card")).getDialog().getWindow().getDecorView();
        ((EditText) add.findViewById(R.id.dialog_add_card_nickname)).setText("Groceries");
        ((EditText) add.findViewById(R.id.dialog_add_card_number)).setText("4111111111111111");
        ((EditText) add.findViewById(R.id.dialog_add_card_zip)).setText("94404");
        ((EditText) add.findViewById(R.id.dialog_add_card_full_name)).setText("Card Holder");
        ((EditText) add.findViewById(R.id.dialog_add_card_expiration)).setText("04/29");
        add.findViewById(R.id.dialog_add_card_submit).performClick();
        assertTrue(SignInSteps.idleUntil(() -> cardNames().contains("Groceries")));

        View edit = editCard(cards, "Groceries");
        ((EditText) edit.findViewById(R.id.dialog_edit_card_nickname)).setText("Rent");
        edit.findViewById(R.id.dialog_edit_card_submit).performClick();
        assertTrue(SignInSteps.idleUntil(() -> cardNames().contains("Rent") && !cardNames().contains("Groceries")));

        editCard(cards, "Rent").findViewById(R.id.dialog_edit_card_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(SignInSteps.idleUntil(() -> !cardNames().contains("Rent") && cardNames().size() == 1));
    }

    @Test
    public void cardEditOutlivesARotation() throws Exception {
        Activity landing = signIn();
        landing.findViewById(R.id.activity_sdk_landing_view_card_info).performClick();
        ActivityController<CardsActivity> cards = Robolectric.buildActivity(CardsActivity.class, LaunchSupport.nextStartedActivity(landing)).setup();
        editCard(cards.get(), "Spending card").findViewById(R.id.dialog_edit_card_expiration).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        cards.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog picker = (DatePickerDialog) ((DialogFragment) cards.get().getSupportFragmentManager().findFragmentByTag("CardExpirationDatePickerDialogFragment")).getDialog();
        picker.updateDate(2031, 3, 1);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View edit = ((DialogFragment) cards.get().getSupportFragmentManager().findFragmentByTag("edit_card")).getDialog().getWindow().getDecorView();
        assertEquals("04/31", ((EditText) edit.findViewById(R.id.dialog_edit_card_expiration)).getText().toString());
        edit.findViewById(R.id.dialog_edit_card_submit).performClick();
        assertTrue(SignInSteps.idleUntil(() -> backend.calls.toString().contains("UpdateCardExpiration")));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void idPhotoStillDrawsWhileItUploads() throws Exception {
        Intent intent = new Intent(signIn(), CameraActivity.class).putExtra(SdkIntentExtras.EXTRA_ACTIVITY_CAMERA_PICTURE_TYPE, 2);
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
        ByteArrayOutputStream photo = new ByteArrayOutputStream();
        Bitmap.createBitmap(640, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, photo);
        ((Camera.PictureCallback) ReflectionHelpers.getField(camera, "jpegCallback")).onPictureTaken(photo.toByteArray(), null);
        shadowOf(Looper.getMainLooper()).idle();
        camera.findViewById(R.id.activity_camera_use).performClick();
        camera.findViewById(R.id.activity_camera_image).draw(new Canvas(Bitmap.createBitmap(640, 400, Bitmap.Config.ARGB_8888)));
        assertTrue(SignInSteps.idleUntil(camera::isFinishing));
    }

    @Test
    public void checkBelowTheSmallestAmountIsRefused() throws Exception {
        Activity landing = signIn();
        landing.findViewById(R.id.activity_sdk_landing_deposit_funds).performClick();
        Activity deposit = next(landing, DepositFundsActivity.class);
        ((EditText) deposit.findViewById(R.id.activity_deposit_funds_amount_edit_text)).setText("300");
        deposit.findViewById(R.id.activity_deposit_funds_next).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("The smallest check you can deposit is $5.00.", attention());
        assertFalse(backend.calls.toString().contains("ValidateImages"));
    }

    @Test
    public void anotherCameraAppsCheckPhotoStaysInTheAppsStorageUntilTheUserLeaves() throws Exception {
        Activity landing = signIn();
        ReflectionHelpers.setField(InstanceManager.getBuildConfigs(), "isIngoCameraRequired", false);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).mkdirs();
        landing.findViewById(R.id.activity_sdk_landing_deposit_funds).performClick();
        ActivityController<DepositFundsActivity> deposit = Robolectric.buildActivity(DepositFundsActivity.class, LaunchSupport.nextStartedActivity(landing)).setup();
        ((Spinner) deposit.get().findViewById(R.id.activity_deposit_funds_cam_select_spinner)).setSelection(1);
        ComponentName cameraApp = new ComponentName("com.example.camera", "com.example.camera.Capture");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(cameraApp);
        IntentFilter capturing = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capturing.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(cameraApp, capturing);
        deposit.get().findViewById(R.id.activity_deposit_funds_check_preview_front).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        Intent capture = shadowOf(deposit.get()).getNextStartedActivity();
        File photo = new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        assertTrue(photo.getPath(), photo.getPath().startsWith(app.getExternalFilesDir(null).getPath()));
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(640, 280, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(deposit.get()).receiveResult(capture, Activity.RESULT_OK, null);
        CheckPreviewView check = deposit.get().findViewById(R.id.activity_deposit_funds_check_preview_front);
        assertTrue(SignInSteps.idleUntil(() -> check.checkLoaded && !check.inProgress));
        deposit.get().onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) deposit.get().getSupportFragmentManager().findFragmentByTag("dialog")).getDialog().findViewById(R.id.dialog_cancel_transaction_yes).performClick();
        assertTrue(deposit.get().isFinishing());
        deposit.pause().stop().destroy();
        assertFalse(photo.exists());
    }

    @Test
    public void anUploadedCheckPhotoShowsNoError() throws Exception {
        Activity landing = signIn();
        landing.findViewById(R.id.activity_sdk_landing_deposit_funds).performClick();
        Activity deposit = next(landing, DepositFundsActivity.class);
        photograph(deposit, R.id.activity_deposit_funds_check_preview_front);
        CheckPreviewView check = deposit.findViewById(R.id.activity_deposit_funds_check_preview_front);
        assertFalse(check.hasError);
        assertEquals(View.GONE, check.findViewById(R.id.check_preview_status).getVisibility());
    }

    @Test
    public void cardWithADisallowedBinIsRefused() throws Exception {
        Activity landing = signIn();
        landing.findViewById(R.id.activity_sdk_landing_view_card_info).performClick();
        CardsActivity cards = next(landing, CardsActivity.class);
        shadowOf(cards).clickMenuItem(R.id.action_add_card);
        shadowOf(Looper.getMainLooper()).idle();
        View add = ((DialogFragment) cards.getSupportFragmentManager().findFragmentByTag("add_card")).getDialog().getWindow().getDecorView();
        ((EditText) add.findViewById(R.id.dialog_add_card_number)).setText("378282246310005");
        assertTrue(SignInSteps.idleUntil(() -> "Cards with this number can't receive check deposits.".equals(attention())));
    }

    @Test
    public void anSsoTokenTheServerDidNotIssueSignsNobodyIn() throws Exception {
        // An error path at the SDK's entry: the app hands on only the token its backend issued.
        RdcController.getInstance(app);
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class).setup();
        IngoSdkManager.getInstance().begin(host.get(), "C1", "SSO-forged");
        assertTrue(SignInSteps.idleUntil(() -> "We could not sign you in to check deposit.".equals(attention())));
        assertEquals(null, shadowOf(host.get()).peekNextStartedActivity());
        assertFalse(backend.calls.toString().contains("AuthenticateCustomerSSO"));
    }

    @Test
    public void legalDocumentsTurnedWhileTheFirstLoadsAreStillAccepted() throws Exception {
        turnWhileLoading = true;
        signIn();
    }

    /** The card nicknames the SDK's session holds. */
    private static List<String> cardNames() {
        List<String> names = new ArrayList<>();
        for (Card card : InstanceManager.getUserSession().getMobileCardResponse().cards) {
            names.add(card.cardType);
        }
        return names;
    }

    /** A check of the given amount (in pennies) deposited from the landing, funds in days: the screen that confirmed it. */
    private FundsTimingActivity deposit(Activity landing, String amount) throws Exception {
        landing.findViewById(R.id.activity_sdk_landing_deposit_funds).performClick();
        Activity deposit = next(landing, DepositFundsActivity.class);
        ((EditText) deposit.findViewById(R.id.activity_deposit_funds_amount_edit_text)).setText(amount);
        photograph(deposit, R.id.activity_deposit_funds_check_preview_front);
        photograph(deposit, R.id.activity_deposit_funds_check_preview_back);
        deposit.findViewById(R.id.activity_deposit_funds_next).performClick();
        FundsTimingActivity timing = next(deposit, FundsTimingActivity.class);
        timing.findViewById(R.id.activity_funds_timing_in_days_container).performClick();
        timing.findViewById(R.id.activity_funds_timing_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment approval = (DialogFragment) timing.getSupportFragmentManager().findFragmentByTag("dialog");
        approval.getDialog().findViewById(R.id.dialog_check_approval_yes).performClick();
        return timing;
    }

    @Test
    public void approvalDialogOutlivesARotation() throws Exception {
        Activity landing = signIn();
        landing.findViewById(R.id.activity_sdk_landing_deposit_funds).performClick();
        Activity deposit = next(landing, DepositFundsActivity.class);
        ((EditText) deposit.findViewById(R.id.activity_deposit_funds_amount_edit_text)).setText("12500");
        photograph(deposit, R.id.activity_deposit_funds_check_preview_front);
        photograph(deposit, R.id.activity_deposit_funds_check_preview_back);
        deposit.findViewById(R.id.activity_deposit_funds_next).performClick();
        ActivityController<FundsTimingActivity> timing = Robolectric.buildActivity(FundsTimingActivity.class, LaunchSupport.nextStartedActivity(deposit)).setup();
        timing.get().findViewById(R.id.activity_funds_timing_in_days_container).performClick();
        timing.get().findViewById(R.id.activity_funds_timing_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        timing.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        ((DialogFragment) timing.get().getSupportFragmentManager().findFragmentByTag("dialog")).getDialog().findViewById(R.id.dialog_check_approval_yes).performClick();
        assertEquals(200, TransactionManager.getInstance().getTransactionType());
        assertTrue(SignInSteps.idleUntil(() -> backend.calls.toString().contains("/ProcessTransaction")));
    }

    @Test
    public void checkAboveTheFrankingAmountIsFrankedBeforeApproval() throws Exception {
        ApprovalReviewActivity review = next(deposit(signIn(), "60000"), ApprovalReviewActivity.class);
        CheckFrankingActivity franking = next(review, CheckFrankingActivity.class);
        photograph(franking, R.id.activity_frank_check_preview);
        franking.findViewById(R.id.activity_frank_check_submit).performClick();
        assertTrue(SignInSteps.idleUntil(() -> franking.getSupportFragmentManager().findFragmentByTag("dialog") instanceof SuccessDialogFragment));
        assertTrue(backend.calls.toString().contains("/FrankedImage"));
    }

    @Test
    public void largeFirstDepositWaitsForTheIdentityQuestion() throws Exception {
        KycQuestionActivity questions = next(deposit(signIn(), "150000"), KycQuestionActivity.class);
        TextView second = questions.findViewById(R.id.activity_kyc_question_answer_two);
        assertEquals("Spending card", second.getText().toString());
        questions.findViewById(R.id.activity_kyc_question_answer_two_layout).performClick();
        questions.findViewById(R.id.activity_kyc_question_next).performClick();
        next(questions, ApprovalReviewActivity.class);
        assertEquals(2, backend.calls.stream().filter(c -> c.endsWith("/ProcessTransaction")).count());
    }

    /** Taps a check side's preview, takes the photo in the SDK's camera and uses it. */
    private void photograph(Activity screen, int preview) throws Exception {
        screen.findViewById(preview).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        Intent intent = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).getNextStartedActivity();
        ActivityController<AutomaticCameraActivity> camera = Robolectric.buildActivity(AutomaticCameraActivity.class, intent).setup();
        camera.get().findViewById(R.id.activity_camera_shutter).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        camera.get().findViewById(R.id.activity_camera_use).performClick();
        assertTrue(camera.get().isFinishing());
        shadowOf(screen).receiveResult(intent, Activity.RESULT_OK, null);
        CheckPreviewView check = screen.findViewById(preview);
        assertTrue(SignInSteps.idleUntil(() -> check.checkLoaded && !check.inProgress));
    }

    /** The activity the given one started next, once it has, created and shown. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        T next = LaunchSupport.open(LaunchSupport.nextStartedActivity(from));
        assertEquals(type, next.getClass());
        return next;
    }

    /**
     * The sign-in of a user whose card's issuer offers check deposit (RDC), the card's Load checks
     * tile, the app's RDC screen and its continue, then the SDK's start: its landing.
     */
    private Activity signIn() throws Exception {
        String user = SignInSteps.enrolledUser(backend).guid;
        String card = SignInApi.addCard(backend, user, "4333331111111111", "Spending card");
        AlertsSupport.enable(backend, user, card, "RDC");
        MainMenuActivity main = SignInSteps.signIn();
        IngoSplashActivity splash = PaymentsSupport.openTile(main, "Load checks");
        assertTrue(SignInSteps.idleUntil(() -> splash.findViewById(R.id.pbContinue) != null));
        splash.findViewById(R.id.pbContinue).performClick();
        return acceptLegalDocuments(splash);
    }

    /** Taps the edit button on the card page showing this nickname; returns the edit dialog's window. */
    private static View editCard(CardsActivity cards, String nickname) {
        View page = CardsSupport.withText(cards, nickname);
        while (page.findViewById(R.id.fragment_card_edit) == null) {
            page = (View) page.getParent();
        }
        page.findViewById(R.id.fragment_card_edit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return ((DialogFragment) cards.getSupportFragmentManager().findFragmentByTag("edit_card")).getDialog().getWindow().getDecorView();
    }

    /** The SDK's start from its host: a location fix, the legal documents accepted, the landing. */
    private Activity acceptLegalDocuments(Activity host) throws Exception {
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Robolectric.buildService(LocationService.class).create().startCommand(0, 1);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(37.39);
        fix.setLongitude(-122.08);
        fix.setAccuracy(10);
        shadowOf(locations).simulateLocation(fix);
        LegalDocumentsActivity legal = turnWhileLoading ? turnedWhileLoading(host) : next(host, LegalDocumentsActivity.class);
        for (String document : new String[] {"Check Deposit Agreement", "Privacy Notice"}) {
            assertTrue(SignInSteps.idleUntil(() -> document.contentEquals(legal.getSupportActionBar().getTitle())));
            legal.findViewById(R.id.activity_terms_and_conditions_accept).performClick();
        }
        return next(host, SdkLandingActivity.class);
    }

    /** The legal documents screen the host started, turned (recreated) before its first document came. */
    private static LegalDocumentsActivity turnedWhileLoading(Activity host) {
        Intent intent = LaunchSupport.nextStartedActivity(host);
        java.util.concurrent.CountDownLatch turned = new java.util.concurrent.CountDownLatch(1);
        android.os.AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                turned.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        try {
            return Robolectric.buildActivity(LegalDocumentsActivity.class, intent).setup().recreate().get();
        } finally {
            turned.countDown();
        }
    }

    /** The message of the SDK's attention dialog shown last, or null. */
    private static String attention() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.TextView message = dialog == null ? null : (android.widget.TextView) dialog.findViewById(R.id.dialog_attention_message_textview);
        return message == null ? null : message.getText().toString();
    }
}
