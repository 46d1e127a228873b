package com.pelvinex.android.vdca.alerts;

import android.content.DialogInterface;
import android.view.View;

import com.google.gson.JsonElement;
import com.pelvinex.android.common.rest.model.enrollment.Contact;
import com.pelvinex.android.network.utils.Resource;

import java.util.List;

import app.bindings.AlertsListObserver;
import app.bindings.AlertsListResourceObserver;

public class AcceptTermsListener implements DialogInterface.OnClickListener {
    final AlertsListFragment fragment;
    final List contacts;

    AcceptTermsListener(AlertsListFragment fragment, List contacts) {
        this.fragment = fragment;
        this.contacts = contacts;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.alertsSection.setVisibility(View.GONE);
        fragment.pbLoader.setVisibility(View.VISIBLE);
        fragment.llAlertsTerms.setVisibility(View.GONE);
        // The counter starts at 1 so it equals contacts.size() only on the last element; for three
        // contacts only the third gets AlertsListResourceObserver. With an empty list no request
        // is sent and the loader stays shown.
        int i = 1;

        // Only the response for the last contact reloads the alerts
        for (Contact contact : (List<Contact>) contacts) {
            if (i == contacts.size()) {
                fragment.alertsListViewModel.acceptTerms(contact).observe(fragment, new AlertsListResourceObserver(this));
            } else {
                fragment.alertsListViewModel.acceptTerms(contact).observe(fragment, new AlertsListObserver(this));
            }
            i++;
        }
    }

    public static void onLastContactAccepted(final AcceptTermsListener listener, Resource<JsonElement> value) {
        AlertsListFragment fragment = listener.fragment;
        fragment.handleAcceptTermsResponse(value, true);
    }

    public static void onContactAccepted(final AcceptTermsListener listener, Resource<JsonElement> value) {
        AlertsListFragment fragment = listener.fragment;
        fragment.handleAcceptTermsResponse(value, false);
    }
}
