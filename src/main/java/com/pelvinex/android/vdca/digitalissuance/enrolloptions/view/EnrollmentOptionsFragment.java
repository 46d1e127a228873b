/*
 * Shows the two enrollment options and forwards taps. onCreate injects the presenter and gives it
 * the user data and this fragment as its view, then create() builds the view model. onCreateView
 * binds views before createView, so the presenter's calls to setContentDescription and
 * setButtonText find bound TextViews. The code option navigates directly. The card option logs a
 * tag-manager event, then lets the presenter choose the destination.
 */
package com.pelvinex.android.vdca.digitalissuance.enrolloptions.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvinex.android.common.gtm.EventAction;
import com.pelvinex.android.common.gtm.EventCategory;
import com.pelvinex.android.common.gtm.EventLabel;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.dependencyinjection.component.VdcaComponent;
import com.pelvinex.android.vdca.digitalissuance.enrolloptions.presenter.EnrollmentOptionsPresenter;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.fragments.BaseFragment;

import javax.inject.Inject;

public class EnrollmentOptionsFragment extends BaseFragment implements EnrollmentOptionsView {

    @BindView(R.id.tvEnrollByCode)
    TextView tvEnrollByCode;
    @BindView(R.id.tvCodeDesc)
    TextView tvCodeDesc;
    @BindView(R.id.tvEnrollByCard)
    TextView tvEnrollByCard;
    @BindView(R.id.tvCardDesc)
    TextView tvCardDesc;

    @Inject
    EnrollmentOptionsPresenter presenter;

    public static EnrollmentOptionsFragment newInstance() {
        return new EnrollmentOptionsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained fragment's onCreate is not repeated across configuration changes, so the
        // presenter and view model persist. onCreateView does run again and reapplies labels to
        // the new views.
        setRetainInstance(true);
        // Injection must precede the presenter calls below, or presenter is still null.
        getComponent(VdcaComponent.class).inject(this);

        // The session data has to be set before createView or cardActivation, which both call
        // isSessionValid on it.
        presenter.setUserOwnedData(userOwnedData);
        presenter.setUserSessionData(userSessionData);

        presenter.setView(this);
        presenter.create();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_digital_issuance_enrollment_options, container, false);
        // Binding must come before createView, whose callbacks write to these TextViews.
        ButterKnife.bind(this, view);

        presenter.createView();

        return view;
    }

    @OnClick(R.id.cvCodeOptionCard)
    void launchCodeActivation() {
        // Goes straight to the navigator, with no presenter call and no analytics event.
        getNavigator().navigateToActivation();
    }

    @OnClick(R.id.cvCardOption)
    void launchCardActivation() {

        // The event is pushed before navigation, so it is logged whichever destination the
        // presenter picks.
        TagManagerHelper.pushGenericEvent(EventLabel.ENROLL_BY_CARD,
                EventCategory.BUTTON,
                EventAction.TAP,
                getScreenName());

        presenter.cardActivation();
    }

    @Override
    public void setContentDescription() {
        tvCodeDesc.setContentDescription(presenter.getViewModel().getCodeContentDescription());
        tvCardDesc.setContentDescription(presenter.getViewModel().getCardContentDescription());
    }

    @Override
    public void setButtonText(final String codeText, final String cardText) {
        tvEnrollByCode.setText(codeText);
        tvEnrollByCard.setText(cardText);
    }
}
