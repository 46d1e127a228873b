/*
 * Shows the user's phone numbers as tappable rows, or an add-number panel when there are none,
 * rebuilding from userOwnedData on every resume. Tapping a row opens a popup menu that leads
 * through ContactMenuListener and the dialog listeners to code requests or deletion. The REST
 * callbacks call back into setLoading and refreshPhoneNumbers. The host activity must implement
 * ManagePhoneNumberFragmentEventListener, which onAttach enforces; it receives add, verify and
 * legal-link events. ButterKnife fills the bound views and strings in onCreateView, so they are
 * unset before that.
 */
package com.pelvinex.android.vmcp.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.PopupMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.common.rest.model.enrollment.Contact;
import com.pelvinex.android.common.rest.model.termsConditions.LegalInformationData;
import com.pelvinex.android.common.utils.PhoneFormattingUtil;
import com.pelvinex.android.common.utils.Utility;
import com.pelvinex.android.vmcp.R;

/**
 * Fragment Implements manage phone numbers
 */
public class ManagePhoneNumberFragment extends BaseFragment {

    /**
     * Shared log tag, also used by the callback classes in this package.
     */
    static final String TAG = ManagePhoneNumberFragment.class.getSimpleName();

    @BindString(R.string.mup_confirm_remove_mobile_prompt)
    String strMupConfirmRemoveMobilePrompt;

    @BindString(R.string.mup_msg_delete_phone)
    String strMupMsgDeletePhone;

    @BindView(R.id.llAddPhoneNumber)
    LinearLayout llAddPhoneNumber;

    @BindView(R.id.llPhoneNumbersList)
    LinearLayout llPhoneNumbersList;

    @BindView(R.id.pbLoader)
    ProgressBar pbLoader;

    @BindString(R.string.mup_alert_phone_number_dialog_message)
    String strMupAlertPhoneNumberDialogMessage;

    /**
     * Saved in onCreateView and reused by refreshPhoneNumbers to inflate rows after the view
     * exists, for example after a delete.
     */
    private LayoutInflater inflater;

    /**
     * Set in onAttach from the host context; the menu, link and callback classes call through it.
     */
    ManagePhoneNumberFragmentEventListener mCallback;

    /**
     * Creates a new ManagePhoneNumberFragment instance.
     *
     * @return newly instantiated ManagePhoneNumberFragment
     */
    public static ManagePhoneNumberFragment newInstance() {
        return new ManagePhoneNumberFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        this.inflater = inflater;
        View view = inflater.inflate(R.layout.fragment_manage_mobile, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshPhoneNumbers();
    }

    /**
     * Runs on every resume and after a successful user refresh, rebuilding all rows from the
     * current phone-number list.
     */
    final void refreshPhoneNumbers() {
        // Clears the loader first; the branches below then decide which of the list and the add
        // panel is visible.
        setLoading(false);
        if (llPhoneNumbersList != null) {
            // Existing rows are removed so that repeated refreshes do not duplicate entries.
            llPhoneNumbersList.removeAllViews();
            // With numbers present, one row is added per contact in list order and the add panel
            // is hidden. For example, two numbers give two rows and a visible list. With no
            // numbers, only the add panel shows.
            if (Utility.checkIfListHasElements(userOwnedData.getPhoneNumbers())) {
                for (Contact number : userOwnedData.getPhoneNumbers()) {
                    llPhoneNumbersList.addView(createContactRow(number, inflater));
                }
                llAddPhoneNumber.setVisibility(View.GONE);
                llPhoneNumbersList.setVisibility(View.VISIBLE);
            } else {
                llPhoneNumbersList.setVisibility(View.GONE);
                llAddPhoneNumber.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Bound to the primary button through a debouncing listener; it logs the tap and leaves the
     * add flow to the host activity.
     */
    @OnClick(R.id.btPrimaryAction)
    public void continueClicked() {
        TagManagerHelper.pushButtonTapEvent(GTM.Button.ADD_MOBILE_NUMBER, true,
                ScreenName.MANAGE_MOBILE.getGaScreenName());
        mCallback.addPhoneNumberClicked();
    }

    /**
     * Builds one row for a contact: the formatted number, an unverified label, and a tap handler
     * that opens that contact's action menu.
     */
    private View createContactRow(final Contact contact, LayoutInflater inflater) {
        final View rowView = inflater.inflate(R.layout.layout_contact_row_item, null);

        TextView statusText = (TextView) rowView.findViewById(R.id.tvEmailStatus);
        TextView contactText = (TextView) rowView.findViewById(R.id.tvEmailValue);
        View separatorView = rowView.findViewById(R.id.vSeparator1);
        separatorView.setVisibility(View.VISIBLE);

        // The status label is shown only for unverified contacts and hidden once the contact is
        // verified.
        statusText.setVisibility(contact.isVerified() ? View.GONE : View.VISIBLE);
        contactText.setText(PhoneFormattingUtil
                .getUsaPhoneNumberWithCountryCode(contact.getContactValue()));

        View.OnClickListener contactMenuTrigger = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PopupMenu popup = new PopupMenu(getActivity(), rowView, Gravity.CENTER);
                // Verified and unverified contacts get different menus, and ContactMenuListener
                // acts on the menu_verify and menu_delete ids from whichever menu was inflated.
                int menuRes = contact.isVerified() ? R.menu.menu_verified_phone
                        : R.menu.menu_unverified_contact;
                popup.getMenuInflater().inflate(menuRes, popup.getMenu());
                // A new listener is created on each tap and holds this row's contact, so menu
                // actions apply to the tapped number.
                popup.setOnMenuItemClickListener(new ContactMenuListener(ManagePhoneNumberFragment.this, contact));
                popup.show();
            }
        };

        // The row and the number text share one trigger, so a tap on either opens the same menu.
        rowView.setOnClickListener(contactMenuTrigger);
        contactText.setOnClickListener(contactMenuTrigger);
        return rowView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast fails fast with a message naming the required interface if the host does not
        // implement it.
        try {
            mCallback = (ManagePhoneNumberFragmentEventListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement" + ManagePhoneNumberFragmentEventListener.class.getSimpleName());
        }
    }

    /**
     * Shows the loader and the phone list as opposites: true shows the loader and hides the list,
     * false does the reverse. The add panel's visibility is left unchanged.
     */
    void setLoading(boolean flag) {
        pbLoader.setVisibility(flag ? View.VISIBLE : View.GONE);
        llPhoneNumbersList.setVisibility(flag ? View.GONE : View.VISIBLE);
    }

    /**
     * Contract the host activity must fulfil; each method is invoked from a different part of the
     * phone-number flow.
     */
    public interface ManagePhoneNumberFragmentEventListener {
        /**
         * Method to call when legal link in dialog is clicked
         * @param legalType
         */
        void onLinkClickedOnManagePhoneNumberScreen(LegalInformationData.LegalType legalType);

        /**
         * Triggered when add phone number is clicked
         */
        void addPhoneNumberClicked();

        /**
         * called when an unverified phone number needs verification
         * @param contactValue
         * @param contactGuid
         */
        void doVerifyUnverifiedPhoneNumber(String contactValue, String contactGuid);
    }
}
