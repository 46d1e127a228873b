/*
 * Maps each input string to whatever CardlessAtmRequestCodeViewModel.getTransactionControls
 * returns for the model captured at construction; apply returns that result unchanged.
 */
package app.bindings;

import android.arch.core.util.Function;

import com.pelvinex.android.vdca.cardlessAtm.requestCode.CardlessAtmRequestCodeViewModel;

/**
 * Function mapping a {@code String} through the {@link CardlessAtmRequestCodeViewModel}.
 */
public final class CardlessAtmRequestCodeFunction implements Function {
  private final CardlessAtmRequestCodeViewModel model;

  public CardlessAtmRequestCodeFunction(CardlessAtmRequestCodeViewModel model) {
    this.model = model;
  }

  @Override
  public final Object apply(Object input) {
    // A non-String input throws ClassCastException; null reaches the call as null.
    return CardlessAtmRequestCodeViewModel.getTransactionControls(this.model,
        (String) input);
  }
}
