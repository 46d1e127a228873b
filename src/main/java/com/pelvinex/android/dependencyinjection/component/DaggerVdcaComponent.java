/*
 * Builds and holds the object graph behind the card, payment, travel-notice, alert, cardless-ATM
 * and digital-issuance screens. A caller fills a Builder with an ActivityModule and an
 * ApplicationComponent; build() then runs initialize(), which creates every provider and members
 * injector once, in dependency order, and stores them in fields. Each inject overload only hands
 * its argument to the matching stored injector, which fills the screen's injected members from
 * those providers. Nine providers are wrapped in DoubleCheck and so give one shared instance per
 * component. The rest get no caching here, so whether repeated requests share an object depends on
 * each factory.
 */
package com.pelvinex.android.dependencyinjection.component;

import android.content.Context;

import com.pelvinex.android.dependencyinjection.module.ActivityModule;
import com.pelvinex.android.dependencyinjection.module.ActivityModule_ProvideContextFactory;
import com.pelvinex.android.network.INetworkManager;
import com.pelvinex.android.network.core.APIParams;
import com.pelvinex.android.vdca.Balances.repository.AccountsBalanceRepository;
import com.pelvinex.android.vdca.Balances.repository.AccountsBalanceRepository_Factory;
import com.pelvinex.android.vdca.addEditCard.repository.AddCardRepository;
import com.pelvinex.android.vdca.addEditCard.repository.AddCardRepository_Factory;
import com.pelvinex.android.vdca.addEditCard.repository.EditCardRepository;
import com.pelvinex.android.vdca.addEditCard.repository.EditCardRepository_Factory;
import com.pelvinex.android.vdca.addEditCard.repository.GetPaymentInstrumentRepository;
import com.pelvinex.android.vdca.addEditCard.repository.GetPaymentInstrumentRepository_Factory;
import com.pelvinex.android.vdca.addEditCard.view.AddCardActivity;
import com.pelvinex.android.vdca.addEditCard.view.AddCardActivity_MembersInjector;
import com.pelvinex.android.vdca.addEditCard.view.AddCardFragment;
import com.pelvinex.android.vdca.addEditCard.view.AddCardFragment_MembersInjector;
import com.pelvinex.android.vdca.addEditCard.view.BaseAddEditCardFragment;
import com.pelvinex.android.vdca.addEditCard.view.BaseAddEditCardFragment_MembersInjector;
import com.pelvinex.android.vdca.addEditCard.viewmodel.AddEditCardViewModel;
import com.pelvinex.android.vdca.addEditCard.viewmodel.AddEditCardViewModel_Factory;
import com.pelvinex.android.vdca.addEditCard.viewmodel.AddEditCardViewModel_MembersInjector;
import com.pelvinex.android.vdca.additionalcard.view.AddAdditionalCardFragment;
import com.pelvinex.android.vdca.alerts.AlertsBaseTransactionFragment;
import com.pelvinex.android.vdca.alerts.AlertsBaseTransactionFragment_MembersInjector;
import com.pelvinex.android.vdca.alerts.AlertsCardsListFragment;
import com.pelvinex.android.vdca.alerts.AlertsCardsListFragment_MembersInjector;
import com.pelvinex.android.vdca.alerts.AlertsListFragment;
import com.pelvinex.android.vdca.alerts.AlertsListFragment_MembersInjector;
import com.pelvinex.android.vdca.alerts.repository.AlertsRepository;
import com.pelvinex.android.vdca.alerts.repository.AlertsRepository_Factory;
import com.pelvinex.android.vdca.alerts.viewmodel.AlertsBaseTransactionViewModel;
import com.pelvinex.android.vdca.alerts.viewmodel.AlertsBaseTransactionViewModel_Factory;
import com.pelvinex.android.vdca.alerts.viewmodel.AlertsBaseTransactionViewModel_MembersInjector;
import com.pelvinex.android.vdca.alerts.viewmodel.AlertsCardListViewModel;
import com.pelvinex.android.vdca.alerts.viewmodel.AlertsCardListViewModel_Factory;
import com.pelvinex.android.vdca.alerts.viewmodel.AlertsListViewModel;
import com.pelvinex.android.vdca.alerts.viewmodel.AlertsListViewModel_Factory;
import com.pelvinex.android.vdca.alerts.viewmodel.AlertsListViewModel_MembersInjector;
import com.pelvinex.android.vdca.base.RequestPermissionViewModel;
import com.pelvinex.android.vdca.base.RequestPermissionViewModel_Factory;
import com.pelvinex.android.vdca.carddetails.view.CardDetailsFragment;
import com.pelvinex.android.vdca.carddetails.view.CardDetailsFragment_MembersInjector;
import com.pelvinex.android.vdca.carddetails.viewmodel.CardDetailsViewModel;
import com.pelvinex.android.vdca.carddetails.viewmodel.CardDetailsViewModel_Factory;
import com.pelvinex.android.vdca.carddetails.viewmodel.CardDetailsViewModel_MembersInjector;
import com.pelvinex.android.vdca.cardlessAtm.CardlessAtmActivity;
import com.pelvinex.android.vdca.cardlessAtm.CardlessAtmActivity_MembersInjector;
import com.pelvinex.android.vdca.cardlessAtm.CardlessAtmRepository;
import com.pelvinex.android.vdca.cardlessAtm.CardlessAtmRepository_Factory;
import com.pelvinex.android.vdca.cardlessAtm.CardlessAtmViewModel;
import com.pelvinex.android.vdca.cardlessAtm.CardlessAtmViewModel_Factory;
import com.pelvinex.android.vdca.cardlessAtm.CardlessAtmViewModel_MembersInjector;
import com.pelvinex.android.vdca.cardlessAtm.allowatmtransactions.CardlessAtmAllowAtmTransactionsFragment;
import com.pelvinex.android.vdca.cardlessAtm.allowatmtransactions.CardlessAtmAllowAtmTransactionsFragment_MembersInjector;
import com.pelvinex.android.vdca.cardlessAtm.allowatmtransactions.CardlessAtmAllowAtmTransactionsViewModel_Factory;
import com.pelvinex.android.vdca.cardlessAtm.codeRetrievalError.CardlessAtmCodeRetrievalErrorFragment;
import com.pelvinex.android.vdca.cardlessAtm.codeRetrievalError.CardlessAtmCodeRetrievalErrorFragment_MembersInjector;
import com.pelvinex.android.vdca.cardlessAtm.codeRetrievalError.CardlessAtmCodeRetrievalErrorViewModel;
import com.pelvinex.android.vdca.cardlessAtm.codeRetrievalError.CardlessAtmCodeRetrievalErrorViewModel_Factory;
import com.pelvinex.android.vdca.cardlessAtm.firstTimeUser.CardlessAtmFirstTimeUserFragment;
import com.pelvinex.android.vdca.cardlessAtm.firstTimeUser.CardlessAtmFirstTimeUserFragment_MembersInjector;
import com.pelvinex.android.vdca.cardlessAtm.requestCode.CardlessAtmRequestCodeFragment;
import com.pelvinex.android.vdca.cardlessAtm.requestCode.CardlessAtmRequestCodeFragment_MembersInjector;
import com.pelvinex.android.vdca.cardlessAtm.requestCode.CardlessAtmRequestCodeViewModel;
import com.pelvinex.android.vdca.cardlessAtm.requestCode.CardlessAtmRequestCodeViewModel_Factory;
import com.pelvinex.android.vdca.cardlessAtm.requestCode.CardlessAtmRequestCodeViewModel_MembersInjector;
import com.pelvinex.android.vdca.cardlessAtm.showcode.CardlessAtmShowCodeFragment;
import com.pelvinex.android.vdca.cardlessAtm.showcode.CardlessAtmShowCodeFragment_MembersInjector;
import com.pelvinex.android.vdca.cardlessAtm.showcode.CardlessAtmShowCodeViewModel;
import com.pelvinex.android.vdca.cardlessAtm.showcode.CardlessAtmShowCodeViewModel_Factory;
import com.pelvinex.android.vdca.cardlessAtm.showcode.CardlessAtmShowCodeViewModel_MembersInjector;
import com.pelvinex.android.vdca.codeVerification.CodeVerificationRepository;
import com.pelvinex.android.vdca.codeVerification.CodeVerificationRepository_Factory;
import com.pelvinex.android.vdca.codeVerification.view.VerifyCodeActivity;
import com.pelvinex.android.vdca.codeVerification.view.VerifyCodeActivity_MembersInjector;
import com.pelvinex.android.vdca.codeVerification.view.VerifyCodeFragment;
import com.pelvinex.android.vdca.codeVerification.view.VerifyCodeFragment_MembersInjector;
import com.pelvinex.android.vdca.codeVerification.viewmodel.VerifyCodeViewModel;
import com.pelvinex.android.vdca.codeVerification.viewmodel.VerifyCodeViewModel_Factory;
import com.pelvinex.android.vdca.codeVerification.viewmodel.VerifyCodeViewModel_MembersInjector;
import com.pelvinex.android.vdca.customfeature.CustomFeatureRepository;
import com.pelvinex.android.vdca.customfeature.CustomFeatureRepository_Factory;
import com.pelvinex.android.vdca.customfeature.view.CustomFeatureFragment;
import com.pelvinex.android.vdca.customfeature.view.CustomFeatureFragment_MembersInjector;
import com.pelvinex.android.vdca.customfeature.viewmodel.CustomFeatureViewModel;
import com.pelvinex.android.vdca.customfeature.viewmodel.CustomFeatureViewModel_Factory;
import com.pelvinex.android.vdca.customfeature.viewmodel.CustomFeatureViewModel_MembersInjector;
import com.pelvinex.android.vdca.digitalissuance.activation.presenter.ActivationPresenter;
import com.pelvinex.android.vdca.digitalissuance.activation.presenter.ActivationPresenter_Factory;
import com.pelvinex.android.vdca.digitalissuance.activation.view.ActivationFragment;
import com.pelvinex.android.vdca.digitalissuance.activation.view.ActivationFragment_MembersInjector;
import com.pelvinex.android.vdca.digitalissuance.base.Navigator;
import com.pelvinex.android.vdca.digitalissuance.base.Navigator_Factory;
import com.pelvinex.android.vdca.digitalissuance.base.ResourceProvider;
import com.pelvinex.android.vdca.digitalissuance.enroll.presenter.EnrollUserPresenter;
import com.pelvinex.android.vdca.digitalissuance.enroll.presenter.EnrollUserPresenter_Factory;
import com.pelvinex.android.vdca.digitalissuance.enroll.view.EnrollUserFragment;
import com.pelvinex.android.vdca.digitalissuance.enroll.view.EnrollUserFragment_MembersInjector;
import com.pelvinex.android.vdca.digitalissuance.enrolloptions.presenter.EnrollmentOptionsPresenter;
import com.pelvinex.android.vdca.digitalissuance.enrolloptions.presenter.EnrollmentOptionsPresenter_Factory;
import com.pelvinex.android.vdca.digitalissuance.enrolloptions.view.EnrollmentOptionsFragment;
import com.pelvinex.android.vdca.digitalissuance.enrolloptions.view.EnrollmentOptionsFragment_MembersInjector;
import com.pelvinex.android.vdca.digitalissuance.pin.presenter.PinPresenter;
import com.pelvinex.android.vdca.digitalissuance.pin.presenter.PinPresenter_Factory;
import com.pelvinex.android.vdca.digitalissuance.pin.service.PinManagementService_Factory;
import com.pelvinex.android.vdca.digitalissuance.pin.view.PinFragment;
import com.pelvinex.android.vdca.digitalissuance.pin.view.PinFragment_MembersInjector;
import com.pelvinex.android.vdca.digitalissuance.success.presenter.SuccessPresenter;
import com.pelvinex.android.vdca.digitalissuance.success.presenter.SuccessPresenter_Factory;
import com.pelvinex.android.vdca.digitalissuance.success.view.SuccessFragment;
import com.pelvinex.android.vdca.digitalissuance.success.view.SuccessFragment_MembersInjector;
import com.pelvinex.android.vdca.digitalissuance.verification.presenter.VerifyIdentityPresenter;
import com.pelvinex.android.vdca.digitalissuance.verification.presenter.VerifyIdentityPresenter_Factory;
import com.pelvinex.android.vdca.digitalissuance.verification.view.VerifyIdentityFragment;
import com.pelvinex.android.vdca.digitalissuance.verification.view.VerifyIdentityFragment_MembersInjector;
import com.pelvinex.android.vdca.editcardoptions.repository.DefaultEditCardOptionsRepository;
import com.pelvinex.android.vdca.editcardoptions.repository.DefaultEditCardOptionsRepository_Factory;
import com.pelvinex.android.vdca.editcardoptions.repository.EditCardOptionsRepository;
import com.pelvinex.android.vdca.editcardoptions.view.EditCardOptionsFragment;
import com.pelvinex.android.vdca.editcardoptions.view.EditCardOptionsFragment_MembersInjector;
import com.pelvinex.android.vdca.editcardoptions.viewmodel.DefaultEditCardOptionsViewModel;
import com.pelvinex.android.vdca.editcardoptions.viewmodel.DefaultEditCardOptionsViewModel_Factory;
import com.pelvinex.android.vdca.editcardoptions.viewmodel.EditCardOptionsViewModel;
import com.pelvinex.android.vdca.ezcard.payments.interactor.PaymentDueInteractor;
import com.pelvinex.android.vdca.ezcard.payments.interactor.PaymentDueInteractor_Factory;
import com.pelvinex.android.vdca.ezcard.payments.presenter.PaymentDuePresenter;
import com.pelvinex.android.vdca.ezcard.payments.presenter.PaymentDuePresenter_Factory;
import com.pelvinex.android.vdca.ezcard.payments.service.PaymentDueService_Factory;
import com.pelvinex.android.vdca.ezcard.payments.view.PaymentDueFragment;
import com.pelvinex.android.vdca.ezcard.payments.view.PaymentDueFragment_MembersInjector;
import com.pelvinex.android.vdca.ezcard.rewards.interactor.RewardsInteractor;
import com.pelvinex.android.vdca.ezcard.rewards.interactor.RewardsInteractor_Factory;
import com.pelvinex.android.vdca.ezcard.rewards.mapper.RewardsMapper_Factory;
import com.pelvinex.android.vdca.ezcard.rewards.presenter.RewardsPresenter;
import com.pelvinex.android.vdca.ezcard.rewards.presenter.RewardsPresenter_Factory;
import com.pelvinex.android.vdca.ezcard.rewards.service.RewardsService_Factory;
import com.pelvinex.android.vdca.ezcard.rewards.view.RewardsFragment;
import com.pelvinex.android.vdca.ezcard.rewards.view.RewardsFragment_MembersInjector;
import com.pelvinex.android.vdca.prelogin.PreLoginRepository;
import com.pelvinex.android.vdca.prelogin.PreLoginRepository_Factory;
import com.pelvinex.android.vdca.pushpayments.PushPaymentsRepository;
import com.pelvinex.android.vdca.pushpayments.PushPaymentsRepository_Factory;
import com.pelvinex.android.vdca.pushpayments.RecipientDetailsViewModel;
import com.pelvinex.android.vdca.pushpayments.RecipientDetailsViewModel_Factory;
import com.pelvinex.android.vdca.pushpayments.RecipientDetailsViewModel_MembersInjector;
import com.pelvinex.android.vdca.pushpayments.additionalInfo.view.AdditionalInfoActivity;
import com.pelvinex.android.vdca.pushpayments.additionalInfo.view.AdditionalInfoActivity_MembersInjector;
import com.pelvinex.android.vdca.pushpayments.additionalInfo.viewModel.AdditionalInfoViewModel;
import com.pelvinex.android.vdca.pushpayments.additionalInfo.viewModel.AdditionalInfoViewModel_Factory;
import com.pelvinex.android.vdca.pushpayments.additionalInfo.viewModel.AdditionalInfoViewModel_MembersInjector;
import com.pelvinex.android.vdca.pushpayments.enterpaymentamount.view.PaymentAmountEntryActivity;
import com.pelvinex.android.vdca.pushpayments.enterpaymentamount.view.PaymentAmountEntryActivity_MembersInjector;
import com.pelvinex.android.vdca.pushpayments.enterpaymentamount.viewmodel.PaymentAmountConversionViewModel;
import com.pelvinex.android.vdca.pushpayments.enterpaymentamount.viewmodel.PaymentAmountConversionViewModel_Factory;
import com.pelvinex.android.vdca.pushpayments.enterpaymentamount.viewmodel.PaymentAmountConversionViewModel_MembersInjector;
import com.pelvinex.android.vdca.pushpayments.paymentstatus.successfulpayment.SuccessfulPaymentActivity;
import com.pelvinex.android.vdca.pushpayments.paymentstatus.successfulpayment.SuccessfulPaymentActivity_MembersInjector;
import com.pelvinex.android.vdca.pushpayments.paymentstatus.unsuccessfulpayment.UnsuccessfulPaymentActivity;
import com.pelvinex.android.vdca.pushpayments.paymentstatus.unsuccessfulpayment.UnsuccessfulPaymentActivity_MembersInjector;
import com.pelvinex.android.vdca.pushpayments.paytomerchant.entermerchantid.MerchantIdInputActivity;
import com.pelvinex.android.vdca.pushpayments.paytomerchant.entermerchantid.MerchantIdInputActivity_MembersInjector;
import com.pelvinex.android.vdca.pushpayments.paytomerchant.entermerchantid.MerchantIdInputFragment;
import com.pelvinex.android.vdca.pushpayments.paytomerchant.entermerchantid.MerchantIdInputFragment_MembersInjector;
import com.pelvinex.android.vdca.pushpayments.paytomerchant.scanqrcode.view.ScanToPayActivity;
import com.pelvinex.android.vdca.pushpayments.paytomerchant.scanqrcode.view.ScanToPayActivity_MembersInjector;
import com.pelvinex.android.vdca.pushpayments.paytomerchant.scanqrcode.viewmodel.ScanToPayViewModel;
import com.pelvinex.android.vdca.pushpayments.paytomerchant.scanqrcode.viewmodel.ScanToPayViewModel_Factory;
import com.pelvinex.android.vdca.pushpayments.paytomerchant.scanqrcode.viewmodel.ScanToPayViewModel_MembersInjector;
import com.pelvinex.android.vdca.pushpayments.reviewpaymentdetails.view.ReviewPaymentFragment;
import com.pelvinex.android.vdca.pushpayments.reviewpaymentdetails.view.ReviewPaymentFragment_MembersInjector;
import com.pelvinex.android.vdca.pushpayments.reviewpaymentdetails.viewmodel.ReviewPaymentViewModel;
import com.pelvinex.android.vdca.pushpayments.reviewpaymentdetails.viewmodel.ReviewPaymentViewModel_Factory;
import com.pelvinex.android.vdca.pushpayments.reviewpaymentdetails.viewmodel.ReviewPaymentViewModel_MembersInjector;
import com.pelvinex.android.vdca.pushpayments.sendmoney.view.MobileNumberEntryFragment;
import com.pelvinex.android.vdca.pushpayments.sendmoney.view.MobileNumberEntryFragment_MembersInjector;
import com.pelvinex.android.vdca.pushpayments.sendmoney.view.MobileNumberErrorFragment;
import com.pelvinex.android.vdca.pushpayments.sendmoney.view.MobileNumberErrorFragment_MembersInjector;
import com.pelvinex.android.vdca.pushpayments.sendmoney.view.SendMoneyActivity;
import com.pelvinex.android.vdca.pushpayments.sendmoney.view.SendMoneyActivity_MembersInjector;
import com.pelvinex.android.vdca.pushpayments.sendmoney.view.UseCardNumberFragment;
import com.pelvinex.android.vdca.pushpayments.sendmoney.view.UseCardNumberFragment_MembersInjector;
import com.pelvinex.android.vdca.pushpayments.sendmoney.view.UseMobileNumberFragment;
import com.pelvinex.android.vdca.pushpayments.sendmoney.view.UseMobileNumberFragment_MembersInjector;
import com.pelvinex.android.vdca.pushpayments.sendmoney.view.contactlist.ContactListActivity;
import com.pelvinex.android.vdca.pushpayments.sendmoney.view.contactlist.ContactListActivity_MembersInjector;
import com.pelvinex.android.vdca.pushpayments.sendmoney.viewmodel.ContactListViewModel;
import com.pelvinex.android.vdca.pushpayments.sendmoney.viewmodel.ContactListViewModel_Factory;
import com.pelvinex.android.vdca.pushpayments.sendmoney.viewmodel.ContactListViewModel_MembersInjector;
import com.pelvinex.android.vdca.pushpayments.sendmoney.viewmodel.MobileNumberErrorViewModel;
import com.pelvinex.android.vdca.pushpayments.sendmoney.viewmodel.MobileNumberErrorViewModel_Factory;
import com.pelvinex.android.vdca.pushpayments.sendmoney.viewmodel.MobileNumberErrorViewModel_MembersInjector;
import com.pelvinex.android.vdca.pushpayments.sendmoney.viewmodel.SendMoneyViewModel;
import com.pelvinex.android.vdca.pushpayments.sendmoney.viewmodel.SendMoneyViewModel_Factory;
import com.pelvinex.android.vdca.pushpayments.transactionhistory.TransactionsRepository;
import com.pelvinex.android.vdca.pushpayments.transactionhistory.TransactionsRepository_Factory;
import com.pelvinex.android.vdca.pushpayments.transactionhistory.view.TransactionsActivity;
import com.pelvinex.android.vdca.pushpayments.transactionhistory.view.TransactionsActivity_MembersInjector;
import com.pelvinex.android.vdca.pushpayments.transactionhistory.viewmodel.TransactionsViewModel;
import com.pelvinex.android.vdca.pushpayments.transactionhistory.viewmodel.TransactionsViewModel_Factory;
import com.pelvinex.android.vdca.pushpayments.transactionhistory.viewmodel.TransactionsViewModel_MembersInjector;
import com.pelvinex.android.vdca.pushpayments.tutorialScreens.PayToMerchantTutorialActivity;
import com.pelvinex.android.vdca.pushpayments.tutorialScreens.PayToMerchantTutorialActivity_MembersInjector;
import com.pelvinex.android.vdca.receivemoney.ReceiveMoneyRepository;
import com.pelvinex.android.vdca.receivemoney.ReceiveMoneyRepository_Factory;
import com.pelvinex.android.vdca.receivemoney.view.ReceiveMoneyActivity;
import com.pelvinex.android.vdca.receivemoney.view.ReceiveMoneyActivity_MembersInjector;
import com.pelvinex.android.vdca.receivemoney.view.ReceiveMoneyTutorialActivity;
import com.pelvinex.android.vdca.receivemoney.view.ReceiveMoneyTutorialActivity_MembersInjector;
import com.pelvinex.android.vdca.receivemoney.view.SelectCardActivity;
import com.pelvinex.android.vdca.receivemoney.view.SelectCardActivity_MembersInjector;
import com.pelvinex.android.vdca.receivemoney.viewmodel.ReceiveMoneyViewModel;
import com.pelvinex.android.vdca.receivemoney.viewmodel.ReceiveMoneyViewModel_Factory;
import com.pelvinex.android.vdca.receivemoney.viewmodel.ReceiveMoneyViewModel_MembersInjector;
import com.pelvinex.android.vdca.receivemoney.viewmodel.SelectCardViewModel;
import com.pelvinex.android.vdca.receivemoney.viewmodel.SelectCardViewModel_Factory;
import com.pelvinex.android.vdca.receivemoney.viewmodel.SelectCardViewModel_MembersInjector;
import com.pelvinex.android.vdca.vctc.ManageCardFragment;
import com.pelvinex.android.vdca.vctc.ManageCardFragment_MembersInjector;
import com.pelvinex.android.vdca.vctc.TransactionControlFragment;
import com.pelvinex.android.vdca.vctc.TransactionControlFragment_MembersInjector;
import com.pelvinex.android.vdca.vctc.repository.CardControlsRepository;
import com.pelvinex.android.vdca.vctc.repository.CardControlsRepository_Factory;
import com.pelvinex.android.vdca.vctc.repository.CardControlsRepository_MembersInjector;
import com.pelvinex.android.vdca.vctc.viewmodel.ManageCardViewModel;
import com.pelvinex.android.vdca.vctc.viewmodel.ManageCardViewModel_Factory;
import com.pelvinex.android.vdca.vctc.viewmodel.ManageCardViewModel_MembersInjector;
import com.pelvinex.android.vdca.vctc.viewmodel.TransactionControlViewModel;
import com.pelvinex.android.vdca.vctc.viewmodel.TransactionControlViewModel_Factory;
import com.pelvinex.android.vdca.vctc.viewmodel.TransactionControlViewModel_MembersInjector;
import com.pelvinex.android.vdca.vtns.VTNSRepository;
import com.pelvinex.android.vdca.vtns.VTNSRepository_Factory;
import com.pelvinex.android.vdca.vtns.add.view.AddItineraryFragment;
import com.pelvinex.android.vdca.vtns.add.view.AddItineraryFragment_MembersInjector;
import com.pelvinex.android.vdca.vtns.add.viewmodel.AddItineraryViewModel;
import com.pelvinex.android.vdca.vtns.add.viewmodel.AddItineraryViewModel_Factory;
import com.pelvinex.android.vdca.vtns.add.viewmodel.AddItineraryViewModel_MembersInjector;
import com.pelvinex.android.vdca.vtns.retrieve.view.TravelNoticesFragment;
import com.pelvinex.android.vdca.vtns.retrieve.view.TravelNoticesFragment_MembersInjector;
import com.pelvinex.android.vdca.vtns.retrieve.viewmodel.RetrieveItineraryViewModel;
import com.pelvinex.android.vdca.vtns.retrieve.viewmodel.RetrieveItineraryViewModel_Factory;
import com.pelvinex.android.vdca.vtns.retrieve.viewmodel.RetrieveItineraryViewModel_MembersInjector;
import com.pelvinex.android.vdca.vtns.retrieve.viewmodel.TravelNoticesViewModel;
import com.pelvinex.android.vdca.vtns.retrieve.viewmodel.TravelNoticesViewModel_Factory;
import com.pelvinex.android.vdca.vtns.retrieve.viewmodel.TravelNoticesViewModel_MembersInjector;
import com.pelvinex.android.vdca.vtns.search.view.SearchCountryFragment;
import com.pelvinex.android.vdca.vtns.search.view.SearchCountryFragment_MembersInjector;
import com.pelvinex.android.vdca.vtns.search.viewmodel.SearchViewModel;
import com.pelvinex.android.vdca.vtns.search.viewmodel.SearchViewModel_Factory;
import com.pelvinex.android.vdca.vtns.search.viewmodel.SearchViewModel_MembersInjector;
import com.pelvinex.android.vdca.vtns.travelnotices.GetStartedFragment;
import com.pelvinex.android.vdca.vtns.travelnotices.GetStartedFragment_MembersInjector;
import com.pelvinex.android.vdca.vtns.travelnotices.TravelNoticesActivity;
import com.pelvinex.android.vdca.vtns.travelnotices.TravelNoticesActivity_MembersInjector;
import com.pelvinex.android.vdca.vtns.tripdetails.TripDetailsFragment;
import com.pelvinex.android.vdca.vtns.tripdetails.TripDetailsFragment_MembersInjector;
import com.pelvinex.android.vdca.vtns.tripdetails.viewmodel.TripDetailsViewModel;
import com.pelvinex.android.vdca.vtns.tripdetails.viewmodel.TripDetailsViewModel_Factory;
import com.pelvinex.android.vmcp.activities.BaseActivity;
import com.pelvinex.android.vmcp.activities.BaseActivity_MembersInjector;
import com.pelvinex.android.vmcp.activities.ReviewCardDetailActivity;
import com.pelvinex.android.vmcp.activities.ReviewCardDetailActivity_MembersInjector;
import com.pelvinex.android.vmcp.activities.SplashActivity;
import com.pelvinex.android.vmcp.activities.SplashActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Unchecked warnings are suppressed for the whole class because of the raw Provider casts that
 * bind interface types to implementations and the raw provider field for the
 * allow-ATM-transactions view model. Instances come only from Builder.build(), since the
 * constructor is private. Each field is assigned exactly once, in initialize(), and never
 * reassigned, so one component hands out one fixed graph.
 */
@SuppressWarnings("unchecked")
public final class DaggerVdcaComponent implements VdcaComponent {
  /**
   * Context taken from the ActivityModule, used only to build the Navigator. It is a different
   * source from getContextProvider, which asks the ApplicationComponent. Swapping the two would
   * change which Context the Navigator and the push-payments repository receive.
   */
  private Provider<Context> provideContextProvider;

  /**
   * Shared navigation dependency. It goes into the injector of every activity handled here, as the
   * first argument, and into the activation, identity, enrollment, success, rewards and
   * payment-due presenters.
   */
  private Provider<Navigator> navigatorProvider;

  /**
   * Bridge to ApplicationComponent.getResourceProvider(). No result is cached, so each get() calls
   * the parent component again. Most view models and presenters in this graph take it, either
   * through a members injector or as a factory argument.
   */
  private Provider<ResourceProvider> getResourceProvider;

  /**
   * Fills only the navigator and resource provider. The richer activity injectors below take the
   * same two providers as their first arguments, so a subclass injected through its own overload
   * also gets these base fields.
   */
  private MembersInjector<BaseActivity> baseActivityMembersInjector;

  /**
   * Network manager from the parent component. Every repository factory here takes it together
   * with getApiParamsProvider, except DefaultEditCardOptionsRepository, which is built from a pin
   * management service instead.
   */
  private Provider<INetworkManager> getNetworkManagerProvider;

  private Provider<APIParams> getApiParamsProvider;

  /**
   * One provider shared by CardlessAtmViewModel, CardlessAtmShowCodeViewModel and
   * CardlessAtmRequestCodeViewModel. Changing how it is built affects all three cardless-ATM flows
   * at once.
   */
  private Provider<CardlessAtmRepository> cardlessAtmRepositoryProvider;

  private MembersInjector<CardlessAtmViewModel> cardlessAtmViewModelMembersInjector;

  private Provider<CardlessAtmViewModel> cardlessAtmViewModelProvider;

  private MembersInjector<CardlessAtmActivity> cardlessAtmActivityMembersInjector;

  /**
   * Feeds four view models: search, retrieve itinerary, add itinerary and travel notices. Each of
   * them receives it through its members injector, not through its constructor.
   */
  private Provider<VTNSRepository> vTNSRepositoryProvider;

  private MembersInjector<SearchViewModel> searchViewModelMembersInjector;

  private Provider<SearchViewModel> searchViewModelProvider;

  /**
   * Used only by the splash screen injector, next to the search view model, so the splash activity
   * can reach both pre-login calls and country search.
   */
  private Provider<PreLoginRepository> preLoginRepositoryProvider;

  private MembersInjector<SplashActivity> splashActivityMembersInjector;

  private MembersInjector<RetrieveItineraryViewModel> retrieveItineraryViewModelMembersInjector;

  private Provider<RetrieveItineraryViewModel> retrieveItineraryViewModelProvider;

  private MembersInjector<TravelNoticesActivity> travelNoticesActivityMembersInjector;

  private Provider<CodeVerificationRepository> codeVerificationRepositoryProvider;

  private MembersInjector<VerifyCodeViewModel> verifyCodeViewModelMembersInjector;

  private Provider<VerifyCodeViewModel> verifyCodeViewModelProvider;

  private MembersInjector<VerifyCodeActivity> verifyCodeActivityMembersInjector;

  /**
   * Shared by AddEditCardViewModel and CardDetailsViewModel, so both card flows go through the
   * same repository type.
   */
  private Provider<AddCardRepository> addCardRepositoryProvider;

  private Provider<EditCardRepository> editCardRepositoryProvider;

  private Provider<GetPaymentInstrumentRepository> getPaymentInstrumentRepositoryProvider;

  private MembersInjector<AddEditCardViewModel> addEditCardViewModelMembersInjector;

  /**
   * Serves four injectors: AddCardActivity, ReviewCardDetailActivity, BaseAddEditCardFragment and
   * AddCardFragment. With no DoubleCheck wrapper, this component does not make them share one
   * instance.
   */
  private Provider<AddEditCardViewModel> addEditCardViewModelProvider;

  private MembersInjector<AddCardActivity> addCardActivityMembersInjector;

  private MembersInjector<ReviewCardDetailActivity> reviewCardDetailActivityMembersInjector;

  private MembersInjector<ScanToPayViewModel> scanToPayViewModelMembersInjector;

  /**
   * Context from the ApplicationComponent, checked for null on every get(). In this graph only the
   * push-payments repository uses it.
   */
  private Provider<Context> getContextProvider;

  /**
   * Feeds seven view model factories as a constructor argument: scan to pay, recipient details,
   * payment amount conversion, review payment, contact list, additional info and mobile number
   * error.
   */
  private Provider<PushPaymentsRepository> pushPaymentsRepositoryProvider;

  private Provider<ScanToPayViewModel> scanToPayViewModelProvider;

  /**
   * Used by two activities, ScanToPayActivity and SendMoneyActivity. Each is injected with it
   * beside its own feature view model.
   */
  private Provider<RequestPermissionViewModel> requestPermissionViewModelProvider;

  private MembersInjector<ScanToPayActivity> scanToPayActivityMembersInjector;

  private MembersInjector<RecipientDetailsViewModel> recipientDetailsViewModelMembersInjector;

  /**
   * Used by the merchant-id and contact-list activities and by the merchant-id, use-mobile-number,
   * use-card-number and mobile-number-entry fragments.
   */
  private Provider<RecipientDetailsViewModel> recipientDetailsViewModelProvider;

  private MembersInjector<MerchantIdInputActivity> merchantIdInputActivityMembersInjector;

  private MembersInjector<PaymentAmountConversionViewModel>
      paymentAmountConversionViewModelMembersInjector;

  private Provider<PaymentAmountConversionViewModel> paymentAmountConversionViewModelProvider;

  private MembersInjector<PaymentAmountEntryActivity> paymentAmountEntryActivityMembersInjector;

  private MembersInjector<ReviewPaymentViewModel> reviewPaymentViewModelMembersInjector;

  private Provider<ReviewPaymentViewModel> reviewPaymentViewModelProvider;

  private MembersInjector<SuccessfulPaymentActivity> successfulPaymentActivityMembersInjector;

  private MembersInjector<UnsuccessfulPaymentActivity> unsuccessfulPaymentActivityMembersInjector;

  private Provider<SendMoneyViewModel> sendMoneyViewModelProvider;

  private MembersInjector<SendMoneyActivity> sendMoneyActivityMembersInjector;

  private MembersInjector<ContactListViewModel> contactListViewModelMembersInjector;

  private Provider<ContactListViewModel> contactListViewModelProvider;

  private MembersInjector<ContactListActivity> contactListActivityMembersInjector;

  private MembersInjector<AdditionalInfoViewModel> additionalInfoViewModelMembersInjector;

  private Provider<AdditionalInfoViewModel> additionalInfoViewModelProvider;

  private MembersInjector<AdditionalInfoActivity> additionalInfoActivityMembersInjector;

  private Provider<TransactionsRepository> transactionsRepositoryProvider;

  private MembersInjector<TransactionsViewModel> transactionsViewModelMembersInjector;

  private Provider<TransactionsViewModel> transactionsViewModelProvider;

  private MembersInjector<TransactionsActivity> transactionsActivityMembersInjector;

  private Provider<ReceiveMoneyRepository> receiveMoneyRepositoryProvider;

  private MembersInjector<ReceiveMoneyViewModel> receiveMoneyViewModelMembersInjector;

  private Provider<ReceiveMoneyViewModel> receiveMoneyViewModelProvider;

  private MembersInjector<ReceiveMoneyActivity> receiveMoneyActivityMembersInjector;

  private MembersInjector<SelectCardViewModel> selectCardViewModelMembersInjector;

  private Provider<SelectCardViewModel> selectCardViewModelProvider;

  private MembersInjector<SelectCardActivity> selectCardActivityMembersInjector;

  private MembersInjector<ReceiveMoneyTutorialActivity> receiveMoneyTutorialActivityMembersInjector;

  private MembersInjector<PayToMerchantTutorialActivity>
      payToMerchantTutorialActivityMembersInjector;

  /**
   * This provider and the other presenter providers below are wrapped in DoubleCheck. One
   * component therefore builds each presenter at most once, and every fragment injected from it
   * receives that same presenter.
   */
  private Provider<ActivationPresenter> activationPresenterProvider;

  private MembersInjector<ActivationFragment> activationFragmentMembersInjector;

  private Provider<VerifyIdentityPresenter> verifyIdentityPresenterProvider;

  private MembersInjector<VerifyIdentityFragment> verifyIdentityFragmentMembersInjector;

  private Provider<EnrollmentOptionsPresenter> enrollmentOptionsPresenterProvider;

  private MembersInjector<EnrollmentOptionsFragment> enrollmentOptionsFragmentMembersInjector;

  private Provider<EnrollUserPresenter> enrollUserPresenterProvider;

  private MembersInjector<EnrollUserFragment> enrollUserFragmentMembersInjector;

  private Provider<SuccessPresenter> successPresenterProvider;

  private MembersInjector<SuccessFragment> successFragmentMembersInjector;

  private Provider<RewardsInteractor> rewardsInteractorProvider;

  private Provider<RewardsPresenter> rewardsPresenterProvider;

  private MembersInjector<RewardsFragment> rewardsFragmentMembersInjector;

  private Provider<PaymentDueInteractor> paymentDueInteractorProvider;

  private Provider<PaymentDuePresenter> paymentDuePresenterProvider;

  private MembersInjector<PaymentDueFragment> paymentDueFragmentMembersInjector;

  private Provider<PinPresenter> pinPresenterProvider;

  private MembersInjector<PinFragment> pinFragmentMembersInjector;

  /**
   * Concrete repository provider. The field after it exposes the same object under the
   * EditCardOptionsRepository interface type.
   */
  private Provider<DefaultEditCardOptionsRepository> defaultEditCardOptionsRepositoryProvider;

  /**
   * Same object as defaultEditCardOptionsRepositoryProvider, retyped through a raw cast. A request
   * for the interface therefore yields the default implementation.
   */
  private Provider<EditCardOptionsRepository> providesEditCardOptionsRepositoryProvider;

  private Provider<DefaultEditCardOptionsViewModel> defaultEditCardOptionsViewModelProvider;

  /**
   * Alias of the cached DefaultEditCardOptionsViewModel provider, typed as the interface.
   * EditCardOptionsFragment sees only the interface, yet receives the single cached default
   * instance.
   */
  private Provider<EditCardOptionsViewModel> providesEditCardOptionsViewModelProvider;

  private MembersInjector<EditCardOptionsFragment> editCardOptionsFragmentMembersInjector;

  private Provider<AlertsRepository> alertsRepositoryProvider;

  private MembersInjector<AlertsListViewModel> alertsListViewModelMembersInjector;

  private Provider<AlertsListViewModel> alertsListViewModelProvider;

  private MembersInjector<AlertsListFragment> alertsListFragmentMembersInjector;

  private Provider<AlertsCardListViewModel> alertsCardListViewModelProvider;

  private MembersInjector<AlertsCardsListFragment> alertsCardsListFragmentMembersInjector;

  private MembersInjector<AlertsBaseTransactionViewModel> alertsBaseTransactionViewModelMembersInjector;

  private Provider<AlertsBaseTransactionViewModel> alertsBaseTransactionViewModelProvider;

  private MembersInjector<AlertsBaseTransactionFragment> alertsBaseTransactionFragmentMembersInjector;

  private Provider<TripDetailsViewModel> tripDetailsViewModelProvider;

  private MembersInjector<TripDetailsFragment> tripDetailsFragmentMembersInjector;

  private MembersInjector<AddItineraryViewModel> addItineraryViewModelMembersInjector;

  private Provider<AddItineraryViewModel> addItineraryViewModelProvider;

  private MembersInjector<AddItineraryFragment> addItineraryFragmentMembersInjector;

  private MembersInjector<TravelNoticesViewModel> travelNoticesViewModelMembersInjector;

  private Provider<TravelNoticesViewModel> travelNoticesViewModelProvider;

  private MembersInjector<TravelNoticesFragment> travelNoticesFragmentMembersInjector;

  private MembersInjector<SearchCountryFragment> searchCountryFragmentMembersInjector;

  private MembersInjector<CardlessAtmShowCodeViewModel> cardlessAtmShowCodeViewModelMembersInjector;

  private Provider<CardlessAtmShowCodeViewModel> cardlessAtmShowCodeViewModelProvider;

  private MembersInjector<CardlessAtmShowCodeFragment> cardlessAtmShowCodeFragmentMembersInjector;

  private Provider<AccountsBalanceRepository> accountsBalanceRepositoryProvider;

  private MembersInjector<CardControlsRepository> cardControlsRepositoryMembersInjector;

  /**
   * Built from network manager and API params like the other repositories, and also filled through
   * cardControlsRepositoryMembersInjector. It feeds the manage-card, transaction-control and
   * cardless-ATM request-code view models.
   */
  private Provider<CardControlsRepository> cardControlsRepositoryProvider;

  private MembersInjector<ManageCardViewModel> manageCardViewModelMembersInjector;

  private Provider<ManageCardViewModel> manageCardViewModelProvider;

  private MembersInjector<ManageCardFragment> manageCardFragmentMembersInjector;

  private MembersInjector<TransactionControlViewModel> transactionControlViewModelMembersInjector;

  private Provider<TransactionControlViewModel> transactionControlViewModelProvider;

  private MembersInjector<TransactionControlFragment> transactionControlFragmentMembersInjector;

  private Provider<CardlessAtmCodeRetrievalErrorViewModel>
      cardlessAtmCodeRetrievalErrorViewModelProvider;

  private MembersInjector<CardlessAtmCodeRetrievalErrorFragment>
      cardlessAtmCodeRetrievalErrorFragmentMembersInjector;

  private MembersInjector<CardlessAtmRequestCodeViewModel>
      cardlessAtmRequestCodeViewModelMembersInjector;

  /**
   * Serves both CardlessAtmRequestCodeFragment and CardlessAtmFirstTimeUserFragment, so both
   * screens are injected with this view model type.
   */
  private Provider<CardlessAtmRequestCodeViewModel> cardlessAtmRequestCodeViewModelProvider;

  private MembersInjector<CardlessAtmRequestCodeFragment>
      cardlessAtmRequestCodeFragmentMembersInjector;

  private MembersInjector<CardlessAtmFirstTimeUserFragment>
      cardlessAtmFirstTimeUserFragmentMembersInjector;

  /**
   * Declared as a raw Provider, so its element type is fixed only by the factory assigned in
   * initialize(). The class never names the view model type it produces.
   */
  private Provider cardlessAtmAllowAtmTransactionsViewModelProvider;

  private MembersInjector<CardlessAtmAllowAtmTransactionsFragment>
      cardlessAtmAllowAtmTransactionsFragmentMembersInjector;

  private MembersInjector<GetStartedFragment> getStartedFragmentMembersInjector;

  private MembersInjector<VerifyCodeFragment> verifyCodeFragmentMembersInjector;

  private MembersInjector<ReviewPaymentFragment> reviewPaymentFragmentMembersInjector;

  private MembersInjector<CardDetailsViewModel> cardDetailsViewModelMembersInjector;

  private Provider<CardDetailsViewModel> cardDetailsViewModelProvider;

  private MembersInjector<BaseAddEditCardFragment> baseAddEditCardFragmentMembersInjector;

  private MembersInjector<MerchantIdInputFragment> merchantIdInputFragmentMembersInjector;

  private Provider<CustomFeatureRepository> customFeatureRepositoryProvider;

  private MembersInjector<CustomFeatureViewModel> customFeatureViewModelMembersInjector;

  private Provider<CustomFeatureViewModel> customFeatureViewModelProvider;

  private MembersInjector<CustomFeatureFragment> customFeatureFragmentMembersInjector;

  private MembersInjector<AddCardFragment> addCardFragmentMembersInjector;

  private MembersInjector<CardDetailsFragment> cardDetailsFragmentMembersInjector;

  private MembersInjector<UseMobileNumberFragment> useMobileNumberFragmentMembersInjector;

  private MembersInjector<UseCardNumberFragment> useCardNumberFragmentMembersInjector;

  private MembersInjector<MobileNumberEntryFragment> mobileNumberEntryFragmentMembersInjector;

  private MembersInjector<MobileNumberErrorViewModel> mobileNumberErrorViewModelMembersInjector;

  private Provider<MobileNumberErrorViewModel> mobileNumberErrorViewModelProvider;

  private MembersInjector<MobileNumberErrorFragment> mobileNumberErrorFragmentMembersInjector;

  /**
   * Reachable only from Builder.build(), which has already rejected a missing module or parent
   * component. The assert runs only when assertions are enabled, and the graph is wired completely
   * before the instance is returned.
   */
  private DaggerVdcaComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * Entry point for callers. Both builder setters must be called before build() or it throws.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters throughout: each create call captures the provider objects passed to it at that
   * moment. Moving a line above the assignment of a provider it uses would hand that factory a
   * null field value. For example, cardlessAtmViewModelMembersInjector needs
   * cardlessAtmRepositoryProvider to be assigned first. The builder is marked final so the
   * anonymous factories below can read it.
   */
  private void initialize(final Builder builder) {

    // The ActivityModule is read once, here. Later changes to the builder's module field do not
    // reach this provider.
    this.provideContextProvider = ActivityModule_ProvideContextFactory.create(builder.activityModule);

    // Navigator is built from the activity-module context. It is not cached here, so each get()
    // goes back to the factory.
    this.navigatorProvider = Navigator_Factory.create(provideContextProvider);

    // Anonymous factory that forwards to the parent component on every get(). It keeps its own
    // copy of the component reference, taken when this object is created.
    this.getResourceProvider =
        new Factory<ResourceProvider>() {
          private final ApplicationComponent applicationComponent;

          {
            // Instance initializer copies the component reference at construction time. Calling
            // applicationComponent(...) again on the builder after build() does not change what
            // this factory uses.
            this.applicationComponent = builder.applicationComponent;
          }

          @Override
          public ResourceProvider get() {
            // The parent component's method may not return null here. A null result throws
            // NullPointerException with this message at the moment a dependent object is being
            // built, not when the component is built.
            return Preconditions.checkNotNull(
                applicationComponent.getResourceProvider(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.baseActivityMembersInjector =
        BaseActivity_MembersInjector.create(navigatorProvider, getResourceProvider);

    // Same forwarding pattern as the resource provider: each get() asks the parent component for
    // the network manager and rejects null.
    this.getNetworkManagerProvider =
        new Factory<INetworkManager>() {
          private final ApplicationComponent applicationComponent;

          {
            this.applicationComponent = builder.applicationComponent;
          }

          @Override
          public INetworkManager get() {
            return Preconditions.checkNotNull(
                applicationComponent.getNetworkManager(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Forwards to getApiParams() on each get(). This and the network manager are the two shared
    // inputs of almost every repository below.
    this.getApiParamsProvider =
        new Factory<APIParams>() {
          private final ApplicationComponent applicationComponent;

          {
            this.applicationComponent = builder.applicationComponent;
          }

          @Override
          public APIParams get() {
            return Preconditions.checkNotNull(
                applicationComponent.getApiParams(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // The noOp injector means the factory fills no injected members after constructing the
    // repository. All of its inputs come from the two parent-component providers.
    this.cardlessAtmRepositoryProvider =
        CardlessAtmRepository_Factory.create(
            MembersInjectors.<CardlessAtmRepository>noOp(),
            getNetworkManagerProvider,
            getApiParamsProvider);

    // The view model gets its repository by member injection, not through its constructor. The
    // factory below applies this injector to each instance it builds.
    this.cardlessAtmViewModelMembersInjector =
        CardlessAtmViewModel_MembersInjector.create(cardlessAtmRepositoryProvider);

    this.cardlessAtmViewModelProvider =
        CardlessAtmViewModel_Factory.create(cardlessAtmViewModelMembersInjector);

    // Activity injectors take navigator and resource provider first, as the base activity does,
    // and then their own feature view models.
    this.cardlessAtmActivityMembersInjector =
        CardlessAtmActivity_MembersInjector.create(
            navigatorProvider, getResourceProvider, cardlessAtmViewModelProvider);

    // Same shape as the other network repositories. Its single provider is reused by four
    // travel-notice and search view models below.
    this.vTNSRepositoryProvider =
        VTNSRepository_Factory.create(
            MembersInjectors.<VTNSRepository>noOp(),
            getNetworkManagerProvider,
            getApiParamsProvider);

    this.searchViewModelMembersInjector =
        SearchViewModel_MembersInjector.create(vTNSRepositoryProvider);

    this.searchViewModelProvider = SearchViewModel_Factory.create(searchViewModelMembersInjector);

    this.preLoginRepositoryProvider =
        PreLoginRepository_Factory.create(
            MembersInjectors.<PreLoginRepository>noOp(),
            getNetworkManagerProvider,
            getApiParamsProvider);

    // Splash gets four members: the two base ones, the search view model and the pre-login
    // repository. The repository is handed to the activity directly rather than through a view
    // model.
    this.splashActivityMembersInjector =
        SplashActivity_MembersInjector.create(
            navigatorProvider,
            getResourceProvider,
            searchViewModelProvider,
            preLoginRepositoryProvider);

    // Retrieve-itinerary view model shares vTNSRepositoryProvider with search. The resulting
    // provider is also used later by GetStartedFragment.
    this.retrieveItineraryViewModelMembersInjector =
        RetrieveItineraryViewModel_MembersInjector.create(vTNSRepositoryProvider);

    this.retrieveItineraryViewModelProvider =
        RetrieveItineraryViewModel_Factory.create(retrieveItineraryViewModelMembersInjector);

    this.travelNoticesActivityMembersInjector =
        TravelNoticesActivity_MembersInjector.create(
            navigatorProvider, getResourceProvider, retrieveItineraryViewModelProvider);

    this.codeVerificationRepositoryProvider =
        CodeVerificationRepository_Factory.create(
            MembersInjectors.<CodeVerificationRepository>noOp(),
            getNetworkManagerProvider,
            getApiParamsProvider);

    this.verifyCodeViewModelMembersInjector =
        VerifyCodeViewModel_MembersInjector.create(codeVerificationRepositoryProvider);

    // Unlike CardlessAtmViewModel, this factory also takes the resource provider as a constructor
    // argument, while the repository still arrives through the members injector.
    this.verifyCodeViewModelProvider =
        VerifyCodeViewModel_Factory.create(verifyCodeViewModelMembersInjector, getResourceProvider);

    this.verifyCodeActivityMembersInjector =
        VerifyCodeActivity_MembersInjector.create(
            navigatorProvider, getResourceProvider, verifyCodeViewModelProvider);

    // The add, edit and get-payment-instrument repositories are built the same way. All three go
    // into AddEditCardViewModel.
    this.addCardRepositoryProvider =
        AddCardRepository_Factory.create(
            MembersInjectors.<AddCardRepository>noOp(),
            getNetworkManagerProvider,
            getApiParamsProvider);

    this.editCardRepositoryProvider =
        EditCardRepository_Factory.create(
            MembersInjectors.<EditCardRepository>noOp(),
            getNetworkManagerProvider,
            getApiParamsProvider);

    this.getPaymentInstrumentRepositoryProvider =
        GetPaymentInstrumentRepository_Factory.create(
            MembersInjectors.<GetPaymentInstrumentRepository>noOp(),
            getNetworkManagerProvider,
            getApiParamsProvider);

    // The add/edit card view model receives three repositories through member injection. Only the
    // resource provider goes to its factory.
    this.addEditCardViewModelMembersInjector =
        AddEditCardViewModel_MembersInjector.create(
            addCardRepositoryProvider,
            editCardRepositoryProvider,
            getPaymentInstrumentRepositoryProvider);

    this.addEditCardViewModelProvider =
        AddEditCardViewModel_Factory.create(
            addEditCardViewModelMembersInjector, getResourceProvider);

    this.addCardActivityMembersInjector =
        AddCardActivity_MembersInjector.create(
            navigatorProvider, getResourceProvider, addEditCardViewModelProvider);

    // ReviewCardDetailActivity uses the same add/edit card view model provider as AddCardActivity,
    // so both screens get that view model type.
    this.reviewCardDetailActivityMembersInjector =
        ReviewCardDetailActivity_MembersInjector.create(
            navigatorProvider, getResourceProvider, addEditCardViewModelProvider);

    // Here only the resource provider is member-injected; the repository is passed to the factory
    // below. That is the reverse split from the travel-notice view models.
    this.scanToPayViewModelMembersInjector =
        ScanToPayViewModel_MembersInjector.create(getResourceProvider);

    // Fourth forwarding factory, for the application-level Context. It must be assigned before
    // pushPaymentsRepositoryProvider, which captures it.
    this.getContextProvider =
        new Factory<Context>() {
          private final ApplicationComponent applicationComponent;

          {
            this.applicationComponent = builder.applicationComponent;
          }

          @Override
          public Context get() {
            return Preconditions.checkNotNull(
                applicationComponent.getContext(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Only repository that needs a Context besides network manager and API params. The context
    // comes from the parent component, not from the ActivityModule.
    this.pushPaymentsRepositoryProvider =
        PushPaymentsRepository_Factory.create(
            MembersInjectors.<PushPaymentsRepository>noOp(),
            getNetworkManagerProvider,
            getApiParamsProvider,
            getContextProvider);

    this.scanToPayViewModelProvider =
        ScanToPayViewModel_Factory.create(
            scanToPayViewModelMembersInjector, pushPaymentsRepositoryProvider);

    // Takes nothing but a noOp injector, so it has no dependencies in this graph. Its provider is
    // reused by the scan-to-pay and send-money activity injectors.
    this.requestPermissionViewModelProvider =
        RequestPermissionViewModel_Factory.create(
            MembersInjectors.<RequestPermissionViewModel>noOp());

    // Scan-to-pay gets two view models: the scan view model and the shared permission view model.
    this.scanToPayActivityMembersInjector =
        ScanToPayActivity_MembersInjector.create(
            navigatorProvider,
            getResourceProvider,
            scanToPayViewModelProvider,
            requestPermissionViewModelProvider);

    this.recipientDetailsViewModelMembersInjector =
        RecipientDetailsViewModel_MembersInjector.create(getResourceProvider);

    // The recipient-details view model pairs the push-payments repository with a member-injected
    // resource provider. Six injectors below reuse this provider.
    this.recipientDetailsViewModelProvider =
        RecipientDetailsViewModel_Factory.create(
            recipientDetailsViewModelMembersInjector, pushPaymentsRepositoryProvider);

    this.merchantIdInputActivityMembersInjector =
        MerchantIdInputActivity_MembersInjector.create(
            navigatorProvider, getResourceProvider, recipientDetailsViewModelProvider);

    this.paymentAmountConversionViewModelMembersInjector =
        PaymentAmountConversionViewModel_MembersInjector.create(getResourceProvider);

    // Same split as scan to pay: resources via the injector, the push-payments repository via the
    // factory.
    this.paymentAmountConversionViewModelProvider =
        PaymentAmountConversionViewModel_Factory.create(
            paymentAmountConversionViewModelMembersInjector, pushPaymentsRepositoryProvider);

    this.paymentAmountEntryActivityMembersInjector =
        PaymentAmountEntryActivity_MembersInjector.create(
            navigatorProvider, getResourceProvider, paymentAmountConversionViewModelProvider);

    this.reviewPaymentViewModelMembersInjector =
        ReviewPaymentViewModel_MembersInjector.create(getResourceProvider);

    this.reviewPaymentViewModelProvider =
        ReviewPaymentViewModel_Factory.create(
            reviewPaymentViewModelMembersInjector, pushPaymentsRepositoryProvider);

    // SuccessfulPaymentActivity is wired to the review-payment view model provider, the same one
    // used later by ReviewPaymentFragment.
    this.successfulPaymentActivityMembersInjector =
        SuccessfulPaymentActivity_MembersInjector.create(
            navigatorProvider, getResourceProvider, reviewPaymentViewModelProvider);

    // Injects only the two base members; no view model is attached to the unsuccessful-payment
    // screen.
    this.unsuccessfulPaymentActivityMembersInjector =
        UnsuccessfulPaymentActivity_MembersInjector.create(
            navigatorProvider, getResourceProvider);

    // No members are injected into SendMoneyViewModel; its one input, the resource provider, goes
    // to its factory.
    this.sendMoneyViewModelProvider =
        SendMoneyViewModel_Factory.create(
            MembersInjectors.<SendMoneyViewModel>noOp(), getResourceProvider);

    this.sendMoneyActivityMembersInjector =
        SendMoneyActivity_MembersInjector.create(
            navigatorProvider,
            getResourceProvider,
            sendMoneyViewModelProvider,
            requestPermissionViewModelProvider);

    this.contactListViewModelMembersInjector =
        ContactListViewModel_MembersInjector.create(getResourceProvider);

    this.contactListViewModelProvider =
        ContactListViewModel_Factory.create(
            contactListViewModelMembersInjector, pushPaymentsRepositoryProvider);

    // Contact list gets two view models at once: recipient details and the contact-list view
    // model. Both are built from pushPaymentsRepositoryProvider.
    this.contactListActivityMembersInjector =
        ContactListActivity_MembersInjector.create(
            navigatorProvider,
            getResourceProvider,
            recipientDetailsViewModelProvider,
            contactListViewModelProvider);

    this.additionalInfoViewModelMembersInjector =
        AdditionalInfoViewModel_MembersInjector.create(getResourceProvider);

    // Receives the resource provider twice, once through the members injector and once as a
    // factory argument, plus the push-payments repository.
    this.additionalInfoViewModelProvider =
        AdditionalInfoViewModel_Factory.create(
            additionalInfoViewModelMembersInjector,
            getResourceProvider,
            pushPaymentsRepositoryProvider);

    this.additionalInfoActivityMembersInjector =
        AdditionalInfoActivity_MembersInjector.create(
            navigatorProvider, getResourceProvider, additionalInfoViewModelProvider);

    // Transaction history repository. Only TransactionsViewModel uses it.
    this.transactionsRepositoryProvider =
        TransactionsRepository_Factory.create(
            MembersInjectors.<TransactionsRepository>noOp(),
            getNetworkManagerProvider,
            getApiParamsProvider);

    this.transactionsViewModelMembersInjector =
        TransactionsViewModel_MembersInjector.create(transactionsRepositoryProvider);

    this.transactionsViewModelProvider =
        TransactionsViewModel_Factory.create(
            transactionsViewModelMembersInjector, getResourceProvider);

    this.transactionsActivityMembersInjector =
        TransactionsActivity_MembersInjector.create(
            navigatorProvider, getResourceProvider, transactionsViewModelProvider);

    // Shared by ReceiveMoneyViewModel and SelectCardViewModel, both of which get it through member
    // injection.
    this.receiveMoneyRepositoryProvider =
        ReceiveMoneyRepository_Factory.create(
            MembersInjectors.<ReceiveMoneyRepository>noOp(),
            getNetworkManagerProvider,
            getApiParamsProvider);

    this.receiveMoneyViewModelMembersInjector =
        ReceiveMoneyViewModel_MembersInjector.create(receiveMoneyRepositoryProvider);

    this.receiveMoneyViewModelProvider =
        ReceiveMoneyViewModel_Factory.create(
            receiveMoneyViewModelMembersInjector, getResourceProvider);

    this.receiveMoneyActivityMembersInjector =
        ReceiveMoneyActivity_MembersInjector.create(
            navigatorProvider, getResourceProvider, receiveMoneyViewModelProvider);

    this.selectCardViewModelMembersInjector =
        SelectCardViewModel_MembersInjector.create(receiveMoneyRepositoryProvider);

    this.selectCardViewModelProvider =
        SelectCardViewModel_Factory.create(
            selectCardViewModelMembersInjector, getResourceProvider);

    this.selectCardActivityMembersInjector =
        SelectCardActivity_MembersInjector.create(
            navigatorProvider, getResourceProvider, selectCardViewModelProvider);

    // The tutorial activity reuses receiveMoneyViewModelProvider, so it is injected with the same
    // view model type as ReceiveMoneyActivity.
    this.receiveMoneyTutorialActivityMembersInjector =
        ReceiveMoneyTutorialActivity_MembersInjector.create(
            navigatorProvider, getResourceProvider, receiveMoneyViewModelProvider);

    // The tutorial reuses scanToPayViewModelProvider, giving it the same view model type as
    // ScanToPayActivity.
    this.payToMerchantTutorialActivityMembersInjector =
        PayToMerchantTutorialActivity_MembersInjector.create(
            navigatorProvider, getResourceProvider, scanToPayViewModelProvider);

    // DoubleCheck builds the presenter on the first get() and returns that object afterwards. Two
    // ActivationFragment instances injected by one component therefore share one presenter, while
    // a second component builds its own.
    this.activationPresenterProvider =
        DoubleCheck.provider(
            ActivationPresenter_Factory.create(getResourceProvider, navigatorProvider));

    this.activationFragmentMembersInjector =
        ActivationFragment_MembersInjector.create(activationPresenterProvider);

    this.verifyIdentityPresenterProvider =
        DoubleCheck.provider(
            VerifyIdentityPresenter_Factory.create(getResourceProvider, navigatorProvider));

    this.verifyIdentityFragmentMembersInjector =
        VerifyIdentityFragment_MembersInjector.create(verifyIdentityPresenterProvider);

    this.enrollmentOptionsPresenterProvider =
        DoubleCheck.provider(
            EnrollmentOptionsPresenter_Factory.create(getResourceProvider, navigatorProvider));

    this.enrollmentOptionsFragmentMembersInjector =
        EnrollmentOptionsFragment_MembersInjector.create(enrollmentOptionsPresenterProvider);

    // This presenter depends only on the navigator, unlike its neighbours, which also take the
    // resource provider.
    this.enrollUserPresenterProvider =
        DoubleCheck.provider(EnrollUserPresenter_Factory.create(navigatorProvider));

    this.enrollUserFragmentMembersInjector =
        EnrollUserFragment_MembersInjector.create(enrollUserPresenterProvider);

    this.successPresenterProvider =
        DoubleCheck.provider(
            SuccessPresenter_Factory.create(getResourceProvider, navigatorProvider));

    this.successFragmentMembersInjector =
        SuccessFragment_MembersInjector.create(successPresenterProvider);

    // Service and interactor are not cached. They are only created when the cached rewards
    // presenter is first built, and from then on that presenter keeps the ones it got.
    this.rewardsInteractorProvider =
        RewardsInteractor_Factory.create(RewardsService_Factory.create());

    // First get() builds the presenter from resources, navigator, a fresh mapper and an
    // interactor; later calls return that same presenter.
    this.rewardsPresenterProvider =
        DoubleCheck.provider(
            RewardsPresenter_Factory.create(
                getResourceProvider,
                navigatorProvider,
                RewardsMapper_Factory.create(),
                rewardsInteractorProvider));

    this.rewardsFragmentMembersInjector =
        RewardsFragment_MembersInjector.create(rewardsPresenterProvider);

    this.paymentDueInteractorProvider =
        PaymentDueInteractor_Factory.create(PaymentDueService_Factory.create());

    // Argument order differs from the rewards presenter: navigator comes before the resource
    // provider. The factory's parameter order must be kept when this is edited.
    this.paymentDuePresenterProvider =
        DoubleCheck.provider(
            PaymentDuePresenter_Factory.create(
                navigatorProvider, getResourceProvider, paymentDueInteractorProvider));

    this.paymentDueFragmentMembersInjector =
        PaymentDueFragment_MembersInjector.create(paymentDuePresenterProvider);

    // Cached presenter whose only dependency is the resource provider.
    this.pinPresenterProvider =
        DoubleCheck.provider(PinPresenter_Factory.create(getResourceProvider));

    this.pinFragmentMembersInjector = PinFragment_MembersInjector.create(pinPresenterProvider);

    // The only repository here that takes neither network manager nor API params. Its single input
    // is a new pin management service factory.
    this.defaultEditCardOptionsRepositoryProvider =
        DefaultEditCardOptionsRepository_Factory.create(
            PinManagementService_Factory.create());

    // The raw cast reuses the concrete provider where an EditCardOptionsRepository provider is
    // required. No new object is created, so both fields return the same results.
    this.providesEditCardOptionsRepositoryProvider =
        ((Provider) defaultEditCardOptionsRepositoryProvider);

    // The view model is cached, so the repository it is built with is obtained only once per
    // component.
    this.defaultEditCardOptionsViewModelProvider =
        DoubleCheck.provider(
            DefaultEditCardOptionsViewModel_Factory.create(
                providesEditCardOptionsRepositoryProvider));

    this.providesEditCardOptionsViewModelProvider =
        ((Provider) defaultEditCardOptionsViewModelProvider);

    // The fragment receives the cached view model through the interface-typed alias, so each
    // EditCardOptionsFragment injected by this component shares it.
    this.editCardOptionsFragmentMembersInjector =
        EditCardOptionsFragment_MembersInjector.create(
            providesEditCardOptionsViewModelProvider);

    // Alerts repository, shared by the alerts list and base transaction view models.
    this.alertsRepositoryProvider =
        AlertsRepository_Factory.create(
            MembersInjectors.<AlertsRepository>noOp(),
            getNetworkManagerProvider,
            getApiParamsProvider);

    this.alertsListViewModelMembersInjector =
        AlertsListViewModel_MembersInjector.create(alertsRepositoryProvider);

    this.alertsListViewModelProvider =
        AlertsListViewModel_Factory.create(alertsListViewModelMembersInjector);

    this.alertsListFragmentMembersInjector =
        AlertsListFragment_MembersInjector.create(alertsListViewModelProvider);

    // The card-list view model has no dependencies here: a noOp injector and no factory arguments.
    this.alertsCardListViewModelProvider =
        AlertsCardListViewModel_Factory.create(
            MembersInjectors.<AlertsCardListViewModel>noOp());

    this.alertsCardsListFragmentMembersInjector =
        AlertsCardsListFragment_MembersInjector.create(alertsCardListViewModelProvider);

    // Base-transaction alerts reuse alertsRepositoryProvider, so they go through the same
    // repository type as the alerts list.
    this.alertsBaseTransactionViewModelMembersInjector =
        AlertsBaseTransactionViewModel_MembersInjector.create(alertsRepositoryProvider);

    this.alertsBaseTransactionViewModelProvider =
        AlertsBaseTransactionViewModel_Factory.create(
            alertsBaseTransactionViewModelMembersInjector);

    this.alertsBaseTransactionFragmentMembersInjector =
        AlertsBaseTransactionFragment_MembersInjector.create(
            alertsBaseTransactionViewModelProvider);

    // Trip details view model is built with no repository or resources from this graph.
    this.tripDetailsViewModelProvider =
        TripDetailsViewModel_Factory.create(
            MembersInjectors.<TripDetailsViewModel>noOp());

    this.tripDetailsFragmentMembersInjector =
        TripDetailsFragment_MembersInjector.create(tripDetailsViewModelProvider);

    // Add itinerary: repository through member injection, resources through the factory. The same
    // split is used for the travel-notices view model just after it.
    this.addItineraryViewModelMembersInjector =
        AddItineraryViewModel_MembersInjector.create(vTNSRepositoryProvider);

    this.addItineraryViewModelProvider =
        AddItineraryViewModel_Factory.create(
            addItineraryViewModelMembersInjector, getResourceProvider);

    this.addItineraryFragmentMembersInjector =
        AddItineraryFragment_MembersInjector.create(addItineraryViewModelProvider);

    this.travelNoticesViewModelMembersInjector =
        TravelNoticesViewModel_MembersInjector.create(vTNSRepositoryProvider);

    this.travelNoticesViewModelProvider =
        TravelNoticesViewModel_Factory.create(
            travelNoticesViewModelMembersInjector, getResourceProvider);

    this.travelNoticesFragmentMembersInjector =
        TravelNoticesFragment_MembersInjector.create(travelNoticesViewModelProvider);

    // The country search fragment reuses the search view model provider that the splash activity
    // also gets.
    this.searchCountryFragmentMembersInjector =
        SearchCountryFragment_MembersInjector.create(searchViewModelProvider);

    // Show-code view model is the second consumer of cardlessAtmRepositoryProvider.
    this.cardlessAtmShowCodeViewModelMembersInjector =
        CardlessAtmShowCodeViewModel_MembersInjector.create(cardlessAtmRepositoryProvider);

    this.cardlessAtmShowCodeViewModelProvider =
        CardlessAtmShowCodeViewModel_Factory.create(
            cardlessAtmShowCodeViewModelMembersInjector, getResourceProvider);

    this.cardlessAtmShowCodeFragmentMembersInjector =
        CardlessAtmShowCodeFragment_MembersInjector.create(
            cardlessAtmShowCodeViewModelProvider);

    // Only used as a member of CardControlsRepository, never handed to a screen directly.
    this.accountsBalanceRepositoryProvider =
        AccountsBalanceRepository_Factory.create(
            MembersInjectors.<AccountsBalanceRepository>noOp(),
            getNetworkManagerProvider,
            getApiParamsProvider);

    // This is the only repository here built with a real members injector instead of noOp, so it
    // is the only one that receives an extra member, the accounts-balance repository.
    this.cardControlsRepositoryMembersInjector =
        CardControlsRepository_MembersInjector.create(accountsBalanceRepositoryProvider);

    // The factory receives the injector along with network manager and API params. That lets each
    // repository it builds get its accounts-balance member as well.
    this.cardControlsRepositoryProvider =
        CardControlsRepository_Factory.create(
            cardControlsRepositoryMembersInjector,
            getNetworkManagerProvider,
            getApiParamsProvider);

    this.manageCardViewModelMembersInjector =
        ManageCardViewModel_MembersInjector.create(cardControlsRepositoryProvider);

    this.manageCardViewModelProvider =
        ManageCardViewModel_Factory.create(manageCardViewModelMembersInjector);

    this.manageCardFragmentMembersInjector =
        ManageCardFragment_MembersInjector.create(manageCardViewModelProvider);

    // Transaction control shares cardControlsRepositoryProvider with manage card; both get it by
    // member injection.
    this.transactionControlViewModelMembersInjector =
        TransactionControlViewModel_MembersInjector.create(cardControlsRepositoryProvider);

    this.transactionControlViewModelProvider =
        TransactionControlViewModel_Factory.create(transactionControlViewModelMembersInjector);

    this.transactionControlFragmentMembersInjector =
        TransactionControlFragment_MembersInjector.create(transactionControlViewModelProvider);

    // No dependencies in this graph, like the card-list and trip-details view models.
    this.cardlessAtmCodeRetrievalErrorViewModelProvider =
        CardlessAtmCodeRetrievalErrorViewModel_Factory.create(
            MembersInjectors.<CardlessAtmCodeRetrievalErrorViewModel>noOp());

    this.cardlessAtmCodeRetrievalErrorFragmentMembersInjector =
        CardlessAtmCodeRetrievalErrorFragment_MembersInjector.create(
            cardlessAtmCodeRetrievalErrorViewModelProvider);

    // Takes two repositories, cardless ATM and card controls, joining the cardless-ATM flow with
    // card-control data.
    this.cardlessAtmRequestCodeViewModelMembersInjector =
        CardlessAtmRequestCodeViewModel_MembersInjector.create(
            cardlessAtmRepositoryProvider, cardControlsRepositoryProvider);

    this.cardlessAtmRequestCodeViewModelProvider =
        CardlessAtmRequestCodeViewModel_Factory.create(
            cardlessAtmRequestCodeViewModelMembersInjector);

    this.cardlessAtmRequestCodeFragmentMembersInjector =
        CardlessAtmRequestCodeFragment_MembersInjector.create(
            cardlessAtmRequestCodeViewModelProvider);

    // The first-time-user fragment gets the request-code view model provider, not a view model of
    // its own.
    this.cardlessAtmFirstTimeUserFragmentMembersInjector =
        CardlessAtmFirstTimeUserFragment_MembersInjector.create(
            cardlessAtmRequestCodeViewModelProvider);

    // The noOp type argument is inferred from the factory's parameter, matching the raw provider
    // field it is stored in.
    this.cardlessAtmAllowAtmTransactionsViewModelProvider =
        CardlessAtmAllowAtmTransactionsViewModel_Factory.create(
            MembersInjectors.noOp());

    this.cardlessAtmAllowAtmTransactionsFragmentMembersInjector =
        CardlessAtmAllowAtmTransactionsFragment_MembersInjector.create(
            cardlessAtmAllowAtmTransactionsViewModelProvider);

    // GetStartedFragment is injected with the retrieve-itinerary view model, the same type
    // TravelNoticesActivity receives.
    this.getStartedFragmentMembersInjector =
        GetStartedFragment_MembersInjector.create(retrieveItineraryViewModelProvider);

    this.verifyCodeFragmentMembersInjector =
        VerifyCodeFragment_MembersInjector.create(verifyCodeViewModelProvider);

    this.reviewPaymentFragmentMembersInjector =
        ReviewPaymentFragment_MembersInjector.create(reviewPaymentViewModelProvider);

    // Card details view model reads the add-card repository, shared with AddEditCardViewModel.
    this.cardDetailsViewModelMembersInjector =
        CardDetailsViewModel_MembersInjector.create(addCardRepositoryProvider);

    this.cardDetailsViewModelProvider =
        CardDetailsViewModel_Factory.create(cardDetailsViewModelMembersInjector);

    // The base add/edit fragment gets two view models. AddCardFragment, a few lines below, is
    // wired with the same two providers.
    this.baseAddEditCardFragmentMembersInjector =
        BaseAddEditCardFragment_MembersInjector.create(
            addEditCardViewModelProvider, cardDetailsViewModelProvider);

    this.merchantIdInputFragmentMembersInjector =
        MerchantIdInputFragment_MembersInjector.create(recipientDetailsViewModelProvider);

    // Custom-feature repository follows the standard network pattern and feeds only
    // CustomFeatureViewModel.
    this.customFeatureRepositoryProvider =
        CustomFeatureRepository_Factory.create(
            MembersInjectors.<CustomFeatureRepository>noOp(),
            getNetworkManagerProvider,
            getApiParamsProvider);

    this.customFeatureViewModelMembersInjector =
        CustomFeatureViewModel_MembersInjector.create(customFeatureRepositoryProvider);

    this.customFeatureViewModelProvider =
        CustomFeatureViewModel_Factory.create(
            customFeatureViewModelMembersInjector, getResourceProvider);

    this.customFeatureFragmentMembersInjector =
        CustomFeatureFragment_MembersInjector.create(customFeatureViewModelProvider);

    this.addCardFragmentMembersInjector =
        AddCardFragment_MembersInjector.create(
            addEditCardViewModelProvider, cardDetailsViewModelProvider);

    this.cardDetailsFragmentMembersInjector =
        CardDetailsFragment_MembersInjector.create(cardDetailsViewModelProvider);

    // These three fragments, with the merchant-id fragment above, all share
    // recipientDetailsViewModelProvider.
    this.useMobileNumberFragmentMembersInjector =
        UseMobileNumberFragment_MembersInjector.create(recipientDetailsViewModelProvider);

    this.useCardNumberFragmentMembersInjector =
        UseCardNumberFragment_MembersInjector.create(recipientDetailsViewModelProvider);

    this.mobileNumberEntryFragmentMembersInjector =
        MobileNumberEntryFragment_MembersInjector.create(recipientDetailsViewModelProvider);

    this.mobileNumberErrorViewModelMembersInjector =
        MobileNumberErrorViewModel_MembersInjector.create(getResourceProvider);

    // Last consumer of pushPaymentsRepositoryProvider. The resource provider comes through the
    // members injector.
    this.mobileNumberErrorViewModelProvider =
        MobileNumberErrorViewModel_Factory.create(
            mobileNumberErrorViewModelMembersInjector, pushPaymentsRepositoryProvider);

    this.mobileNumberErrorFragmentMembersInjector =
        MobileNumberErrorFragment_MembersInjector.create(mobileNumberErrorViewModelProvider);
  }

  /**
   * Overloads are chosen by the argument's declared type at compile time. A CardlessAtmActivity
   * passed through a BaseActivity variable lands here and gets only the navigator and resource
   * provider, not its view model.
   */
  @Override
  public void inject(BaseActivity activity) {
    baseActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Like every inject overload here, it only forwards the instance to an injector prepared in
   * initialize(), so calling it builds no new providers.
   */
  @Override
  public void inject(CardlessAtmActivity activity) {
    cardlessAtmActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(SplashActivity activity) {
    splashActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(TravelNoticesActivity activity) {
    travelNoticesActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(VerifyCodeActivity activity) {
    verifyCodeActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(AddCardActivity activity) {
    addCardActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(ReviewCardDetailActivity activity) {
    reviewCardDetailActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(ScanToPayActivity activity) {
    scanToPayActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(MerchantIdInputActivity activity) {
    merchantIdInputActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(PaymentAmountEntryActivity activity) {
    paymentAmountEntryActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(SuccessfulPaymentActivity activity) {
    successfulPaymentActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(UnsuccessfulPaymentActivity activity) {
    unsuccessfulPaymentActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(SendMoneyActivity activity) {
    sendMoneyActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(ContactListActivity activity) {
    contactListActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(AdditionalInfoActivity activity) {
    additionalInfoActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(TransactionsActivity activity) {
    transactionsActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(ReceiveMoneyActivity activity) {
    receiveMoneyActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(SelectCardActivity activity) {
    selectCardActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(ReceiveMoneyTutorialActivity activity) {
    receiveMoneyTutorialActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(PayToMerchantTutorialActivity activity) {
    payToMerchantTutorialActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Each call fills the fragment's members from the cached presenter provider. Repeated calls on
   * one component give fragments the same presenter.
   */
  @Override
  public void inject(ActivationFragment fragment) {
    activationFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(VerifyIdentityFragment fragment) {
    verifyIdentityFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(EnrollmentOptionsFragment fragment) {
    enrollmentOptionsFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(EnrollUserFragment fragment) {
    enrollUserFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(SuccessFragment fragment) {
    successFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(RewardsFragment fragment) {
    rewardsFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(PaymentDueFragment fragment) {
    paymentDueFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(PinFragment fragment) {
    pinFragmentMembersInjector.injectMembers(fragment);
  }

  /**
   * Gives the fragment the single cached DefaultEditCardOptionsViewModel, obtained through the
   * interface-typed alias.
   */
  @Override
  public void inject(EditCardOptionsFragment fragment) {
    editCardOptionsFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(AlertsListFragment fragment) {
    alertsListFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(AlertsCardsListFragment fragment) {
    alertsCardsListFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(AlertsBaseTransactionFragment fragment) {
    alertsBaseTransactionFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(TripDetailsFragment fragment) {
    tripDetailsFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(AddItineraryFragment fragment) {
    addItineraryFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(TravelNoticesFragment fragment) {
    travelNoticesFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(SearchCountryFragment fragment) {
    searchCountryFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(CardlessAtmShowCodeFragment fragment) {
    cardlessAtmShowCodeFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(ManageCardFragment fragment) {
    manageCardFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(TransactionControlFragment fragment) {
    transactionControlFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(CardlessAtmCodeRetrievalErrorFragment fragment) {
    cardlessAtmCodeRetrievalErrorFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(CardlessAtmRequestCodeFragment fragment) {
    cardlessAtmRequestCodeFragmentMembersInjector.injectMembers(fragment);
  }

  /**
   * Uses the request-code view model provider, as CardlessAtmRequestCodeFragment does.
   */
  @Override
  public void inject(CardlessAtmFirstTimeUserFragment fragment) {
    cardlessAtmFirstTimeUserFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(CardlessAtmAllowAtmTransactionsFragment fragment) {
    cardlessAtmAllowAtmTransactionsFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(GetStartedFragment fragment) {
    getStartedFragmentMembersInjector.injectMembers(fragment);
  }

  /**
   * No injector is stored for this fragment. The noOp injector leaves the fragment unchanged, so
   * the call has no effect.
   */
  @Override
  public void inject(AddAdditionalCardFragment fragment) {
    MembersInjectors.<AddAdditionalCardFragment>noOp().injectMembers(fragment);
  }

  @Override
  public void inject(VerifyCodeFragment fragment) {
    verifyCodeFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(ReviewPaymentFragment fragment) {
    reviewPaymentFragmentMembersInjector.injectMembers(fragment);
  }

  /**
   * Sets both the add/edit card view model and the card details view model on the fragment.
   */
  @Override
  public void inject(BaseAddEditCardFragment fragment) {
    baseAddEditCardFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(MerchantIdInputFragment fragment) {
    merchantIdInputFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(CustomFeatureFragment fragment) {
    customFeatureFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(CardDetailsFragment fragment) {
    cardDetailsFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(UseMobileNumberFragment fragment) {
    useMobileNumberFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(UseCardNumberFragment fragment) {
    useCardNumberFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(MobileNumberEntryFragment fragment) {
    mobileNumberEntryFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(MobileNumberErrorFragment fragment) {
    // Last overload. It fills the fragment from the mobile-number-error view model provider
    // assigned at the very end of initialize().
    mobileNumberErrorFragmentMembersInjector.injectMembers(fragment);
  }

  /**
   * Collects the two required inputs. Each setter returns the same builder so calls can be chained
   * before build().
   */
  public static final class Builder {
    private ActivityModule activityModule;

    private ApplicationComponent applicationComponent;

    private Builder() {}

    /**
     * Checks both inputs, then builds a component whose whole graph is wired in the constructor.
     * Calling build() twice creates two components with independent DoubleCheck caches.
     */
    public VdcaComponent build() {
      // A missing module is reported at build time rather than as a failure later while a screen
      // is being injected.
      if (activityModule == null) {
        throw new IllegalStateException(ActivityModule.class.getCanonicalName() + " must be set");
      }
      // Checked separately, so the message names the specific input that was left unset.
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName()
            + " must be set");
      }
      // Passes this builder itself; initialize() reads its two fields and the parent component
      // reference, which is copied into each forwarding factory.
      return new DaggerVdcaComponent(this);
    }

    public Builder activityModule(ActivityModule activityModule) {
      // Rejects null right away with NullPointerException, so build() only needs to catch a setter
      // that was never called.
      this.activityModule = Preconditions.checkNotNull(activityModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      // Same null rejection as the module setter. Calling it again before build() replaces the
      // earlier component.
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
