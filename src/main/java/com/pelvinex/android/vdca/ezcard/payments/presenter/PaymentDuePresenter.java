/*
 * Drives the payment-due screen. create() reads the payment URL resource, and resume() shows the
 * loader and asks the interactor for the card's payment data. The callback that resume() builds
 * maps the response into a view model and tells the view which rows, amounts and button to show. A
 * null response, a response missing the total due or the due date, or a service error all end in
 * the view's error path. setView must run before resume() and before any callback fires, because
 * every path calls the view.
 */
package com.pelvinex.android.vdca.ezcard.payments.presenter;

import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.rest.model.addcard.PaymentInstrument;
import com.pelvinex.android.common.rest.model.ezcard.payments.PaymentDueInfo;
import com.pelvinex.android.common.utils.CurrencyUtil;
import com.pelvinex.android.vdca.digitalissuance.base.Navigator;
import com.pelvinex.android.vdca.digitalissuance.base.ResourceProvider;
import com.pelvinex.android.vdca.digitalissuance.base.StringUtils;
import com.pelvinex.android.vdca.ezcard.payments.interactor.PaymentDueInteractor;
import com.pelvinex.android.vdca.ezcard.payments.mapper.PaymentDueMapper;
import com.pelvinex.android.vdca.ezcard.payments.view.PaymentDueView;
import com.pelvinex.android.vdca.ezcard.payments.viewmodel.PaymentDueViewModel;
import com.pelvinex.android.vmcp.R;

import java.math.BigDecimal;

import javax.inject.Inject;

public class PaymentDuePresenter {
    private PaymentDueView view;
    private PaymentDuePresenterCallBack presenterCallBack;
    /**
     * Passed to the interactor on every resume. It becomes true when the user taps the payment
     * button and is cleared only when a response with the detailed layout arrives.
     */
    private boolean refreshUI = false;
    /**
     * Holds the last mapped response. The fragment reads the due and posted dates from it while
     * the callback is running, so it is assigned before any view method is called.
     */
    private PaymentDueViewModel viewModel;
    private final Navigator navigator;
    private final ResourceProvider resourceProvider;
    private PaymentDueInteractor interactor;
    private String cardPaymentUrl;

    private PaymentDueMapper mapper;

    @Inject
    public PaymentDuePresenter(Navigator navigator, ResourceProvider resourceProvider,
            PaymentDueInteractor interactor) {
        this.navigator = navigator;
        this.resourceProvider = resourceProvider;
        this.interactor = interactor;
        mapper = new PaymentDueMapper();
    }

    public void create() {
        // Read once at creation. An empty value makes a successful load hide the payment button
        // instead of showing it.
        cardPaymentUrl = resourceProvider.getString(R.string.payment_url);
    }

    public void resume() {
        // The button is hidden and the loader shown before each request, so old content stays out
        // of view while data reloads. This also runs when the user returns from the payment page.
        view.hidePaymentsButton();
        view.showLoadingScreen();
        presenterCallBack = getPresenterCallBack();
        // The pan guid comes from the view, which the fragment fills from its arguments in
        // onCreateView.
        interactor.getPaymentDueInfo(view.getPanGuid(), refreshUI, presenterCallBack);
    }

    public void setView(PaymentDueView view) {
        this.view = view;
    }

    public PaymentDueMapper getMapper() {
        return mapper;
    }

    public PaymentDueViewModel getViewModel() {
        return viewModel;
    }

    public void onMakePaymentsCall() {
        // Set before navigating, so the resume that follows the return from the payment URL passes
        // true to the interactor.
        refreshUI = true;
        navigator.navigateToUrl(cardPaymentUrl);
    }

    public PaymentDuePresenterCallBack getPresenterCallBack() {
        return new PaymentDuePresenterCallBack() {
            @Override
            public void displayPaymentDueInfo(PaymentDueInfo paymentDueInfo) {
                // Success is logged before the content is checked, so a null or incomplete body is
                // still counted as an API success even though the user sees the technical error.
                view.logAPISuccess(GTM.API.CARD_PAYMENT);
                if (paymentDueInfo == null) {
                    view.showErrorViews(resourceProvider.getString(R.string.technical_error_message));
                } else {
                    viewModel = getMapper().toPaymentsViewModel(paymentDueInfo);
                    // Both the total due now and the due date are required. If either is empty,
                    // the error path runs, and the fragment then finishes its activity.
                    if (!StringUtils.isEmpty(viewModel.getTotalAmountDueNow()) && !StringUtils
                            .isEmpty(viewModel.getPaymentDueDate())) {
                        view.hideLoadingScreen();
                        if (!StringUtils.isEmpty(cardPaymentUrl)) {
                            view.showPaymentsButton();
                        } else {
                            view.hidePaymentsButton();
                        }
                        // Summary layout, used when all three optional amounts are empty. On this
                        // path refreshUI keeps its current value.
                        if (viewModel.isShowTotalDueOnly()) {
                            view.showOnlyTotalDue(formatAmount(viewModel.getTotalAmountDueNow()));
                        } else {
                            refreshUI = false;
                            // The details section is hidden first and reshown by each optional
                            // amount that is present. This branch is reached only when at least
                            // one of those amounts exists, so at least one showPaymentDetails call
                            // follows.
                            view.hidePaymentDetails();
                            view.showTotalAmountDue(formatAmount(viewModel.getTotalAmountDueNow()));
                            if (StringUtils.isEmpty(viewModel.getTotalPastDueAmount())) {
                                view.hidePastDue();
                            } else {
                                view.showPastDue(formatAmount(viewModel.getTotalPastDueAmount()));
                                view.showPaymentDetails();
                            }
                            if (!StringUtils.isEmpty(viewModel.getMinimumPaymentAmount())) {
                                view.showMinPaymentRow(formatAmount(viewModel.getMinimumPaymentAmount()));
                                view.showPaymentDetails();
                                if (!StringUtils.isEmpty(viewModel.getPaymentDueDate())) {
                                    view.showMinPaymentDate();
                                } else {
                                    view.hideMinPaymentDate();
                                }

                            } else {
                                view.hideMinPaymentRow();
                                view.hideMinPaymentDate();
                            }
                            // The last-payment row depends on the amount. Its date line also needs
                            // a posted date, which the fragment reads from the view model.
                            if (!StringUtils.isEmpty(viewModel.getLastPaymentAmount())) {
                                view.showLastPaymentRow(formatAmount(viewModel.getLastPaymentAmount()));
                                view.showPaymentDetails();
                                if (!StringUtils.isEmpty(viewModel.getLastPaymentPosted())) {
                                    view.showLastPaymentDate();
                                } else {
                                    view.hideLastPaymentDate();
                                }

                            } else {
                                view.hideLastPaymentRow();
                                view.hideLastPaymentDate();
                            }
                        }
                    } else {
                        view.showErrorViews(resourceProvider.getString(R.string.technical_error_message));
                    }
                }
            }

            @Override
            public void displayErrorInfo(int code, String errorMsg) {
                // The code is -1 when the service got no HTTP response at all.
                view.logAPIFailure(GTM.API.CARD_PAYMENT, code, errorMsg);
                view.showErrorViews(resourceProvider.getString(R.string.technical_error_message));
            }
        };
    }

    private String formatAmount(String amount) {
        // The amount must be a plain decimal string, or new BigDecimal throws
        // NumberFormatException. Scale decides how decimals are shown: "25.50" has scale 2, so
        // decimals are shown, while "25" has scale 0, so they are not.
        BigDecimal amountBigDecimal = new BigDecimal(amount);
        boolean hasDecimals = amountBigDecimal.scale() > 0;
        // The card's currency code is looked up in app data by the view's pan guid, and the amount
        // is then formatted for the app locale with a currency symbol.
        PaymentInstrument cardData = VmcpAppData.getInstance().getUserOwnedData().getCard(view.getPanGuid());
        return CurrencyUtil
                .format(view.getAppLocale(), cardData.getCurrencyCode(), amountBigDecimal, hasDecimals)
                .getFormattedValueWithSymbol();
    }

    /**
     * Results from the interactor arrive here: either a response body, which may be null, or an
     * error code with a message.
     */
    public interface PaymentDuePresenterCallBack {
        void displayPaymentDueInfo(PaymentDueInfo paymentDueInfo);

        void displayErrorInfo(int code, String errorMsg);
    }
}
