package com.pelvinex.android.vdca.vtns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.pelvinex.android.vdca.vtns.tripdetails.TripDetailsActivity;
import com.pelvinex.android.vmcp.CardsSupport;
import com.pelvinex.android.vmcp.LaunchSupport;
import com.pelvinex.android.vmcp.SignInSteps;
import com.pelvinex.android.vmcp.PaymentsSupport;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.TestIssuerApplication;
import com.pelvinex.backend.Backend;
import com.pelvinex.backend.PaymentsApi;

import java.time.LocalDate;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Job 35: a first trip is added (a country searched, dates picked), then its return date edited, then the trip deleted. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestIssuerApplication.class, qualifiers = "w400dp-h1600dp")
public class TripEditingTest {

    @Test
    public void addsEditsAndDeletesATrip() {
        Backend backend = LaunchSupport.freshBackend();
        String[] userAndCard = PaymentsSupport.userWithCard(backend);
        Map<String, JsonObject> trips = PaymentsApi.itineraries(backend, userAndCard[0]);
        LocalDate leave = LocalDate.now().plusDays(10);

        Activity start = PaymentsSupport.openTile(SignInSteps.signIn(), "Travel notices");
        Activity add = CardsSupport.clickOpens(start, start.findViewById(R.id.btPrimaryAction));
        Activity search = CardsSupport.clickOpens(add, clickable(CardsSupport.withText(add, "Add destination")));
        ((EditText) search.findViewById(R.id.searchCountries)).setText("Fran");
        CardsSupport.settle();
        clickable(CardsSupport.withText(search, "France")).performClick();
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, shadowOf(search).getResultIntent());
        pick(add, R.id.departure_rl, leave);
        pick(add, R.id.return_rl, leave.plusDays(7));
        add.findViewById(R.id.btPrimaryAction).performClick();
        Activity list = LaunchSupport.open(LaunchSupport.nextStartedActivity(add));
        CardsSupport.settle();
        assertEquals(leave.plusDays(7).toString(), trips.values().iterator().next().get("returnDate").getAsString());

        TripDetailsActivity details = CardsSupport.clickOpens(list, clickable(CardsSupport.withText(list, "France")));
        Activity edit = openEdit(details);
        pick(edit, R.id.return_rl, leave.plusDays(14));
        edit.findViewById(R.id.btPrimaryAction).performClick();
        SignInSteps.idleUntil(edit::isFinishing);
        assertEquals(leave.plusDays(14).toString(), trips.values().iterator().next().get("returnDate").getAsString());

        Activity delete = openEdit(details);
        delete.findViewById(R.id.btDeleteTrip).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SignInSteps.idleUntil(delete::isFinishing);
        assertTrue(trips.toString(), trips.isEmpty());
    }

    /** The trip's edit menu item, as the user taps it; returns the edit screen it opens. */
    private static Activity openEdit(TripDetailsActivity details) {
        shadowOf(details).clickMenuItem(R.id.menu_edit_trip);
        return LaunchSupport.open(LaunchSupport.nextStartedActivity(details));
    }

    /** Taps a date field and sets the date in the picker it opens. */
    private static void pick(Activity activity, int field, LocalDate date) {
        activity.findViewById(field).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(date.getYear(), date.getMonthValue() - 1, date.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        CardsSupport.settle();
    }

    private static View clickable(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }
}
