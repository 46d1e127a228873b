/*
 * Renders the payment-due screen and implements the view interface that PaymentDuePresenter
 * drives. onCreate injects the presenter and lets it read the payment URL. onCreateView binds the
 * views, registers this fragment as the presenter's view and reads the card title and pan guid
 * from its arguments. onResume starts each load. Many show and hide methods also push a true or
 * false custom dimension to the tag manager, so analytics record which rows and buttons were
 * shown. Several methods read dates from the presenter's current view model instead of taking
 * parameters, so they only work after the presenter has mapped a response.
 */
package com.pelvinex.android.vdca.ezcard.payments.view;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvinex.android.common.analytics.AnalyticsEventsManager;
import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.common.utils.LocaleUtils;
import com.pelvinex.android.dependencyinjection.component.VdcaComponent;
import com.pelvinex.android.vdca.ezcard.payments.presenter.PaymentDuePresenter;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.fragments.BaseFragment;
import com.pelvinex.android.vmcp.views.MessageDisplayUtil;
import com.pelvinex.android.vmcp.views.ProgressButton;

import java.util.Locale;

import javax.inject.Inject;

public class PaymentDueFragment extends BaseFragment implements PaymentDueView {

    /**
     * Filled in by the members injector during onCreate, and null before that.
     */
    @Inject
    PaymentDuePresenter presenter;
    /**
     * Set from the arguments in onCreateView. The presenter reads it through getPanGuid when
     * loading and when looking up the card's currency.
     */
    String panGuid;

    //Views bound by Butter Knife
    @SuppressWarnings("unused")
    @BindView(R.id.container)
    LinearLayout container;
    @SuppressWarnings("unused")
    @BindView(R.id.layTotalDue)
    LinearLayout layTotalDue;
    @SuppressWarnings("unused")
    @BindView(R.id.layDueBy)
    LinearLayout layDueBy;
    @SuppressWarnings("unused")
    @BindView(R.id.layDueDetails)
    LinearLayout layDueDetails;
    @SuppressWarnings("unused")
    @BindView(R.id.layPastDue)
    LinearLayout layPastDue;
    @SuppressWarnings("unused")
    @BindView(R.id.layMinPaymentDetails)
    LinearLayout layMinPaymentDetails;
    @SuppressWarnings("unused")
    @BindView(R.id.llMinPayment)
    LinearLayout llMinPayment;
    @SuppressWarnings("unused")
    @BindView(R.id.layLastPaymentDetails)
    LinearLayout layLastPaymentDetails;
    @SuppressWarnings("unused")
    @BindView(R.id.llLastPayment)
    LinearLayout llLastPayment;
    @SuppressWarnings("unused")
    @BindView(R.id.pbLoader)
    ProgressBar pbLoader;
    @SuppressWarnings("unused")
    @BindView(R.id.btPrimaryAction)
    ProgressButton btPrimaryAction;
    @SuppressWarnings("unused")
    @BindView(R.id.tvCardTitle)
    TextView tvCardTitle;
    @SuppressWarnings("unused")
    @BindView(R.id.tvLastPayment)
    TextView tvLastPayment;
    @SuppressWarnings("unused")
    @BindView(R.id.tvLastDate)
    TextView tvLastDate;
    @SuppressWarnings("unused")
    @BindView(R.id.tvLastDateVal)
    TextView tvLastDateVal;
    @SuppressWarnings("unused")
    @BindView(R.id.tvMinDueBy)
    TextView tvMinDueBy;
    @SuppressWarnings("unused")
    @BindView(R.id.tvPastDue)
    TextView tvPastDue;
    @SuppressWarnings("unused")
    @BindView(R.id.tvDueByVal)
    TextView tvDueByVal;
    @SuppressWarnings("unused")
    @BindView(R.id.tvDueDate)
    TextView tvDueDate;
    @SuppressWarnings("unused")
    @BindView(R.id.tvTotalDueVal)
    TextView tvTotalDueVal;
    @SuppressWarnings("unused")
    @BindView(R.id.tvMinDueVal)
    TextView tvMinDueVal;
    @SuppressWarnings("unused")
    @BindView(R.id.separator2)
    View separator2;
    @SuppressWarnings("unused")
    @BindView(R.id.separator3)
    View separator3;

    public static PaymentDueFragment newInstance(Bundle bundle) {
        PaymentDueFragment fragment = new PaymentDueFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    //This is for building our dependencies on the Paymentpresenter or Dagger component
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VdcaComponent component = this.getComponent(VdcaComponent.class);
        // Injection must come before presenter.create(), because the presenter field is null until
        // then.
        component.inject(this);
        presenter.create();
    }

    //This is for inflating our activity as well as binding our view to a Butter Knife
    @SuppressWarnings("ConstantConditions")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout parameters on the layout's root element are not
        // applied against a container.
        View payments = (ViewGroup) inflater.inflate(R.layout.fragment_payments, null);
        ButterKnife.bind(this, payments);
        // The fragment registers as the view before onResume, because presenter.resume calls view
        // methods immediately.
        presenter.setView(this);
        tvCardTitle.setText(getArguments().getString("card_title"));
        // Arguments must be present and hold "panGuid", or getArguments() fails or the presenter
        // requests data with a null id.
        panGuid = getArguments().getString("panGuid");
        return payments;
    }

    //This is for displaying resource to the view after inflating the activity
    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including returning from the payment page, and reloads the data
        // each time.
        presenter.resume();
    }

    @Override
    public void showLoadingScreen() {
        // The loader and the content container are shown one at a time, never together.
        pbLoader.setVisibility(View.VISIBLE);
        container.setVisibility(View.GONE);
    }


    @Override
    public void hideLoadingScreen() {
        pbLoader.setVisibility(View.GONE);
        container.setVisibility(View.VISIBLE);
    }

    @Override
    public void showErrorViews(String errorMessage) {
        // The message is handed to MessageDisplayUtil as CRITICAL instead of being shown here,
        // because this screen closes right after.
        MessageDisplayUtil.addMessage(new MessageDisplayUtil.MessageDetail(errorMessage, MessageDisplayUtil.MessageType
                .CRITICAL, true));
        // getActivity() can be null when the fragment is detached, such as when a callback arrives
        // after the user has left.
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void hidePaymentsButton() {
        // Every resume hides the button first, so this dimension is pushed as false on each load
        // and may then be followed by true from showPaymentsButton.
        TagManagerHelper.pushCustomDimension(GTM.CustomDimensions.MAKE_PAYMENT_BUTTON, Boolean.toString(false));
        btPrimaryAction.setVisibility(View.GONE);
    }

    @Override
    public void showPaymentsButton() {
        TagManagerHelper.pushCustomDimension(GTM.CustomDimensions.MAKE_PAYMENT_BUTTON, Boolean.toString(true));
        btPrimaryAction.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideMinPaymentDate() {
        layMinPaymentDetails.setVisibility(View.GONE);
    }

    @Override
    public void showMinPaymentDate() {
        layMinPaymentDetails.setVisibility(View.VISIBLE);
        // The due date comes from the presenter's view model, which the callback sets before
        // calling this.
        tvDueByVal.setText(presenter.getViewModel().getPaymentDueDate());
    }

    @Override
    public void showPastDue(String pastDueAmount) {
        // Records in analytics whether a past-due amount was shown.
        TagManagerHelper.pushCustomDimension(GTM.CustomDimensions.PAST_DUE, Boolean.toString(true));
        layPastDue.setVisibility(View.VISIBLE);
        tvPastDue.setText(pastDueAmount);
    }

    @Override
    public void hidePastDue() {
        TagManagerHelper.pushCustomDimension(GTM.CustomDimensions.PAST_DUE, Boolean.toString(false));
        layPastDue.setVisibility(View.GONE);
    }

    @Override
    public void showLastPaymentDate() {
        layLastPaymentDetails.setVisibility(View.VISIBLE);
        // The posted date is read from the view model, not passed in, so the presenter must have
        // mapped a response first.
        tvLastDateVal.setText(presenter.getViewModel().getLastPaymentPosted());
    }

    @Override
    public void hideLastPaymentDate() {
        layLastPaymentDetails.setVisibility(View.GONE);
    }

    @Override
    public void hideMinPaymentRow() {
        TagManagerHelper.pushCustomDimension(GTM.CustomDimensions.MIN_PAYMENT, Boolean.toString(false));
        llMinPayment.setVisibility(View.GONE);
        // The divider is hidden along with the row, so no separator is left without a row under
        // it.
        separator2.setVisibility(View.GONE);
    }

    @Override
    public void showMinPaymentRow(String minPayment) {
        TagManagerHelper.pushCustomDimension(GTM.CustomDimensions.MIN_PAYMENT, Boolean.toString(true));
        llMinPayment.setVisibility(View.VISIBLE);
        tvMinDueVal.setText(minPayment);
        separator2.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLastPaymentRow(String lastPayment) {
        TagManagerHelper.pushCustomDimension(GTM.CustomDimensions.LAST_PAYMENT, Boolean.toString(true));
        llLastPayment.setVisibility(View.VISIBLE);
        separator3.setVisibility(View.VISIBLE);
        tvLastPayment.setText(lastPayment);
    }

    @Override
    public void hideLastPaymentRow() {
        TagManagerHelper.pushCustomDimension(GTM.CustomDimensions.LAST_PAYMENT, Boolean.toString(false));
        llLastPayment.setVisibility(View.GONE);
        separator3.setVisibility(View.GONE);
    }

    @Override
    public void showTotalAmountDue(String totalAmountDueNow) {
        tvTotalDueVal.setText(totalAmountDueNow);
        // This does not touch the container's visibility, because hideLoadingScreen has already
        // made it visible on this path.
        tvDueDate.setText(presenter.getViewModel().getPaymentDueDate());
    }

    @Override
    public void showOnlyTotalDue(String totalAmountDueNow) {
        // The summary layout centres the container and then hides the detail section.
        container.setVisibility(View.VISIBLE);
        container.setGravity(Gravity.CENTER);
        tvTotalDueVal.setText(totalAmountDueNow);
        tvDueDate.setText(presenter.getViewModel().getPaymentDueDate());
        hidePaymentDetails();
    }

    @Override
    public void showPaymentDetails() {
        layDueDetails.setVisibility(View.VISIBLE);
    }

    @Override
    public void hidePaymentDetails() {
        layDueDetails.setVisibility(View.GONE);
    }

    //Returns the app's default locale
    @Override
    public Locale getAppLocale() {
        // The presenter uses this locale when formatting currency amounts.
        return LocaleUtils.getAppDefaultLocale();
    }

    @Override
    public String getPanGuid() {
        return panGuid;
    }

    @SuppressWarnings("unused")
    @OnClick(R.id.btPrimaryAction)
    public void btPrimaryActionClick() {
        // Both analytics events are sent before the presenter opens the payment URL and marks the
        // data for refresh.
        TagManagerHelper.pushButtonTapEvent(GTM.Button.MAKE_PAYMENT, true, getScreenName());
        AnalyticsEventsManager.sendButtonClickEvent(R.string.ez_make_payment, getScreenName());
        presenter.onMakePaymentsCall();
    }
}
