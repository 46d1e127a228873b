/*
 * Review-payment screen that forwards the pay action to an injected ReviewPaymentViewModel. The
 * view model is injected in onCreate, and views are bound in onCreateView before eight view-model
 * streams are observed, each by an observer built around this fragment. The public static methods
 * take the fragment explicitly and update its views or its host callback. Payment outcomes reach
 * the host through PushPaymentsTransactionListener, which onAttach takes from the context and
 * onDetach clears.
 */
package com.pelvinex.android.vdca.pushpayments.reviewpaymentdetails.view;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvinex.android.dependencyinjection.component.VdcaComponent;
import com.pelvinex.android.vdca.pushpayments.reviewpaymentdetails.model.PushPaymentsDestination;
import com.pelvinex.android.vdca.pushpayments.reviewpaymentdetails.model.ReviewPaymentUiInfo;
import com.pelvinex.android.vdca.pushpayments.reviewpaymentdetails.viewmodel.ReviewPaymentViewModel;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.fragments.BaseFragment;
import com.pelvinex.android.vmcp.views.ProgressButton;
import com.pelvinex.android.vmcp.views.VDCACircularImageView;

import javax.inject.Inject;

import app.bindings.ReviewPaymentTextObserver;
import app.bindings.ReviewPaymentUiInfoObserver;
import app.bindings.ReviewPaymentBooleanObserver;
import app.bindings.ReviewPaymentDestinationObserver;
import app.bindings.ReviewPaymentIntObserver;
import app.bindings.ReviewPaymentUriObserver;
import app.bindings.ReviewPaymentStringObserver;
import app.bindings.ReviewPaymentCityCountryHiddenObserver;

public class ReviewPaymentFragment extends BaseFragment {

  protected static final String TAG = ReviewPaymentFragment.class.getSimpleName();

  /**
   * Set by the VdcaComponent injection in onCreate, which runs before onCreateView and sendClicked
   * use it.
   */
  @Inject
  ReviewPaymentViewModel viewModel;

  @BindView(R.id.imgRecipientProfile)
  VDCACircularImageView imgRecipientProfile;
  @BindView(R.id.imgDefaultRecipient)
  AppCompatImageView imgDefaultRecipient;
  @BindView(R.id.tvRecipientNameInitials)
  AppCompatTextView tvRecipientNameInitials;
  @BindView(R.id.tvRecipientName)
  AppCompatTextView tvRecipientName;
  @BindView(R.id.tvRecipientNumber)
  AppCompatTextView tvRecipientNumber;
  @BindView(R.id.tvCityCountryText)
  AppCompatTextView tvCityCountryText;
  @BindView(R.id.tvCardNumText)
  AppCompatTextView tvCardNumText;
  @BindView(R.id.imgCardTypeIcon)
  AppCompatImageView imgCardTypeIcon;
  @BindView(R.id.tvTotalAmountText)
  AppCompatTextView tvTotalAmountText;
  @BindView(R.id.btPrimaryAction)
  ProgressButton primaryButton;

  /**
   * Holds a value only between onAttach and onDetach; handleDestination uses it without a null
   * check.
   */
  private PushPaymentsTransactionListener mCallback;

  public ReviewPaymentFragment() {
    super();
  }

  public static ReviewPaymentFragment newInstance() {
    ReviewPaymentFragment fragment = new ReviewPaymentFragment();

    // An empty Bundle still makes getArguments() return non-null, although nothing is passed in
    // it.
    Bundle args = new Bundle();
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getComponent(VdcaComponent.class).inject(this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    super.onCreateView(inflater, container, savedInstanceState);
    ViewGroup view = (ViewGroup) inflater.inflate(R.layout.fragment_pushpayments_review_payment, container, false);
    // Views are bound first so the fields exist before any observer holding this fragment is
    // registered.
    ButterKnife.bind(this, view);
    initViewModel();
    viewModel.initViewForReviewPayment();
    return view;
  }

  protected void initViewModel() {
    // Each stream uses this fragment as its lifecycle owner, and each observer receives the
    // fragment itself.
    viewModel.initializeUiForReviewPayment().observe(this, new ReviewPaymentUiInfoObserver(this));
    viewModel.observePrimaryButtonLoadingState()
            .observe(this, new ReviewPaymentBooleanObserver(this));
    viewModel.observeDestination()
            .observe(this, new ReviewPaymentDestinationObserver(this));
    viewModel.observeGsmError().observe(this, new ReviewPaymentTextObserver(this));

    viewModel.observerOnUpdateValue()
            .observe(this, new ReviewPaymentCityCountryHiddenObserver(this));
    viewModel.observeOnRecipientDefaultIcon()
            .observe(this, new ReviewPaymentIntObserver(this));
    viewModel.observeOnRecipientContactImageUri()
            .observe(this, new ReviewPaymentUriObserver(this));
    viewModel.observeOnRecipientNameInitials()
            .observe(this, new ReviewPaymentStringObserver(this));
  }

  @OnClick(R.id.btPrimaryAction)
  public void sendClicked() {
    viewModel.makePushPaymentsTransaction();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    // A host that does not implement the listener fails here, at attach time, with a message
    // naming the context and the interface.
    try {
      mCallback = (PushPaymentsTransactionListener) context;
    } catch (ClassCastException e) {
      throw new ClassCastException(context.toString()
              + " must implement " + PushPaymentsTransactionListener.class.getSimpleName());
    }
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // Dropping the reference stops the fragment keeping the detached activity reachable.
    if (mCallback != null) {
      mCallback = null;
    }
  }

  public interface PushPaymentsTransactionListener {
    void onPaymentSuccess();

    void onPaymentFailure(String errorMessage);
  }

  /**
   * Copies each text field of uiInfo into its view and uses payButtonText as the button label;
   * imgCardTypeIcon is left unchanged.
   */
  public static void bindUiInfo(ReviewPaymentFragment fragment, ReviewPaymentUiInfo uiInfo) {
    fragment.tvRecipientName.setText(uiInfo.getRecipientName());
    fragment.tvRecipientNumber.setText(uiInfo.getRecipientNumber());
    fragment.tvTotalAmountText.setText(uiInfo.getAmountValueWithCurrency());
    fragment.tvCardNumText.setText(uiInfo.getLastFour());
    fragment.tvCityCountryText.setText(uiInfo.getCityAndCountry());
    fragment.primaryButton.setText(uiInfo.getPayButtonText());
  }

  public static void setLoadingIndicator(ReviewPaymentFragment fragment, Boolean isLoading) {
    // The first argument to the base handleLoadingIndicator is always true here; isLoading is
    // passed as received.
    fragment.handleLoadingIndicator(true, isLoading);
  }

  public static void handleDestination(ReviewPaymentFragment fragment, PushPaymentsDestination pushPaymentsDestination) {
    // Switching on a null value throws NullPointerException, and values other than the two handled
    // ones are ignored. mCallback is dereferenced directly, so this must run while the fragment is
    // attached.
    switch (pushPaymentsDestination) {
      case PAYMENT_SUCCESSFUL:
        fragment.mCallback.onPaymentSuccess();
        break;

      case PAYMENT_FAILED:
        fragment.mCallback.onPaymentFailure(pushPaymentsDestination.getMessage());
        break;

      default:
        break;
    }
  }

  public static void setCityCountryHidden(ReviewPaymentFragment fragment, Boolean isHidden) {
    // GONE removes the line from the layout rather than leaving a gap; a null Boolean throws when
    // unboxed.
    fragment.tvCityCountryText.setVisibility(isHidden ? View.GONE : View.VISIBLE);
  }

  /**
   * Shows the drawable and hides the initials, leaving imgRecipientProfile unchanged.
   */
  public static void setDefaultRecipientImage(ReviewPaymentFragment fragment, int drawableId) {
    fragment.imgDefaultRecipient.setImageResource(drawableId);
    fragment.imgDefaultRecipient.setVisibility(View.VISIBLE);
    fragment.tvRecipientNameInitials.setVisibility(View.GONE);
  }

  /**
   * Sets the profile picture and hides both the default icon and the initials.
   */
  public static void setRecipientImage(ReviewPaymentFragment fragment, Uri imageUri) {
    fragment.imgRecipientProfile.setImageURI(imageUri);
    fragment.imgDefaultRecipient.setVisibility(View.GONE);
    fragment.tvRecipientNameInitials.setVisibility(View.GONE);
  }

  /**
   * Shows the initials and hides the default icon; like setDefaultRecipientImage, it leaves
   * imgRecipientProfile unchanged.
   */
  public static void setRecipientInitials(ReviewPaymentFragment fragment, String value) {
    fragment.tvRecipientNameInitials.setText(value);
    fragment.tvRecipientNameInitials.setVisibility(View.VISIBLE);
    fragment.imgDefaultRecipient.setVisibility(View.GONE);
  }

  public static void handleGsmError(ReviewPaymentFragment fragment, String errorMessage) {
    fragment.showGsmError(errorMessage);
  }
}
