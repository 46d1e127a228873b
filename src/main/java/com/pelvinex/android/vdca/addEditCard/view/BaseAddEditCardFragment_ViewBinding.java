/*
 * Binds BaseAddEditCardFragment's fields to views in the source layout. It distinguishes required
 * views, where a missing view fails immediately, from optional views, where the field is left
 * null. The CVV field is required and receives a focus listener that forwards the focus flag to
 * securityCodeFocusChanged. The address stub is required, and the nickname-uniqueness error string
 * is resolved here once.
 */
package com.pelvinex.android.vdca.addEditCard.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.ScrollView;

import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.fragments.BaseFragment_ViewBinding;
import com.pelvinex.android.vmcp.views.FloatLabelLayout;
import com.pelvinex.android.vmcp.views.RoundedCardArtView;
import com.pelvinex.android.vmcp.views.ValidatableEditText;

public class BaseAddEditCardFragment_ViewBinding extends BaseFragment_ViewBinding {
  private BaseAddEditCardFragment target;

  private View etCvvView;

  public BaseAddEditCardFragment_ViewBinding(final BaseAddEditCardFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.svAddCard = Utils.findRequiredViewAsType(source, R.id.svAddCard, "field 'svAddCard'", ScrollView.class);
    // Optional lookups leave a field null when the id is not in the layout. The address fields
    // stay that way until inflateCountryAddressLayout reassigns them.
    target.etAddAddressAddressLine1 = Utils.findOptionalViewAsType(source, R.id.etAddAddressAddressLine1, "field 'etAddAddressAddressLine1'", ValidatableEditText.class);
    target.etAddAddressAddressLine2 = Utils.findOptionalViewAsType(source, R.id.etAddAddressAddressLine2, "field 'etAddAddressAddressLine2'", ValidatableEditText.class);
    target.etCity = Utils.findOptionalViewAsType(source, R.id.etCity, "field 'etCity'", ValidatableEditText.class);
    target.etStateCode = Utils.findOptionalViewAsType(source, R.id.etStateCode, "field 'etStateCode'", ValidatableEditText.class);
    target.etZipCode = Utils.findOptionalViewAsType(source, R.id.etZipCode, "field 'etZipCode'", ValidatableEditText.class);
    target.etCardExpiration = Utils.findOptionalViewAsType(source, R.id.etCardExpiration, "field 'etCardExpiration'", ValidatableEditText.class);
    target.flCardNickName = Utils.findOptionalViewAsType(source, R.id.flCardNickName, "field 'flCardNickName'", FloatLabelLayout.class);
    target.etCardNickName = Utils.findOptionalViewAsType(source, R.id.etCardNickName, "field 'etCardNickName'", ValidatableEditText.class);
    target.cbPrimaryAddress = Utils.findOptionalViewAsType(source, R.id.cbPrimaryAddress, "field 'cbPrimaryAddress'", CheckBox.class);
    // The CVV view is required because its focus listener is wired here; a layout without it fails
    // in this constructor.
    view = Utils.findRequiredView(source, R.id.etCvv, "method 'securityCodeFocusChanged'");
    target.etCvv = Utils.castView(view, R.id.etCvv, "field 'etCvv'", ValidatableEditText.class);
    etCvvView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        // Unlike the nickname listener in the add binding, this one passes the focus flag through,
        // so the card art flips on focus and unflips on blur.
        target.securityCodeFocusChanged(p1);
      }
    });
    target.fivCardArt = Utils.findOptionalViewAsType(source, R.id.ivCardArt, "field 'fivCardArt'", RoundedCardArtView.class);
    // The stub is required because inflateCountryAddressLayout calls methods on addressViewStub
    // without a null check.
    target.addressViewStub = Utils.findRequiredViewAsType(source, R.id.vsLayoutContainer, "field 'addressViewStub'", ViewStub.class);
    Context context = source.getContext();
    Resources res = context.getResources();
    target.strMpiErrorCardNicknameNotUnique = res.getString(R.string.mpi_error_card_nickname_not_unique);
  }
}
