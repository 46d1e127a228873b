/*
 * Shared screen for entering a money amount on a custom keypad and then picking an account in a
 * sliding panel. Digits arrive through onKey(String) and onInputDeleteClick and are kept as a
 * cents string, which updateAmount turns into amount and the formatted etAmount text.
 * showAccountView pushes an analytics event, slides the accounts panel in, and hides the keypad
 * and continue button. hideAccountsView, also reached by pressing back while the panel is visible,
 * reverses this and calls the subclass's resetSelections. Subclasses supply the account detail
 * views and the selection reset.
 */
package com.pelvinex.android.vmcp.fragments;

import android.os.Bundle;
import android.support.constraint.Group;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.common.gtm.EventAction;
import com.pelvinex.android.common.gtm.EventCategory;
import com.pelvinex.android.common.gtm.EventLabel;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.common.gtm.builders.ScreenLoadBuilder;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.utils.LayoutUtils;
import com.pelvinex.android.vmcp.utils.Util;
import com.pelvinex.android.vmcp.views.CustomKeypadView;
import com.pelvinex.android.vmcp.views.ProgressButton;
import com.pelvinex.android.vmcp.views.ValidatableEditText;

import java.text.DecimalFormat;

public abstract class BaseLoadTransferFundsFragment extends BaseFragment implements View.OnKeyListener, CustomKeypadView.OnKeyPadActionListener {

    @BindView(R.id.etAmount)
    ValidatableEditText etAmount;

    @BindView(R.id.tvAmountRange)
    TextView tvAmountRange;

    @BindView(R.id.kpKeyPadView)
    CustomKeypadView customKeypadView;

    @BindView(R.id.svAddFundAccountsView)
    View svAccountsView;

    @BindView(R.id.llAddFundAccountDetails)
    ViewGroup accountsDetailsView;

    @BindView(R.id.btContinue)
    ProgressButton btContinue;

    @BindView(R.id.btPrimaryAction)
    ProgressButton btSubmit;

    @BindString(R.string.error_network_unavailable)
    String strErrorNetworkUnavailable;

    @BindView(R.id.progressBarGroup)
    Group pbProgress;

    protected View rootView;

    protected DecimalFormat decimalFormat;

    protected String amountText;

    /**
     * Digits typed so far, read as cents; updateAmount never leaves it empty, and it starts as
     * "00" so the first amount parses as zero.
     */
    protected String enteredDigits = "00";

    /**
     * enteredDigits divided by 100, recomputed on every keypad action.
     */
    protected double amount = 0.0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_add_transfer_fund, container, false);
        ButterKnife.bind(this, rootView);

        if (LayoutUtils.isAppOneColorSystem(activity)) {
            btContinue.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.load_transfer_button_bg));
        }
        // TYPE_NULL keeps the system keyboard from editing the field, so the custom keypad is the
        // only input path.
        etAmount.setInputType(InputType.TYPE_NULL);
        // Appends a 0 to the initial "00", giving "000", 0.0 and "$0.00". decimalFormat already
        // exists here because onCreate runs before onCreateView.
        updateAmount(0);// Amount Init
        customKeypadView.setKeyPadActionListener(this);
        return rootView;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The pattern $#,##0.00 shows 1234.5 as $1,234.50.
        decimalFormat = Util.getDecimalFormatwithFractions("$#,##0.00", 2);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The root must be focusable and focused to receive key events, which is how onKey sees
        // the back key; this is skipped when detached or when no view was created.
        if (isFragmentAttachedToActivity() && null != rootView) {
            rootView.setFocusableInTouchMode(true);
            rootView.requestFocus();
            rootView.setOnKeyListener(this);
        }
    }

    /**
     * Called twice by showAccountView, first with true and then with false, and each result is
     * added to the accounts container in that order.
     */
    abstract View getAccountDetailView(boolean shouldDisableView);

    protected abstract void resetSelections();

    protected void showAccountView(boolean async) {
        // The unload subclass reports a screen load for the transactions screen; every other
        // subclass reports a generic accounts screen-load event.
        if (this instanceof UnloadFundFragment) {

            TagManagerHelper.pushEvent(
                    ScreenLoadBuilder.create().screen(ScreenName.TRANSACTIONS.getGaScreenName()).build()
            );
        } else {
            TagManagerHelper.pushGenericEvent(
                    EventLabel.ACCOUNTS,
                    EventCategory.SCREEN_LOAD,
                    EventAction.SCREEN_LOAD,
                    EventLabel.ACCOUNTS.getLabel()
            );
        }

        final Animation animation = AnimationUtils.loadAnimation(activity, R.anim.slide_in_bottom);
        svAccountsView.startAnimation(animation);
        svAccountsView.setVisibility(View.VISIBLE);
        rootView.requestFocus();
        customKeypadView.setVisibility(View.GONE);
        btContinue.setVisibility(View.GONE);
        // With async, the submit button is disabled and dimmed, and the container is emptied
        // before the two detail views are added, so views from an earlier opening are not kept.
        if (async) {
            // Disable View Until data is loaded.
            enableView(btSubmit, false);
            accountsDetailsView.removeAllViews();
            accountsDetailsView.addView(getAccountDetailView(true));
            accountsDetailsView.addView(getAccountDetailView(false));
        }

    }

    @Override
    public boolean onKey(final View v, final int keyCode, final KeyEvent event) {
        // Only key-down is handled; the matching up event returns false.
        if (event.getAction() != KeyEvent.ACTION_DOWN)
            return false;

        // Back is consumed only while the accounts panel is showing; otherwise false lets the
        // activity handle it.
        if (keyCode == KeyEvent.KEYCODE_BACK && svAccountsView.getVisibility() == View.VISIBLE) {
            hideAccountsView();
            return true;
        }
        return false;
    }

    @Override
    public void onKey(final String value) {
        // "00" is mapped to -2; any other value must parse as an integer, or Integer.valueOf
        // throws NumberFormatException.
        if (value.equals("00")) {
            updateAmount(-2);
        } else {
            updateAmount(Integer.valueOf(value));
        }
    }

    @Override
    public void onInputDeleteClick() {
        updateAmount(-1);
    }

    /**
     * Amount Update
     *
     * @param value digit pressed, -1 to delete the last digit, -2 to append two zeros
     */
    private void updateAmount(final int value) {
        // Example starting from "00": key 5 gives "005" and 0.05, key 0 gives "0050" and 0.50, key
        // "00" gives "005000" and 50.00, and delete gives "00500" and 5.00.
        if (value >= 0) {
            enteredDigits = enteredDigits + value;
        } else if (value == -1) {
            // Drops the last character. From "00", two deletes go to "0" and then "", which the
            // next check turns back into "00".
            enteredDigits = enteredDigits.substring(0, enteredDigits.length() - 1);
        } else if (value == -2) {
            enteredDigits = enteredDigits + "00";
        }

        if (enteredDigits.isEmpty()) {
            enteredDigits = "00";
        }

        // Parsing as a double and dividing by 100 turns the cents string into dollars, so "012345"
        // becomes 123.45.
        amount = Double.parseDouble(enteredDigits) / 100.0;
        etAmount.setText(decimalFormat.format(amount));

    }

    protected void enableView(View view, boolean enable) {
        view.setEnabled(enable);
        // Disabled views are drawn at half opacity.
        view.setAlpha(enable ? 1.0F : 0.5F);
    }

    protected void hideAccountsView() {
        svAccountsView.setVisibility(View.GONE);
        customKeypadView.setVisibility(View.VISIBLE);
        btContinue.setVisibility(View.VISIBLE);
        // The subclass clears what was selected in the panel; the submit button's enabled state is
        // not changed here.
        resetSelections();
    }

    protected void showProgress(boolean show) {
        pbProgress.setVisibility(show ? View.VISIBLE : View.GONE);
    }


    public interface FundTransactionListener {
        void onFundTransaction(int errorCode, Bundle bundle);

        void finishActivityOnError();

        void updateUnloadFundsScreenNameForGTM(String screenName);
    }
}
