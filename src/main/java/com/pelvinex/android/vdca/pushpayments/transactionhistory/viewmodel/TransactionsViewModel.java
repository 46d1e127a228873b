/*
 * Loads the push-payment transaction history for one account and turns it into a flat list of date
 * headers and transaction rows for the screen. fetchTransactions turns on either the full-screen
 * progress or the swipe-refresh indicator. It then swaps the repository's LiveData in as the
 * single source of a MediatorLiveData and attaches an observer that calls back into the static
 * handleTransactionHistoryResult. The handler detaches that source, clears the indicators, and
 * publishes either the built list or a message string. The repository field is filled by injection
 * after the constructor runs, so fetchTransactions works only on an instance that has been through
 * members injection.
 */
package com.pelvinex.android.vdca.pushpayments.transactionhistory.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;

import com.pelvinex.android.common.rest.model.pushpayments.DirectTransactionHistory;
import com.pelvinex.android.common.rest.model.pushpayments.DirectTransactionHistoryResponse;
import com.pelvinex.android.common.utils.CurrencyMapperUtils;
import com.pelvinex.android.common.utils.CurrencyUtil;
import com.pelvinex.android.common.utils.DateFormatUtil;
import com.pelvinex.android.common.utils.LocaleUtils;
import com.pelvinex.android.network.utils.Resource;
import com.pelvinex.android.vdca.base.BaseViewModel;
import com.pelvinex.android.vdca.digitalissuance.base.ResourceProvider;
import com.pelvinex.android.vdca.pushpayments.transactionhistory.TransactionsRepository;
import com.pelvinex.android.vdca.pushpayments.transactionhistory.model.TransactionStatus;
import com.pelvinex.android.vdca.pushpayments.transactionhistory.model.TransactionUiInfo;
import com.pelvinex.android.vdca.pushpayments.transactionhistory.model.TransactionsHeaderViewItem;
import com.pelvinex.android.vdca.pushpayments.transactionhistory.model.TransactionsRowViewItem;
import com.pelvinex.android.vdca.pushpayments.transactionhistory.model.TransactionsViewItem;
import com.pelvinex.android.vmcp.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import app.bindings.TransactionsResourceObserver;

public class TransactionsViewModel extends BaseViewModel {

    private static final String ID = "ID";
    /**
     * Header labels are fixed English text, unlike the empty and error messages, which come from
     * string resources.
     */
    private static final String TODAY = "Today";
    private static final String YESTERDAY = "Yesterday";

    /**
     * Full month name and two-digit day, e.g. "March 05". Today, yesterday and every transaction
     * date are reduced to this form so they can be compared as plain strings.
     */
    private static final String DISPLAY_DATE_FORMAT = "MMMM dd";

    @Inject
    public TransactionsRepository repository;

    /**
     * The repository source currently attached to the mediator; it is kept so it can be removed
     * before a new fetch or once a result arrives.
     */
    private LiveData<Resource<DirectTransactionHistoryResponse>> transactionHistoryLiveData;

    /**
     * The list the screen observes; a mediator is used so each repository LiveData can be attached
     * and detached as a source.
     */
    private MediatorLiveData<List<TransactionsViewItem>> transactionHistoryResponseLiveData = new MediatorLiveData<>();

    private MutableLiveData<Boolean> progressUpdateLiveData = new MutableLiveData<>();

    private MutableLiveData<Boolean> swipeRefreshUpdateLiveData = new MutableLiveData<>();

    /**
     * Carries the text shown in place of the list, for both an empty history and a failed load.
     */
    private MutableLiveData<String> noTransactionMessageLiveData = new MutableLiveData<>();

    private ResourceProvider resourceProvider;

    @Inject
    public TransactionsViewModel(ResourceProvider resourceProvider) {
        this.resourceProvider = resourceProvider;
    }

    public void fetchTransactions(String accountId, boolean fromSwipeRefresh) {

        if (fromSwipeRefresh) {
            swipeRefreshUpdateLiveData.setValue(true);
        } else {
            progressUpdateLiveData.setValue(true);
        }

        // Detaching the previous source means a result from an earlier, still pending request no
        // longer reaches the handler.
        if (transactionHistoryLiveData != null) {
            transactionHistoryResponseLiveData.removeSource(transactionHistoryLiveData);
        }
        // Throws a NullPointerException if the repository has not been injected yet.
        transactionHistoryLiveData = repository.getPushPaymentsTransactionHistory(accountId);
        // The observer keeps fromSwipeRefresh, so the handler stops the same indicator this call
        // started.
        transactionHistoryResponseLiveData.addSource(transactionHistoryLiveData, new TransactionsResourceObserver(this, fromSwipeRefresh));

    }

    public MediatorLiveData<List<TransactionsViewItem>> observeOnTransactions() {
        return transactionHistoryResponseLiveData;
    }

    public MutableLiveData<Boolean> observeOnProgessUpdate() {
        return progressUpdateLiveData;
    }

    public MutableLiveData<Boolean> observeOnSwipeRefreshUpdate() {
        return swipeRefreshUpdateLiveData;
    }

    public MutableLiveData<String> observeOnNoTransactionsUpdate() {
        return noTransactionMessageLiveData;
    }

    /**
     * Static entry point used by the binding observer. The raw Resource is handed to the typed
     * private method without a check.
     */
    public static void handleTransactionHistoryResult(TransactionsViewModel model, boolean fromSwipeRefresh, Resource resource) {
        model.handleTransactionHistoryResult(resource, fromSwipeRefresh);
    }

    private void handleTransactionHistoryResult(Resource<DirectTransactionHistoryResponse> resource, boolean fromSwipeRefresh) {
        // Only the first value a source delivers is handled; later values from the same repository
        // LiveData are ignored until the next fetchTransactions.
        transactionHistoryResponseLiveData.removeSource(transactionHistoryLiveData);
        // Cleared even for a swipe-refresh fetch, where it was never set, which has no visible
        // effect.
        progressUpdateLiveData.setValue(false);
        if (fromSwipeRefresh) {
            swipeRefreshUpdateLiveData.setValue(false);
        }
        // Any status other than SUCCESS with data, or ERROR, only clears the indicators and
        // publishes nothing.
        if (resource.status == Resource.Status.SUCCESS && resource.data != null) {

            List<DirectTransactionHistory> directTransactionHistoryList = resource.data.getDirectTransactionHistoryList();

            // In this case only the message is set, so the list LiveData keeps whatever value it
            // held before.
            if (directTransactionHistoryList == null || directTransactionHistoryList.size() == 0) {

                noTransactionMessageLiveData.setValue(resourceProvider.getString(R.string.th_no_transactions_empty_list));

            } else {

                List<TransactionsViewItem> transactionsViewItemList = new ArrayList<>();
                String previousTransactionDate = null;

                Locale locale = LocaleUtils.resolveSupportedLocale();
                // Today is formatted with the same minute-precision ISO pattern the transactions
                // use, so one DateFormatUtil conversion yields the "MMMM dd" form. No zone is
                // passed here, whereas transaction dates are converted with "UTC".
                String isoDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm", locale).format(new Date());
                DateFormatUtil dateFormatUtil = new DateFormatUtil(DISPLAY_DATE_FORMAT);
                String todayDate = dateFormatUtil.convertTypedDateFormat("yyyy-MM-dd'T'HH:mm",
                        isoDate);  //Today date in our expected format

                Calendar yesterday = Calendar.getInstance();
                // Calendar.add rolls over month and year boundaries, e.g. March 1 becomes the last
                // day of February.
                yesterday.add(Calendar.DATE, -1);
                locale = LocaleUtils.resolveSupportedLocale();
                String yesterdayIsoDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm", locale).format(yesterday.getTime());
                String yesterdayDate = new DateFormatUtil(DISPLAY_DATE_FORMAT).convertTypedDateFormat("yyyy-MM-dd'T'HH:mm", yesterdayIsoDate);  //Yesterday date in our expected format

                // A header is inserted whenever an item's date differs from the previous item's.
                // With today as March 5, dates [Mar 5, Mar 5, Mar 4] give [Today, row, row,
                // Yesterday, row]. If the list is not grouped by date, the same header appears
                // more than once.
                for (int i = 0; i < directTransactionHistoryList.size(); i++) {

                    DirectTransactionHistory directTransactionHistory = directTransactionHistoryList.get(i);

                    DateFormatUtil dateFormatUtil1 = new DateFormatUtil(DISPLAY_DATE_FORMAT);

                    String transactionDateUtc = dateFormatUtil1.convertTypedDateFormat("yyyy-MM-dd'T'HH:mm",
                            directTransactionHistory.getLocalDateTime(), "UTC");

                    if (previousTransactionDate == null || (!transactionDateUtc.equals(previousTransactionDate))) {

                        previousTransactionDate = transactionDateUtc;

                        if (transactionDateUtc.equals(todayDate)) {
                            transactionsViewItemList.add(new TransactionsHeaderViewItem(TODAY));
                        } else if (transactionDateUtc.equals(yesterdayDate)) {
                            transactionsViewItemList.add(new TransactionsHeaderViewItem(YESTERDAY));
                        } else {
                            transactionsViewItemList.add(new TransactionsHeaderViewItem(transactionDateUtc));
                        }
                    }

                    TransactionUiInfo transactionUiInfo = new TransactionUiInfo();
                    transactionUiInfo.setRecipientName(directTransactionHistory.getRecipientName());
                    // Prefixes the id with a label, e.g. id 12345 becomes "ID 12345".
                    transactionUiInfo.setTransactionId(ID + " " + directTransactionHistory.getTransactionId());
                    // The raw status is set first; below it is replaced by localized text whenever
                    // it is non-null and a known status.
                    transactionUiInfo.setTransactionStatus(directTransactionHistory.getStatus());

                    locale = LocaleUtils.resolveSupportedLocale();

                    // The currency code goes through
                    // CurrencyMapperUtils.getAlphabeticalCurrencyCode before the amount is
                    // formatted with its symbol for the resolved locale.
                    CurrencyUtil.CurrencyMap currencyMap = CurrencyUtil.format(locale, CurrencyMapperUtils.getAlphabeticalCurrencyCode(directTransactionHistory.getCurrencyCode()),
                            directTransactionHistory.getTransactionAmount(), true);

                    // Every row is shown as a debit; for example, a formatted "$12.50" becomes
                    // "-$12.50".
                    transactionUiInfo.setTransactionAmountWithSymbol("-" + currencyMap.getFormattedValueWithSymbol());

                    if (directTransactionHistory.getStatus() != null) {
                        try {
                            // valueOf needs an exact, case-sensitive constant name and throws
                            // IllegalArgumentException otherwise, which the catch below handles.
                            TransactionStatus transactionStatus = TransactionStatus.valueOf(directTransactionHistory.getStatus());
                            transactionUiInfo.setTransactionStatus(resourceProvider.getString(transactionStatus.getText()));
                            transactionUiInfo.setStatusTextColor(transactionStatus.getTextColor());
                            transactionUiInfo.setStatusBackgroundColor(transactionStatus.getBackgroudColor());
                        } catch (IllegalArgumentException e) {
                            // An unknown status keeps its raw text on transparent colors.
                            transactionUiInfo.setStatusTextColor(R.color.transparent);
                            transactionUiInfo.setStatusBackgroundColor(R.color.transparent);
                        }
                    } else {
                        // A missing status shows blank text with transparent colors.
                        transactionUiInfo.setTransactionStatus("");
                        transactionUiInfo.setStatusTextColor(R.color.transparent);
                        transactionUiInfo.setStatusBackgroundColor(R.color.transparent);
                    }

                    TransactionsRowViewItem transactionsRowViewItem = new TransactionsRowViewItem(transactionUiInfo);
                    transactionsViewItemList.add(transactionsRowViewItem);
                }

                // The list is published only here, when the history is non-empty.
                transactionHistoryResponseLiveData.setValue(transactionsViewItemList);
            }
        } else if (resource.status == Resource.Status.ERROR) {
            noTransactionMessageLiveData.setValue(resourceProvider.getString(R.string.th_transactions_unavailable_error));
            // After the message is set, the exception is passed to the base class's error
            // handling.
            handleErrorInResponse(resource.exception);
        }
    }
}
