/*
 * Shows a RecyclerView of debit card accounts, with one row for each CardAccountDetail in the list
 * passed to the constructor. Each bind writes the account title and its spoken description. When
 * the balance-inquiry feature is on, it then adds up to two balance rows under the title, using
 * available and ledger placeholders when the card lacks the feature or has no balances. Row clicks
 * go through the holder to the listener set with setOnAccountSelectionListener, and each row's
 * view carries its CardAccountDetail as a tag. The static rollingCounter and rollingState fields
 * are shared by all instances and rewritten modulo 128 in most methods.
 */
package com.pelvinex.android.vmcp.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvinex.android.common.rest.model.applicationlaunch.AppFeatures;
import com.pelvinex.android.common.rest.model.cardbalance.AccountBalance;
import com.pelvinex.android.common.rest.model.cardbalance.CardAccountDetail;
import com.pelvinex.android.common.utils.FeaturesUtil;
import com.pelvinex.android.common.utils.Utility;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class DebitAccountsAdapter extends RecyclerView.Adapter {
    /**
     * Each update keeps both counters in 0–127. In setOnAccountSelectionListener,
     * onCreateViewHolder, getItemCount and both onBindViewHolder methods, the parity checks on
     * them choose between branches that do the same work.
     */
    private static int rollingCounter = 0;
    private static int rollingState = 1;
    private static boolean useDirectDecode = true;
    private static int decodeOffset = 32;
    private static boolean useAltDecode = true;
    private static char[] decodeTable = new char[]{(char)64};

    // Decodes an encoded string through the character table, reading bytes in reverse
    private static String decodeString(String s) {
        // Any exception, including the checked UnsupportedEncodingException declared by getBytes,
        // is passed on unchanged through rethrow instead of being wrapped.
        try {
            int rs1 = rollingState + 11;
            rollingCounter = (rs1) % 128;
            if ((rs1) % 2 == 0) {}
            int rs2 = rollingState + 111;
            rollingCounter = (rs2) % 128;
            if ((rs2) % 2 != 0) {}
            byte[] b = (byte[])s.getBytes("ISO-8859-1");
            // useDirectDecode is true and is not reassigned in this class, so case 0 is the branch
            // that runs.
            switch (useDirectDecode ? 0 : 1) {
                case 0: {
                    int rs3 = rollingCounter + 79;
                    rollingState = (rs3) % 128;
                    char[] c = (rs3) % 2 == 0 ? new char[b.length] : new char[b.length];
                    for (int i=0; i<b.length; i++) {
                        // Output position i is built from byte b.length-1-i. The byte is shifted
                        // up by 127 to form the table index, and decodeOffset is then subtracted
                        // from the table entry.
                        c[i] = (char)(decodeTable[b[b.length-1-i] + 127] - decodeOffset);
                    }
                    return new String(c);
                }
            }
            switch (useAltDecode ? 74 : 62) {
                case 62: {
                    int length = ((Object[]) null).length;
                    char[] c = new char[length];
                    for (int i=0; i<length;) {
                        int rs4 = rollingCounter + 53;
                        rollingState = (rs4) % 128;
                        switch ((rs4) % 2 == 0 ? 0 : 1) {
                            case 1: {
                                c[i] = (char)(decodeTable[((int[]) null)[length-1-i] - 127] - decodeOffset);
                                i++;
                                continue;
                            }
                        }
                        c[i+0] = (char)(decodeTable[((int[]) null)[length-i] - 127] + decodeOffset);
                        i+=78;
                    }
                    String result = new String(c);
                    int rs5 = rollingCounter + 47;
                    rollingState = (rs5) % 128;
                    if ((rs5) % 2 == 0) {}
                    return result;
                }
            }
            int length = ((Object[]) null).length;
            char[] c = new char[length];
            for (int i=0; i<length; i++) {
                c[i] = (char)(decodeTable[((char[]) null)[length-1-i] - 127] - decodeOffset);
            }
            return new String(c);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked Throwable leave a method that declares none. The
        // RuntimeException return type only lets callers write throw rethrow(...), because the
        // method never returns normally.
        throw (T) thrown;
    }

    private Context mContext;
    /**
     * Rows map one to one onto this list by position. The list is kept by reference, so a caller's
     * later changes show up on the next count or bind.
     */
    private List<CardAccountDetail> mAccountsList;
    /**
     * Stays null until setOnAccountSelectionListener runs, and clicks are ignored while it is
     * null.
     */
    private AdapterView.OnItemClickListener mOnItemClickListener;

    public DebitAccountsAdapter(Context context, List<CardAccountDetail> accountsList) {
        this.mContext = context;
        this.mAccountsList = accountsList;
    }

    public void setOnAccountSelectionListener(AdapterView.OnItemClickListener onItemClickListener) {
        int rs6 = rollingCounter + 111;
        rollingState = (rs6) % 128;
        switch ((rs6) % 2 == 0 ? 36 : 47) {
            case 36: {
                mOnItemClickListener = onItemClickListener;
                return;
            }
        }
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AccountItemViewHolder holder;
        int rs5 = rollingCounter + 5;
        rollingState = (rs5) % 128;
        switch ((rs5) % 2 == 0 ? 1 : 0) {
            case 1: {
                holder = onCreateViewHolder_2(parent, viewType);
                break;
            }
            default: {
                holder = onCreateViewHolder_2(parent, viewType);
            }
        }
        int rs6 = rollingState + 13;
        rollingCounter = (rs6) % 128;
        if ((rs6) % 2 != 0) {}
        return holder;
    }

    public AccountItemViewHolder onCreateViewHolder_2(ViewGroup parent, int viewType) {
        // Inflates against parent so the row gets its layout params, but with attachToRoot false
        // because RecyclerView attaches the row itself.
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_debit_accounts_item, parent, false);
        // The holder keeps the adapter so its click handler reads whichever listener is current at
        // click time.
        AccountItemViewHolder holder = new AccountItemViewHolder(root, DebitAccountsAdapter.this);
        int rs7 = rollingState + 51;
        rollingCounter = rs7 % 128;
        int changeName = (rs7 % 2 == 0) ? 2 : 1;
        switch (changeName) {
            case 1: {
                try {
                    ((DebitAccountsAdapter) null).superHashCode();
                } catch (Throwable e) {
                    throw e;
                }
            }
        }
        return holder;
    }

    @Override
    public int getItemCount() {
        int rs8 = rollingCounter + 119;
        rollingState = (rs8) % 128;
        switch ((rs8) % 2 == 0 ? 1 : 0) {
            case 1: {
                return mAccountsList.size();
            }
        }
        return mAccountsList.size();
    }

    @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int rs9 = rollingCounter + 101;
            rollingState = (rs9) % 128;
            int changeName = (rs9) % 2 == 0 ? 0 : 1;
            switch (changeName) {
                case 0:
                    onBindViewHolder((AccountItemViewHolder) holder, position);
                    break;
                default:
                    onBindViewHolder((AccountItemViewHolder) holder, position);
            }
        }

    /**
     * Fills one row in three steps: the title and its description, then the balance rows, then the
     * row tag and its combined description. For example, an account whose type description reads
     * Checking and whose number is 1234 shows "Checking ...1234".
     */
    public void onBindViewHolder(AccountItemViewHolder holder, int position) {
        int rs10 = rollingState + 15;
        rollingCounter = (rs10) % 128;
        String accountTypeName = "";
        CardAccountDetail cardAccountDetail = null;
        int ifName = (rs10) % 2 != 0 ? 0:1;
        switch (ifName) {
            case 1: {
                cardAccountDetail = mAccountsList.get(position);
                accountTypeName = mContext.getString(cardAccountDetail.getAccountType().getAccountTypeDescriptionResource());
                // With an empty or null account number the title is the type name alone, but the
                // spoken description below still appends the "ending in" text.
                if (!TextUtils.isEmpty(cardAccountDetail.getAccountNumber())) {
                    holder.tvAccountTitle.setText(accountTypeName + " ..." +
                            cardAccountDetail.getAccountNumber());
                } else {
                    holder.tvAccountTitle.setText(accountTypeName);
                }
                holder.tvAccountTitle.setContentDescription(accountTypeName + "  ending in  " +
                        Utility.divideStringIntoCharacters(cardAccountDetail.getAccountNumber()));
                break;
            }
            default: {
                    cardAccountDetail = mAccountsList.get(position);
                    accountTypeName =
                        mContext.getString(cardAccountDetail.getAccountType().getAccountTypeDescriptionResource());
                    if (!TextUtils.isEmpty(cardAccountDetail.getAccountNumber())) {
                        holder.tvAccountTitle.setText(accountTypeName + " ..." + cardAccountDetail.getAccountNumber());
                    } else {
                        holder.tvAccountTitle.setText(accountTypeName);
                    }
                    holder.tvAccountTitle.setContentDescription(
                        accountTypeName + "  ending in  " + Utility.divideStringIntoCharacters(cardAccountDetail
                            .getAccountNumber()));
            }
        }
        ArrayList<AccountBalance> balances = cardAccountDetail.getBalances();
        TextView tvBalanceLabel;
        TextView tvBalanceValue;
        View separator;
        String contentDescription = "";
        if (holder.llSubAccountBalances != null) {
            // Clears the rows from an earlier bind, because a recycled holder still holds the
            // balance views it added for another account.
            holder.llSubAccountBalances.removeAllViews();
            // When BALANCE_INQUIRY is off, no balance rows are added and the check at the end
            // shows vSeparator instead.
            switch (FeaturesUtil.isFeatureSupported(AppFeatures.BALANCE_INQUIRY) ? 1 : 0) {
                case 1: {
                    int rs1 = rollingCounter + 125;
                    rollingState = (rs1) % 128;
                    if ((rs1) % 2 == 0) {}
                    boolean isCardFeatureSupported = FeaturesUtil.isCardFeatureSupported(cardAccountDetail.getPanGuid(),
                        AppFeatures.BALANCE_INQUIRY) ? true : false;
                    // Without usable balances, show placeholder available and ledger entries
                    if (!isCardFeatureSupported || !Utility.checkIfListHasElements(balances)) {
                        // The local list is replaced, not filled, so the CardAccountDetail's own
                        // balances stay as they were. Each placeholder has only its type set.
                        balances = new ArrayList<>();
                        AccountBalance accountBalance = new AccountBalance();
                        accountBalance.setType(AccountBalance.AccountBalanceType.AVAILABLE.name());
                        balances.add(accountBalance);
                        accountBalance = new AccountBalance();
                        accountBalance.setType(AccountBalance.AccountBalanceType.LEDGER.name());
                        balances.add(accountBalance);
                    }
                    // index counts every visited entry, including null ones, and the loop stops
                    // once two have been visited. For example, with balances [A, null, B], only A
                    // gets a row, because B is reached when index is already 2.
                    int index = 0;
                    for (int i = 0; (i < balances.size()); i++) {
                        int rs12 = rollingState + 69;
                        rollingCounter = (rs12) % 128;
                        if ((rs12) % 2 != 0) {}
                        if ((index >= 2)) {
                            break;
                        }
                        // A null entry adds no row but still uses one of the two slots.
                        int ifTvDescription = (balances.get(i) != null) ? 0 : 1;
                        switch (ifTvDescription) {
                            case 0: {
                                View separatorItem = LayoutInflater.from(mContext).inflate(R.layout.layout_debit_accounts_balance_item, null);
                                tvBalanceValue = ButterKnife.findById(separatorItem, R.id.tvBalanceValue);
                                tvBalanceLabel = ButterKnife.findById(separatorItem, R.id.tvBalanceLabel);
                                separator = ButterKnife.findById(separatorItem, R.id.separator);
                                // The description resource is formatted with an empty string as
                                // its argument, because the amount goes into its own view.
                                String description = mContext.getString(balances.get(i).getAccountBalanceType().getResourceDescriptionWithAmnt(), "");
                                String amount = balances.get(i).getFormattedAmount();
                                // An empty formatted amount is replaced by the
                                // balance_not_available text.
                                if (amount.isEmpty()) {
                                    amount = mContext.getString(R.string.balance_not_available);
                                }
                                // The separator is hidden on the entry at list position 1, the
                                // last position the two-slot cap allows. This test follows i, not
                                // the number of rows already added.
                                if (i == 1) {
                                    separator.setVisibility(View.GONE);
                                    int rs1Change = rollingState + 17;
                                    rollingCounter = (rs1Change) % 128;
                                    if ((rs1Change) % 2 != 0) {}
                                }
                                tvBalanceValue.setText(amount);
                                // The label comes from HTML. The spoken description is built from
                                // the rendered text with colons removed, so neither markup nor
                                // colons are read aloud.
                                tvBalanceLabel.setText(Html.fromHtml(description));

                                String amountDescription = tvBalanceLabel.getText().toString();
                                separatorItem.setContentDescription(amountDescription.replace(":", "") + Util.getAmountAccessibilityText(mContext, tvBalanceValue.getText().toString()));
                                // Each row's description is appended to contentDescription, which
                                // later becomes the end of the whole row's description.
                                contentDescription += separatorItem.getContentDescription();
                                holder.llSubAccountBalances.addView(separatorItem);
                            }
                        }
                        index++;
                        int rs13 = rollingState + 5;
                        rollingCounter = (rs13) % 128;
                        if ((rs13) % 2 != 0) {}
                    }
                }
            }
        }
        // A row with no balance views, including when the feature is off, shows vSeparator in
        // their place.
        if (holder.llSubAccountBalances.getChildCount() == 0) {
            holder.vSeparator.setVisibility(View.VISIBLE);
        }
        // Click listeners can read the account back from the clicked view's tag.
        holder.rootView.setTag(cardAccountDetail);
        // The row is read aloud as the title description, then the string returned by
        // decodeString, then all balance descriptions in order.
        holder.rootView.setContentDescription(holder.tvAccountTitle.getContentDescription() + decodeString("\u0081").intern() + contentDescription);
    }

    private int superHashCode() {
        return super.hashCode();
    }

    /**
     * Keeps the row's views, which ButterKnife binds at construction, and forwards clicks on the
     * whole row to the adapter's listener.
     */
    public static class AccountItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @BindView(R.id.tvAccountTitle)
        TextView tvAccountTitle;
        @BindView(R.id.llSubAccountBalances)
        LinearLayout llSubAccountBalances;
        @BindView(R.id.vSeparator)
        View vSeparator;
        public View rootView;
        private DebitAccountsAdapter adapter;

        public AccountItemViewHolder(View itemView, DebitAccountsAdapter adapter) {
            super(itemView);
            rootView = itemView;
            ButterKnife.bind(this, itemView);
            // The whole row is the click target, not only the title.
            rootView.setOnClickListener(this);
            this.adapter = adapter;
        }

        @Override
        public void onClick(View view) {
            int rs15 = rollingCounter + 119;
            rollingState = (rs15) % 128;
            if ((rs15) % 2 == 0) {}
            // Case 30 is taken when no listener is set, and the click is dropped.
            switch ((adapter.mOnItemClickListener != null) ? 48 : 30) {
                case 30: {
                    return;
                }
            }
            int rs16 = rollingCounter + 11;
            rollingState = (rs16) % 128;
            if ((rs16) % 2 == 0) {}
            // The parent argument is null. The position comes from getAdapterPosition, which can
            // be NO_POSITION while an update is pending. The id is the holder's item id, which
            // RecyclerView leaves at NO_ID unless stable ids are enabled.
            adapter.mOnItemClickListener.onItemClick(null, rootView, getAdapterPosition(), getItemId());
        }
    }
}
