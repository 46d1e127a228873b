/*
 * Pairs a TravelNoticesView state with a list of itineraries. getItineraries returns a fresh copy,
 * so callers cannot change the held list through it. The one-argument constructor starts with an
 * empty list, whereas the two-argument constructor keeps the caller's list reference as given.
 */
package com.pelvinex.android.vdca.vtns.model;

import com.pelvinex.android.common.rest.model.vtns.Itinerary;

import java.util.ArrayList;
import java.util.List;

public class TravelNoticesModel {
    TravelNoticesView view;
    List<Itinerary> itineraries;

    public TravelNoticesModel(TravelNoticesView view, List<Itinerary> itineraries) {
        this.view = view;
        this.itineraries = itineraries;
    }

    public TravelNoticesModel(TravelNoticesView view) {
        this.view = view;
        this.itineraries = new ArrayList<>();
    }

    public TravelNoticesView getView() {
        return view;
    }

    public ArrayList<Itinerary> getItineraries() {
        return new ArrayList<>(itineraries);
    }
}
