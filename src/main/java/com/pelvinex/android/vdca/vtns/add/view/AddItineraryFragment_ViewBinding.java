/*
 * Binds the itinerary fragment's views, click handlers and four strings in a single constructor
 * pass over the root view it is given. Each lookup fails with the quoted description naming the
 * field or method when the id is missing from the layout. The four View fields hold each view that
 * received a click listener. The base class binds its own fields first.
 */
package com.pelvinex.android.vdca.vtns.add.view;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.fragments.BaseFragment_ViewBinding;

public class AddItineraryFragment_ViewBinding extends BaseFragment_ViewBinding{
    private AddItineraryFragment target;

    private View viewDeleteTrip;
    private View viewDeparture;
    private View viewReturn;
    private View viewPrimaryAction;

    public AddItineraryFragment_ViewBinding(final AddItineraryFragment target, View source) {
        super(target, source);

        this.target = target;

        target.destination_tv = (TextView) Utils.findRequiredViewAsType(source, R.id.destination_tv, "field 'destination_tv'", TextView.class);
        target.error_departure_tv = (TextView) Utils.findRequiredViewAsType(source, R.id.error_departure_tv, "field 'error_departure_tv'", TextView.class);
        target.error_return_tv = (TextView) Utils.findRequiredViewAsType(source, R.id.error_return_tv, "field 'error_return_tv'", TextView.class);
        target.add_departure_tv = (TextView) Utils.findRequiredViewAsType(source, R.id.add_departure_tv, "field 'add_departure_tv'", TextView.class);
        target.add_return_tv = (TextView) Utils.findRequiredViewAsType(source, R.id.add_return_tv, "field 'add_return_tv'", TextView.class);
        target.destination_rcv = (RecyclerView) Utils.findRequiredViewAsType(source, R.id.destination_rcv, "field 'destination_rcv'", RecyclerView.class);

        // This view feeds both a field and a click method, so it is found once uncast and then
        // cast, and its description names both.
        View view = Utils.findRequiredView(source, R.id.btDeleteTrip, "field 'btDeleteTrip' and method 'deleteTripClicked'");
        target.btDeleteTrip = (Button) Utils.castView(view, R.id.btDeleteTrip, "field 'btDeleteTrip'", Button.class);
        viewDeleteTrip = view;
        // ButterKnife's debouncing listener drops a tap that comes right after another, so a quick
        // double tap leads to a single deleteTripClicked call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.deleteTripClicked();
            }
        });

        // The overlay is kept as a plain View, so no cast is needed.
        target.overlay = Utils.findRequiredView(source, R.id.overlay, "field 'overlay'");

        // This uses the same find, cast and listener pattern as the delete button, and the view is
        // reused for each binding in turn.
        view = Utils.findRequiredView(source, R.id.departure_rl, "field 'departure_rl' and method 'onAddDepartureClicked'");
        target.departure_rl = (RelativeLayout) Utils.castView(view, R.id.departure_rl, "field 'departure_rl'", RelativeLayout.class);
        viewDeparture = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddDepartureClicked();
            }
        });

        view = Utils.findRequiredView(source, R.id.return_rl, "field 'return_rl' and method 'onAddReturnClicked'");
        target.return_rl = (RelativeLayout) Utils.castView(view, R.id.return_rl, "field 'return_rl'", RelativeLayout.class);
        viewReturn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddReturnClicked();
            }
        });

        target.pbLoader = Utils.findRequiredViewAsType(source, R.id.pbLoader, "field 'pbLoader'", ProgressBar.class);

        // The primary action button binds only a click method and no fragment field, so there is
        // no castView step.
        view = Utils.findRequiredView(source, R.id.btPrimaryAction, "method 'btPrimaryActionClick'");
        viewPrimaryAction = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.btPrimaryActionClick();
            }
        });

        // Strings are read through the source view's own context, so they follow that context's
        // current configuration, such as its locale.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.vtns_departure_date = res.getString(R.string.vtns_departure_date);
        target.vtns_return_date = res.getString(R.string.vtns_return_date);
        target.vtns_add_departure_date = res.getString(R.string.vtns_add_departure_date);
        target.vtns_add_return_date = res.getString(R.string.vtns_add_return_date);
    }
}
