/*
 * Shared screen logic for adding or editing a card. onCreate injects two view models and
 * subscribes observer objects to the add/edit view model's streams. Those observers call the
 * static routing methods at the bottom, which forward either to instance methods or to
 * ResolveIntent. Validation goes out through validateField, carrying each field's text,
 * validations and constraints, and results come back through the setErrorOn and clear methods. The
 * address views are first bound from the main layout and then replaced when
 * inflateCountryAddressLayout inflates a country-specific layout; etStateCode can be null there.
 * pendingFocusField remembers which field should receive accessibility focus next.
 */
package com.pelvinex.android.vdca.addEditCard.view;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnFocusChange;

import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.common.rest.model.addcard.Address;
import com.pelvinex.android.common.rest.model.addcard.PaymentInstrument;
import com.pelvinex.android.common.utils.validations.Validator;
import com.pelvinex.android.dependencyinjection.component.VdcaComponent;
import com.pelvinex.android.vdca.addEditCard.model.IntentAndValue;
import com.pelvinex.android.vdca.addEditCard.model.TargetEnum;
import com.pelvinex.android.vdca.addEditCard.util.ResolveIntent;
import com.pelvinex.android.vdca.addEditCard.viewmodel.AddEditCardViewModel;
import com.pelvinex.android.vdca.carddetails.viewmodel.CardDetailsViewModel;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.fragments.BaseFragment;
import com.pelvinex.android.vmcp.utils.CountryViewSwitcher;
import com.pelvinex.android.vmcp.utils.Util;
import com.pelvinex.android.vmcp.views.FloatLabelLayout;
import com.pelvinex.android.vmcp.views.FormattingTextWatcher;
import com.pelvinex.android.vmcp.views.RoundedCardArtView;
import com.pelvinex.android.vmcp.views.ValidatableEditText;

import javax.inject.Inject;

import app.bindings.AddEditCardCheckedChangeListener;
import app.bindings.AddEditCardRefreshObserver;
import app.bindings.BaseAddEditCardIntentObserver;
import app.bindings.BaseAddEditCardTextObserver;
import app.bindings.BaseAddEditCardStringObserver;
import app.bindings.BaseAddEditCardCountryLayoutObserver;
import app.bindings.AddEditCardIntentObserver;
import app.bindings.AddEditCardFlagObserver;
import app.bindings.AddEditCardStringObserver;
import app.bindings.AddEditCardUiErrorObserver;
import app.bindings.IntentAndValueFragmentObserver;

public class BaseAddEditCardFragment extends BaseFragment {
    @BindView(R.id.svAddCard)
    ScrollView svAddCard;
    @BindString(R.string.mpi_error_card_nickname_not_unique)
    String strMpiErrorCardNicknameNotUnique;
    @BindView(R.id.etAddAddressAddressLine1)
    ValidatableEditText etAddAddressAddressLine1;
    @BindView(R.id.etAddAddressAddressLine2)
    ValidatableEditText etAddAddressAddressLine2;
    @BindView(R.id.etCity)
    ValidatableEditText etCity;
    @BindView(R.id.etStateCode)
    ValidatableEditText etStateCode;
    @BindView(R.id.etZipCode)
    ValidatableEditText etZipCode;
    @BindView(R.id.etCardExpiration)
    ValidatableEditText etCardExpiration;
    @BindView(R.id.flCardNickName)
    FloatLabelLayout flCardNickName;
    @BindView(R.id.etCardNickName)
    ValidatableEditText etCardNickName;
    @BindView(R.id.cbPrimaryAddress)
    CheckBox cbPrimaryAddress;
    @BindView(R.id.ivCardArt)
    RoundedCardArtView fivCardArt;
    @BindView(R.id.etCvv)
    ValidatableEditText etCvv;
    @BindView(R.id.vsLayoutContainer)
    ViewStub addressViewStub;
    protected TextView addressLabel;
    protected ValidatableEditText pendingFocusField;

    @Inject
    public AddEditCardViewModel addEditCardViewModel;

    @Inject
    public CardDetailsViewModel cardDetailsViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen before the observe calls below, because addEditCardViewModel is
        // null until the component fills it.
        getComponent(VdcaComponent.class).inject(this);

        // Each observer is registered with this fragment as its owner and holds a reference back
        // to the fragment so it can call the static handlers.
        addEditCardViewModel.observeCountryAddressLayoutLiveData().observe(this, new BaseAddEditCardCountryLayoutObserver(this));

        addEditCardViewModel.hideCbPrimaryAddress().observe(this, new AddEditCardRefreshObserver(this));

        addEditCardViewModel.updateViews().observe(this, new IntentAndValueFragmentObserver(this));

        addEditCardViewModel.validateFields().observe(this, new BaseAddEditCardIntentObserver(this));

        addEditCardViewModel.observeForUIErrorAndAccessibilityFocus().observe(this, new AddEditCardUiErrorObserver(this));

        addEditCardViewModel.observeForClearError().observe(this, new AddEditCardIntentObserver(this));

        addEditCardViewModel.observePrimaryButtonLoadingState().observe(this, new AddEditCardFlagObserver(this));

        addEditCardViewModel.observeGsmError().observe(this, new BaseAddEditCardTextObserver(this));

        addEditCardViewModel.observeGsmSuccess().observe(this, new AddEditCardStringObserver(this));

        addEditCardViewModel.observeDialogError().observe(this, new BaseAddEditCardStringObserver(this));
    }

    public void hidePrimaryAddress() {
        cbPrimaryAddress.setVisibility(View.GONE);
    }

    public void validateExpiration() {
        addEditCardViewModel.validateField(TargetEnum.EXPIRATION, etCardExpiration.getText().toString(),
                etCardExpiration.getValidations(), etCardExpiration.getConstraints());
    }

    public void validateCvv() {
        addEditCardViewModel.validateField(TargetEnum.CVV, etCvv.getText().toString(),
                etCvv.getValidations(), etCvv.getConstraints());
    }

    public void validateAddressFields() {
        addEditCardViewModel.validateField(TargetEnum.ADDRESS_LINE_1, etAddAddressAddressLine1.getText().toString(),
                etAddAddressAddressLine1.getValidations(), etAddAddressAddressLine1.getConstraints());
        addEditCardViewModel.validateField(TargetEnum.ADDRESS_LINE_2, etAddAddressAddressLine2.getText().toString(),
                etAddAddressAddressLine2.getValidations(), etAddAddressAddressLine2.getConstraints());
        addEditCardViewModel.validateField(TargetEnum.CITY, etCity.getText().toString(),
                etCity.getValidations(), etCity.getConstraints());
        addEditCardViewModel.validateField(TargetEnum.ZIP_CODE, etZipCode.getText().toString(),
                etZipCode.getValidations(), etZipCode.getConstraints());
        // Some country layouts have no state field, so etStateCode can be null and its validation
        // is skipped.
        if (etStateCode != null)
            addEditCardViewModel.validateField(TargetEnum.STATE_CODE, etStateCode.getText().toString(),
                    etStateCode.getValidations(), etStateCode.getConstraints());
    }

    public void setUniqueNickNameError() {
        etCardNickName.setError(strMpiErrorCardNicknameNotUnique);
        // Unlike setError, this overwrites pendingFocusField unconditionally, so a nickname error
        // takes focus even when another field already recorded an error.
        pendingFocusField = etCardNickName;
    }

    public void clearUniqueNickNameError() {
        etCardNickName.clearError();
    }

    public void setErrorOnExpiration(Validator validator) {
        setError(etCardExpiration, validator);
    }

    public void clearExpirationError() {
        etCardExpiration.clearError();
    }

    public void setErrorOnCvv(Validator validator) {
        setError(etCvv, validator);
    }

    public void clearCvvError() {
        etCvv.clearError();
    }

    public void setErrorOnAddressLine1(Validator validator) {
        setError(etAddAddressAddressLine1, validator);
    }

    public void clearADLine1Error() {
        etAddAddressAddressLine1.clearError();
    }

    public void setErrorOnAddressLine2(Validator validator) {
        setError(etAddAddressAddressLine2, validator);
    }

    public void clearADLine2Error() {
        etAddAddressAddressLine2.clearError();
    }

    public void setErrorOnCity(Validator validator) {
        setError(etCity, validator);
    }

    public void clearCityError() {
        etCity.clearError();
    }

    public void setErrorOnStateCode(Validator validator) {
        setError(etStateCode, validator);
    }

    public void clearStateCodeError() {
        etStateCode.clearError();
    }

    public void setErrorOnZipCode(Validator validator) {
        setError(etZipCode, validator);
    }

    public void clearZipCodeError() {
        etZipCode.clearError();
    }

    public void setAccessibilityFocus() {
        // The pending field may be null if no error was recorded. It is cleared afterwards so the
        // next validation round picks its own first error.
        setAccessibilityFocus(pendingFocusField);
        pendingFocusField = null;
    }

    public void setError(ValidatableEditText editText, Validator validator) {
        editText.setErrorOnTextField(validator);
        // Set first occurring error as focus
        if (pendingFocusField == null) {
            pendingFocusField = editText;
        }
    }

    protected void addCommonListeners() {
        // Both this reformatting watcher and the view bindings act on etCardExpiration, so this
        // must be called after binding. Calling it twice would stack a second watcher on the same
        // field.
        etCardExpiration.addTextChangedListener(new FormattingTextWatcher(etCardExpiration, FormattingTextWatcher.EditTextFormattingStyle.EXPIRATION_DATE, 5));
    }

    public void clearAddress() {
        // Clearing uses the same setPrePopulatedText call as populateAddressFields, with an empty
        // string, and leaves out the state field when the layout lacks it.
        etAddAddressAddressLine1.setPrePopulatedText(true, "");
        etAddAddressAddressLine2.setPrePopulatedText(true, "");
        etCity.setPrePopulatedText(true, "");
        etZipCode.setPrePopulatedText(true, "");
        if (etStateCode != null)
            etStateCode.setPrePopulatedText(true, "");
    }

    public void populateAddressFields(Address address) {
        // The Address values are passed through as they are, and the state value is read through
        // getStateProvinceCode rather than a field.
        etAddAddressAddressLine1.setPrePopulatedText(true, address.addressLine1);
        etAddAddressAddressLine2.setPrePopulatedText(true, address.addressLine2);
        etCity.setPrePopulatedText(true, address.city);
        etZipCode.setPrePopulatedText(true, address.postalCode);
        if (etStateCode !=null)
            etStateCode.setPrePopulatedText(true, address.getStateProvinceCode());
    }

    /**
     * Builds a new Address from the current field text and attaches it to the given instrument as
     * billingAddress instead of returning it.
     */
    public void getPopulatedAddress(PaymentInstrument paymentInstrument) {
        Address address = new Address();
        address.addressLine1 = etAddAddressAddressLine1.getText().toString();
        address.addressLine2 = etAddAddressAddressLine2.getText().toString();
        address.city = etCity.getText().toString();
        if (etStateCode !=null)
            address.setStateProvinceCode(etStateCode.getText().toString().toUpperCase());
        // The country comes from the view model, not from any text field.
        address.countryCode = addEditCardViewModel.getCountryCode();
        address.postalCode = etZipCode.getText().toString();
        paymentInstrument.billingAddress = address;
    }

    @OnFocusChange(R.id.etCvv)
    public void securityCodeFocusChanged(boolean hasFocus) {
        // Gaining focus flips the card art without reversed rotation, to show the back. Losing
        // focus unflips it with reversed rotation.
        fivCardArt.setRotationReversed(!hasFocus);
        fivCardArt.setFlipped(hasFocus);
    }

    public void inflateCountryAddressLayout(String countryCode) {
        // The layout resource is chosen from the country code, so the set of address fields
        // depends on the country.
        int layoutResource = new CountryViewSwitcher().getLayoutResource(countryCode);
        addressViewStub.setLayoutResource(layoutResource);
        // A ViewStub can be inflated only once, because inflation replaces the stub in its parent.
        // A second call to this method on the same view would throw.
        View inflatedView = addressViewStub.inflate();
        addressLabel = ButterKnife.findById(inflatedView, R.id.tvAddress);
        // These assignments replace the views bound at creation with the ones inside the inflated
        // country layout, so later address methods act on these.
        etAddAddressAddressLine1 = ButterKnife.findById(inflatedView, R.id.etAddAddressAddressLine1);
        etAddAddressAddressLine2 = ButterKnife.findById(inflatedView, R.id.etAddAddressAddressLine2);
        etCity = ButterKnife.findById(inflatedView, R.id.etCity);
        // findById returns null when the country layout has no state field, which is why the
        // address methods check etStateCode before using it.
        etStateCode = ButterKnife.findById(inflatedView, R.id.etStateCode);
        etZipCode = ButterKnife.findById(inflatedView, R.id.etZipCode);
        cbPrimaryAddress = ButterKnife.findById(inflatedView, R.id.cbPrimaryAddress);
        // cbPrimaryAddress is used without a null check, so every country layout passed here must
        // contain that checkbox.
        cbPrimaryAddress.setOnCheckedChangeListener(new AddEditCardCheckedChangeListener(this));
        makeLabelNonClickable(addressLabel);
        if (etStateCode != null) {
            // The AllCaps filter makes a typed state code appear in uppercase.
            Util.setEditTextFilter(etStateCode, new InputFilter.AllCaps());
        }
    }

    public static void handleRefresh(BaseAddEditCardFragment baseAddEditCardFragment) {
        baseAddEditCardFragment.hidePrimaryAddress();
    }

    public static void updateViewFromIntent(BaseAddEditCardFragment baseAddEditCardFragment, IntentAndValue intentAndValue) {
        ResolveIntent.updateViewForFragment(baseAddEditCardFragment, intentAndValue);
    }

    public static void onIntentAndValueChanged(BaseAddEditCardFragment baseAddEditCardFragment, IntentAndValue intentAndValue) {
        ResolveIntent.validateFields(baseAddEditCardFragment, intentAndValue);
    }

    public static void setUIErrorFromIntent(BaseAddEditCardFragment baseAddEditCardFragment, IntentAndValue intentAndValue) {
        ResolveIntent.setUIErrorAndAccessibilityFocus(baseAddEditCardFragment, intentAndValue);
    }

    public static void clearErrorFromIntent(BaseAddEditCardFragment baseAddEditCardFragment, IntentAndValue intentAndValue) {
        ResolveIntent.clearError(baseAddEditCardFragment, intentAndValue);
    }

    public static void showLoadingIndicatorFor(BaseAddEditCardFragment baseAddEditCardFragment, Boolean isLoading) {
        // The first argument is always true, and only the loading flag from the stream varies.
        baseAddEditCardFragment.handleLoadingIndicator(true, isLoading);
    }

    public static void handleCheckedChanged(BaseAddEditCardFragment baseAddEditCardFragment, boolean accountHolderAddressAvailable) {
        // The checkbox state is pushed to the data layer as "true" or "false" before the view
        // model is asked to prefill the primary address.
        TagManagerHelper.pushToDataLayer(GTM.CustomDimensions.USE_PREV_BILLING_ADDRESS.getName(), String.valueOf(accountHolderAddressAvailable));
        baseAddEditCardFragment.addEditCardViewModel.preFillPrimaryAddress(accountHolderAddressAvailable);
    }

    public static void routeGsmSuccess(BaseAddEditCardFragment baseAddEditCardFragment, String strCbpGsmAddcardCardReadyMessage) {
        baseAddEditCardFragment.showGsmSuccess(strCbpGsmAddcardCardReadyMessage);
    }

    public static void handlePvsRouting(BaseAddEditCardFragment baseAddEditCardFragment, String strCbpGsmAddcardCardErrorMsg) {
        baseAddEditCardFragment.showDialogError(strCbpGsmAddcardCardErrorMsg);
    }

    public static void onErrorTextChanged(BaseAddEditCardFragment baseAddEditCardFragment, String error) {
        baseAddEditCardFragment.showGsmError(error);
    }

}
