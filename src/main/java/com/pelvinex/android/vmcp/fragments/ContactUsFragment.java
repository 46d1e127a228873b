/*
 * Shows the contact options and, when newInstance was given true, an app info row. Taps on the
 * contact row go to the host activity, which must implement OnContactUsFragmentInteractionListener
 * and is held only between attach and detach. Taps on the app info row start AppInfoActivity
 * directly.
 */
package com.pelvinex.android.vmcp.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.activities.AppInfoActivity;

/**
 * A {@link BaseFragment} subclass showing the contact options and, optionally, the app info entry.
 */
public class ContactUsFragment extends BaseFragment {

    /**
     * Arguments key for the flag that controls whether the app info row is shown.
     */
    private static final String SHOULD_SHOW_APP_INFO = "SHOULD_SHOW_APP_INFO";

    @BindView(R.id.tvAppInfo)
    TextView tvAppInfo;

    private OnContactUsFragmentInteractionListener mListener;

    public static ContactUsFragment newInstance(final boolean shouldShowAppInfo) {
        ContactUsFragment fragment = new ContactUsFragment();
        Bundle args = new Bundle();
        // The flag is stored as a boxed Boolean through putSerializable and read back with
        // getBoolean, which returns that stored Boolean value.
        args.putSerializable(SHOULD_SHOW_APP_INFO, shouldShowAppInfo);
        fragment.setArguments(args);
        return fragment;
    }

    ///////////////////////////////////////////// Lifecycle Methods ///////////////////////////////////////
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        final View view = inflater.inflate(R.layout.fragment_contact_us, container, false);

        ButterKnife.bind(this, view);
        // Defaults to false when the key is missing; getArguments() itself must not be null, which
        // only newInstance ensures here.
        final boolean showAppInfo = getArguments().getBoolean(SHOULD_SHOW_APP_INFO, false);

        // GONE rather than INVISIBLE, so the hidden row takes up no space.
        if (showAppInfo) {
            tvAppInfo.setVisibility(View.VISIBLE);
        } else {
            tvAppInfo.setVisibility(View.GONE);
        }

        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnContactUsFragmentInteractionListener) {
            mListener = (OnContactUsFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnContactUsFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to the activity it was detached from.
        mListener = null;
    }

    ///////////////////////////////////////////// UI Callbacks ////////////////////////////////////////////
    @OnClick(R.id.tvContactInfo)
    public void onContactInfoClick() {
        mListener.onContactInfoClicked();
    }

    @OnClick(R.id.tvAppInfo)
    public void onAppInfoItemClick() {
        // Uses the inherited activity field as the Intent's context; this tap does not go through
        // the listener.
        startActivity(new Intent(activity, AppInfoActivity.class));
    }


    //////////////////////////////////////////////// Event Listeners //////////////////////////////////////
    public interface OnContactUsFragmentInteractionListener {
        void onContactInfoClicked();
    }
}
