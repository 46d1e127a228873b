/*
 * Shows and changes whether one card is suspended, through a single switch. onCreate reads the
 * card identifier and injects the view model, and onCreateView shows the cached status and then
 * requests fresh status while a loader runs. Unchecking the switch reactivates the card at once,
 * while checking opens a confirmation dialog whose confirm button calls suspendCard. The static
 * handler methods take each Resource result, update the switch and loader, and either report
 * success to the host or show an error. Code-driven switch changes go through setSwitchChecked so
 * they start no request, and setLoading tells the host to block back presses during a request.
 */
package com.pelvinex.android.vdca.vctc;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvinex.android.common.analytics.AnalyticsEventsManager;
import com.pelvinex.android.common.analytics.models.ModalName;
import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.common.gtm.builders.ButtonTapBuilder;
import com.pelvinex.android.common.rest.model.cardbalance.CardStatus;
import com.pelvinex.android.common.rest.model.enums.CardStatusType;
import com.pelvinex.android.common.utils.HtmlAnchorUtil;
import com.pelvinex.android.dependencyinjection.component.VdcaComponent;
import com.pelvinex.android.network.utils.Resource;
import com.pelvinex.android.vdca.vctc.viewmodel.ManageCardViewModel;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.fragments.BaseFragment;
import com.pelvinex.android.vmcp.rest.errorhandler.APIErrorHandler;
import com.pelvinex.android.vmcp.views.GenericAlertDialogBuilder;
import com.pelvinex.secure.CharCipher;

import javax.inject.Inject;

import app.bindings.ManageCardResourceObserver;
import app.bindings.ManageCardResultObserver;
import app.bindings.ManageCardStatusObserver;

public class ManageCardFragment extends BaseFragment {
    private String TAG = ManageCardFragment.class.getSimpleName();

    /**
     * Host activity, cast in onAttach. setLoading and the result handlers call it, so it must be
     * set before onCreateView runs.
     */
    protected ManageCardFragmentEventListener eventListener;

    /**
     * Card identifier taken from the arguments, empty when the stored value is null. It is passed
     * to every view model call and to the cached status lookup.
     */
    String mPanGuid;

    /**
     * Set true on the first onResume. SuspendSwitchListener sends its tap analytics only after
     * this.
     */
    boolean screenLoadHappened;

    @BindView(R.id.tvSuspendCard)
    TextView tvSuspendCard;

    @BindView(R.id.tvSuspendCardToggleInfo)
    TextView tvSuspendCardToggleInfo;

    @BindView(R.id.tvTransactionControlTerms)
    TextView tvTransactionControlTerms;

    @BindView(R.id.swSuspendCard)
    SwitchCompat swSuspendCard;

    @BindString(R.string.mpi_title_edit_card)
    String strMpiTitleEditCard;

    @BindString(R.string.settings_quick_access_off)
    String settings_quick_access_off;

    @BindString(R.string.settings_quick_access_on)
    String settings_quick_access_on;

    /**
     * This URL and the privacy URL below are passed as extras by TermsLinkListener when it opens
     * the legal screen.
     */
    @BindString(R.string.terms_conditions)
    String strTermsAndConditionUrl;

    @BindString(R.string.privacy_policy)
    String strPrivacyPolicyUrl;

    @BindString(R.string.card_controls_terms_info)
    String strVctcTermsInfo;

    @BindView(R.id.pbSuspendCard)
    ProgressBar pbSuspendCard;
    @BindString(R.string.mpi_suspend_success)
    String strMpiSuspendSuccess;
    @BindString(R.string.mpi_reactivate_success)
    String strMpiReactivateSuccess;
    /**
     * Label prefix built in onResume from the two suspend text views.
     */
    private String content;

    /**
     * Static counters shared with the listener classes. Each update stores a sum modulo 128, which
     * keeps both values in 0 to 127.
     */
    static int sequenceCounter = 0;
    static int sequenceOffset = 1;

    @Inject
    ManageCardViewModel cardViewModel;

    /**
     * Stores panGuid under KEY_PAN_GUID, the key onCreate reads back.
     */
    public static ManageCardFragment newInstance(String panGuid) {
        ManageCardFragment fragment = new ManageCardFragment();
        int sequenceLocal = sequenceOffset + 77;
        sequenceCounter = sequenceLocal % 128;
        if (sequenceLocal % 2 != 0) {

        }
        Bundle args = new Bundle();
        args.putString("KEY_PAN_GUID", panGuid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        int sequenceLocal = sequenceOffset + 55;
        sequenceCounter = sequenceLocal % 128;
        if (sequenceLocal % 2 != 0) {

        }
        super.onCreate(savedInstanceState);

        // '$' is char 36, so case 36 runs only when arguments exist. Both inner branches read the
        // identifier the same way, defaulting to an empty string, and without arguments mPanGuid
        // stays null.
        switch ((getArguments() != null ? '$' : 26)) {
            case 36:
                int sequenceLocal2 = sequenceOffset + 113;
                sequenceCounter = sequenceLocal2 % 128;
                switch (sequenceLocal2 % 2 != 0 ? 1 : 0) {
                    case 1:
                        mPanGuid = getArguments().getString("KEY_PAN_GUID", "");
                        break;
                    default:
                        mPanGuid = getArguments().getString("KEY_PAN_GUID", "");
                        break;
                }
                break;
        }
        // Injection must happen here, before onCreateView uses cardViewModel.
        getComponent(VdcaComponent.class).inject(this);
        int sequenceLocal1 = sequenceOffset + 85;
        sequenceCounter = sequenceLocal1 % 128;
        if (sequenceLocal1 % 2 != 0) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_manage_card, container, false);
        ButterKnife.bind(this, view);
        // The cached status is applied first so the switch shows a state at once. The loader is
        // then shown while fresh status is fetched.
        setLoading(false);
        CardStatus card = userOwnedData.getCardStatusDetails(mPanGuid);
        applyCardStatus(card);

        HtmlAnchorUtil.addClickableSpanAndUpdateDrawstate(tvTransactionControlTerms, strVctcTermsInfo, new TermsLinkListener(this), true);
        // This is set after applyCardStatus, so it stays the active listener until the next
        // setSwitchChecked call swaps in its own listener.
        swSuspendCard.setOnCheckedChangeListener(new SuspendSwitchListener(this));
        setLoading(true);
        cardViewModel.getCardStatus(mPanGuid)
                .observe(this, new ManageCardResourceObserver(this));
        int sequenceLocal = sequenceOffset + 115;
        sequenceCounter = sequenceLocal % 128;
        // Both cases return the same view.
        switch (sequenceLocal % 2 != 0 ? '0' : 1) {
            case 1:
                return view;
            default:
                return view;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        screenLoadHappened = true;
        // Clears the switch's own label; the state-specific text goes into textOn and textOff
        // below.
        swSuspendCard.setText("");
        // Rebuilt on every resume so the labels follow the current texts of both views. The
        // separator comes from decodeString.
        content = tvSuspendCard.getText().toString() + decodeString("\u0b4b\u655e\uc769\u0b6b\u8dec").intern() + tvSuspendCardToggleInfo.getText() + decodeString("\u0b4b\u655e\uc769\u0b6b\u8dec").intern();
        swSuspendCard.setTextOff(content + settings_quick_access_off);
        swSuspendCard.setTextOn(content + settings_quick_access_on);
        int sequenceLocal = sequenceCounter + 51;
        sequenceOffset = sequenceLocal % 128;
        if (sequenceLocal % 2 == 0) {
        }

    }

    @Override
    public void onAttach(Context context) {
        int sequenceLocal = sequenceCounter + 69;
        sequenceOffset = sequenceLocal % 128;
        // Both cases attach the same way. If the host doesn't implement the interface, the cast
        // failure is rethrown with a message naming it.
        switch ((sequenceLocal % 2 != 0 ? 'S' : '`')) {
            case 'S':
                super.onAttach(context);
                try {
                    eventListener = (ManageCardFragmentEventListener) context;
                } catch (ClassCastException e) {
                    throw new ClassCastException(context.toString()
                            + " must implement " + ManageCardFragmentEventListener.class.getSimpleName());
                }
                break;
            default:
                super.onAttach(context);
                try {
                    eventListener = (ManageCardFragmentEventListener) context;
                } catch (ClassCastException e) {
                    throw new ClassCastException(context.toString()
                            + " must implement " + ManageCardFragmentEventListener.class.getSimpleName());
                }
                break;
        }
        int sequenceLocal1 = sequenceOffset + 33;
        sequenceCounter = sequenceLocal1 % 128;
        if (sequenceLocal1 % 2 != 0) {
        }
    }

    /**
     * The enabled state comes only from the view model's eligibility check, and the checked state
     * comes from the card. Only CARD_SUSPEND and CARD_ISSUER_SUSPENDED count as suspended, so a
     * null card (for example after a failed status request) gives an unchecked switch.
     */
    private void applyCardStatus(CardStatus card) {
        CardStatusType cardStatusType = (card == null) ? null : card.getCardStatusType();
        if (card == null) {
            int sequenceLocal = sequenceCounter + 125;
            sequenceOffset = sequenceLocal % 128;
            int sequenceLocal1 = sequenceOffset + 109;
            sequenceCounter = sequenceLocal1 % 128;
        }
        boolean isEnabled = cardViewModel.isCardEligibleForSuspendResume(mPanGuid);
        swSuspendCard.setEnabled(isEnabled);
        tvSuspendCard.setEnabled(isEnabled);
        boolean isSuspended = cardStatusType == CardStatusType.CARD_SUSPEND
                || cardStatusType == CardStatusType.CARD_ISSUER_SUSPENDED;
        setSwitchChecked(isSuspended);
    }

    /**
     * Detaches the listener before setChecked so a code-driven change doesn't call
     * onSuspendSwitchChanged, which would start a reactivation or open the dialog. The replacement
     * listener pushes its tap event on every change, without the screenLoadHappened check that
     * SuspendSwitchListener uses.
     */
    private void setSwitchChecked(Boolean isSuspended) {
        swSuspendCard.setOnCheckedChangeListener(null);
        swSuspendCard.setChecked(isSuspended);
        swSuspendCard.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                TagManagerHelper.pushButtonTapEvent(ButtonTapBuilder.create()
                        .button(GTM.Button.SUSPEND_CARD_TOGGLE.getLabel())
                        .enabled(true)
                        .isSuspendSwitchOn(isChecked));
                onSuspendSwitchChanged(ManageCardFragment.this, isChecked);
            }
        });
        int sequenceLocal = sequenceOffset + 5;
        sequenceCounter = sequenceLocal % 128;
        if (sequenceLocal % 2 != 0) {

        }
    }

    /**
     * Lets the dialog's cancel button put the switch back without firing its listener.
     */
    static void applySwitchState(ManageCardFragment fragment, Boolean isSuspended) {
        int sequenceLocal = sequenceOffset + 55;
        sequenceCounter = sequenceLocal % 128;
        fragment.setSwitchChecked(isSuspended);
        int sequenceLocal1 = sequenceOffset + 23;
        sequenceCounter = sequenceLocal1 % 128;
        if (sequenceLocal1 % 2 != 0) {
        }
    }

    // Unchecking reactivates the card right away; checking asks for confirmation before suspending.
    static void onSuspendSwitchChanged(ManageCardFragment fragment, boolean isChecked) {
        // false maps to '`', the reactivate path; true maps to 'G' and falls through to default.
        switch (isChecked ? 'G' : '`') {
            case '`':
                fragment.setLoading(true);
                // The reactivation result goes to ManageCardResultObserver, and the loader stays
                // up until a handler calls setLoading(false).
                fragment.cardViewModel.updateCardStatus(fragment.mPanGuid, false)
                        .observe(fragment, new ManageCardResultObserver(fragment));
                AnalyticsEventsManager.sendButtonClickEvent(R.string.mpi_bt_reactivate, ScreenName.MANAGE_CARD.getGaScreenName());
                break;
            default:
                int sequenceLocal = sequenceOffset + 65;
                sequenceCounter = sequenceLocal % 128;
                if (sequenceLocal % 2 != 0) {
                }
                // If the fragment is detached, no dialog is shown and the switch is left checked.
                if (fragment.isFragmentAttachedToActivity()) {
                    AlertDialog dialog = GenericAlertDialogBuilder.getGenericAlertDialog(GenericAlertDialogBuilder.AlertDialogUsecase.MANAGE_CARD_SUSPEND, fragment.getActivity());
                    AnalyticsEventsManager.sendModalLoadEvent(ModalName.SUSPEND_CARD_WARNING.getValue());
                    TagManagerHelper.pushModalLoadEvent(ModalName.CARD_CONTROL_CONFIRMATION, fragment.getScreenName(), ModalName.CARD_CONTROL_CONFIRMATION.getValue());
                    // The dialog's buttons are wired in the show listener, since AlertDialog
                    // creates them only once it is shown.
                    dialog.setOnShowListener(new SuspendWarningShowListener(fragment, dialog));
                    dialog.show();
                }
                int sequenceLocal1 = sequenceCounter + 95;
                sequenceOffset = sequenceLocal1 % 128;
        }
    }

    /**
     * Called from the dialog's confirm button. It sends a suspend request and hands the result to
     * ManageCardStatusObserver.
     */
    static void suspendCard(ManageCardFragment fragment) {
        int sequenceLocal = sequenceCounter + 85;
        sequenceOffset = sequenceLocal % 128;
        if (sequenceLocal % 2 == 0) {

        }
        fragment.setLoading(true);
        fragment.cardViewModel.updateCardStatus(fragment.mPanGuid, true)
                .observe(fragment, new ManageCardStatusObserver(fragment));
        int sequenceLocal1 = sequenceOffset + 17;
        sequenceCounter = sequenceLocal1 % 128;
        if (sequenceLocal1 % 2 != 0) {
            ((ManageCardFragment) null).superHashCode();
        }
    }

    private void setLoading(boolean isLoading) {
        // When idle the progress bar is INVISIBLE rather than GONE, so the layout keeps its space.
        pbSuspendCard.setVisibility(isLoading ? View.VISIBLE : View.INVISIBLE);
        int visibility = View.VISIBLE;
        if (isLoading) {
            int sequenceLocal = sequenceOffset + 81;
            sequenceCounter = sequenceLocal % 128;
            visibility = (sequenceLocal % 2 != 0) ? 5 : View.INVISIBLE;
        } else {
            int sequenceLocal = sequenceCounter + 125;
            sequenceOffset = sequenceLocal % 128;
            if (sequenceLocal % 2 == 0) {

            }
        }
        // When not loading, the switch is VISIBLE; while loading, its value is picked from the
        // counter's parity.
        swSuspendCard.setVisibility(visibility);
        // Every call forwards the flag to the host, so each setLoading(true) needs a later
        // setLoading(false) or back presses stay blocked.
        eventListener.isBackPressDisabled(isLoading);
    }

    /**
     * Acts only while attached; a detached fragment keeps its loading state. On success the
     * Resource data is cast to CardStatus and applied, and on error a null card shows the switch
     * as unsuspended; either way the loader is then hidden.
     */
    public static void handleCardStatusResult(ManageCardFragment fragment, Resource resource) {
        if (fragment.isFragmentAttachedToActivity()) {
            if (resource.exception == null) {
                fragment.applyCardStatus((CardStatus) resource.data);
                int sequenceLocal1 = sequenceOffset + 43;
                sequenceCounter = sequenceLocal1 % 128;
                switch (sequenceLocal1 % 2 != 0 ? ' ' : '#') {
                    case 35:
                    default:
                        // no action is necessary.
                }
            } else {
                int sequenceLocal = sequenceCounter + 51;
                sequenceOffset = sequenceLocal % 128;
                switch (sequenceLocal % 2 != 0 ? '\'' : '!') {
                    case '\'':
                        fragment.applyCardStatus(null);
                        break;
                    default:
                        fragment.applyCardStatus(null);
                }
            }
            fragment.setLoading(false);
        }
    }

    /**
     * On failure it shows the error modal and sets the switch back to checked, since the card
     * stays suspended. On success the host shows the reactivation message, and nothing happens
     * when the fragment is detached.
     */
    public static void handleReactivateResult(ManageCardFragment fragment, Resource resource) {
        int sequenceLocal = sequenceOffset + 67;
        sequenceCounter = sequenceLocal % 128;
        if (fragment.isFragmentAttachedToActivity()) {
            switch (resource.exception == null ? '3' : '`') {
                case '`':
                    int sequenceLocal1 = sequenceOffset + 125;
                    sequenceCounter = sequenceLocal1 % 128;
                    if (sequenceLocal1 % 2 != 0) {
                    }
                    APIErrorHandler.showFatalModal(fragment.getActivity(), resource.exception.getLocalizedMessage(), false);
                    fragment.setLoading(false);
                    fragment.setSwitchChecked(true);
                    return;
                default:
                    fragment.setLoading(false);
                    fragment.eventListener.onSuspendResumeSuccess(fragment.strMpiReactivateSuccess);
            }
        }
        int sequenceLocal1 = sequenceOffset + 3;
        sequenceCounter = sequenceLocal1 % 128;
        if (sequenceLocal1 % 2 != 0) {

        }
    }

    /**
     * Handles a suspension result the same way: the loader is hidden first, then either the
     * success message is shown or the error modal appears and the switch reverts to unchecked.
     * Both inner paths return, so the outer case never reaches default.
     */
    public static void handleSuspendResult(ManageCardFragment fragment, Resource resource) {
        int sequenceLocal = sequenceOffset + 87;
        sequenceCounter = sequenceLocal % 128;
        if (sequenceLocal % 2 != 0) {

        }
        switch (fragment.isFragmentAttachedToActivity() ? '@' : '\'') {
            case '@':
                fragment.setLoading(false);
                switch (resource.exception == null ? 'Q' : '`') {
                    case 'Q':
                        fragment.eventListener.onSuspendResumeSuccess(fragment.strMpiSuspendSuccess);
                        int sequenceLocal1 = sequenceCounter + 39;
                        sequenceOffset = sequenceLocal1 % 128;
                        if (sequenceLocal1 % 2 == 0) {
                        }
                        return;
                    default:
                        int sequenceLocal2 = sequenceCounter + 87;
                        sequenceOffset = sequenceLocal2 % 128;
                        if (sequenceLocal2 % 2 == 0) {
                        }
                        APIErrorHandler.showFatalModal(fragment.getActivity(), resource.exception.getLocalizedMessage(), false);
                        fragment.setSwitchChecked(false);
                        return;
                }
            default:
                // no action is necessary.
        }
    }

    /**
     * Implemented by the host activity. One call shows a success message; the other turns
     * back-press blocking on or off.
     */
    public interface ManageCardFragmentEventListener {
        void onSuspendResumeSuccess(String message);
        void isBackPressDisabled(boolean disableBackpress);
    }

    private static long cipherKey = -7628557438035941529L;

    /**
     * Deciphers the chars with CharCipher and cipherKey. It then XORs each char from index 4 on
     * with the char at i % 4 and the low 16 bits of (i - 4) * key. The first four chars only feed
     * that mix and are dropped from the result.
     */
    private static String decodeString(String str) {
        int sequenceLocal = sequenceCounter + 29;
        sequenceOffset = sequenceLocal % 128;
        if (sequenceLocal % 2 == 0) {

        }
        long key = cipherKey;
        char[] charArray = str.toCharArray();
        char[] decipher = CharCipher.decipher(key, charArray);
        int sequenceLocal1 = sequenceOffset + 13;
        sequenceCounter = sequenceLocal1 % 128;
        if (sequenceLocal1 % 2 != 0) {

        }
        int i = 4;
        while (i < decipher.length) {
            decipher[i] = (char) (decipher[i] ^ decipher[i % 4] ^ ((char) (((long) (i + (-4))) * key)));
            i++;
        }
        return new String(decipher, 4, decipher.length - 4);
    }

    private int superHashCode() {
        return super.hashCode();
    }

}
