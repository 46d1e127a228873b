/*
 * ButterKnife binding for the settings fragment. The constructor finds each required view in the
 * inflated layout by id, casts it and assigns it to the fragment's field. It attaches a
 * check-change listener to the sound switch and a debouncing click listener to the default-card
 * row, each forwarding to the fragment's handler, then loads the unavailable-message string. The
 * fragment and the two listened views are kept in fields.
 */
package com.pelvinex.android.vmcp.fragments;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;

public class PayInStoreSettingsFragment_ViewBinding extends BaseFragment_ViewBinding {
  private PayInStoreSettingsFragment target;

  private View swSoundsView;

  private View llDefaultCardView;

  public PayInStoreSettingsFragment_ViewBinding(final PayInStoreSettingsFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws if the id is missing from the layout; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.swSounds, "field 'swSounds' and method 'handleSoundsChecked'");
    target.swSounds = Utils.castView(view, R.id.swSounds, "field 'swSounds'", SwitchCompat.class);
    swSoundsView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Forwards every change, including ones made in code by setChecked, not only user taps.
        target.handleSoundsChecked(buttonView, isChecked);
      }
    });
    target.tvSound = Utils.findRequiredViewAsType(source, R.id.tvSound, "field 'tvSound'", TextView.class);
    target.tvSoundHelper = Utils.findRequiredViewAsType(source, R.id.tvSoundHelper, "field 'tvSoundHelper'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llDefaultCard, "field 'llDefaultCard' and method 'launchSelectDefaultCard'");
    target.llDefaultCard = Utils.castView(view, R.id.llDefaultCard, "field 'llDefaultCard'", LinearLayout.class);
    llDefaultCardView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // fast repeated taps give one callback.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.launchSelectDefaultCard();
      }
    });
    target.tvDefaultCard = Utils.findRequiredViewAsType(source, R.id.tvDefaultCard, "field 'tvDefaultCard'", TextView.class);
    target.tvDefaultCardHelper = Utils.findRequiredViewAsType(source, R.id.tvDefaultCardHelper, "field 'tvDefaultCardHelper'", TextView.class);

    // Resolved once from the layout's context when the binding is created.
    target.strCbpGsmSettingsUnavailable = source.getContext().getResources().getString(R.string.cbp_gsm_settings_unavailable);
  }
}
