/*
 * Lists the activity types whose dependencies an implementation of this interface fills in, with
 * one inject overload per type, each taking the activity instance to populate.
 */
package com.pelvinex.android.dependencyinjection.component;

import com.pelvinex.android.vdca.addEditCard.view.AddCardActivity;
import com.pelvinex.android.vdca.cardlessAtm.CardlessAtmActivity;
import com.pelvinex.android.vdca.codeVerification.view.VerifyCodeActivity;
import com.pelvinex.android.vdca.pushpayments.additionalInfo.view.AdditionalInfoActivity;
import com.pelvinex.android.vdca.pushpayments.enterpaymentamount.view.PaymentAmountEntryActivity;
import com.pelvinex.android.vdca.pushpayments.paymentstatus.successfulpayment.SuccessfulPaymentActivity;
import com.pelvinex.android.vdca.pushpayments.paymentstatus.unsuccessfulpayment.UnsuccessfulPaymentActivity;
import com.pelvinex.android.vdca.pushpayments.paytomerchant.entermerchantid.MerchantIdInputActivity;
import com.pelvinex.android.vdca.pushpayments.paytomerchant.scanqrcode.view.ScanToPayActivity;
import com.pelvinex.android.vdca.pushpayments.sendmoney.view.SendMoneyActivity;
import com.pelvinex.android.vdca.pushpayments.sendmoney.view.contactlist.ContactListActivity;
import com.pelvinex.android.vdca.pushpayments.transactionhistory.view.TransactionsActivity;
import com.pelvinex.android.vdca.pushpayments.tutorialScreens.PayToMerchantTutorialActivity;
import com.pelvinex.android.vdca.receivemoney.view.ReceiveMoneyActivity;
import com.pelvinex.android.vdca.receivemoney.view.ReceiveMoneyTutorialActivity;
import com.pelvinex.android.vdca.receivemoney.view.SelectCardActivity;
import com.pelvinex.android.vdca.vtns.travelnotices.TravelNoticesActivity;
import com.pelvinex.android.vmcp.activities.BaseActivity;
import com.pelvinex.android.vmcp.activities.ReviewCardDetailActivity;
import com.pelvinex.android.vmcp.activities.SplashActivity;

/**
 * Java picks among these overloads by the argument's compile-time type, so an activity passed
 * through a reference of a broader type reaches a different overload, or none, than the same
 * object passed with its exact type.
 */
public interface ActivityComponent {
    /**
     * A new screen needs a new overload here with that screen's exact type; without one, a call
     * with that type does not compile unless a supertype overload such as BaseActivity applies.
     */
    void inject(AddCardActivity activity);
    void inject(CardlessAtmActivity activity);
    void inject(VerifyCodeActivity activity);
    void inject(AdditionalInfoActivity activity);
    void inject(PaymentAmountEntryActivity activity);
    void inject(SuccessfulPaymentActivity activity);
    void inject(UnsuccessfulPaymentActivity activity);
    void inject(MerchantIdInputActivity activity);
    void inject(ScanToPayActivity activity);
    void inject(SendMoneyActivity activity);
    void inject(ContactListActivity activity);
    void inject(TransactionsActivity activity);
    void inject(PayToMerchantTutorialActivity activity);
    void inject(ReceiveMoneyActivity activity);
    void inject(ReceiveMoneyTutorialActivity activity);
    void inject(SelectCardActivity activity);
    void inject(TravelNoticesActivity activity);
    /**
     * If a listed activity extends BaseActivity, calling inject with a BaseActivity-typed
     * reference selects this overload rather than the subclass's own one.
     */
    void inject(BaseActivity activity);
    void inject(ReviewCardDetailActivity activity);
    void inject(SplashActivity activity);
}
