/*
 * Extends the activity injection contract with one inject overload per fragment type. A single
 * implementation of this interface must therefore fill in every listed fragment and every activity
 * declared in ActivityComponent. Each method takes the fragment instance to populate and returns
 * nothing, and the overload used is fixed at compile time by the argument's declared type.
 */
package com.pelvinex.android.dependencyinjection.component;

import com.pelvinex.android.vdca.addEditCard.view.BaseAddEditCardFragment;
import com.pelvinex.android.vdca.additionalcard.view.AddAdditionalCardFragment;
import com.pelvinex.android.vdca.alerts.AlertsBaseTransactionFragment;
import com.pelvinex.android.vdca.alerts.AlertsCardsListFragment;
import com.pelvinex.android.vdca.alerts.AlertsListFragment;
import com.pelvinex.android.vdca.carddetails.view.CardDetailsFragment;
import com.pelvinex.android.vdca.cardlessAtm.allowatmtransactions.CardlessAtmAllowAtmTransactionsFragment;
import com.pelvinex.android.vdca.cardlessAtm.codeRetrievalError.CardlessAtmCodeRetrievalErrorFragment;
import com.pelvinex.android.vdca.cardlessAtm.firstTimeUser.CardlessAtmFirstTimeUserFragment;
import com.pelvinex.android.vdca.cardlessAtm.requestCode.CardlessAtmRequestCodeFragment;
import com.pelvinex.android.vdca.cardlessAtm.showcode.CardlessAtmShowCodeFragment;
import com.pelvinex.android.vdca.codeVerification.view.VerifyCodeFragment;
import com.pelvinex.android.vdca.customfeature.view.CustomFeatureFragment;
import com.pelvinex.android.vdca.digitalissuance.activation.view.ActivationFragment;
import com.pelvinex.android.vdca.digitalissuance.enroll.view.EnrollUserFragment;
import com.pelvinex.android.vdca.digitalissuance.enrolloptions.view.EnrollmentOptionsFragment;
import com.pelvinex.android.vdca.digitalissuance.pin.view.PinFragment;
import com.pelvinex.android.vdca.digitalissuance.success.view.SuccessFragment;
import com.pelvinex.android.vdca.digitalissuance.verification.view.VerifyIdentityFragment;
import com.pelvinex.android.vdca.editcardoptions.view.EditCardOptionsFragment;
import com.pelvinex.android.vdca.ezcard.payments.view.PaymentDueFragment;
import com.pelvinex.android.vdca.ezcard.rewards.view.RewardsFragment;
import com.pelvinex.android.vdca.pushpayments.paytomerchant.entermerchantid.MerchantIdInputFragment;
import com.pelvinex.android.vdca.pushpayments.reviewpaymentdetails.view.ReviewPaymentFragment;
import com.pelvinex.android.vdca.pushpayments.sendmoney.view.MobileNumberEntryFragment;
import com.pelvinex.android.vdca.pushpayments.sendmoney.view.MobileNumberErrorFragment;
import com.pelvinex.android.vdca.pushpayments.sendmoney.view.UseCardNumberFragment;
import com.pelvinex.android.vdca.pushpayments.sendmoney.view.UseMobileNumberFragment;
import com.pelvinex.android.vdca.vctc.ManageCardFragment;
import com.pelvinex.android.vdca.vctc.TransactionControlFragment;
import com.pelvinex.android.vdca.vtns.add.view.AddItineraryFragment;
import com.pelvinex.android.vdca.vtns.retrieve.view.TravelNoticesFragment;
import com.pelvinex.android.vdca.vtns.search.view.SearchCountryFragment;
import com.pelvinex.android.vdca.vtns.travelnotices.GetStartedFragment;
import com.pelvinex.android.vdca.vtns.tripdetails.TripDetailsFragment;

/**
 * Because this extends ActivityComponent, an object of this type can be handed to code that
 * expects an ActivityComponent and still serve every activity overload.
 */
public interface VdcaComponent extends ActivityComponent {
    /**
     * A call whose argument type is a subclass of BaseAddEditCardFragment with no overload of its
     * own resolves here, since this is the most specific applicable parameter type.
     */
    void inject(BaseAddEditCardFragment fragment);
    void inject(AddAdditionalCardFragment fragment);
    void inject(AlertsBaseTransactionFragment fragment);
    void inject(AlertsCardsListFragment fragment);
    void inject(AlertsListFragment fragment);
    void inject(CardDetailsFragment fragment);
    /**
     * Each cardless ATM step fragment is listed separately, so a new step fragment needs its
     * overload added here before it can be injected with its exact type.
     */
    void inject(CardlessAtmAllowAtmTransactionsFragment fragment);
    void inject(CardlessAtmCodeRetrievalErrorFragment fragment);
    void inject(CardlessAtmFirstTimeUserFragment fragment);
    void inject(CardlessAtmRequestCodeFragment fragment);
    void inject(CardlessAtmShowCodeFragment fragment);
    /**
     * VerifyCodeFragment here and VerifyCodeActivity in ActivityComponent are separate parameter
     * types, so both inject overloads coexist on this interface without clashing.
     */
    void inject(VerifyCodeFragment fragment);
    void inject(CustomFeatureFragment fragment);
    void inject(ActivationFragment fragment);
    void inject(EnrollUserFragment fragment);
    void inject(EnrollmentOptionsFragment fragment);
    void inject(PinFragment fragment);
    void inject(SuccessFragment fragment);
    void inject(VerifyIdentityFragment fragment);
    void inject(EditCardOptionsFragment fragment);
    void inject(PaymentDueFragment fragment);
    void inject(RewardsFragment fragment);
    void inject(MerchantIdInputFragment fragment);
    void inject(ReviewPaymentFragment fragment);
    /**
     * The four send-money fragments take separate overloads; passing one through a plain
     * Fragment-typed reference matches none of these and fails to compile.
     */
    void inject(MobileNumberEntryFragment fragment);
    void inject(MobileNumberErrorFragment fragment);
    void inject(UseCardNumberFragment fragment);
    void inject(UseMobileNumberFragment fragment);
    void inject(ManageCardFragment fragment);
    void inject(TransactionControlFragment fragment);
    /**
     * The travel notice screens are split between fragments here and TravelNoticesActivity in the
     * parent interface, so injecting the whole flow uses overloads from both interfaces.
     */
    void inject(AddItineraryFragment fragment);
    void inject(TravelNoticesFragment fragment);
    void inject(SearchCountryFragment fragment);
    void inject(GetStartedFragment fragment);
    void inject(TripDetailsFragment fragment);
}
