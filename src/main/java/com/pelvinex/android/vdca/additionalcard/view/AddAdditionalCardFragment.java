/*
 * Shows the add-additional-card screen and passes a tap on its primary button to the hosting
 * context, which must implement AddAdditionalCardApprovalListener. The listener is captured in
 * onAttach and dropped in onDetach, so the click handler relies on the fragment being attached.
 * The fragment injects its dependencies from VdcaComponent in onCreate and makes its root view
 * focusable in touch mode on every resume.
 */
package com.pelvinex.android.vdca.additionalcard.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvinex.android.dependencyinjection.component.VdcaComponent;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.fragments.BaseFragment;

public class AddAdditionalCardFragment extends BaseFragment {

    protected static final String LOG_TAG = AddAdditionalCardFragment.class.getSimpleName();

    /**
     * The host implements this callback to learn that the user chose to continue.
     * AddAdditionalCardActivity responds by finishing with RESULT_OK.
     */
    public interface AddAdditionalCardApprovalListener {
        void continueAddAdditionalCard();
    }

    protected AddAdditionalCardApprovalListener approvalListener;

    /**
     * Use this factory method to create a new instance of
     * this fragment.
     *
     * @return A new instance of fragment {@link AddAdditionalCardFragment}.
     */
    public static AddAdditionalCardFragment newInstance() {
        AddAdditionalCardFragment fragment = new AddAdditionalCardFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public AddAdditionalCardFragment() {
        // Empty constructor is required
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getComponent(VdcaComponent.class).inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_add_additional_card, container, false);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Update ui of the fragment
        initUi(LayoutInflater.from(getContext()));
    }


    /**
     * Runs on each resume. getView() returns null until onCreateView has returned a view, and the
     * check avoids a NullPointerException in that case.
     */
    protected void initUi(LayoutInflater inflater) {
        if (getView() != null) {
            getView().setFocusableInTouchMode(true);
        }
    }

    @OnClick(R.id.btPrimaryAction)
    public void saveClicked() {
        approvalListener.continueAddAdditionalCard();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the listener fails here with a ClassCastException naming
        // the required interface, instead of failing later when the button is clicked.
        try {
            approvalListener = (AddAdditionalCardApprovalListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement "
                    + AddAdditionalCardApprovalListener.class.getSimpleName());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (approvalListener != null) {
            approvalListener = null;
        }
    }

}
