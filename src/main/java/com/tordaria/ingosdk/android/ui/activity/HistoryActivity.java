/*
 * Shows transaction history as a list grouped under date headers. gatherViews looks up the logo,
 * root layout and list, and applyBranding then fills them from IngoBranding and picks the screen
 * title. On each onResume with a valid session, a GetTransactionHistoryRequest is sent. Its
 * success callback stores the response in the shared UserSession, builds a HistoryAdapter from it,
 * wires row clicks to HistoryTransactionDetailActivity and, if the launching intent carried a
 * transaction id, opens that transaction's detail once. HistoryAdapter flattens the transactions
 * into one row list that mixes header strings and TransactionData objects.
 */
package com.tordaria.ingosdk.android.ui.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.tordaria.ingosdk.android.R;
import com.tordaria.ingosdk.android.constants.SdkIntentExtras;
import com.tordaria.ingosdk.android.http.asynctask.callback.BaseApiCallAsyncTaskCallback;
import com.tordaria.ingosdk.android.http.json.model.TransactionData;
import com.tordaria.ingosdk.android.http.json.request.GetTransactionHistoryRequest;
import com.tordaria.ingosdk.android.http.json.response.TransactionSearchResponse;
import com.tordaria.ingosdk.android.http.json.response.base.MobileStatusResponse;
import com.tordaria.ingosdk.android.manager.IngoBranding;
import com.tordaria.ingosdk.android.manager.InstanceManager;
import com.tordaria.ingosdk.android.manager.UserSession;
import com.tordaria.ingosdk.android.persistent.AppPrefs;
import com.tordaria.ingosdk.android.ui.view.CalendarTextView;
import com.tordaria.ingosdk.android.ui.view.IngoTextView;
import com.tordaria.ingosdk.android.util.ColorUtils;
import com.tordaria.ingosdk.android.util.DateUtils;
import com.tordaria.ingosdk.android.util.HistoryUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class HistoryActivity
extends AbstractIngoActivity {
    private static final int PAGE_SIZE = 20;
    ListView transactionList;
    LinearLayout rootLayout;
    ImageView partnerLogo;
    /**
     * Set to the size of each successful response's transaction list; it stays 0 until the first
     * success.
     */
    int lastFetchSize = 0;

    /**
     * applyBranding writes to partnerLogo and rootLayout, so these lookups must have run before
     * it.
     */
    @Override
    protected void gatherViews() {
        this.partnerLogo = (ImageView)this.findViewById(R.id.activity_history_logo);
        this.rootLayout = (LinearLayout)this.findViewById(R.id.activity_history_root);
        this.transactionList = (ListView)this.findViewById(R.id.activity_history_list);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void applyBranding() {
        super.applyBranding();
        IngoBranding ingoBranding = IngoBranding.getInstance();
        try {
            // getIdentifier returns 0 when no drawable has that name in the app package, and
            // getDrawable then throws Resources.NotFoundException, so a missing logo is only
            // logged.
            Drawable drawable = this.getResources().getDrawable(this.getResources().getIdentifier(ingoBranding.getPartnerLogo(), "drawable", this.getApplicationContext().getPackageName()));
            this.partnerLogo.setImageDrawable(drawable);
        }
        catch (Resources.NotFoundException notFoundException) {
            logger.error("Could not find partner logo", notFoundException);
        }
        // The color is set first and is replaced below if the background image resolves; if the
        // image lookup fails, the color stays.
        this.rootLayout.setBackgroundColor(ColorUtils.convertStringColorToInt(ingoBranding.getContentBackgroundColor()));
        try {
            Drawable drawable = this.getResources().getDrawable(this.getResources().getIdentifier(ingoBranding.getContentBackgroundImage(), "drawable", this.getApplicationContext().getPackageName()));
            this.rootLayout.setBackgroundDrawable(drawable);
        } catch (Exception exception) {
            logger.error("Could not find partner background", exception);
        }
        // Title precedence is the build-config override, then the AppPrefs screen title, then the
        // activity_history_title resource; TextUtils.isEmpty treats null and "" alike at each
        // step.
        String title = InstanceManager.getBuildConfigs().getOverrideString("SCREEN_TITLE_HISTORY_LIST");
        if (title == null || TextUtils.isEmpty(title)) {
            title = AppPrefs.getInstance().getScreenTitle(this);
        }
        this.setActionBarTitle(TextUtils.isEmpty(title) ? this.getString(R.string.activity_history_title) : title);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.activity_history_2);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // When a child activity finishes with this code, this activity passes the same code to its
        // own caller and closes, so the code keeps moving up a chain of activities started for
        // result.
        if (resultCode == 1337) {
            this.setResult(1337);
            this.finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without a valid session nothing is fetched, and the list keeps whatever adapter it
        // already had.
        if (this.isSessionValid()) {
            // cursor is always null here, so the callback always takes the branch that replaces
            // the stored response.
            final String cursor = null;
            GetTransactionHistoryRequest getTransactionHistoryRequest = new GetTransactionHistoryRequest();
            getTransactionHistoryRequest.startDate = null;
            getTransactionHistoryRequest.pageIndex = 20;
            this.executeApiCallAsyncTask(new BaseApiCallAsyncTaskCallback(this){

                @Override
                public void onSuccess(MobileStatusResponse response) {
                    TransactionSearchResponse transactionSearchResponse = (TransactionSearchResponse) response;
                    UserSession userSession = (UserSession)InstanceManager.getInstance().retrieveInstance(UserSession.class);
                    HistoryActivity.this.lastFetchSize = transactionSearchResponse.transactions.size();
                    // With no cursor the response replaces the session's stored search response;
                    // otherwise its transactions are appended to the stored list.
                    if (cursor == null) {
                        userSession.setTransactionSearchResponse(transactionSearchResponse);
                    } else {
                        userSession.getTransactionSearchResponse().transactions.addAll(transactionSearchResponse.transactions);
                    }
                    // The adapter is built from this response alone, not from the session's stored
                    // list.
                    HistoryActivity.this.transactionList.setAdapter(HistoryActivity.this.new HistoryAdapter(transactionSearchResponse));
                    // The count includes header rows, and it is zero only when no transaction
                    // passes the adapter's quantity filter, even if the response itself held
                    // transactions.
                    if (HistoryActivity.this.transactionList.getAdapter().getCount() == 0) {
                        // Removing the listener stops one set on an earlier resume from firing on
                        // an empty list.
                        HistoryActivity.this.transactionList.setOnItemClickListener(null);
                        HistoryActivity.this.findViewById(R.id.activity_history_no_transactions).setVisibility(View.VISIBLE);
                    } else {
                        // INVISIBLE hides the message but, unlike GONE, keeps its layout space.
                        HistoryActivity.this.findViewById(R.id.activity_history_no_transactions).setVisibility(View.INVISIBLE);
                        HistoryActivity.this.transactionList.setOnItemClickListener(new AdapterView.OnItemClickListener(){

                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                                Object item = HistoryActivity.this.transactionList.getAdapter().getItem(position);
                                // Header rows are Strings, so tapping a header does nothing.
                                if (item instanceof TransactionData) {
                                    Intent intent = new Intent(HistoryActivity.this, HistoryTransactionDetailActivity.class);
                                    intent.putExtra(SdkIntentExtras.EXTRA_TRANSACTION_DATA, (TransactionData)item);
                                    // Started for result, so a finishing code of 1337 from the
                                    // detail screen reaches onActivityResult and closes this
                                    // screen as well.
                                    HistoryActivity.this.startActivityForResult(intent, 32);
                                }
                            }
                        });
                    }
                    if (HistoryActivity.this.getIntent().hasExtra(SdkIntentExtras.EXTRA_TRANSACTION_ID)) {
                        TransactionData transaction;
                        String transactionId = HistoryActivity.this.getIntent().getStringExtra(SdkIntentExtras.EXTRA_TRANSACTION_ID);
                        UserSession session = (UserSession)InstanceManager.getInstance().retrieveInstance(UserSession.class);
                        // The search runs over the session's full stored list, which includes
                        // transactions that the adapter's filter left out of the rows.
                        Iterator<TransactionData> iterator = session.getTransactionSearchResponse().transactions.iterator();
                        // Look up the transaction whose id was passed in the launching intent
                        do {
                            if (!iterator.hasNext()) {
                                transaction = null;
                                break;
                            }
                            transaction = iterator.next();
                        } while (!transaction.transactionId.equals(transactionId));
                        // Stays null when no stored transaction matches the id, and then no detail
                        // screen opens.
                        if (transaction != null) {
                            Intent intent = new Intent(HistoryActivity.this, HistoryTransactionDetailActivity.class);
                            intent.putExtra(SdkIntentExtras.EXTRA_TRANSACTION_DATA, transaction);
                            HistoryActivity.this.startIngoActivity(intent);
                        }
                        // Clearing the extras removes the id, so later onResume calls do not open
                        // the same detail screen again.
                        HistoryActivity.this.getIntent().replaceExtras(new Bundle());
                    }
                }

            }, getTransactionHistoryRequest);
        }
    }

    /**
     * Adapter over a flat row list in which String elements are date headers and TransactionData
     * elements are transactions, so positions index rows, not transactions.
     */
    public class HistoryAdapter
    extends BaseAdapter {
        public TransactionSearchResponse response;
        List<Object> rows;

        /**
         * Rows are grouped only against the previous kept transaction, so same-day transactions
         * must be adjacent. Dates of Mar 5, Mar 5 and Mar 4 give [header, t1, t2, header, t3], and
         * a day that shows up again later gets a second header.
         */
        public HistoryAdapter(TransactionSearchResponse transactionSearchResponse) {
            this.response = transactionSearchResponse;
            this.rows = new LinkedList<Object>();
            Calendar headerDay = null;
            for (TransactionData transactionData : transactionSearchResponse.transactions) {
                // Transactions whose quantity is neither 3 nor 4 get no row and do not affect
                // header grouping.
                if (transactionData.quantity != 3 && transactionData.quantity != 4) continue;
                // The row's day comes from parsing referenceNumber as an ISO 8601 date string.
                Date date = DateUtils.dateFromISO8601DateString(transactionData.referenceNumber);
                Calendar transactionDay = Calendar.getInstance();
                transactionDay.setTime(date);
                // A date header row precedes each run of transactions on the same month and day
                if (headerDay == null) {
                    this.rows.add(HistoryUtils.getDateHeaderString(transactionDay));
                } else if (transactionDay.get(Calendar.MONTH) != headerDay.get(Calendar.MONTH) || transactionDay.get(Calendar.DAY_OF_MONTH) != headerDay.get(Calendar.DAY_OF_MONTH)) {
                    this.rows.add(HistoryUtils.getDateHeaderString(transactionDay));
                } else {
                    // Keeping headerDay means later transactions are compared against the day that
                    // produced the current header.
                    transactionDay = headerDay;
                }
                this.rows.add(transactionData);
                headerDay = transactionDay;
            }
        }

        @Override
        public int getCount() {
            return this.rows.size();
        }

        @Override
        public Object getItem(int position) {
            return this.rows.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is simply the row position, headers included.
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            Object item = this.getItem(position);
            if (item instanceof String) {
                String header = (String)item;
                // The list mixes two row layouts, so a recycled view is reused only if it holds
                // the header text view; otherwise a section layout is inflated.
                if (view == null || view.findViewById(R.id.view_history_list_header) == null) {
                    view = LayoutInflater.from(HistoryActivity.this).inflate(R.layout.history_item_section, null);
                }
                ((IngoTextView)view.findViewById(R.id.view_history_list_header)).setText(header);
            } else {
                TransactionData transactionData = (TransactionData)item;
                // A recycled view is reused only if it holds the transaction header view, so a
                // recycled header row is never filled as a transaction.
                if (view == null || view.findViewById(R.id.view_history_list_transaction_header) == null) {
                    view = LayoutInflater.from(HistoryActivity.this).inflate(R.layout.history_item_transaction, null);
                }
                HistoryUtils.setTransactionHeader((IngoTextView)view.findViewById(R.id.view_history_list_transaction_header), transactionData);
                HistoryUtils.setTransactionSubHeader((IngoTextView)view.findViewById(R.id.view_history_list_transaction_sub_header), transactionData);
                HistoryUtils.setTransactionAmount((IngoTextView)view.findViewById(R.id.view_history_list_transaction_amount), transactionData);
                // The status image, spinner and calendar are chosen from quantity, responseCode,
                // tipPercent and feeCount, plus the date parsed from merchantName.
                HistoryUtils.setImageViewDrawableBasedOnStateAndStatus((ImageView)view.findViewById(R.id.view_history_list_status_image), (ProgressBar)view.findViewById(R.id.view_history_list_status_spinner), (CalendarTextView)view.findViewById(R.id.view_history_list_status_calendar), transactionData.quantity, transactionData.responseCode, transactionData.tipPercent, transactionData.feeCount, DateUtils.dateFromISO8601DateString(transactionData.merchantName));
            }
            return view;
        }
    }

}
