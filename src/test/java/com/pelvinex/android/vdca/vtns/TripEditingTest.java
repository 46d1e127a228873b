package com.pelvinex.android.vdca.vtns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelvinex.android.vdca.vtns.tripdetails.TripDetailsActivity;
import com.pelvinex.android.vmcp.AlertsSupport;
import com.pelvinex.android.vmcp.CardsSupport;
import com.pelvinex.android.vmcp.LaunchSupport;
import com.pelvinex.android.vmcp.SignInSteps;
import com.pelvinex.android.vmcp.PaymentsSupport;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.TestIssuerApplication;
import com.pelvinex.android.vmcp.mainmenu.views.MainMenuActivity;
import com.pelvinex.backend.Backend;
import com.pelvinex.backend.PaymentsApi;
import com.pelvinex.backend.SignInApi;

import java.time.LocalDate;
import java.util.List;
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

    @Test
    public void editingOneCardsTripKeepsTheOtherCardsOwnTrips() {
        Backend backend = LaunchSupport.freshBackend();
        String[] userAndCard = PaymentsSupport.userWithCard(backend);
        String other = SignInApi.addCard(backend, userAndCard[0], "4222220000005678", "Everyday card");
        AlertsSupport.enable(backend, userAndCard[0], other, "VTNS");
        LocalDate leave = LocalDate.now().plusDays(10);
        Map<String, JsonObject> trips = PaymentsApi.itineraries(backend, userAndCard[0]);
        trips.put("trip-1", trip("trip-1", leave, "250", userAndCard[1], other));
        trips.put("trip-2", trip("trip-2", leave, "484", userAndCard[1]));
        trips.put("trip-3", trip("trip-3", leave, "826", other));

        MainMenuActivity main = SignInSteps.signIn();
        Activity start = PaymentsSupport.openTile(main, "Travel notices");
        Activity list = CardsSupport.clickOpens(start, start.findViewById(R.id.btPrimaryAction));
        CardsSupport.settle();
        boolean first = LaunchSupport.visibleTexts(list).contains("Mexico");
        TripDetailsActivity details = CardsSupport.clickOpens(list, clickable(CardsSupport.withText(list, first ? "Mexico" : "United Kingdom")));
        Activity edit = openEdit(details);
        pick(edit, R.id.return_rl, leave.plusDays(14));
        edit.findViewById(R.id.btPrimaryAction).performClick();
        SignInSteps.idleUntil(edit::isFinishing);

        // the other card's page: its own trip is still listed beside the shared one
        ViewPager cards = main.findViewById(R.id.cards_viewpager);
        cards.setCurrentItem(cards.getCurrentItem() == 0 ? 1 : 0, false);
        shadowOf(Looper.getMainLooper()).idle();
        Activity otherList = PaymentsSupport.openTile(main, "Travel notices");
        CardsSupport.settle();
        List<String> texts = LaunchSupport.visibleTexts(otherList);
        assertTrue(texts.toString(), texts.contains(first ? "United Kingdom" : "Mexico") && texts.contains("France"));
    }

    private static JsonObject trip(String id, LocalDate leave, String country, String... cards) {
        JsonObject trip = new JsonParser().parse("{\"itineraryID\":\"" + id + "\",\"departureDate\":\"" + leave + "\",\"returnDate\":\""
                + leave.plusDays(7) + "\",\"destinations\":[{\"numericalCountryCode\":\"" + country + "\"}],\"primaryAccountNumbers\":[]}").getAsJsonObject();
        for (String card : cards) {
            JsonObject pan = new JsonObject();
            pan.addProperty("panGuid", card);
            trip.getAsJsonArray("primaryAccountNumbers").add(pan);
        }
        return trip;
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
