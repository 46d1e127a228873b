/*
 * Shows the user's email addresses in two sections, one for the primary address and one for the
 * rest, and lets the user verify, delete or promote a non-primary address from a popup menu. Rows
 * are rebuilt from the shared userOwnedData on each resume. When the server accepts a delete or
 * promote, the user details are fetched again, stored back, and the list is redrawn. Verifying
 * requests a one-time code and then passes the address and its guid to the host through
 * ManageEmailFragmentEventListener, which onAttach requires the host to implement. setLoading
 * swaps a progress bar and the email containers while requests run.
 */
package com.pelvinex.android.vmcp.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.PopupMenu;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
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
import com.pelvinex.android.common.rest.model.common.ContactType;
import com.pelvinex.android.common.rest.model.common.EventType;
import com.pelvinex.android.common.rest.model.common.OTVCType;
import com.pelvinex.android.common.rest.model.enrollment.Contact;
import com.pelvinex.android.common.rest.model.enrollment.Vuser;
import com.pelvinex.android.common.rest.model.enums.EmailAddressPriorityType;
import com.pelvinex.android.common.rest.model.managecontacts.UpdateContactRequest;
import com.pelvinex.android.common.rest.model.otvc.OtvcRequest;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.rest.errorhandler.APIErrorHandler;
import com.pelvinex.android.vmcp.rest.errorhandler.common.DefaultApiError;
import com.pelvinex.android.vmcp.rest.errorhandler.manageprofileerrors.DeleteAndUpdateContactApiError;
import com.pelvinex.android.vmcp.rest.errorhandler.manageprofileerrors.VerifyContactApiError;
import com.pelvinex.android.vmcp.rest.service.API;
import com.pelvinex.android.vmcp.views.GenericAlertDialogBuilder;
import com.pelvinex.android.vmcp.views.MessageDisplayUtil;

import org.json.JSONObject;

import java.util.Collection;
import java.util.Map;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ManageEmailFragment extends BaseFragment {

    /**
     * Log tag, the simple class name "ManageEmailFragment", shared by every Log call in the menu
     * callbacks below.
     */
    static final String TAG = ManageEmailFragment.class.getSimpleName();

    /**
     * Set as the message of the delete confirmation dialog just before that dialog is shown.
     */
    @BindString(R.string.mup_confirm_remove_email_prompt)
    String strMupConfirmRemoveEmailPrompt;
    /**
     * Shown as a SUCCESS message through MessageDisplayUtil once the delete call answers with
     * status 204.
     */
    @BindString(R.string.mup_msg_delete_email)
    String strMupMsgDeleteEmail;
    /**
     * Message for the make-primary confirmation, which reuses the ADD_CONTACT_PROMPT dialog use
     * case rather than a dialog of its own.
     */
    @BindString(R.string.mup_confirm_echange_primary_email)
    String strMupConfirmEchangePrimaryEmail;
    /**
     * Shown as a SUCCESS message once the change-to-primary call answers with status 200.
     */
    @BindString(R.string.mup_msg_primary_changed)
    String strMupMsgPrimaryChanged;

    /**
     * Receives one row per non-primary contact and is emptied at the start of every refresh.
     * refreshEmailList tests only this field for null before touching any of the row containers.
     */
    @BindView(R.id.llOtherEmailAddresses)
    LinearLayout llOtherEmailAddresses;

    /**
     * Wraps both email sections. setLoading hides it while the loader is visible and shows it
     * otherwise, so the two are never visible together.
     */
    @BindView(R.id.llEmailContainers)
    LinearLayout llEmailContainers;

    /**
     * Receives the row of each contact whose isPrimary() is true. Rows placed here get no click
     * listener and so open no menu.
     */
    @BindView(R.id.llPrimaryEmailAddress)
    LinearLayout llPrimaryEmailAddress;

    /**
     * Section around the non-primary list. refreshEmailList shows it only when the user has more
     * than one email address.
     */
    @BindView(R.id.llOtherEmailContainer)
    LinearLayout llOtherEmailContainer;

    /**
     * Loader that setLoading shows in place of llEmailContainers.
     */
    @BindView(R.id.pbLoader)
    ProgressBar progressBar;

    /**
     * The inflater handed to onCreateView, stored so refreshEmailList can build rows later,
     * including from network callbacks. onCreateView runs before onResume, so the field is set
     * before the first refresh.
     */
    private LayoutInflater inflater;

    /**
     * Host activity, cast in onAttach. Only the verify flow uses it: after a successful code
     * request it receives the address text and guid.
     */
    ManageEmailFragmentEventListener mCallback;

    /**
     * Factory method to create a new instance of this fragment.
     *
     * @return A new instance of fragment ManageEmailFragment.
     */
    public static ManageEmailFragment newInstance() {
        // No arguments bundle is attached. The fragment reads everything it shows from
        // userOwnedData and its own views.
        ManageEmailFragment fragment = new ManageEmailFragment();
        return fragment;
    }

    /**
     * Android recreates fragments through a public no-argument constructor, so this one must stay
     * and must not need parameters.
     */
    public ManageEmailFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        this.inflater = inflater;
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_manage_email, container, false);
        // Fills the bound views and strings. It must run before refreshEmailList or setLoading,
        // which both touch those fields.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rows are rebuilt from userOwnedData every time the fragment resumes, so any change to
        // the shared user data made while the fragment was paused appears when it comes back.
        refreshEmailList();
    }

    /**
     * Empties both row containers and re-adds one row per contact from userOwnedData.getEmails(),
     * choosing the container by isPrimary(). Because the containers are cleared first, repeated
     * calls never duplicate rows. It runs on resume and again after the user details are fetched
     * again following a delete or a change to primary.
     */
    final void refreshEmailList() {
        // Hides the loader first so the containers are visible while the rows are rebuilt.
        setLoading(false);
        // When the list view is unbound, rebuilding the rows is skipped entirely.
        if (null != llOtherEmailAddresses) {
            llOtherEmailAddresses.removeAllViews();
            llPrimaryEmailAddress.removeAllViews();
            Collection<Contact> contacts = userOwnedData.getEmails();
            // Visibility depends only on the total count. For example, three emails give a size of
            // 3, so the section is shown and the two non-primary contacts land in it. A single
            // email gives a size of 1, so the section is hidden.
            llOtherEmailContainer.setVisibility(contacts.size() > 1 ? View.VISIBLE : View.GONE);
            // Rows are added in the iteration order of the contacts collection, which therefore
            // decides their order within each container.
            for (Contact contact : contacts) {
                if (!contact.isPrimary()) {
                    llOtherEmailAddresses.addView(createEmailRow(contact, inflater));
                } else {
                    llPrimaryEmailAddress.addView(createEmailRow(contact, inflater));
                }
            }
        }
    }

    /**
     * Inflates one contact row and fills in the address and an unverified marker. For a
     * non-primary contact it also attaches a click listener that opens the action menu. The
     * parameters are final so the nested anonymous listeners can capture them, and every request
     * made from the menu identifies the contact by contact.getGuid().
     */
    private View createEmailRow(final Contact contact, final LayoutInflater inflater) {
        // Inflated with no parent, so the row is not attached here. refreshEmailList attaches it
        // with addView.
        final View row = inflater.inflate(R.layout.layout_contact_row_item, null);
        final TextView tvEmailStatus = (TextView) row.findViewById(R.id.tvEmailStatus);
        final TextView tvEmailValue = (TextView) row.findViewById(R.id.tvEmailValue);
        final View vSeparator1 = row.findViewById(R.id.vSeparator1);
        tvEmailValue.setText(contact.getContactValue());
        // The status label appears only for unverified addresses: isVerified() false gives
        // VISIBLE, true gives GONE.
        tvEmailStatus.setVisibility(contact.isVerified() ? View.GONE : View.VISIBLE);
        // Only non-primary rows get the separator and the menu. A primary row keeps the layout's
        // default separator visibility and cannot be tapped.
        if (!contact.isPrimary()) {
            vSeparator1.setVisibility(View.VISIBLE);
            // One listener is shared by the row and its address text, so a tap on either opens the
            // same menu.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // The popup is anchored to the whole row with centered gravity and is rebuilt
                    // on every tap.
                    PopupMenu popupMenu = new PopupMenu(getActivity(), row,
                            Gravity.CENTER);
                    // The menu resource follows the verification state: menu_verified_contact for
                    // verified contacts, menu_unverified_contact for the rest. The handler below
                    // matches items only by id, so it reacts to menu_verify, menu_delete or
                    // menu_make_primary from whichever menu supplied them.
                    popupMenu.getMenuInflater().inflate(
                            contact.isVerified() ? R.menu.menu_verified_contact
                                    : R.menu.menu_unverified_contact,
                            popupMenu.getMenu());
                    popupMenu.setOnMenuItemClickListener(
                            new PopupMenu.OnMenuItemClickListener() {
                                @Override
                                public boolean onMenuItemClick(final MenuItem item) {
                                    // Stays false for any item id not matched below, which tells
                                    // PopupMenu the click was not consumed.
                                    boolean result = false;
                                    // Verify flow. It asks the server to send a one-time code to
                                    // this address and, on success, passes the address to the
                                    // host.
                                    if (item.getItemId() == R.id.menu_verify) {

                                        // GA events - Verify Email action - tagManagerHelper
                                        TagManagerHelper.pushLinkTapEvent(GTM.Link.VERIFY,
                                                ScreenName.MANAGE_EMAIL.getGaScreenName());

                                        result = true;
                                        // The request names the contact by guid and asks for a
                                        // LONG code for the EMAIL_VERIFICATION event on an EMAIL
                                        // contact.
                                        OtvcRequest otvcRequest = new OtvcRequest(
                                                contact.getGuid(),
                                                OTVCType.LONG, EventType.EMAIL_VERIFICATION,
                                                ContactType.EMAIL
                                        );
                                        // The loader replaces the list before the call. The 204
                                        // success path and the failure path each hide it again.
                                        setLoading(true);
                                        // Retrofit delivers these callbacks on the Android main
                                        // thread, so they can update views and call mCallback
                                        // directly.
                                        API.appService.requestOtvc(otvcRequest,
                                                new Callback<JSONObject>() {
                                                    @Override
                                                    public void success(final JSONObject o,
                                                                        final Response response) {
                                                        // Only status 204 counts as the code having been
                                                        // sent. The null check comes first so getStatus is
                                                        // never called on a missing response.
                                                        if (response != null &&
                                                                response.getStatus() == 204) {
                                                            Log.d(TAG, "Successfully requested " +
                                                                    "OTVC for email");
                                                            setLoading(false);
                                                            // mCallback was assigned in onAttach. It receives
                                                            // the visible address and the guid that identified
                                                            // the contact in the request.
                                                            mCallback.
                                                                    verifyEmailAddressClicked(
                                                                            contact.
                                                                                    getContactValue(),
                                                                            contact.getGuid()
                                                                    );
                                                        }
                                                    }

                                                    @Override
                                                    public void failure(
                                                            final RetrofitError retrofitError) {
                                                        Log.d(TAG,
                                                                "Failed to request OTVC " +
                                                                        "for email");
                                                        // Failures go to APIErrorHandler with the
                                                        // verify-specific error type, and the loader is
                                                        // hidden afterwards.
                                                        APIErrorHandler.handleError(getActivity(),
                                                                new VerifyContactApiError(),
                                                                retrofitError, false
                                                        );
                                                        setLoading(false);
                                                    }
                                                }
                                        );
                                    } else if (item.getItemId() == R.id.menu_delete) {
                                        // GA events - Delete Email action - tagManagerHelper
                                        TagManagerHelper.pushLinkTapEvent(GTM.Link.DELETE,
                                                ScreenName.MANAGE_EMAIL.getGaScreenName());

                                        // Delete the email address
                                        result = true;
                                        // Delete flow. Nothing is sent until the user confirms in
                                        // a DELETE_CONTACT_PROMPT dialog carrying the remove
                                        // prompt text.
                                        final AlertDialog genericAlertDialog =
                                                GenericAlertDialogBuilder.getGenericAlertDialog(
                                                        GenericAlertDialogBuilder.
                                                                AlertDialogUsecase.
                                                                DELETE_CONTACT_PROMPT,
                                                        getActivity()
                                                );
                                        // The modal-load analytics event is sent when the dialog
                                        // is built, before it is shown.
                                        AnalyticsEventsManager.sendModalLoadEvent
                                                (ModalName.DELETE_EMAIL_PROMPT.getValue());
                                        genericAlertDialog.setMessage(strMupConfirmRemoveEmailPrompt);
                                        // The positive button is looked up in onShow because
                                        // AlertDialog creates its buttons only when it is shown.
                                        // Setting the button's own click listener replaces the
                                        // default handling that would close the dialog, which is
                                        // why the listener dismisses it explicitly.
                                        genericAlertDialog.setOnShowListener(
                                                new DialogInterface.OnShowListener() {
                                                    @Override
                                                    public void onShow(
                                                            final DialogInterface dialog
                                                    ) {
                                                        View b = genericAlertDialog.getButton(
                                                                AlertDialog.BUTTON_POSITIVE);
                                                        // getButton gives null if the dialog has no positive
                                                        // button, in which case no delete handler is
                                                        // attached.
                                                        if (b != null) {
                                                            b.setOnClickListener(
                                                                    new View.OnClickListener() {
                                                                        @Override
                                                                        public void onClick(
                                                                                View view
                                                                        ) {
                                                                            // The button-click analytics event carries the
                                                                            // delete label's string id and the same modal name
                                                                            // as the load event.
                                                                            AnalyticsEventsManager.
                                                                                    sendButtonClickEvent
                                                                                    (R.string
                                                                                                    .common_menu_delete,
                                                                                            ModalName.DELETE_EMAIL_PROMPT.getValue());

                                                                            // Dismissed explicitly, since this listener replaced
                                                                            // the button's default closing behaviour.
                                                                            genericAlertDialog.dismiss();
                                                                            // The loader is shown before the request, and the
                                                                            // dialog is already closed.
                                                                            setLoading(true);
                                                                            // Deletes the contact identified by its guid. The
                                                                            // callback decides whether the local data is
                                                                            // reloaded.
                                                                            API.appService.deleteEmail(contact.getGuid
                                                                                    (), new Callback<JSONObject>() {
                                                                                @Override
                                                                                public void
                                                                                success(
                                                                                        final
                                                                                        JSONObject
                                                                                                o,
                                                                                        final
                                                                                        Response
                                                                                                response
                                                                                ) {
                                                                                    // A delete counts as successful only on status 204
                                                                                    // with a non-null response. Only then are the
                                                                                    // message, the reload and the clearing of alerts
                                                                                    // carried out.
                                                                                    if
                                                                                            (response
                                                                                                    !=
                                                                                                    null
                                                                                                    &&
                                                                                                    response
                                                                                                            .
                                                                                                                    getStatus
                                                                                                                            ()
                                                                                                            ==
                                                                                                            204)
                                                                                        {
                                                                                        Log.d
                                                                                                (TAG,
                                                                                                        "Successfully deleted email");

                                                                                        // The success message is shown before the user
                                                                                        // details are fetched again, so it appears while the
                                                                                        // list is still being refreshed.
                                                                                        MessageDisplayUtil.showMessage(getActivity(),
                                                                                                strMupMsgDeleteEmail,
                                                                                                MessageDisplayUtil.MessageType.SUCCESS,
                                                                                                false);
                                                                                        // The setLoading(false) and setLoading(true) pair
                                                                                        // leaves the loader visible for the re-fetch that
                                                                                        // follows.
                                                                                        setLoading(false);

                                                                                        // Resetting
                                                                                        // the
                                                                                        // user
                                                                                        // data
                                                                                        setLoading(true);
                                                                                        // makeUserDetailsApiCall comes from the base
                                                                                        // fragment. Its success path stores the fresh user
                                                                                        // and redraws the list, so the deleted address
                                                                                        // disappears only after the server's copy has been
                                                                                        // loaded.
                                                                                        makeUserDetailsApiCall(
                                                                                                new Callback<Map<String, Vuser>>() {
                                                                                                    @Override
                                                                                                    public void
                                                                                                    success(
                                                                                                            final
                                                                                                            Map<String, Vuser>
                                                                                                                    vUserMap,
                                                                                                            final
                                                                                                            Response
                                                                                                                    response
                                                                                                    ) {
                                                                                                        Log.d
                                                                                                                (TAG,
                                                                                                                        "Resetting the user Data");
                                                                                                        // The response map holds the user under the key
                                                                                                        // "vuser". setUser replaces the shared data that
                                                                                                        // refreshEmailList reads from.
                                                                                                        userOwnedData.setUser(vUserMap.get("vuser"));
                                                                                                        setLoading(false);
                                                                                                        // The redraw runs after the new user is stored so
                                                                                                        // the rows match the server's current list.
                                                                                                        // refreshEmailList also hides the loader again.
                                                                                                        refreshEmailList();
                                                                                                    }

                                                                                                    @Override
                                                                                                    public void
                                                                                                    failure(
                                                                                                            final
                                                                                                            RetrofitError
                                                                                                                    error
                                                                                                    ) {
                                                                                                        Log.d
                                                                                                                (TAG,
                                                                                                                        "Fetch User Failed");
                                                                                                        // A failed re-fetch uses DefaultApiError, because
                                                                                                        // the deletion itself had already succeeded at this
                                                                                                        // point.
                                                                                                        APIErrorHandler.handleError(
                                                                                                                getActivity(),
                                                                                                                new DefaultApiError(), error, false);
                                                                                                        setLoading(false);
                                                                                                    }
                                                                                                });
                                                                                        // clearAlerts runs right after the re-fetch is
                                                                                        // started, not inside its callbacks, and only on the
                                                                                        // 204 path.
                                                                                        userOwnedData.
                                                                                                clearAlerts();
                                                                                    }
                                                                                }

                                                                                @Override
                                                                                public void
                                                                                failure(
                                                                                        final
                                                                                        RetrofitError
                                                                                                retrofitError
                                                                                ) {
                                                                                    Log.e
                                                                                            (TAG,
                                                                                                    "Failed to delete the email");
                                                                                    // A failed delete uses
                                                                                    // DeleteAndUpdateContactApiError, the same error
                                                                                    // type as a failed change to primary.
                                                                                    APIErrorHandler.
                                                                                            handleError
                                                                                                    (getActivity(),
                                                                                                            new DeleteAndUpdateContactApiError(),
                                                                                                            retrofitError
                                                                                                            , false);
                                                                                    setLoading
                                                                                            (false
                                                                                            );
                                                                                }
                                                                            });
                                                                        }

                                                                    }
                                                            );
                                                        }
                                                    }
                                                }
                                        );
                                        // show() triggers the OnShowListener above, which is where
                                        // the positive button gets its delete handler.
                                        genericAlertDialog.show();
                                    } else if (item.getItemId() == R.id.menu_make_primary) {
                                        // GA events - Make primary action - tagManagerHelper
                                        TagManagerHelper.pushLinkTapEvent(
                                                GTM.Link.MAKE_THIS_PRIMARY,
                                                ScreenName.MANAGE_EMAIL.getGaScreenName());
                                        // Make-primary flow. It confirms first, then asks the
                                        // server to give this contact PRIMARY priority, then
                                        // reloads the user.
                                        result = true;
                                        // Convert the email into primary
                                        final AlertDialog genericAlertDialog =
                                                GenericAlertDialogBuilder.getGenericAlertDialog(
                                                        GenericAlertDialogBuilder.
                                                                AlertDialogUsecase.
                                                                ADD_CONTACT_PROMPT,
                                                        getActivity()
                                                );
                                        // This dialog uses the ADD_CONTACT_PROMPT use case, but
                                        // analytics record it as PRIMARY_CHANGE_EMAIL_PROMPT and
                                        // the message is the change-primary prompt.
                                        AnalyticsEventsManager.sendModalLoadEvent
                                                (ModalName.PRIMARY_CHANGE_EMAIL_PROMPT.getValue());
                                        genericAlertDialog.setMessage
                                                (strMupConfirmEchangePrimaryEmail);
                                        genericAlertDialog.setOnShowListener(
                                                new DialogInterface.OnShowListener() {
                                                    @Override
                                                    public void onShow(
                                                            final DialogInterface dialog
                                                    ) {
                                                        // Looked up in onShow for the same reason as in the
                                                        // delete flow: the button exists only once the
                                                        // dialog is shown.
                                                        View b =
                                                                genericAlertDialog.getButton(
                                                                        AlertDialog.BUTTON_POSITIVE);
                                                        if (b != null) {
                                                            b.setOnClickListener(
                                                                    new View.OnClickListener() {
                                                                        @Override
                                                                        public void onClick(
                                                                                View view) {
                                                                            // Analytics record the confirm label's string id for
                                                                            // this modal before the dialog is dismissed.
                                                                            AnalyticsEventsManager.
                                                                                    sendButtonClickEvent
                                                                                            (R.string
                                                                                                            .common_bt_confirm,
                                                                                                    ModalName.PRIMARY_CHANGE_EMAIL_PROMPT.getValue());

                                                                            // Explicit dismissal, because the replaced listener
                                                                            // no longer closes the dialog.
                                                                            genericAlertDialog.
                                                                                    dismiss();
                                                                            setLoading(true);
                                                                            // The body carries only the PRIMARY priority. The
                                                                            // contact is identified by the guid passed alongside
                                                                            // it.
                                                                            UpdateContactRequest
                                                                                    request =
                                                                                    new
                                                                                            UpdateContactRequest
                                                                                            (EmailAddressPriorityType.PRIMARY
                                                                                            );
                                                                            // The callback reloads user details on success so
                                                                            // that the primary and other sections swap on the
                                                                            // next redraw.
                                                                            API.appService.changeEmailToPrimary(
                                                                                    contact.getGuid(), request,
                                                                                    new Callback<JSONObject>() {
                                                                                        @Override
                                                                                        public void
                                                                                        success(
                                                                                                final
                                                                                                JSONObject
                                                                                                        o,
                                                                                                final
                                                                                                Response
                                                                                                        response
                                                                                        ) {
                                                                                            // Unlike the verify and delete calls, which expect
                                                                                            // 204, this call counts as successful only on status
                                                                                            // 200.
                                                                                            if
                                                                                                    (response
                                                                                                            !=
                                                                                                            null
                                                                                                            &&
                                                                                                            response
                                                                                                                    .
                                                                                                                            getStatus
                                                                                                                                    ()
                                                                                                                    ==
                                                                                                                    200)
                                                                                                {
                                                                                                Log.d
                                                                                                        (
                                                                                                                TAG,
                                                                                                                "Successfully changed the email" +
                                                                                                                        " to primary"
                                                                                                        );

                                                                                                // The success message is shown before the re-fetch,
                                                                                                // as in the delete flow.
                                                                                                MessageDisplayUtil.
                                                                                                        showMessage
                                                                                                                (getActivity(),
                                                                                                                        strMupMsgPrimaryChanged,
                                                                                                                        MessageDisplayUtil.MessageType.SUCCESS,
                                                                                                                        false);
                                                                                                // As in the delete flow, this pair leaves the loader
                                                                                                // visible during the re-fetch.
                                                                                                setLoading
                                                                                                        (false
                                                                                                        );
                                                                                                setLoading
                                                                                                        (true);
                                                                                                // Re-fetches user details so that isPrimary()
                                                                                                // reflects the new choice. The old primary row then
                                                                                                // moves to the other section on redraw.
                                                                                                makeUserDetailsApiCall(
                                                                                                        new Callback<Map<String, Vuser>>() {
                                                                                                            @Override
                                                                                                            public void
                                                                                                            success(
                                                                                                                    final
                                                                                                                    Map<String, Vuser>
                                                                                                                            vUserMap,
                                                                                                                    final
                                                                                                                    Response
                                                                                                                            response
                                                                                                            ) {
                                                                                                                Log.d
                                                                                                                        (TAG,
                                                                                                                                "Resetting the user Data");
                                                                                                                // Stores the user found under "vuser" before the
                                                                                                                // redraw, so refreshEmailList routes rows by the
                                                                                                                // updated primary flags.
                                                                                                                userOwnedData.setUser(vUserMap.get("vuser"));
                                                                                                                setLoading
                                                                                                                        (false
                                                                                                                        );
                                                                                                                refreshEmailList
                                                                                                                        ();
                                                                                                            }

                                                                                                            @Override
                                                                                                            public void
                                                                                                            failure(
                                                                                                                    final
                                                                                                                    RetrofitError
                                                                                                                            error
                                                                                                            ) {
                                                                                                                Log.d
                                                                                                                        (TAG,
                                                                                                                                "Fetch User Failed");
                                                                                                                // Re-fetch failures use the default error type,
                                                                                                                // because the change to primary had already been
                                                                                                                // accepted.
                                                                                                                APIErrorHandler.
                                                                                                                        handleError
                                                                                                                                (getActivity(),
                                                                                                                                        new DefaultApiError
                                                                                                                                                (),
                                                                                                                                        error
                                                                                                                                        ,
                                                                                                                                        false
                                                                                                                                );
                                                                                                                setLoading
                                                                                                                        (
                                                                                                                                false
                                                                                                                        );
                                                                                                            }
                                                                                                        }
                                                                                                );
                                                                                            }
                                                                                        }

                                                                                        @Override
                                                                                        public void
                                                                                        failure(
                                                                                                final
                                                                                                RetrofitError
                                                                                                        retrofitError
                                                                                        ) {
                                                                                            Log.d
                                                                                                    (
                                                                                                            TAG,
                                                                                                            "Failed to change the email to primary"
                                                                                                    )
                                                                                            ;
                                                                                            // A failed change to primary shares
                                                                                            // DeleteAndUpdateContactApiError with the delete
                                                                                            // flow, and the loader is hidden afterwards.
                                                                                            APIErrorHandler.
                                                                                                    handleError
                                                                                                            (getActivity(),
                                                                                                                    new DeleteAndUpdateContactApiError
                                                                                                                            (),
                                                                                                                    retrofitError
                                                                                                                    ,
                                                                                                                    false
                                                                                                            );
                                                                                            setLoading
                                                                                                    (false
                                                                                                    );
                                                                                        }
                                                                                    }
                                                                            );
                                                                        }
                                                                    }
                                                            );
                                                        }
                                                    }
                                                }
                                        );
                                        // Showing the dialog runs onShow, which attaches the
                                        // confirm handler to the positive button.
                                        genericAlertDialog.show();
                                    }
                                    // True only for the three handled ids, which tells PopupMenu
                                    // that the click was consumed.
                                    return result;
                                }
                            }
                    );
                    // The popup is shown only after its menu items and its item listener are in
                    // place.
                    popupMenu.show();
                }
            };
            // The same listener goes on both views, because the address text may take touches
            // itself.
            row.setOnClickListener(onClickListener);
            tvEmailValue.setOnClickListener(onClickListener);
        }
        // Returned unattached. The caller decides which container the row goes into.
        return row;
    }

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        try {
            mCallback = (ManageEmailFragmentEventListener) context;
        } catch (ClassCastException e) {
            // The exception is thrown again with a message naming the host and the required
            // interface, which makes the failure easier to trace than a bare cast error.
            throw new ClassCastException(context.toString()
                    + " must implement " +
                    ManageEmailFragmentEventListener.class.getSimpleName());
        }

    }

    /**
     * Shows exactly one of the loader and the email containers: true shows the progress bar and
     * hides the containers, and false does the reverse. Every network path in this class calls it,
     * so both bound views must exist before any request starts.
     */
    private void setLoading(boolean isLoading) {
        progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        llEmailContainers.setVisibility(isLoading ? View.GONE : View.VISIBLE);
    }

    /**
     * The host implements this interface. It receives the visible address and the contact guid
     * once a one-time code has been requested successfully for that address.
     */
    public interface ManageEmailFragmentEventListener {
        void verifyEmailAddressClicked(String value, String guid);
    }

}
