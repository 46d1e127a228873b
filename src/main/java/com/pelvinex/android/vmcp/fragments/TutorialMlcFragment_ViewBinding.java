/*
 * Binds the location-match tutorial's views and strings to TutorialMlcFragment after the base
 * tutorial binding has run. It finds the globe, the three flags, the second screen, the title, the
 * ripple line and the three card layouts by id within the inflated source view, and fails if any
 * is missing or has the wrong type. It then reads four strings from the source view's resources
 * into the fields the fragment declares with BindString. The fragment later looks up each card's
 * checkbox and checkmark inside these card layouts, so the card layouts must be bound first.
 */
package com.pelvinex.android.vmcp.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;

public class TutorialMlcFragment_ViewBinding extends TutorialBaseFragment_ViewBinding {
    private TutorialMlcFragment target;

    public TutorialMlcFragment_ViewBinding(TutorialMlcFragment target, View source) {
        super(target, source);

        this.target = target;

        target.ivGlobe = Utils.findRequiredViewAsType(source, R.id.ivGlobe, "field 'ivGlobe'", ImageView.class);
        target.ivFlagGreen = Utils.findRequiredViewAsType(source, R.id.ivFlagGreen, "field 'ivFlagGreen'", ImageView.class);
        target.ivFlagOrangeTop = Utils.findRequiredViewAsType(source, R.id.ivFlagOrangeTop, "field 'ivFlagOrangeTop'", ImageView.class);
        target.ivFlagOrangeBottom = Utils.findRequiredViewAsType(source, R.id.ivFlagOrangeBottom, "field 'ivFlagOrangeBottom'", ImageView.class);
        target.rlLocationMatchSecondScreen = Utils.findRequiredViewAsType(source, R.id.rlLocationMatchSecondScreen, "field 'rlLocationMatchSecondScreen'", RelativeLayout.class);
        target.tvMlcTitle = Utils.findRequiredViewAsType(source, R.id.tvMlcTitle, "field 'tvMlcTitle'", TextView.class);
        // No class is given for vRippleLine1, so it is bound as a plain View; it is only used for
        // setting margins.
        target.vRippleLine1 = Utils.findRequiredView(source, R.id.vRippleLine1, "field 'vRippleLine1'");
        target.llCardTop = Utils.findRequiredViewAsType(source, R.id.llCardTop, "field 'llCardTop'", LinearLayout.class);
        target.llCardMiddle = Utils.findRequiredViewAsType(source, R.id.llCardMiddle, "field 'llCardMiddle'", LinearLayout.class);
        target.llCardBottom = Utils.findRequiredViewAsType(source, R.id.llCardBottom, "field 'llCardBottom'", LinearLayout.class);

        // The strings are resolved from the inflated view's context, so onViewCreated can use them
        // for the single-feature header and toolbar title.
        Context context = source.getContext();
        Resources res = context.getResources();
        target.strMlcTitle = res.getString(R.string.mlc_title);
        target.strMlcDescription = res.getString(R.string.mlc_description);
        target.strGoToSettings = res.getString(R.string.go_to_settings);
        target.strLocationMatch = res.getString(R.string.location_match);
    }
}
