/*
 * Wires the activity-level object graph with the Dagger library. A Builder collects an
 * ActivityModule and an ApplicationComponent, build() checks that both are present, and the
 * constructor runs initialize() once to create every provider and members injector.
 * Application-wide objects (network manager, API params, resource provider, application context)
 * come through small factories that call the ApplicationComponent on each get(). The activity
 * context comes from the ActivityModule instead. Repositories are built from those objects, view
 * models from repositories, and activity injectors from the navigator, the resource provider and
 * one or two view model providers. Each inject overload hands its activity to the matching
 * injector, and every field is written only inside initialize().
 */
package com.pelvinex.android.dependencyinjection.component;

import android.content.Context;

import com.pelvinex.android.dependencyinjection.module.ActivityModule;
import com.pelvinex.android.dependencyinjection.module.ActivityModule_ProvideContextFactory;
import com.pelvinex.android.network.INetworkManager;
import com.pelvinex.android.network.core.APIParams;
import com.pelvinex.android.vdca.addEditCard.repository.AddCardRepository;
import com.pelvinex.android.vdca.addEditCard.repository.AddCardRepository_Factory;
import com.pelvinex.android.vdca.addEditCard.repository.EditCardRepository;
import com.pelvinex.android.vdca.addEditCard.repository.EditCardRepository_Factory;
import com.pelvinex.android.vdca.addEditCard.repository.GetPaymentInstrumentRepository;
import com.pelvinex.android.vdca.addEditCard.repository.GetPaymentInstrumentRepository_Factory;
import com.pelvinex.android.vdca.addEditCard.view.AddCardActivity;
import com.pelvinex.android.vdca.addEditCard.view.AddCardActivity_MembersInjector;
import com.pelvinex.android.vdca.addEditCard.viewmodel.AddEditCardViewModel;
import com.pelvinex.android.vdca.addEditCard.viewmodel.AddEditCardViewModel_Factory;
import com.pelvinex.android.vdca.addEditCard.viewmodel.AddEditCardViewModel_MembersInjector;
import com.pelvinex.android.vdca.base.RequestPermissionViewModel;
import com.pelvinex.android.vdca.base.RequestPermissionViewModel_Factory;
import com.pelvinex.android.vdca.cardlessAtm.CardlessAtmActivity;
import com.pelvinex.android.vdca.cardlessAtm.CardlessAtmActivity_MembersInjector;
import com.pelvinex.android.vdca.cardlessAtm.CardlessAtmRepository;
import com.pelvinex.android.vdca.cardlessAtm.CardlessAtmRepository_Factory;
import com.pelvinex.android.vdca.cardlessAtm.CardlessAtmViewModel;
import com.pelvinex.android.vdca.cardlessAtm.CardlessAtmViewModel_Factory;
import com.pelvinex.android.vdca.cardlessAtm.CardlessAtmViewModel_MembersInjector;
import com.pelvinex.android.vdca.codeVerification.CodeVerificationRepository;
import com.pelvinex.android.vdca.codeVerification.CodeVerificationRepository_Factory;
import com.pelvinex.android.vdca.codeVerification.view.VerifyCodeActivity;
import com.pelvinex.android.vdca.codeVerification.view.VerifyCodeActivity_MembersInjector;
import com.pelvinex.android.vdca.codeVerification.viewmodel.VerifyCodeViewModel;
import com.pelvinex.android.vdca.codeVerification.viewmodel.VerifyCodeViewModel_Factory;
import com.pelvinex.android.vdca.codeVerification.viewmodel.VerifyCodeViewModel_MembersInjector;
import com.pelvinex.android.vdca.digitalissuance.base.Navigator;
import com.pelvinex.android.vdca.digitalissuance.base.Navigator_Factory;
import com.pelvinex.android.vdca.digitalissuance.base.ResourceProvider;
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
import com.pelvinex.android.vdca.pushpayments.paytomerchant.scanqrcode.view.ScanToPayActivity;
import com.pelvinex.android.vdca.pushpayments.paytomerchant.scanqrcode.view.ScanToPayActivity_MembersInjector;
import com.pelvinex.android.vdca.pushpayments.paytomerchant.scanqrcode.viewmodel.ScanToPayViewModel;
import com.pelvinex.android.vdca.pushpayments.paytomerchant.scanqrcode.viewmodel.ScanToPayViewModel_Factory;
import com.pelvinex.android.vdca.pushpayments.paytomerchant.scanqrcode.viewmodel.ScanToPayViewModel_MembersInjector;
import com.pelvinex.android.vdca.pushpayments.reviewpaymentdetails.viewmodel.ReviewPaymentViewModel;
import com.pelvinex.android.vdca.pushpayments.reviewpaymentdetails.viewmodel.ReviewPaymentViewModel_Factory;
import com.pelvinex.android.vdca.pushpayments.reviewpaymentdetails.viewmodel.ReviewPaymentViewModel_MembersInjector;
import com.pelvinex.android.vdca.pushpayments.sendmoney.view.SendMoneyActivity;
import com.pelvinex.android.vdca.pushpayments.sendmoney.view.SendMoneyActivity_MembersInjector;
import com.pelvinex.android.vdca.pushpayments.sendmoney.view.contactlist.ContactListActivity;
import com.pelvinex.android.vdca.pushpayments.sendmoney.view.contactlist.ContactListActivity_MembersInjector;
import com.pelvinex.android.vdca.pushpayments.sendmoney.viewmodel.ContactListViewModel;
import com.pelvinex.android.vdca.pushpayments.sendmoney.viewmodel.ContactListViewModel_Factory;
import com.pelvinex.android.vdca.pushpayments.sendmoney.viewmodel.ContactListViewModel_MembersInjector;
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
import com.pelvinex.android.vdca.vtns.VTNSRepository;
import com.pelvinex.android.vdca.vtns.VTNSRepository_Factory;
import com.pelvinex.android.vdca.vtns.retrieve.viewmodel.RetrieveItineraryViewModel;
import com.pelvinex.android.vdca.vtns.retrieve.viewmodel.RetrieveItineraryViewModel_Factory;
import com.pelvinex.android.vdca.vtns.retrieve.viewmodel.RetrieveItineraryViewModel_MembersInjector;
import com.pelvinex.android.vdca.vtns.search.viewmodel.SearchViewModel;
import com.pelvinex.android.vdca.vtns.search.viewmodel.SearchViewModel_Factory;
import com.pelvinex.android.vdca.vtns.search.viewmodel.SearchViewModel_MembersInjector;
import com.pelvinex.android.vdca.vtns.travelnotices.TravelNoticesActivity;
import com.pelvinex.android.vdca.vtns.travelnotices.TravelNoticesActivity_MembersInjector;
import com.pelvinex.android.vmcp.activities.BaseActivity;
import com.pelvinex.android.vmcp.activities.BaseActivity_MembersInjector;
import com.pelvinex.android.vmcp.activities.ReviewCardDetailActivity;
import com.pelvinex.android.vmcp.activities.ReviewCardDetailActivity_MembersInjector;
import com.pelvinex.android.vmcp.activities.SplashActivity;
import com.pelvinex.android.vmcp.activities.SplashActivity_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Implements ActivityComponent. The constructor is private, so instances exist only through
 * Builder.build(), which guarantees that both inputs are set before initialize() runs.
 */
public final class DaggerActivityComponent implements ActivityComponent {
    /**
     * Context obtained from the ActivityModule held by the Builder. Only the Navigator factory
     * reads it. It is a different source from getContextProvider, which asks the
     * ApplicationComponent for its context.
     */
    private Provider<Context> provideContextProvider;

    /**
     * Passed as the first argument to every activity injector in initialize(), BaseActivity's
     * included.
     */
    private Provider<Navigator> navigatorProvider;

    /**
     * Passed as the second argument to every activity injector and also to several view model
     * factories and injectors. Each get() goes back to the ApplicationComponent, since nothing in
     * this class caches the value.
     */
    private Provider<ResourceProvider> getResourceProvider;

    private MembersInjector<BaseActivity> baseActivityMembersInjector;

    /**
     * Together with getApiParamsProvider, this is handed to every repository factory built in
     * initialize().
     */
    private Provider<INetworkManager> getNetworkManagerProvider;

    private Provider<APIParams> getApiParamsProvider;

    private Provider<CardlessAtmRepository> cardlessAtmRepositoryProvider;

    private MembersInjector<CardlessAtmViewModel> cardlessAtmViewModelMembersInjector;

    private Provider<CardlessAtmViewModel> cardlessAtmViewModelProvider;

    private MembersInjector<CardlessAtmActivity> cardlessAtmActivityMembersInjector;

    /**
     * One provider object serves both the search and the retrieve-itinerary view model injectors.
     */
    private Provider<VTNSRepository> vTNSRepositoryProvider;

    private MembersInjector<SearchViewModel> searchViewModelMembersInjector;

    private Provider<SearchViewModel> searchViewModelProvider;

    /**
     * Handed straight to the splash activity injector, with no view model in between.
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

    private Provider<AddCardRepository> addCardRepositoryProvider;

    private Provider<EditCardRepository> editCardRepositoryProvider;

    private Provider<GetPaymentInstrumentRepository> getPaymentInstrumentRepositoryProvider;

    private MembersInjector<AddEditCardViewModel> addEditCardViewModelMembersInjector;

    /**
     * Shared by the add-card and review-card-detail activity injectors.
     */
    private Provider<AddEditCardViewModel> addEditCardViewModelProvider;

    private MembersInjector<AddCardActivity> addCardActivityMembersInjector;

    private MembersInjector<ReviewCardDetailActivity> reviewCardDetailActivityMembersInjector;

    private MembersInjector<ScanToPayViewModel> scanToPayViewModelMembersInjector;

    /**
     * Application context, read only by the push payments repository factory. Do not confuse it
     * with provideContextProvider, which comes from the ActivityModule.
     */
    private Provider<Context> getContextProvider;

    /**
     * Used by six view model factories: scan-to-pay, recipient details, payment amount conversion,
     * review payment, contact list and additional info.
     */
    private Provider<PushPaymentsRepository> pushPaymentsRepositoryProvider;

    /**
     * Reused by the scan-to-pay activity and the pay-to-merchant tutorial activity injectors.
     */
    private Provider<ScanToPayViewModel> scanToPayViewModelProvider;

    /**
     * Shared by the scan-to-pay and send-money activity injectors.
     */
    private Provider<RequestPermissionViewModel> requestPermissionViewModelProvider;

    private MembersInjector<ScanToPayActivity> scanToPayActivityMembersInjector;

    private MembersInjector<RecipientDetailsViewModel> recipientDetailsViewModelMembersInjector;

    /**
     * Shared by the merchant-id input and contact list activity injectors.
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

    private MembersInjector<UnsuccessfulPaymentActivity>
    unsuccessfulPaymentActivityMembersInjector;

    /**
     * No members injector field exists for this view model, because its factory is given a no-op
     * injector.
     */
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

    /**
     * Feeds both the receive-money and the select-card view model injectors.
     */
    private Provider<ReceiveMoneyRepository> receiveMoneyRepositoryProvider;

    private MembersInjector<ReceiveMoneyViewModel> receiveMoneyViewModelMembersInjector;

    /**
     * Reused by both the receive-money activity and its tutorial activity.
     */
    private Provider<ReceiveMoneyViewModel> receiveMoneyViewModelProvider;

    private MembersInjector<ReceiveMoneyActivity> receiveMoneyActivityMembersInjector;

    private MembersInjector<SelectCardViewModel> selectCardViewModelMembersInjector;

    private Provider<SelectCardViewModel> selectCardViewModelProvider;

    private MembersInjector<SelectCardActivity> selectCardActivityMembersInjector;

    private MembersInjector<ReceiveMoneyTutorialActivity> receiveMoneyTutorialActivityMembersInjector;

    private MembersInjector<PayToMerchantTutorialActivity>
    payToMerchantTutorialActivityMembersInjector;

    /**
     * Only Builder.build() calls this, after it has checked both inputs. The assert runs only when
     * assertions are enabled, so the real guard is build().
     */
    private DaggerActivityComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    /**
     * Start here: set both the module and the application component, then call build(). Each call
     * returns a new Builder, so builders are never shared between callers.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Runs once, from the constructor. Order matters here. Each create call receives the field's
     * value at that moment, so a provider must be assigned above any line that passes it on.
     * Moving an assignment below its first use would hand null to the later factory.
     */
    private void initialize(final Builder builder) {

        // Passes along the module reference that the Builder holds at this moment.
        this.provideContextProvider = ActivityModule_ProvideContextFactory.create(builder.activityModule);

        // Depends on provideContextProvider, which is assigned on the line above.
        this.navigatorProvider = Navigator_Factory.create(provideContextProvider);

        // An inline Factory that asks the ApplicationComponent for its ResourceProvider on every
        // get(). The result is not cached here.
        this.getResourceProvider =
                new Factory<ResourceProvider>() {
                    // Copies the component reference when this factory is created. Later changes
                    // to the Builder therefore do not reach a component that has already been
                    // built.
                    private final ApplicationComponent applicationComponent = builder.applicationComponent;

                    @Override
                    public ResourceProvider get() {
                        // Preconditions.checkNotNull throws a NullPointerException carrying this
                        // message if the ApplicationComponent returns null. As a result, get()
                        // never hands null to the injectors that use it.
                        return Preconditions.checkNotNull(
                                applicationComponent.getResourceProvider(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };

        // BaseActivity receives only the navigator and resource providers. Every activity injector
        // below takes these same two first, then any view model providers of its own.
        this.baseActivityMembersInjector =
                BaseActivity_MembersInjector.create(navigatorProvider, getResourceProvider);

        // Same shape as the resource factory: each get() calls the ApplicationComponent again, and
        // a null result raises a NullPointerException.
        this.getNetworkManagerProvider =
                new Factory<INetworkManager>() {
                    private final ApplicationComponent applicationComponent = builder.applicationComponent;

                    @Override
                    public INetworkManager get() {
                        return Preconditions.checkNotNull(
                                applicationComponent.getNetworkManager(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };

        // Same pattern again, for API params. The value is read from the component on each get().
        this.getApiParamsProvider =
                new Factory<APIParams>() {
                    private final ApplicationComponent applicationComponent = builder.applicationComponent;

                    @Override
                    public APIParams get() {
                        return Preconditions.checkNotNull(
                                applicationComponent.getApiParams(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };

        // MembersInjectors.noOp() is an injector that does nothing, so the repository gets only
        // the network manager and API params passed beside it. Every repository here follows this
        // shape.
        this.cardlessAtmRepositoryProvider =
                CardlessAtmRepository_Factory.create(
                        MembersInjectors.<CardlessAtmRepository>noOp(),
                        getNetworkManagerProvider, getApiParamsProvider);

        // This injector carries the repository provider. The view model factory on the next
        // assignment receives this injector, not the repository provider itself.
        this.cardlessAtmViewModelMembersInjector =
                CardlessAtmViewModel_MembersInjector.create(cardlessAtmRepositoryProvider);

        // Must follow the injector assignment above, or the factory would be given null.
        this.cardlessAtmViewModelProvider =
                CardlessAtmViewModel_Factory.create(cardlessAtmViewModelMembersInjector);

        // The activity receives the navigator, the resources and the cardless ATM view model
        // provider.
        this.cardlessAtmActivityMembersInjector =
                CardlessAtmActivity_MembersInjector.create(
                        navigatorProvider, getResourceProvider, cardlessAtmViewModelProvider);

        // Assigned once and read by two view model injectors further down.
        this.vTNSRepositoryProvider =
                VTNSRepository_Factory.create(
                        MembersInjectors.<VTNSRepository>noOp(),
                        getNetworkManagerProvider, getApiParamsProvider);

        this.searchViewModelMembersInjector =
                SearchViewModel_MembersInjector.create(vTNSRepositoryProvider);

        this.searchViewModelProvider =
                SearchViewModel_Factory.create(searchViewModelMembersInjector);

        // Built with the same two inputs as the other repositories.
        this.preLoginRepositoryProvider =
                PreLoginRepository_Factory.create(
                        MembersInjectors.<PreLoginRepository>noOp(),
                        getNetworkManagerProvider, getApiParamsProvider);

        // Splash is the only activity here that takes a repository provider directly, next to the
        // search view model provider.
        this.splashActivityMembersInjector =
                SplashActivity_MembersInjector.create(
                        navigatorProvider,
                        getResourceProvider,
                        searchViewModelProvider,
                        preLoginRepositoryProvider);

        // Uses the same provider object as the search view model injector. Nothing in this class
        // caches what that provider returns.
        this.retrieveItineraryViewModelMembersInjector =
                RetrieveItineraryViewModel_MembersInjector.create(vTNSRepositoryProvider);

        this.retrieveItineraryViewModelProvider =
                RetrieveItineraryViewModel_Factory.create(retrieveItineraryViewModelMembersInjector);

        // Gets the retrieve-itinerary view model provider just built.
        this.travelNoticesActivityMembersInjector =
                TravelNoticesActivity_MembersInjector.create(
                        navigatorProvider, getResourceProvider, retrieveItineraryViewModelProvider);

        this.codeVerificationRepositoryProvider =
                CodeVerificationRepository_Factory.create(
                        MembersInjectors.<CodeVerificationRepository>noOp(),
                        getNetworkManagerProvider, getApiParamsProvider);

        this.verifyCodeViewModelMembersInjector =
                VerifyCodeViewModel_MembersInjector.create(codeVerificationRepositoryProvider);

        // Unlike the cardless ATM and search view models, this factory also receives the resource
        // provider directly. The repository still arrives through the injector.
        this.verifyCodeViewModelProvider =
                VerifyCodeViewModel_Factory.create(verifyCodeViewModelMembersInjector, getResourceProvider);

        this.verifyCodeActivityMembersInjector =
                VerifyCodeActivity_MembersInjector.create(
                        navigatorProvider, getResourceProvider, verifyCodeViewModelProvider);

        this.addCardRepositoryProvider =
                AddCardRepository_Factory.create(
                        MembersInjectors.<AddCardRepository>noOp(),
                        getNetworkManagerProvider, getApiParamsProvider);

        this.editCardRepositoryProvider =
                EditCardRepository_Factory.create(
                        MembersInjectors.<EditCardRepository>noOp(),
                        getNetworkManagerProvider, getApiParamsProvider);

        this.getPaymentInstrumentRepositoryProvider =
                GetPaymentInstrumentRepository_Factory.create(
                        MembersInjectors.<GetPaymentInstrumentRepository>noOp(),
                        getNetworkManagerProvider, getApiParamsProvider);

        // The add/edit card view model is the only one here whose injector takes three repository
        // providers: add, edit and get payment instrument.
        this.addEditCardViewModelMembersInjector =
                AddEditCardViewModel_MembersInjector.create(
                        addCardRepositoryProvider,
                        editCardRepositoryProvider,
                        getPaymentInstrumentRepositoryProvider);

        // Like the verify-code view model, it receives the resource provider alongside its
        // injector.
        this.addEditCardViewModelProvider =
                AddEditCardViewModel_Factory.create(
                        addEditCardViewModelMembersInjector, getResourceProvider);

        this.addCardActivityMembersInjector =
                AddCardActivity_MembersInjector.create(
                        navigatorProvider, getResourceProvider, addEditCardViewModelProvider);

        // Shares addEditCardViewModelProvider with the add-card activity injector above.
        this.reviewCardDetailActivityMembersInjector =
                ReviewCardDetailActivity_MembersInjector.create(
                        navigatorProvider, getResourceProvider, addEditCardViewModelProvider);

        // The reverse of the earlier pattern: this injector carries only resources. The repository
        // goes to the factory below instead.
        this.scanToPayViewModelMembersInjector =
                ScanToPayViewModel_MembersInjector.create(getResourceProvider);

        // Same inline factory shape, but returns the application's Context. It must be assigned
        // before the push payments repository line, which uses it.
        this.getContextProvider =
                new Factory<Context>() {
                    private final ApplicationComponent applicationComponent = builder.applicationComponent;

                    @Override
                    public Context get() {
                        return Preconditions.checkNotNull(
                                applicationComponent.getContext(),
                                "Cannot return null from a non-@Nullable component method");
                    }
                };

        // The only repository factory here that also takes a Context, as its fourth argument.
        this.pushPaymentsRepositoryProvider =
                PushPaymentsRepository_Factory.create(
                        MembersInjectors.<PushPaymentsRepository>noOp(),
                        getNetworkManagerProvider, getApiParamsProvider, getContextProvider);

        // Combines the resources-only injector with the push payments repository provider.
        this.scanToPayViewModelProvider =
                ScanToPayViewModel_Factory.create(
                        scanToPayViewModelMembersInjector, pushPaymentsRepositoryProvider);

        // A no-op injector and no other inputs.
        this.requestPermissionViewModelProvider =
                RequestPermissionViewModel_Factory.create(
                        MembersInjectors.<RequestPermissionViewModel>noOp());

        // This activity takes two view model providers: scan-to-pay and request-permission.
        this.scanToPayActivityMembersInjector =
                ScanToPayActivity_MembersInjector.create(
                        navigatorProvider,
                        getResourceProvider,
                        scanToPayViewModelProvider,
                        requestPermissionViewModelProvider);

        this.recipientDetailsViewModelMembersInjector =
                RecipientDetailsViewModel_MembersInjector.create(getResourceProvider);

        // Follows the scan-to-pay shape: the injector carries resources, and the factory takes the
        // push payments repository.
        this.recipientDetailsViewModelProvider =
                RecipientDetailsViewModel_Factory.create(
                        recipientDetailsViewModelMembersInjector, pushPaymentsRepositoryProvider);

        // Needs recipientDetailsViewModelProvider, which is assigned just above.
        this.merchantIdInputActivityMembersInjector =
                MerchantIdInputActivity_MembersInjector.create(
                        navigatorProvider, getResourceProvider, recipientDetailsViewModelProvider);

        this.paymentAmountConversionViewModelMembersInjector =
                PaymentAmountConversionViewModel_MembersInjector.create(getResourceProvider);

        // Same shape again, with the push payments repository passed to the factory.
        this.paymentAmountConversionViewModelProvider =
                PaymentAmountConversionViewModel_Factory.create(
                        paymentAmountConversionViewModelMembersInjector, pushPaymentsRepositoryProvider);

        this.paymentAmountEntryActivityMembersInjector =
                PaymentAmountEntryActivity_MembersInjector.create(
                        navigatorProvider, getResourceProvider, paymentAmountConversionViewModelProvider);

        this.reviewPaymentViewModelMembersInjector =
                ReviewPaymentViewModel_MembersInjector.create(getResourceProvider);

        // Same shape once more, for the review payment view model.
        this.reviewPaymentViewModelProvider =
                ReviewPaymentViewModel_Factory.create(
                        reviewPaymentViewModelMembersInjector, pushPaymentsRepositoryProvider);

        // The successful-payment activity receives the review payment view model provider.
        this.successfulPaymentActivityMembersInjector =
                SuccessfulPaymentActivity_MembersInjector.create(
                        navigatorProvider, getResourceProvider, reviewPaymentViewModelProvider);

        // Like BaseActivity, this activity gets only the navigator and resource providers.
        this.unsuccessfulPaymentActivityMembersInjector =
                UnsuccessfulPaymentActivity_MembersInjector.create(
                        navigatorProvider, getResourceProvider);

        // A no-op injector plus the resource provider. No repository is involved.
        this.sendMoneyViewModelProvider =
                SendMoneyViewModel_Factory.create(
                        MembersInjectors.<SendMoneyViewModel>noOp(), getResourceProvider);

        // Pairs the send-money view model with the request-permission view model provider that is
        // shared with scan-to-pay.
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

        // Receives two view model providers, recipient details and contact list. Both must already
        // be assigned by this point.
        this.contactListActivityMembersInjector =
                ContactListActivity_MembersInjector.create(
                        navigatorProvider,
                        getResourceProvider,
                        recipientDetailsViewModelProvider,
                        contactListViewModelProvider);

        this.additionalInfoViewModelMembersInjector =
                AdditionalInfoViewModel_MembersInjector.create(getResourceProvider);

        // Resources reach this view model twice: through its injector and as a separate factory
        // argument. The push payments repository is passed alongside.
        this.additionalInfoViewModelProvider =
                AdditionalInfoViewModel_Factory.create(
                        additionalInfoViewModelMembersInjector,
                        getResourceProvider,
                        pushPaymentsRepositoryProvider);

        this.additionalInfoActivityMembersInjector =
                AdditionalInfoActivity_MembersInjector.create(
                        navigatorProvider, getResourceProvider, additionalInfoViewModelProvider);

        // The same two inputs as the other repositories, with no Context.
        this.transactionsRepositoryProvider =
                TransactionsRepository_Factory.create(
                        MembersInjectors.<TransactionsRepository>noOp(),
                        getNetworkManagerProvider, getApiParamsProvider);

        this.transactionsViewModelMembersInjector =
                TransactionsViewModel_MembersInjector.create(transactionsRepositoryProvider);

        // The repository comes through the injector, and resources come directly to the factory.
        this.transactionsViewModelProvider =
                TransactionsViewModel_Factory.create(
                        transactionsViewModelMembersInjector, getResourceProvider);

        this.transactionsActivityMembersInjector =
                TransactionsActivity_MembersInjector.create(
                        navigatorProvider, getResourceProvider, transactionsViewModelProvider);

        this.receiveMoneyRepositoryProvider =
                ReceiveMoneyRepository_Factory.create(
                        MembersInjectors.<ReceiveMoneyRepository>noOp(),
                        getNetworkManagerProvider, getApiParamsProvider);

        this.receiveMoneyViewModelMembersInjector =
                ReceiveMoneyViewModel_MembersInjector.create(receiveMoneyRepositoryProvider);

        // Same shape as the transactions view model: repository through the injector, resources
        // passed directly.
        this.receiveMoneyViewModelProvider =
                ReceiveMoneyViewModel_Factory.create(
                        receiveMoneyViewModelMembersInjector, getResourceProvider);

        this.receiveMoneyActivityMembersInjector =
                ReceiveMoneyActivity_MembersInjector.create(
                        navigatorProvider, getResourceProvider, receiveMoneyViewModelProvider);

        // Reads the same receiveMoneyRepositoryProvider as the receive-money view model injector.
        this.selectCardViewModelMembersInjector =
                SelectCardViewModel_MembersInjector.create(receiveMoneyRepositoryProvider);

        this.selectCardViewModelProvider =
                SelectCardViewModel_Factory.create(
                        selectCardViewModelMembersInjector, getResourceProvider);

        this.selectCardActivityMembersInjector =
                SelectCardActivity_MembersInjector.create(
                        navigatorProvider, getResourceProvider, selectCardViewModelProvider);

        // Reuses receiveMoneyViewModelProvider rather than a tutorial-specific one.
        this.receiveMoneyTutorialActivityMembersInjector =
                ReceiveMoneyTutorialActivity_MembersInjector.create(
                        navigatorProvider, getResourceProvider, receiveMoneyViewModelProvider);

        // Reuses scanToPayViewModelProvider, the same provider the scan-to-pay activity gets.
        this.payToMerchantTutorialActivityMembersInjector =
                PayToMerchantTutorialActivity_MembersInjector.create(
                        navigatorProvider, getResourceProvider, scanToPayViewModelProvider);
    }

    /**
     * Java picks an overload from the argument's static type. A reference declared as BaseActivity
     * therefore always reaches this method and uses the injector built from just the navigator and
     * resource providers, whatever its runtime class.
     */
    @Override
    public void inject(BaseActivity baseActivity) {
        baseActivityMembersInjector.injectMembers(baseActivity);
    }

    @Override
    public void inject(CardlessAtmActivity cardlessAtmActivity) {
        // Delegates to the injector prepared once in initialize(). Repeated calls reuse it, and
        // its providers are asked again on each injection.
        cardlessAtmActivityMembersInjector.injectMembers(cardlessAtmActivity);
    }

    @Override
    public void inject(SplashActivity splashActivity) {
        // The splash injector also fills in the search view model provider and the pre-login
        // repository provider.
        splashActivityMembersInjector.injectMembers(splashActivity);
    }

    @Override
    public void inject(TravelNoticesActivity travelNoticesActivity) {
        travelNoticesActivityMembersInjector.injectMembers(travelNoticesActivity);
    }

    @Override
    public void inject(VerifyCodeActivity verifyCodeActivity) {
        verifyCodeActivityMembersInjector.injectMembers(verifyCodeActivity);
    }

    @Override
    public void inject(AddCardActivity addCardActivity) {
        addCardActivityMembersInjector.injectMembers(addCardActivity);
    }

    @Override
    public void inject(ReviewCardDetailActivity reviewCardDetailActivity) {
        // Backed by the same view model provider as the add-card overload.
        reviewCardDetailActivityMembersInjector.injectMembers(reviewCardDetailActivity);
    }

    @Override
    public void inject(ScanToPayActivity scanToPayActivity) {
        scanToPayActivityMembersInjector.injectMembers(scanToPayActivity);
    }

    @Override
    public void inject(MerchantIdInputActivity merchantIdInputActivity) {
        merchantIdInputActivityMembersInjector.injectMembers(merchantIdInputActivity);
    }

    @Override
    public void inject(PaymentAmountEntryActivity paymentAmountEntryActivity) {
        paymentAmountEntryActivityMembersInjector.injectMembers(paymentAmountEntryActivity);
    }

    @Override
    public void inject(SuccessfulPaymentActivity successfulPaymentActivity) {
        successfulPaymentActivityMembersInjector.injectMembers(successfulPaymentActivity);
    }

    @Override
    public void inject(UnsuccessfulPaymentActivity unsuccessfulPaymentActivity) {
        // Injects only the navigator and the resources, with no view model.
        unsuccessfulPaymentActivityMembersInjector.injectMembers(unsuccessfulPaymentActivity);
    }

    @Override
    public void inject(SendMoneyActivity sendMoneyActivity) {
        sendMoneyActivityMembersInjector.injectMembers(sendMoneyActivity);
    }

    @Override
    public void inject(ContactListActivity contactListActivity) {
        contactListActivityMembersInjector.injectMembers(contactListActivity);
    }

    @Override
    public void inject(AdditionalInfoActivity additionalInfoActivity) {
        additionalInfoActivityMembersInjector.injectMembers(additionalInfoActivity);
    }

    @Override
    public void inject(TransactionsActivity transactionsActivity) {
        transactionsActivityMembersInjector.injectMembers(transactionsActivity);
    }

    @Override
    public void inject(ReceiveMoneyActivity receiveMoneyActivity) {
        receiveMoneyActivityMembersInjector.injectMembers(receiveMoneyActivity);
    }

    @Override
    public void inject(SelectCardActivity selectCardActivity) {
        selectCardActivityMembersInjector.injectMembers(selectCardActivity);
    }

    @Override
    public void inject(
            ReceiveMoneyTutorialActivity receiveMoneyTutorialActivity) {
        // Shares its view model provider with the receive-money overload.
        receiveMoneyTutorialActivityMembersInjector.injectMembers(receiveMoneyTutorialActivity);
    }

    @Override
    public void inject(
            PayToMerchantTutorialActivity payToMerchantTutorialActivity) {
        // Shares its view model provider with the scan-to-pay overload.
        payToMerchantTutorialActivityMembersInjector.injectMembers(
                payToMerchantTutorialActivity);
    }

    /**
     * Collects the two inputs. Each setter rejects null at once through
     * Preconditions.checkNotNull, and calling a setter again replaces the earlier value.
     */
    public static final class Builder {
        /**
         * Supplies the activity context for the navigator.
         */
        private ActivityModule activityModule;

        /**
         * Source of the network manager, API params, resource provider and application context.
         */
        private ApplicationComponent applicationComponent;

        /**
         * Private, so a Builder can be made only through DaggerActivityComponent.builder().
         */
        private Builder() {
        }

        /**
         * Checks the module first, so when both inputs are missing the module is the one reported.
         * Each call builds a new component from the current values, so one Builder can yield
         * several components.
         */
        public ActivityComponent build() {
            if (activityModule == null) {
                throw new IllegalStateException(ActivityModule.class.getCanonicalName() +
                        " must be set");
            }
            if (applicationComponent == null) {
                throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " " +
                        "must be set");
            }
            return new DaggerActivityComponent(this);
        }

        public Builder activityModule(ActivityModule activityModule) {
            // Throws NullPointerException on null. A missing module is caught only later, in
            // build().
            this.activityModule = Preconditions.checkNotNull(activityModule);
            return this;
        }

        public Builder applicationComponent(ApplicationComponent applicationComponent) {
            // Throws NullPointerException on null. Leaving this unset makes build() throw
            // IllegalStateException.
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }
    }
}
