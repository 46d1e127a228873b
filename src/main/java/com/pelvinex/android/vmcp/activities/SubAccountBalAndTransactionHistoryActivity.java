/*
 * Shows balance and transaction history for one sub-account. The account arrives as a serializable
 * CardAccountDetail under "cardAccountDetail". If it is missing or has an empty account number,
 * onCreate returns right after setting the content view. That leaves the screen with no toolbar
 * title and no fragment. Otherwise the toolbar reads the account-type description, " ...", then
 * the number, for example "Savings ...4821", and a SubAccountBalAndTransactionHistoryFragment is
 * loaded with the same detail.
 */
package com.pelvinex.android.vmcp.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.common.rest.model.cardbalance.CardAccountDetail;
import com.pelvinex.android.common.utils.Utility;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.fragments.SubAccountBalAndTransactionHistoryFragment;

public class SubAccountBalAndTransactionHistoryActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_general);

        if (getIntent() != null) {
            CardAccountDetail cardAccountDetail = (CardAccountDetail) getIntent().getSerializableExtra("cardAccountDetail");
            if (cardAccountDetail == null || TextUtils.isEmpty(cardAccountDetail.getAccountNumber())) {
                return;
            }
            else {
                String accountType = context.getString(cardAccountDetail.getAccountType().getAccountTypeDescriptionResource());
                configureToolbarWithBackButton(accountType + " ..." + cardAccountDetail.getAccountNumber(), R.color.default_primary_background_text_color);
                // Only the toolbar's first child gets the spoken description. The account number
                // is passed through Utility.divideStringIntoCharacters, and the text is joined
                // with " ending in ".
                View view = toolbar.getChildAt(0);
                if (view != null) {
                    view.setContentDescription(accountType + "  ending in  " + Utility.divideStringIntoCharacters(cardAccountDetail.getAccountNumber()));
                }
                SubAccountBalAndTransactionHistoryFragment fragment = SubAccountBalAndTransactionHistoryFragment.newInstance(cardAccountDetail);
                loadFragment(fragment, true, R.id.fragment_container);
            }
        }
    }

    @Override
    public String getScreenName() {
        return ScreenName.ACCOUNT_TRANSACTIONS.getGaScreenName();
    }
}
