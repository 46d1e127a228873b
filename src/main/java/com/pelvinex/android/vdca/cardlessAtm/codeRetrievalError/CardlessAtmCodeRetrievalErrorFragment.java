/*
 * Shows the connection-problem screen for cardless ATM code retrieval and lets the user retry. The
 * fragment injects its view model in onCreate and passes it the analytics screen name. onAttach
 * requires the host activity to implement CodeRetrievalErrorUiListener. On a try-again tap it
 * first logs the tap through the view model and then tells the host to retry. Screen-load events
 * are logged on each resume.
 */
package com.pelvinex.android.vdca.cardlessAtm.codeRetrievalError;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.dependencyinjection.component.VdcaComponent;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.fragments.BaseFragment;

import javax.inject.Inject;

public class CardlessAtmCodeRetrievalErrorFragment extends BaseFragment {
    @Inject
    CardlessAtmCodeRetrievalErrorViewModel viewModel;

    private CodeRetrievalErrorUiListener listener;

    @Inject
    public CardlessAtmCodeRetrievalErrorFragment() {}

    public static CardlessAtmCodeRetrievalErrorFragment newInstance() {
        return new CardlessAtmCodeRetrievalErrorFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getComponent(VdcaComponent.class).inject(this);
        viewModel.setScreenName(getScreenName());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Fails at attach time, with a message naming the host, instead of at the first tap.
        if (context instanceof CodeRetrievalErrorUiListener) {
            listener = (CodeRetrievalErrorUiListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement " + CodeRetrievalErrorUiListener.class.getSimpleName());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup view;
        // Inflated with a null parent, so the XML root's layout params are not resolved against
        // the container and the view is not attached here.
        view = (ViewGroup) inflater.inflate(R.layout.fragment_cardless_atm_code_retrieval_error, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        viewModel.onScreenLoaded();
    }

    @OnClick(R.id.cardless_atm_code_error_button)
    public void onTryAgainButtonClicked() {
        viewModel.tryAgainButtonClicked();
        listener.tryAgainClicked();
    }

    @Override
    public String getScreenName() {
        return ScreenName.CARDLESS_ATM_CONNECTION_ISSUE.getGaScreenName();
    }

    /**
     * Contract the host activity must meet. Its single method is called once per debounced tap on
     * the try-again button.
     */
    public interface CodeRetrievalErrorUiListener {

        void tryAgainClicked();
    }
}
