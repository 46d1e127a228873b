/*
 * Hosts the send-money flow as a ViewPager with a mobile-number page and a card-number page,
 * driven by an injected SendMoneyViewModel and RequestPermissionViewModel. onCreate binds the
 * views, injects, subscribes six observers and then asks the view model to build the pager, whose
 * list arrives in initializePagerAdapter. Child fragments call back through
 * SendMoneyEventListener, and a successful verification opens PaymentAmountEntryActivity. A
 * contact tap goes through the permission view model, whose state then picks in
 * handleRequestPermissionState whether to open the contact list, request permission or show a
 * dialog.
 */
package com.pelvinex.android.vdca.pushpayments.sendmoney.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvinex.android.common.utils.Constants;
import com.pelvinex.android.vdca.base.RequestPermissionViewModel;
import com.pelvinex.android.vdca.digitalissuance.base.VdcaActivity;
import com.pelvinex.android.vdca.pushpayments.enterpaymentamount.view.PaymentAmountEntryActivity;
import com.pelvinex.android.vdca.pushpayments.paytomerchant.scanqrcode.model.Destination;
import com.pelvinex.android.vdca.pushpayments.sendmoney.view.contactlist.ContactListActivity;
import com.pelvinex.android.vdca.pushpayments.sendmoney.viewmodel.SendMoneyViewModel;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.utils.RuntimePermissionHelper;
import com.pelvinex.android.vmcp.views.GenericAlertDialogBuilder;

import java.util.List;

import javax.inject.Inject;

import app.bindings.SendMoneyActivityObserver;
import app.bindings.SendMoneyDestinationObserver;
import app.bindings.SendMoneyListObserver;
import app.bindings.SendMoneyMobileNumberObserver;
import app.bindings.SendMoneyPermissionObserver;
import app.bindings.SendMoneyResetObserver;

@SuppressWarnings("WeakerAccess")
public class SendMoneyActivity extends VdcaActivity implements ViewPager.OnPageChangeListener, SendMoneyEventListener {

    @BindView(R.id.vpSendMoney) ViewPager vpSendMoney;
    @BindString(R.string.send_money_title) String sendMoneyTitle;

    @Inject SendMoneyViewModel          sendMoneyViewModel;
    @Inject RequestPermissionViewModel  requestPermissionViewModel;
    /**
     * This stays null until initializePagerAdapter runs, and handleCurrentFragment reads it, so
     * that method needs the pager built first.
     */
    private SendMoneyPagerAdapter       adapterViewPager;
    /**
     * The same permission type is used to check, request and explain. This keeps the rationale
     * lookup in onRequestPermissionsResult matched to what onContactClicked asked about.
     */
    RuntimePermissionHelper.RuntimePermissionType contactPermission = RuntimePermissionHelper.RuntimePermissionType.PERSON_TO_PERSON;

    public static Intent createIntent(Context context) {
        return new Intent(context, SendMoneyActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_money);
        ButterKnife.bind(this);
        // Binding and injection must both be done before the observers below use vpSendMoney and
        // the view models.
        getActivityComponent().inject(this);

        //Title
        configureToolbarWithBackButton(sendMoneyTitle);

        // Every observer here is bound to this activity's lifecycle.
        sendMoneyViewModel.getPagerViewObserver().observe(this, new SendMoneyListObserver(this));
        sendMoneyViewModel.observeForErrorState().observe(this, new SendMoneyResetObserver(this));
        sendMoneyViewModel.observeForActivityResult().observe(this, new SendMoneyActivityObserver(this));
        sendMoneyViewModel.observeForDestination().observe(this, new SendMoneyDestinationObserver(this));
        requestPermissionViewModel.observeRequestPermissionState().observe(this, new SendMoneyPermissionObserver(this));
        sendMoneyViewModel.observeOnMobileNumberFragmentMutableLiveData().observe(this, new SendMoneyMobileNumberObserver(this));

        // This is called last so the pager-view observer is already registered when the view model
        // publishes the pager list.
        sendMoneyViewModel.initializePagerView();
    }

    @Override
    public String getScreenName() {
        return null;
    }

    @Override
    public void onMobileNumberVerificationSuccess() {
        // The card path and AMOUNT_MANUAL_ENTRY use the same request code, so the code alone does
        // not tell onActivityResult which path opened the payment screen.
        startActivityForResult(PaymentAmountEntryActivity.createIntent(this), Constants.REQUEST_CODE_PAYMENT_SUCCESS);
    }

    @Override
    public void onContactClicked() {
        // This passes whether the permissions are already granted. The view model replies with a
        // state, which handleRequestPermissionState acts on.
        requestPermissionViewModel.needPermission(contactPermission, RuntimePermissionHelper.areNecessaryPermissionsGranted(this, contactPermission));
    }

    @Override
    public void openUseCardNumberScreen() {
        // Index 1 is the second pager page. The adapter is built with the mobile-number fragment
        // before the card-number fragment.
        vpSendMoney.setCurrentItem(1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The rationale flag is worked out for the first missing contact permission at the moment
        // the result arrives. It is passed along with the raw grant results.
        requestPermissionViewModel.onRequestPermissionResult(
                requestCode,
                permissions,
                grantResults,
                ActivityCompat.shouldShowRequestPermissionRationale(
                        this,
                        RuntimePermissionHelper.getFirstMissingPermission(
                                this,
                                contactPermission)
                )
        );
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The keyboard is closed on every page change, so input for one page does not stay open
        // over the other.
        hideKeyboard(vpSendMoney);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public void hideKeyboard(final View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flag 0 hides the keyboard with no extra condition, and the view's window token picks the
        // window to act on.
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void onCardNumberVerificationSuccess() {
        startActivityForResult(PaymentAmountEntryActivity.createIntent(this), Constants.REQUEST_CODE_PAYMENT_SUCCESS);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request code, is passed on with only its code; the Intent
        // data is not forwarded.
        sendMoneyViewModel.onActivityResult(requestCode, resultCode);
    }

    /**
     * This receives the list from the view model's pager observer. The activity is registered as
     * the page listener before the adapter is set, and the raw List goes straight into the
     * adapter.
     */
    public static void initializePagerAdapter(SendMoneyActivity activity, List pagerList) {
        activity.vpSendMoney.addOnPageChangeListener(activity); //set Page change listener
        activity.adapterViewPager = new SendMoneyPagerAdapter(
                activity.getSupportFragmentManager(),
                pagerList,
                UseMobileNumberFragment.newInstance(),
                UseCardNumberFragment.newInstance());
        activity.vpSendMoney.setAdapter(activity.adapterViewPager);
    }

    public static void handleCurrentFragment(SendMoneyActivity activity) {
        // Hands the fragment on the currently shown page to the view model.
        activity.sendMoneyViewModel.getCurrentUseMobileNumberFragmentInstance(activity.adapterViewPager.getItem(activity.vpSendMoney.getCurrentItem()));
    }

    public static void finishActivity(SendMoneyActivity activity) {
        activity.finish();
    }

    public static void handleDestination(SendMoneyActivity activity, Destination destination) {
        // Only AMOUNT_MANUAL_ENTRY is handled; any other destination does nothing.
        switch (destination) {

            case AMOUNT_MANUAL_ENTRY:
                activity.startActivityForResult(PaymentAmountEntryActivity.createIntent(activity), Constants.REQUEST_CODE_PAYMENT_SUCCESS);
                break;

        }
    }

    public static void handleRequestPermissionState(SendMoneyActivity activity, RequestPermissionViewModel.RequestPermissionState requestPermissionState) {
        // Each permission state maps to one action. Every negative button does nothing, which
        // leaves the user on this screen.
        switch (requestPermissionState) {
            case PERMISSION_GRANTED_BY_USER:
                // The chosen contact comes back through onActivityResult under
                // REQUEST_CODE_CONTACT_SELECTION.
                activity.startActivityForResult(new Intent(activity, ContactListActivity.class), Constants.REQUEST_CODE_CONTACT_SELECTION);
                break;

            case REQUEST_PERMISSION:
                // The second argument is false, and contactPermission picks which permissions are
                // requested.
                RuntimePermissionHelper.requestRuntimePermission(activity, false, activity.contactPermission);
                break;

            case SHOW_RATIONALE_AND_REQUEST_PERMISSION:
                RuntimePermissionHelper.showRationaleDialog(
                        activity,
                        activity.contactPermission,
                        new GenericAlertDialogBuilder.AlertDialogCallbackInterface() {
                            @Override
                            public void onPositiveButtonClicked() {
                                RuntimePermissionHelper.requestAndroidForPermission(activity, activity.contactPermission);
                            }

                            @Override
                            public void onNegativeButtonClicked() {
                            }
                        });
                break;

            case PERMISSION_DENIED_FOR_FIRST_TIME:
                // This shows the same dialog and takes the same positive action as
                // SHOW_RATIONALE_AND_REQUEST_PERMISSION.
                RuntimePermissionHelper.showRationaleDialog(
                        activity,
                        activity.contactPermission,
                        new GenericAlertDialogBuilder.AlertDialogCallbackInterface() {
                            @Override
                            public void onPositiveButtonClicked() {
                                RuntimePermissionHelper.requestAndroidForPermission(activity, activity.contactPermission);
                            }

                            @Override
                            public void onNegativeButtonClicked() {
                            }
                        });
                break;

            case LINK_TO_SETTINGS:
                // Here the positive button opens the app settings screen, with true as the flag,
                // instead of asking for the permission again.
                RuntimePermissionHelper.showOpenSettingsDialog(
                        activity,
                        activity.contactPermission,
                        new GenericAlertDialogBuilder.AlertDialogCallbackInterface() {
                            @Override
                            public void onPositiveButtonClicked() {
                                RuntimePermissionHelper.openAppSettings(activity, true);
                            }

                            @Override
                            public void onNegativeButtonClicked() {
                            }
                        });
                break;
        }
    }

    public static void enableUiDestination(UseMobileNumberFragment fragment) {
        // This is static so that observers can reach it, and it only sets true on the given
        // fragment.
        fragment.setUiDestination(true);
    }
}
