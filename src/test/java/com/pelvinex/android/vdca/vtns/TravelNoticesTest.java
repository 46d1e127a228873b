package com.pelvinex.android.vdca.vtns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.pelvinex.android.vdca.vtns.add.view.AddItineraryActivity;
import com.pelvinex.android.vdca.vtns.tripdetails.TripDetailsActivity;
import com.pelvinex.android.vmcp.CardsSupport;
import com.pelvinex.android.vmcp.LaunchSupport;
import com.pelvinex.android.vmcp.SignInSteps;
import com.pelvinex.android.vmcp.PaymentsSupport;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.TestIssuerApplication;
import com.pelvinex.backend.Backend;
import com.pelvinex.backend.PaymentsApi;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 35: the card's trips, from the tile through the first-time screen to a trip's details; the list's add item. */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestIssuerApplication.class, qualifiers = "w400dp-h1600dp")
public class TravelNoticesTest {

    @Test
    public void showsTheCardsTripAndItsDetails() {
        Backend backend = LaunchSupport.freshBackend();
        String[] userAndCard = PaymentsSupport.userWithCard(backend);
        JsonObject trip = new JsonParser().parse("{\"itineraryID\":\"trip-1\",\"departureDate\":\"2030-06-01\",\"returnDate\":\"2030-06-20\","
                + "\"destinations\":[{\"numericalCountryCode\":\"250\"}],\"primaryAccountNumbers\":[{\"panGuid\":\"" + userAndCard[1] + "\"}]}").getAsJsonObject();
        PaymentsApi.itineraries(backend, userAndCard[0]).put("trip-1", trip);

        Activity start = PaymentsSupport.openTile(SignInSteps.signIn(), "Travel notices");
        Activity trips = CardsSupport.clickOpens(start, start.findViewById(R.id.btPrimaryAction));
        CardsSupport.settle();
        View row = CardsSupport.withText(trips, "France");
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        Activity details = CardsSupport.clickOpens(trips, row);
        CardsSupport.settle();

        assertTrue(details instanceof TripDetailsActivity);
        List<String> texts = LaunchSupport.visibleTexts(details);
        assertTrue(texts.toString(), texts.contains("France") && texts.contains("Jun 1, 2030 — Jun 20, 2030"));

        // the list's add item opens the new-trip form
        shadowOf(trips).clickMenuItem(R.id.menu_add_new_trip);
        assertEquals(AddItineraryActivity.class.getName(), shadowOf(trips).getNextStartedActivity().getComponent().getClassName());
    }
}
