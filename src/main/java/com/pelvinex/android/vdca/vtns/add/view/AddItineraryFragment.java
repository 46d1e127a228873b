/*
 * Runs the form that creates, edits or deletes one trip and hands the outcome back to the
 * launching activity. Arguments choose edit mode and preload the existing itinerary. Destinations
 * are held in destinationList, whose last entry is an empty placeholder row kept at the end. Taps,
 * date picks and added destinations post events to the injected AddItineraryViewModel, which is
 * observed through LiveData streams. The static methods each act on a fragment passed in and apply
 * view-model events, progress states, errors and dialog choices to it. Save, update and delete all
 * end in returnItineraryResult, which sets RESULT_OK with an itinerary and finishes the activity.
 */
package com.pelvinex.android.vdca.vtns.add.view;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvinex.android.common.analytics.models.ModalName;
import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.common.rest.model.vtns.Destination;
import com.pelvinex.android.common.rest.model.vtns.Itinerary;
import com.pelvinex.android.common.rest.model.vtns.PrimaryAccountNumber;
import com.pelvinex.android.common.utils.AccessibilityUtil;
import com.pelvinex.android.common.utils.DateFormatUtil;
import com.pelvinex.android.dependencyinjection.component.VdcaComponent;
import com.pelvinex.android.vdca.vtns.add.view.adapter.DestinationAdapter;
import com.pelvinex.android.vdca.vtns.add.viewmodel.AddItineraryViewModel;
import com.pelvinex.android.vdca.vtns.model.ItineraryViewEvent;
import com.pelvinex.android.vdca.vtns.model.TravelNoticesProgressState;
import com.pelvinex.android.vdca.vtns.model.UserItinerary;
import com.pelvinex.android.vdca.vtns.travelnotices.TravelNoticesActivity;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.fragments.BaseFragment;
import com.pelvinex.android.vmcp.views.MessageDisplayUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import app.bindings.AddItineraryCancelClickListener;
import app.bindings.AddItineraryDialogCancelListener;
import app.bindings.AddItineraryDialogClickListener;
import app.bindings.AddItineraryDiscardCancelClickListener;
import app.bindings.AddItineraryEventObserver;
import app.bindings.AddItineraryObserver;
import app.bindings.AddItineraryProgressObserver;
import app.bindings.ItineraryStringObserver;
import app.bindings.UserItineraryObserver;

/**
 * Shows trips fragment
 * Shows new (empty) trip form or an existing trip for editing with current data.
 */
public class AddItineraryFragment extends BaseFragment {
    /**
     * Chosen destinations come first and the placeholder appended in onCreateView comes last. New
     * countries are inserted at index 0 so the placeholder stays at the end, and buildItinerary
     * relies on that when it drops the final entry.
     */
    private final ArrayList<Destination> destinationList = new ArrayList<>();

    private DestinationAdapter adapter;
    private DateFormatUtil dateFormatUtil;
    /**
     * Card identifier taken from the arguments. It is used to initialise the view model, to fill
     * the itinerary's account list and to reopen travel notices.
     */
    private String panGuid;
    /**
     * Read from the same "KEY_EDIT" argument as the activity. It decides whether saving updates or
     * creates a trip, and whether a back press checks for unsaved changes.
     */
    private boolean isEditItinerary;
    /**
     * Snapshot of the trip being edited. It is compared with equals against a freshly built
     * itinerary to detect changes on save and on back.
     */
    private Itinerary editItinerary;
    /**
     * When true, closing the form by back press, or finishing a successful add, also opens the
     * travel notices screen for the same card.
     */
    private boolean shouldLaunchTravelNotices = false;

    @BindView(R.id.destination_rcv)
    RecyclerView destination_rcv;

    @BindView(R.id.destination_tv)
    TextView destination_tv;

    @BindString(R.string.vtns_departure_date)
    String vtns_departure_date;

    @BindString(R.string.vtns_add_departure_date)
    String vtns_add_departure_date;

    @BindString(R.string.vtns_return_date)
    String vtns_return_date;

    @BindString(R.string.vtns_add_return_date)
    String vtns_add_return_date;

    @BindView(R.id.add_departure_tv)
    TextView add_departure_tv;

    @BindView(R.id.error_departure_tv)
    TextView error_departure_tv;

    @BindView(R.id.add_return_tv)
    TextView add_return_tv;

    @BindView(R.id.error_return_tv)
    TextView error_return_tv;

    @BindView(R.id.departure_rl)
    RelativeLayout departure_rl;

    @BindView(R.id.return_rl)
    RelativeLayout return_rl;

    @BindView(R.id.btDeleteTrip)
    Button btDeleteTrip;

    @BindView(R.id.pbLoader)
    ProgressBar pbLoader;

    @BindView(R.id.overlay)
    View overlay;

    /**
     * The host activity, passed to the adapter so that taps on the add-destination row reach the
     * activity.
     */
    private AddDestinationListener mListener;

    @Inject
    AddItineraryViewModel viewModel;

    public static AddItineraryFragment newInstance(Bundle bundle) {
        AddItineraryFragment fragment = new AddItineraryFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // A failed cast is rethrown with a message naming the activity, so a wrong host fails
            // at attach time rather than on the first tap.
            mListener = (AddDestinationListener) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString()
                    + " must implement AddDestinationListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VdcaComponent vdcaComponent = getComponent(VdcaComponent.class);
        // Injection must run before the observe calls below, because viewModel is unset until
        // then.
        vdcaComponent.inject(this);

        // This one formatter is used for display, parsing and conversion, so the text written by
        // the pickers parses back in showDatePicker and buildItinerary.
        dateFormatUtil = new DateFormatUtil(2);

        // Each stream is bound to this fragment's lifecycle, so updates stop once the fragment is
        // destroyed.
        viewModel.observeItineraryViewEvent().observe(this, new AddItineraryEventObserver(this));
        viewModel.observeViewLoadingState().observe(this, new AddItineraryProgressObserver(this));
        viewModel.observeErrorState().observe(this, new ItineraryStringObserver(this));
        //used new and edit cases
        viewModel.observeItineraryChanges().observe(this, new UserItineraryObserver(this));
        //used only for delete case
        viewModel.observeDeleteItineraryChange().observe(this, new AddItineraryObserver(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.fragment_add_itinerary, null);
        ButterKnife.bind(this, layout);

        Bundle bundle = getArguments();
        if (bundle != null) {
            panGuid = bundle.getString("KEY_PAN_GUID");
            // Without arguments, init is never called and panGuid stays null.
            viewModel.init(panGuid);
            shouldLaunchTravelNotices=bundle.getBoolean("KEY_LAUNCH_TRAVEL_NOTICES",false);
            isEditItinerary = bundle.getBoolean("KEY_EDIT", false);
            // The delete button starts hidden and is shown only in edit mode, since a new trip has
            // nothing to delete.
            btDeleteTrip.setVisibility(View.GONE);
            if (isEditItinerary) {
                btDeleteTrip.setVisibility(View.VISIBLE);
                editItinerary = bundle.getParcelable("KEY_ITINERARY");
                // Edit mode expects a "KEY_ITINERARY" parcelable. Its destinations go in ahead of
                // the placeholder added below.
                destinationList.addAll(editItinerary.getDestinations());
                //reformat date to match formatUtil
                add_departure_tv.setText(dateFormatUtil.convertDateFormat("yyyy-MM-dd", editItinerary.getDepartureDate()));
                add_return_tv.setText(dateFormatUtil.convertDateFormat("yyyy-MM-dd", editItinerary.getReturnDate()));
            }
        }
        // Runs after any edit-mode prefill, so each content description reads the loaded date, or
        // the add-date prompt when the field is empty.
        updateDepartureDescription();
        updateReturnDescription();

        // The placeholder is appended in every mode, so size() is one more than the real count. A
        // list holding only the placeholder has size 1.
        destinationList.add(viewModel.getEmptyDestination());
        adapter = new DestinationAdapter(getActivity(), destinationList, mListener);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        destination_rcv.setLayoutManager(layoutManager);
        destination_rcv.setNestedScrollingEnabled(false);
        // The list grows as destinations are added, so its size is not fixed. Nested scrolling is
        // off so the list moves with the enclosing layout.
        destination_rcv.setHasFixedSize(false);
        // Set the adapter
        destination_rcv.setAdapter(adapter);
        return layout;
    }

    @OnClick(R.id.btPrimaryAction)
    public void btPrimaryActionClick() {
        TagManagerHelper.pushButtonTapEvent(GTM.Button.VTNS_SAVE_TRIP, true, getScreenName());
        // The view model receives the raw list size (placeholder included) and both date texts,
        // and returns true when something is missing. Only when it returns false is the itinerary
        // built and sent.
        if (!viewModel.changeErrorState(destinationList.size(), add_departure_tv.getText().toString(), add_return_tv.getText().toString())) {
            Itinerary itinerary = buildItinerary();
            if(isEditItinerary) {
                // An unchanged trip closes without a result being set and without a network call.
                if (editItinerary.equals(itinerary)) {
                    //no changes
                    getActivity().finish();
                } else {
                    // The rebuilt itinerary carries no ID, so the edited trip's ID is copied in to
                    // tell the update which trip to change.
                    itinerary.setItineraryID(editItinerary.getItineraryID());
                    viewModel.updateItinerary(itinerary);
                }
            } else {
                viewModel.saveItinerary(itinerary);
            }
        }
    }

    /**
     * Common exit for save, update and delete. It puts the itinerary under "KEY_ITINERARY", sets
     * RESULT_OK and finishes the host activity.
     */
    private void returnItineraryResult(Itinerary itinerary) {
        Bundle returnBundle = new Bundle();
        returnBundle.putParcelable("KEY_ITINERARY", itinerary);
        Intent intent = new Intent();
        intent.putExtras(returnBundle);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    /**
     * The overlay covers the form whenever loading is true. Delete shows the separate spinner,
     * while add and edit put the primary button into its loading state. Passing false for both
     * hides the spinner and resets the button.
     */
    private void setLoadingState(boolean loading, boolean isDelete) {
        overlay.setVisibility(loading ? View.VISIBLE : View.GONE);
        if (isDelete) {
            pbLoader.setVisibility(View.VISIBLE);
        } else {
            pbLoader.setVisibility(View.GONE);
            btPrimaryAction.setLoadingState(loading);
        }
    }

    /**
     * Showing the error rebuilds the content description as label, prompt and error text, and
     * sends an accessibility event so it is announced. Hiding only removes the label; the return
     * listener then resets the description.
     */
    private void setReturnDateError(boolean show) {
        error_return_tv.setVisibility(show ? View.VISIBLE : View.GONE);
        if(show) {
            return_rl.setContentDescription(String.format("%s: %s. %s", vtns_return_date, vtns_add_return_date, error_return_tv.getText()));
            AccessibilityUtil.sendAccessibilityEvent(return_rl);
        }
    }

    private void setDepartureDateError(boolean show) {
        error_departure_tv.setVisibility(show ? View.VISIBLE : View.GONE);
        if(show) {
            departure_rl.setContentDescription(String.format("%s: %s. %s", vtns_departure_date, vtns_add_departure_date, error_departure_tv.getText()));
            AccessibilityUtil.sendAccessibilityEvent(departure_rl);
        }
    }

    private Itinerary buildItinerary() {
        // the last entry of destinationList is the empty placeholder destination
        List<Destination> destinations = new ArrayList<>();
        // The loop stops one short of the end to drop the placeholder. For example, [A, B,
        // placeholder] has size 3, so indices 0 and 1 are copied, giving two destinations.
        for (int i = 0; i < destinationList.size() - 1; ++i) {
            destinations.add(destinationList.get(i));
        }
        Itinerary itinerary = new Itinerary();
        itinerary.setDestinations(destinations);
        // Dates are converted from the displayed pattern back to yyyy-MM-dd, the same pattern used
        // when loading an edited trip.
        itinerary.setDepartureDate(
                dateFormatUtil.convertDateFormatTo("yyyy-MM-dd",
                        add_departure_tv.getText().toString()));
        itinerary.setReturnDate(
                dateFormatUtil.convertDateFormatTo("yyyy-MM-dd",
                        add_return_tv.getText().toString()));

        // The itinerary always carries exactly one account entry: the card from the arguments.
        PrimaryAccountNumber primaryAccountNumber = new PrimaryAccountNumber();
        primaryAccountNumber.setPanGuid(panGuid);
        List<PrimaryAccountNumber> primaryAccountNumbers = new ArrayList<>();
        primaryAccountNumbers.add(primaryAccountNumber);
        itinerary.setPrimaryAccountNumbers(primaryAccountNumbers);

        return itinerary;
    }

    @OnClick(R.id.btDeleteTrip)
    public void deleteTripClicked() {
        TagManagerHelper.pushButtonTapEvent(GTM.Button.VTNS_DELETE_TRIP, true, getScreenName());
        // "No" is wired to AddItineraryDialogClickListener and "Yes" to
        // AddItineraryCancelClickListener. The modal-load event is pushed right after the dialog
        // is shown.
        new AlertDialog.Builder(getActivity()).setMessage(R.string.vtns_delete_trip_confirm)
                .setNegativeButton(R.string.common_bt_no, new AddItineraryDialogClickListener(this))
                .setPositiveButton(R.string.common_bt_yes, new AddItineraryCancelClickListener(this))
                .create().show();
        TagManagerHelper.pushModalLoadEvent(ModalName.VTNS_DELETE_TRIP, getScreenName(), ModalName.VTNS_DELETE_TRIP.getValue());
    }

    @OnClick(R.id.departure_rl)
    public void onAddDepartureClicked() {
        // The latest allowed departure depends on the current return text, so a chosen return date
        // limits the departure picker.
        showDatePicker(departureDatePickerListener, viewModel.getMinDepartureDate(),
                viewModel.getMaxDepartureDate(dateFormatUtil, add_return_tv.getText().toString()),
                add_departure_tv.getText().toString());
    }

    @OnClick(R.id.return_rl)
    public void onAddReturnClicked() {
        // Both the earliest and the latest return date are derived from the current departure
        // text. Picking departure first narrows this range.
        showDatePicker(returnDatePickerListener,
                viewModel.getMinReturnDate(dateFormatUtil, add_departure_tv.getText().toString()),
                viewModel.getMaxReturnDate(dateFormatUtil, add_departure_tv.getText().toString()),
                add_return_tv.getText().toString());
    }

    /**
     * The picker opens on the date already in the field, or on today when the field is empty. On a
     * parse failure the exception is printed and today's date is used. minDate and maxDate are
     * millisecond timestamps passed straight to the DatePicker.
     */
    private void showDatePicker(DatePickerDialog.OnDateSetListener onDateSetListener, long minDate, long maxDate, String date) {
        Calendar calendar = Calendar.getInstance();
        try {
            if (!TextUtils.isEmpty(date)) {
                calendar.setTime(dateFormatUtil.parse(date));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        DatePickerDialog datePicker = new DatePickerDialog(getActivity(), onDateSetListener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
        datePicker.getDatePicker().setMinDate(minDate);
        datePicker.getDatePicker().setMaxDate(maxDate);
        datePicker.show();
    }

    private DatePickerDialog.OnDateSetListener departureDatePickerListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, year);
            // The picker's month is zero-based, the same as Calendar.MONTH, so it is stored
            // unchanged.
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DATE, day);
            Date date = calendar.getTime();
            add_departure_tv.setText(dateFormatUtil.format(date));
            // Posting DEPARTURE_DATE_SET leads handleItineraryViewEvent to hide the departure
            // error label.
            viewModel.postItineraryViewState(ItineraryViewEvent.DEPARTURE_DATE_SET);
            updateDepartureDescription();
        }
    };

    private DatePickerDialog.OnDateSetListener returnDatePickerListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DATE, day);
            Date date = calendar.getTime();
            add_return_tv.setText(dateFormatUtil.format(date));
            // Mirrors the departure listener: the event hides the return error, and the
            // description is refreshed with the new date.
            viewModel.postItineraryViewState(ItineraryViewEvent.RETURN_DATE_SET);
            updateReturnDescription();
        }
    };

    /**
     * Inserting at the front keeps the placeholder last and puts the newest destination at the top
     * of the list. The posted event clears the destination error. notifyDataSetChanged redraws the
     * list because its positions shift.
     */
    protected void addDestinationCountry(Destination destination) {
        destinationList.add(0, destination);
        viewModel.postItineraryViewState(ItineraryViewEvent.DESTINATION_ITINERARY_SET);
        adapter.notifyDataSetChanged();
    }

    public ArrayList<String> getDestinationList() {
        // The view model receives the list with the placeholder still in it, and turns it into the
        // strings the search screen gets.
        return viewModel.getDestinationList(destinationList);
    }

    /**
     * Checks if there are unsaved changes, shows confirmation dialog or exits.
     */
    public void onBackPressed() {
        // Only edit mode checks for changes; a new trip with entered data closes without asking.
        // The comparison uses an itinerary rebuilt from the current fields.
        if (isEditItinerary && !buildItinerary().equals(editItinerary)) {
            //show dialog to discard changes
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
            dialogBuilder.setMessage(R.string.vtns_update_trip_confirm);
            dialogBuilder.setPositiveButton(R.string.common_bt_yes, new AddItineraryDialogCancelListener(this));
            dialogBuilder.setNegativeButton(R.string.common_bt_no, new AddItineraryDiscardCancelClickListener(this));
            dialogBuilder.create().show();
            TagManagerHelper.pushModalLoadEvent(ModalName.VTNS_DISCARD_EDIT_TRIP_CHANGES, getScreenName(), ModalName.VTNS_DISCARD_EDIT_TRIP_CHANGES.getValue());
        } else {
            //there are no changes, close
            if(shouldLaunchTravelNotices) {
                //go to Travel notices home
                getActivity().finish();
                // finish() only schedules the close, so the travel notices screen can still be
                // started afterwards, carrying the same card identifier.
                Bundle bundle = new Bundle();
                bundle.putString("KEY_PAN_GUID", panGuid);
                startActivity(TravelNoticesActivity.createIntent(getActivity(), bundle));
            } else {
                getActivity().finish();
            }
        }
    }

    private void updateDepartureDescription() {
        departure_rl.setContentDescription(add_departure_tv.getText().toString().isEmpty() ? String.format("%s: %s", vtns_departure_date, vtns_add_departure_date) : String.format("%s: %s", vtns_departure_date, add_departure_tv.getText().toString()));
    }

    private void updateReturnDescription() {
        return_rl.setContentDescription(add_return_tv.getText().toString().isEmpty() ? String.format("%s: %s", vtns_return_date, vtns_add_return_date) : String.format("%s: %s", vtns_return_date, add_return_tv.getText().toString()));
    }

    /**
     * Events named NOT_SET or EMPTY show their error, and events named SET hide it. Any other
     * event value is ignored.
     */
    public static void handleItineraryViewEvent(AddItineraryFragment fragment, ItineraryViewEvent event) {
        switch (event) {
            case DESTINATION_ITINERARY_EMPTY:
                fragment.adapter.setDestinationError(true);
                break;
            case DEPARTURE_DATE_NOT_SET:
                fragment.setDepartureDateError(true);
                break;
            case RETURN_DATE_NOT_SET:
                fragment.setReturnDateError(true);
                break;
            case DESTINATION_ITINERARY_SET:
                fragment.adapter.setDestinationError(false);
                break;
            case RETURN_DATE_SET:
                fragment.setReturnDateError(false);
                break;
            case DEPARTURE_DATE_SET:
                fragment.setDepartureDateError(false);
                break;
        }
    }

    /**
     * PROGRESS_NONE passes isDelete as false, so the spinner is hidden and the primary button is
     * reset even after a delete.
     */
    public static void handleProgressState(AddItineraryFragment fragment, TravelNoticesProgressState progressState) {
        switch (progressState) {
            case PROGRESS_ADD_EDIT:
                fragment.setLoadingState(true, false);
                break;
            case PROGRESS_DELETE:
                fragment.setLoadingState(true, true);
                break;
            case PROGRESS_NONE:
                fragment.setLoadingState(false, false);
                break;
        }
    }

    public static void showErrorMessage(AddItineraryFragment fragment, String errorMessage) {
        // Shown as a critical message on the host activity; the form stays open.
        MessageDisplayUtil.showMessage(fragment.getActivity(), errorMessage, MessageDisplayUtil.MessageType.CRITICAL, false);
    }

    public interface AddDestinationListener {
        void onAddDestinationClicked();
    }

    public static void handleItineraryChanged(AddItineraryFragment fragment, UserItinerary userItinerary) {
        // On an update, a success message is queued. On an add, travel notices is opened first
        // when requested, then the add message is queued. In both cases the itinerary from the
        // view model is returned.
        if(userItinerary.isEditItinerary()) {
            String msg = fragment.getString(R.string.vtns_update_trip_success);
            MessageDisplayUtil.MessageDetail detail = new MessageDisplayUtil.MessageDetail(msg, MessageDisplayUtil.MessageType.SUCCESS, false);
            MessageDisplayUtil.addMessage(detail);
        } else {
            //add case - launch travel notices if intended
            if(fragment.shouldLaunchTravelNotices) {
                Bundle bundle = new Bundle();
                bundle.putString("KEY_PAN_GUID", fragment.panGuid);
                fragment.startActivity(TravelNoticesActivity.createIntent(fragment.getActivity(), bundle));
            }
            String msg = fragment.getString(R.string.vtns_add_trip_success);
            MessageDisplayUtil.MessageDetail detail = new MessageDisplayUtil.MessageDetail(msg, MessageDisplayUtil.MessageType.SUCCESS, false);
            MessageDisplayUtil.addMessage(detail);
        }
        fragment.returnItineraryResult(userItinerary.getItinerary());
    }

    public static void handleItineraryDeleted(AddItineraryFragment fragment) {
        //return a marker itinerary that flags the trip as deleted
        Itinerary itinerary = new Itinerary();
        // Only the ID is set, to the "ITINERARY_DELETED" marker, so the caller can tell a deletion
        // from a saved trip. The result is set and the activity finished before the success
        // message is queued.
        itinerary.setItineraryID("ITINERARY_DELETED");
        fragment.returnItineraryResult(itinerary);
        String msg = fragment.getString(R.string.vtns_delete_trip_success);
        MessageDisplayUtil.MessageDetail detail = new MessageDisplayUtil.MessageDetail(msg, MessageDisplayUtil.MessageType.SUCCESS, false);
        MessageDisplayUtil.addMessage(detail);
    }

    /**
     * Trip delete confirmation dialog
     */
    public static void onDeleteTripCancelled(AddItineraryFragment fragment, DialogInterface dialog) {
        // Logs the "No" tap and closes the dialog, leaving the trip untouched.
        TagManagerHelper.pushLinkTapEvent(GTM.Link.VTNS_DELETE_TRIP_NO, fragment.getScreenName());
        dialog.dismiss();
    }

    public static void onDeleteTripConfirmed(AddItineraryFragment fragment) {
        TagManagerHelper.pushLinkTapEvent(GTM.Link.VTNS_DELETE_TRIP_YES, fragment.getScreenName());
        // editItinerary is set only in edit mode, which is also the only mode where the delete
        // button is visible.
        Itinerary itinerary = fragment.editItinerary;
        fragment.viewModel.deleteItinerary(itinerary);
    }

    /**
     * DISCARD changes on CLOSE SCREEN confirmation dialog
     */
    public static void onDiscardChangesConfirmed(AddItineraryFragment fragment) {
        // The activity finishes without setting a result, so the edits are dropped.
        TagManagerHelper.pushButtonTapEvent(GTM.Button.VTNS_DISCARD_EDIT_TRIP_CHANGES_YES, true, fragment.getScreenName());
        fragment.getActivity().finish();
    }

    public static void onDiscardChangesCancelled(AddItineraryFragment fragment, DialogInterface dialog) {
        // Dismissing the dialog keeps the form open with the edits still in place.
        TagManagerHelper.pushButtonTapEvent(GTM.Button.VTNS_DISCARD_EDIT_TRIP_CHANGES_NO, true, fragment.getScreenName());
        dialog.dismiss();
    }
}
