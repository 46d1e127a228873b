/*
 * Butter Knife binding that runs the base binding, then looks up the success screen's card,
 * shadow, welcome text, animation view and container in the source view and assigns them to the
 * fragment's fields. It also wires the primary action button to the fragment's onGotItButtonClick.
 * The button is kept in a field so the binding holds its reference alongside the target fragment.
 */
package com.pelvinex.android.vdca.digitalissuance.success.view;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.fragments.BaseFragment_ViewBinding;
import com.pelvinex.android.vmcp.views.RoundedCardArtView;

public class SuccessFragment_ViewBinding extends BaseFragment_ViewBinding {
    private SuccessFragment target;
    private View btPrimaryAction;

    public SuccessFragment_ViewBinding(final SuccessFragment fragment, View source) {
        super(fragment, source);
        this.target = fragment;
        // Each lookup is required: findRequiredViewAsType throws if the id is absent or the view
        // is not of the given class, and names the field in the message.
        fragment.ivCard = Utils.findRequiredViewAsType(source, R.id.ivCard, "field 'ivCard'", RoundedCardArtView.class);
        fragment.ivShadow = Utils.findRequiredViewAsType(source, R.id.ivShadow, "field 'ivShadow'", ImageView.class);
        fragment.tvWelcome = Utils.findRequiredViewAsType(source, R.id.tvWelcome, "field 'tvWelcome'", TextView.class);
        fragment.cardAnimationView = Utils.findRequiredViewAsType(source, R.id.cardAnimation, "field 'cardAnimationView'", CardAnimationView.class);
        fragment.rlAnimationContainer = Utils.findRequiredViewAsType(source, R.id.rlAnimationContainer, "field 'rlAnimationContainer'", ConstraintLayout.class);
        View primaryActionView = Utils.findRequiredView(source, R.id.btPrimaryAction, "method 'onGotItButtonClick'");
        this.btPrimaryAction = primaryActionView;
        // DebouncingOnClickListener filters rapid repeated taps so that one burst of taps leads to
        // a single onGotItButtonClick call.
        primaryActionView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onGotItButtonClick();
            }
        });
    }
}
