/*
 * Serves as the base for tutorial screens that frame a subclass layout with a phone mock-up, a
 * pay-terminal image and an optional title, description and action panel. onCreateView inflates
 * the shared frame and keeps its root. A subclass then inflates its own layout and hands it to
 * getRootView, which puts it in the container, binds every annotated field against the combined
 * tree, and sizes the phone and terminal from the device width and soft-key state. Subclasses must
 * call super.onCreateView before getRootView, because getRootView relies on rootView and
 * flContainerFragment set there. The host context must implement
 * OnTutorialFragmentInteractionListener, which onAttach checks.
 */
package com.pelvinex.android.vmcp.fragments;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvinex.android.common.utils.Utility;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.model.LayoutParamValues;
import com.pelvinex.android.vmcp.utils.LayoutUtils;

public abstract class TutorialBaseFragment extends BaseFragment {

    /**
     * These values reach views only through LayoutParamValues and
     * LayoutUtils.setLayoutParamsToView. The 400 and 360 in the names match the width values
     * tested in getRootView.
     */
    private static final int PHONE_BOTTOM_MARGIN_400_DENSITY = 170;
    private static final int PHONE_LEFT_MARGIN_400_DENSITY = 70;
    private static final int PHONE_RIGHT_MARGIN_400_DENSITY = 70;

    private static final int PHONE_BOTTOM_MARGIN_400_DENSITY_SOFTKEYS = 163;
    private static final int PHONE_LEFT_MARGIN_400_DENSITY_SOFTKEYS = 80;
    private static final int PHONE_RIGHT_MARGIN_400_DENSITY_SOFTKEYS = 80;
    private static final int PHONE_TOP_MARGIN_400_DENSITY_SOFTKEYS = 29;
    private static final int PHONE_HEIGHT_400_DENSITY_SOFTKEYS = 473;

    private static final int CONTENT_HEIGHT_SOFTKEYS = 175;
    /**
     * Unlike the other constants, this one is passed straight to View.setMinimumHeight, which
     * takes pixels.
     */
    private static final int CONTENT_MIN_HEIGHT_SOFTKEYS = 175;

    private static final int PHONE_HEIGHT_400_DENSITY = 481;

    private static final int PHONE_LEFT_MARGIN_360_DENSITY_SOFTKEYS = 68;
    private static final int PHONE_RIGHT_MARGIN_360_DENSITY_SOFTKEYS = 68;
    private static final int PHONE_BOTTOM_MARGIN_360_DENSITY_SOFTKEYS = 160;
    private static final int PHONE_TOP_MARGIN_360_DENSITY_SOFTKEYS = 29;
    private static final int PHONE_HEIGHT_360_DENSITY_SOFTKEYS = 385;
    private static final int CONTENT_ACTION_TOP_MARGIN_SOFTKEYS = 8;
    private static final int CONTENT_ACTION_BOTTOM_MARGIN_SOFTKEYS = 10;
    private static final int CONTENT_TITLE_TOP_MARGIN_SOFTKEYS = 52;
    private static final int PHONE_HEIGHT_400_POST_DENSITY = 461;

    private static final int PAY_TERMINAL_LEFT_MARGIN_400_DENSITY = 100;
    private static final int PAY_TERMINAL_TOP_MARGIN_400_DENSITY = 150;
    private static final int PAY_TERMINAL_RIGHT_MARGIN_400_DENSITY = 100;
    private static final int PAY_TERMINAL_BOTTOM_MARGIN_400_DENSITY = 225;
    @BindView(R.id.ivPayterminal)
    ImageView ivPayterminal;
    @BindView(R.id.rlPhone)
    public RelativeLayout rlPhone;
    @BindView(R.id.llTutorialContent)
    public ScrollView llTutorialContent;
    @BindView(R.id.tvTutorialTitle)
    public TextView tvTutorialTitle;
    @BindView(R.id.tvTutorialDescription)
    public TextView tvTutorialDescription;
    @BindView(R.id.tvTutorialAction)
    public TextView tvTutorialAction;
    @BindView(R.id.flContainerFragment)
    public FrameLayout flContainerFragment;

    @BindString(R.string.from_help)
    String strFromHelp;

    /**
     * Set in onAttach from the host context. Subclasses call configureToolbar and launchActivity
     * on it.
     */
    protected OnTutorialFragmentInteractionListener listener;

    private View rootView;
    /**
     * Only ever switched to true, inside getRootView. It decides both the 400-width soft-key
     * layout and which phone height is used.
     */
    private boolean isPostMarshmallow = false;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            // A host that does not implement the interface fails here, at attach time, with a
            // message naming the required interface.
            listener = (OnTutorialFragmentInteractionListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement " +
                    OnTutorialFragmentInteractionListener.class.getSimpleName());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_tutorial_base, container , false);
        // Found by hand because addFragmentView needs the container before ButterKnife.bind runs
        // in getRootView. The later bind assigns this same field again.
        flContainerFragment = (FrameLayout) ButterKnife.findById(rootView, R.id.flContainerFragment);
        return rootView;
    }

    /**
     * Subclasses call this from their onCreateView with their inflated layout. The returned shared
     * root becomes the fragment's view.
     */
    protected View getRootView(View view) {

        // The child layout must be inside rootView before the bind, otherwise the subclass's
        // @BindView ids would not be found.
        addFragmentView(view);

        ButterKnife.bind(this, rootView);
        // Only widths 360 and 400 fill in any values. For every other width, both
        // LayoutParamValues stay freshly constructed and are still passed to setViewMargins.
        int deviceResolution = LayoutUtils.getDeviceWidthInStandardFormat(getActivity());
        LayoutParamValues viewPhoneLayoutParams = new LayoutParamValues();
        LayoutParamValues viewTerminalLayoutParams = new LayoutParamValues();
        if (Utility.isVersionPostMarshmallow()) {
            isPostMarshmallow = true;
        }

        // A 360 width gets the soft-key content layout and phone values only when soft keys exist.
        // Without soft keys it falls through with empty params.
        if (deviceResolution == 360 && hasSoftKeys()) {

            applySoftKeysLayout();

            viewPhoneLayoutParams.setHeightSoftKeys(PHONE_HEIGHT_360_DENSITY_SOFTKEYS);
            viewPhoneLayoutParams.setMarginSoftKeys(PHONE_LEFT_MARGIN_360_DENSITY_SOFTKEYS,
                    PHONE_TOP_MARGIN_360_DENSITY_SOFTKEYS,
                    PHONE_RIGHT_MARGIN_360_DENSITY_SOFTKEYS,
                    PHONE_BOTTOM_MARGIN_360_DENSITY_SOFTKEYS);

        }
        else if (deviceResolution == 400) {
            if (hasSoftKeys() && isPostMarshmallow) { // Only for post marshmallow devices with soft keys

                applySoftKeysLayout();
            }

            // Plain and soft-key setters are filled side by side here. This method does not pick
            // between them; that choice is left to LayoutUtils.setLayoutParamsToView.
            viewPhoneLayoutParams.setBottomMargin(PHONE_BOTTOM_MARGIN_400_DENSITY);
            viewPhoneLayoutParams.setLeftMargin(PHONE_LEFT_MARGIN_400_DENSITY);
            viewPhoneLayoutParams.setRightMargin(PHONE_RIGHT_MARGIN_400_DENSITY);

            viewPhoneLayoutParams.setHeightSoftKeys(PHONE_HEIGHT_400_DENSITY_SOFTKEYS);
            viewPhoneLayoutParams.setMarginSoftKeys(PHONE_LEFT_MARGIN_400_DENSITY_SOFTKEYS,
                    PHONE_TOP_MARGIN_400_DENSITY_SOFTKEYS,
                    PHONE_RIGHT_MARGIN_400_DENSITY_SOFTKEYS,
                    PHONE_BOTTOM_MARGIN_400_DENSITY_SOFTKEYS);

            viewTerminalLayoutParams.setMargin(PAY_TERMINAL_LEFT_MARGIN_400_DENSITY,
                    PAY_TERMINAL_TOP_MARGIN_400_DENSITY,
                    PAY_TERMINAL_RIGHT_MARGIN_400_DENSITY,
                    PAY_TERMINAL_BOTTOM_MARGIN_400_DENSITY);

            // The terminal gets identical margins with and without soft keys: 100, 150, 100 and
            // 225 for left, top, right and bottom.
            viewTerminalLayoutParams.setMarginSoftKeys(PAY_TERMINAL_LEFT_MARGIN_400_DENSITY,
                    PAY_TERMINAL_TOP_MARGIN_400_DENSITY,
                    PAY_TERMINAL_RIGHT_MARGIN_400_DENSITY,
                    PAY_TERMINAL_BOTTOM_MARGIN_400_DENSITY);

            if (isPostMarshmallow) { // Post marshmallow devices get a shorter phone
                viewPhoneLayoutParams.setHeight(PHONE_HEIGHT_400_POST_DENSITY);
            } else {
                viewPhoneLayoutParams.setHeight(PHONE_HEIGHT_400_DENSITY);
            }
        }
        setViewMargins(rlPhone, viewPhoneLayoutParams);
        setViewMargins(ivPayterminal, viewTerminalLayoutParams);

        return rootView;
    }

    protected void addFragmentView(View view) {

        // Clearing first keeps exactly one child layout in the container if this runs again.
        flContainerFragment.removeAllViews();
        flContainerFragment.addView(view);
    }

    protected void setupSingleFeatureTutorial(String tutorialTitle, String tutorialDescription,
                                              String tutorialAction) {
        llTutorialContent.setVisibility(View.VISIBLE);

        tvTutorialTitle.setText(tutorialTitle);

        // tutorialTitle must not be null. Titles over 24 characters drop to 21sp: a 30-character
        // title gets 21sp, while a 24-character title keeps 25sp.
        int textSize = tutorialTitle.length() > 24 ? 21 : 25;
        tvTutorialTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP,textSize);
        tvTutorialDescription.setText(tutorialDescription);
        tvTutorialAction.setText(tutorialAction);
        // Tapping the action text forwards to the subclass's onActionTextClick.
        tvTutorialAction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onActionTextClick();
            }
        });

        // The offsets are added to rlPhone's current margins, so repeated calls accumulate. With
        // soft keys, the top grows by 27dp and the bottom shrinks by 33dp; without them, only the
        // top grows, by 12dp. Each dp value is converted to pixels first.
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) rlPhone.getLayoutParams();
            final int extraTopMargin_dp = hasSoftKeys() ? 27 : 12;
            int extraTopMargin = (int) LayoutUtils.convertDpToPixel(extraTopMargin_dp, getActivity());
            mlp.setMargins(mlp.leftMargin,
                    mlp.topMargin + extraTopMargin,
                    mlp.rightMargin,
                    mlp.bottomMargin - (hasSoftKeys() ? (int) LayoutUtils.convertDpToPixel(33, getActivity()) : 0));
    }

    /**
     * Resizes the content panel, title and action through the soft-key setters: content height
     * 175, title top margin 52, and action margins of 8 top and 10 bottom.
     */
    private void applySoftKeysLayout() {

        LayoutParamValues viewContentLayoutParams = new LayoutParamValues();
        LayoutParamValues viewContentTitleParams = new LayoutParamValues();
        LayoutParamValues viewContentActionParams = new LayoutParamValues();

        viewContentLayoutParams.setHeightSoftKeys(CONTENT_HEIGHT_SOFTKEYS);
        llTutorialContent.setMinimumHeight(CONTENT_MIN_HEIGHT_SOFTKEYS);
        viewContentTitleParams.setTopMarginSoftKeys(CONTENT_TITLE_TOP_MARGIN_SOFTKEYS);
        viewContentActionParams.setTopMarginSoftKeys(CONTENT_ACTION_TOP_MARGIN_SOFTKEYS);
        viewContentActionParams.setBottomMarginSoftKeys(CONTENT_ACTION_BOTTOM_MARGIN_SOFTKEYS);

        setViewMargins(llTutorialContent, viewContentLayoutParams);
        setViewMargins(tvTutorialTitle, viewContentTitleParams);
        setViewMargins(tvTutorialAction, viewContentActionParams);
    }

    protected abstract void onActionTextClick();

    /**
     * Appends strFromHelp only when isSingleFeature is true. It must run after getRootView has
     * bound strFromHelp, since concat with the unbound null value throws.
     */
    protected String getScreenName(boolean isSingleFeature, String screenName) {
        return isSingleFeature ? screenName.concat(strFromHelp) : screenName;
    }


    /**
     * Reads the window manager from getActivity(), so the fragment must be attached to an
     * activity.
     */
    protected boolean hasSoftKeys(){
        return LayoutUtils.hasSoftKeys(getActivity().getWindowManager(),activity);
    }

    /**
     * Routes every margin change in these tutorials through LayoutUtils with the current activity.
     */
    protected void setViewMargins(View view, LayoutParamValues values) {
        LayoutUtils.setLayoutParamsToView(getActivity(), view, values);
    }

    /**
     * Host-side callbacks: launchActivity receives an index chosen by each tutorial, and
     * configureToolbar receives a title string.
     */
    public interface OnTutorialFragmentInteractionListener {
        void launchActivity(int index);
        void configureToolbar(String title);
    }
}
