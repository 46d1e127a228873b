package com.pelvinex.android.vdca.cardlessAtm.showcode;

import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelvinex.android.common.analytics.models.ModalName;
import com.pelvinex.android.common.gtm.GTM;
import com.pelvinex.android.common.gtm.GTMFlowName;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.common.gtm.builders.LinkTapBuilder;
import com.pelvinex.android.common.gtm.builders.ModalLoadBuilder;
import com.pelvinex.android.common.gtm.builders.ScreenLoadBuilder;
import com.pelvinex.android.common.utils.AccessibilityUtil;
import com.pelvinex.android.common.utils.livedata.EventObserver;
import com.pelvinex.android.dependencyinjection.component.VdcaComponent;
import com.pelvinex.android.network.utils.Resource;
import com.pelvinex.android.vdca.cardlessAtm.CardlessAtmDestination;
import com.pelvinex.android.vdca.cardlessAtm.DestinationNavigator;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.fragments.BaseFragment;
import com.pelvinex.android.vmcp.views.GenericAlertDialogBuilder;
import com.pelvinex.android.vmcp.views.MessageDisplayUtil;
import com.pelvinex.android.vmcp.views.ProgressButton;

import javax.inject.Inject;

import app.bindings.AtmAccessCodeStatusObserver;
import app.bindings.CardlessAtmCodeClickListener;
import app.bindings.CardlessAtmCodeMapper;
import app.bindings.CardlessAtmCodeObserver;
import app.bindings.CardlessAtmShowCodeDestinationObserver;
import app.bindings.CardlessAtmShowCodeBooleanObserver;
import app.bindings.CardlessAtmShowCodeDialogButtonListener;
import app.bindings.CardlessAtmShowCodeDialogClickListener;
import app.bindings.CardlessAtmShowCodeDialogShowListener;
import app.bindings.CardlessAtmShowCodeObserver;
import app.bindings.CardlessAtmShowCodeStringObserver;
import app.bindings.CardlessAtmCodeDigitsObserver;
import app.bindings.CardlessAtmStatusObserver;

public class CardlessAtmShowCodeFragment extends BaseFragment {
    public interface CardlessAtmShowCodeListener {
        void onAtmCodeCanceled();
    }

    private CardlessAtmShowCodeListener cardlessAtmShowCodeListener;
    private static final String ARGS_BUNDLE_FLOW_NAME = "args_gtm_flow_name";
    private DestinationNavigator navigator;
    private GTMFlowName flowName;
    private String panGuid;
    // Branch counters that drive the control flow of most methods.
    private static int branchSeed = 0;
    private static int branchState = 1;
    // State of the string decoder.
    private static boolean decodeFromBytes = true;
    private static int decodeShift = 215;
    private static boolean decodeFromChars = true;
    private static char[] decodeTable = new char[]{'\u00f7'};

    @BindView(R.id.showCodeViewContainer)
    ConstraintLayout showCodeViewContainer;

    @BindView(R.id.tvCountDownTimer)
    TextView tvCountDownTimer;

    @BindView(R.id.tvCancelCode)
    TextView tvCancelCode;

    @BindView(R.id.btPrimaryAction)
    ProgressButton btPrimaryAction;

    @Inject
    CardlessAtmShowCodeViewModel viewModel;

    @BindView(R.id.loadingProgressBar)
    Group loadingProgressBar;

    @BindView(R.id.contentContainer)
    Group contentContainer;

    @BindView(R.id.codeAccessibilityOverlay)
    View codeAccessibilityOverlay;

    /*
      Text views showing the six code digits
     */
    private int[] showCodeDigitViewIds = {
            R.id.tvDigit1,
            R.id.tvDigit2,
            R.id.tvDigit3,
            R.id.tvDigit4,
            R.id.tvDigit5,
            R.id.tvDigit6
    };

    public static CardlessAtmShowCodeFragment newInstance(String panId, GTMFlowName flowName) {
        CardlessAtmShowCodeFragment fragment = new CardlessAtmShowCodeFragment();
        Bundle args = new Bundle();
        args.putString("KEY_PAN_GUID", panId);
        args.putSerializable(ARGS_BUNDLE_FLOW_NAME, flowName);
        int i = branchSeed + 11;
        branchState = i % 128;
        switch (i % 2 != 0 ? '<' : '&') {
            case '<':
                fragment.setArguments(args);
                return fragment;
            default:
                fragment.setArguments(args);
                return fragment;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        int i = branchSeed + 123;
        branchState = i % 128;
        int i2 = i % 2;
        super.onCreate(savedInstanceState);
        getComponent(VdcaComponent.class).inject(this);
        Bundle arguments = getArguments();
        switch (arguments != null ? 0 : 1) {
            case 0:
                this.panGuid = arguments.getString("KEY_PAN_GUID");
                this.flowName = (GTMFlowName) arguments.getSerializable(ARGS_BUNDLE_FLOW_NAME);
                break;
        }
        int i3 = branchSeed + 125;
        branchState = i3 % 128;
        switch (i3 % 2 != 0 ? '%' : 30) {
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.viewModel.otp.observe(this, new CardlessAtmCodeDigitsObserver(this));
        CardlessAtmShowCodeViewModel cardlessAtmShowCodeViewModel = this.viewModel;
        cardlessAtmShowCodeViewModel.timerText = new MutableLiveData<>();
        cardlessAtmShowCodeViewModel.timerText.observe(this, new CardlessAtmShowCodeStringObserver(this));
        this.viewModel.deleteStatus.observe(this, new AtmAccessCodeStatusObserver(this));
        this.viewModel.destinationEvent.observe(this, new CardlessAtmShowCodeDestinationObserver(this));
        this.viewModel.loading.observe(this, new CardlessAtmShowCodeBooleanObserver(this));
        this.viewModel.deleteErrorMessage.observe(this, new EventObserver<>(new CardlessAtmCodeMapper(this)));
        if (getActivity() != null) {
            int i = branchSeed + 27;
            branchState = i % 128;
            int i2 = i % 2;
            if (AccessibilityUtil.isAccessibilityEnabled(getActivity())) {
                int i3 = branchSeed + 23;
                branchState = i3 % 128;
                switch (i3 % 2 != 0 ? '/' : 'X') {
                    case 'X':
                        this.viewModel.accessibilityTimerText.observe(this, new CardlessAtmStatusObserver(this));
                        break;
                    default:
                        this.viewModel.accessibilityTimerText.observe(this, new CardlessAtmCodeObserver(this));
                        break;
                }
            }
        }
        this.viewModel.timerFinished.observe(this, new CardlessAtmShowCodeObserver(this));
        /** pass the pan guid and flow name, then start loading the code */
        CardlessAtmShowCodeViewModel viewModel = this.viewModel;
        String panGuid = this.panGuid;
        GTMFlowName flowName = this.flowName;
        viewModel.accessCode = panGuid;
        viewModel.gtmFlowName = flowName == null ? GTMFlowName.CARDLESS_ATM_CODE_GET_CODE : flowName;
        viewModel.loading.setValue(Boolean.TRUE);
        viewModel.showCodeRequest.setValue(panGuid);
    }

    private Void showCriticalMessage(String message) {
        int i = branchState + 19;
        branchSeed = i % 128;
        int i2 = i % 2;
        MessageDisplayUtil.showMessage(getActivity(), message, MessageDisplayUtil.MessageType.CRITICAL, false);
        int i3 = branchSeed + 11;
        branchState = i3 % 128;
        if (i3 % 2 == 0) {
            ((CardlessAtmShowCodeFragment) null).superHashCode();
        }
        return null;
    }

    private void announceCountDown(String text) {
        int i = branchState + 75;
        branchSeed = i % 128;
        switch (i % 2 != 0 ? (char) 2 : (char) 'R') {
            default:
                this.tvCountDownTimer.announceForAccessibility(text);
                break;
        }
        int i2 = branchState + 89;
        branchSeed = i2 % 128;
        int i3 = i2 % 2;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        int i = branchSeed + 99;
        branchState = i % 128;
        int i1 = i % 2;
        ViewGroup root = (ViewGroup) layoutInflater.inflate(R.layout.fragment_cardless_atm_show_code, null);
        ButterKnife.bind(this, root);
        int i2 = branchState + 37;
        branchSeed = i2 % 128;
        int i3 = i2 % 2;
        return root;
    }

    @Override
    public void onResume() {
        int i = branchState + 15;
        branchSeed = i % 128;
        int i2 = i % 2;
        super.onResume();
        CardlessAtmShowCodeViewModel cardlessAtmShowCodeViewModel = this.viewModel;
        TagManagerHelper.pushEventWithFlowName(ScreenLoadBuilder.create().started().screen(cardlessAtmShowCodeViewModel.gtmFlowName.getScreenNameForFlow().getGaScreenName()).build(), cardlessAtmShowCodeViewModel.gtmFlowName);
        int i3 = branchState + 25;
        branchSeed = i3 % 128;
        if (i3 % 2 != 0) {
            ((CardlessAtmShowCodeFragment) null).superHashCode();
        }
    }

    @Override
    public void onAttach(Context context) {
        int i0 = branchSeed + 115;
        branchState = i0 % 128;
        int i1 = i0 % 2;
        if (!(context instanceof CardlessAtmShowCodeListener)) {
            super.onAttach(context);
            switch (context instanceof CardlessAtmShowCodeListener ? 'V' : 20) {
                default:
                    this.navigator = (DestinationNavigator) getActivity();
                    return;
            }
        }
        super.onAttach(context);
        this.cardlessAtmShowCodeListener = (CardlessAtmShowCodeListener) context;
        int i = branchState + 7;
        branchSeed = i % 128;
        switch (i % 2 != 0 ? '{' : 'U') {
            case '{':
                this.navigator = (DestinationNavigator) getActivity();
                return;
        }
        this.navigator = (DestinationNavigator) getActivity();
    }

    @OnClick(R.id.tvCancelCode)
    void onCancelCodeClicked() {
        int i = branchState + 15;
        branchSeed = i % 128;
        int i1 = i % 2;
        CardlessAtmShowCodeViewModel cardlessAtmShowCodeViewModel = this.viewModel;
        cardlessAtmShowCodeViewModel.loading.setValue(Boolean.TRUE);
        TagManagerHelper.pushEventWithFlowName(LinkTapBuilder.create().link(GTM.Link.CANCEL_CODE.getLabel()).screen(cardlessAtmShowCodeViewModel.gtmFlowName.getScreenNameForFlow().getGaScreenName()).build(), cardlessAtmShowCodeViewModel.gtmFlowName);
        cardlessAtmShowCodeViewModel.deleteRequest.setValue(cardlessAtmShowCodeViewModel.accessCode);
        int i2 = branchSeed + 29;
        branchState = i2 % 128;
        if (i2 % 2 == 0) {
            ((CardlessAtmShowCodeFragment) null).superHashCode();
        }
    }

    @OnClick(R.id.btPrimaryAction)
    void onFindNearbyATMClicked() {
        int i = branchSeed + 113;
        branchState = i % 128;
        int i1 = i % 2;
        CardlessAtmShowCodeViewModel cardlessAtmShowCodeViewModel = this.viewModel;
        TagManagerHelper.pushEventWithFlowName(LinkTapBuilder.create().link(GTM.Link.FIND_NEARBY_ATM.getLabel()).screen(cardlessAtmShowCodeViewModel.gtmFlowName.getScreenNameForFlow().getGaScreenName()).build(), cardlessAtmShowCodeViewModel.gtmFlowName);
        cardlessAtmShowCodeViewModel.destinationEvent.setValue(CardlessAtmDestination.FIND_NEARBY_ATM);
        int i2 = branchSeed + 11;
        branchState = i2 % 128;
        int i3 = i2 % 2;
    }

    public void processDeleteAtmAccessCode(Resource.Status status) {
        if (this.cardlessAtmShowCodeListener != null && status != null) {
            int i = branchSeed + 23;
            branchState = i % 128;
            int i2 = i % 2;
            this.cardlessAtmShowCodeListener.onAtmCodeCanceled();
            int i3 = branchSeed + 99;
            branchState = i3 % 128;
            int i4 = i3 % 2;
        }
        int i5 = branchSeed + 101;
        branchState = i5 % 128;
        int i6 = i5 % 2;
    }

    private void handleGoBack(AlertDialog alertDialog) {
        int i = branchSeed + 17;
        branchState = i % 128;
        int i2 = i % 2;
        alertDialog.dismiss();
        CardlessAtmShowCodeViewModel cardlessAtmShowCodeViewModel = this.viewModel;
        TagManagerHelper.pushEventWithFlowName(LinkTapBuilder.create().link(GTM.Link.GO_BACK.getLabel()).screen(cardlessAtmShowCodeViewModel.gtmFlowName.getScreenNameForFlow().getGaScreenName()).build(), cardlessAtmShowCodeViewModel.gtmFlowName);
        if (!cardlessAtmShowCodeViewModel.repository.isFirstTimeUser()) {
            cardlessAtmShowCodeViewModel.destinationEvent.setValue(CardlessAtmDestination.GET_ACCESS_CODE);
            return;
        }
        int i3 = branchState + 73;
        branchSeed = i3 % 128;
        cardlessAtmShowCodeViewModel.destinationEvent.setValue(CardlessAtmDestination.FIRST_TIME_USER);
        if (i3 % 2 != 0) {
            ((CardlessAtmShowCodeFragment) null).superHashCode();
        }
        int i4 = branchSeed + 107;
        branchState = i4 % 128;
        int i5 = i4 % 2;
    }

    @Override
    public String getScreenName() {
        int i = branchSeed + 57;
        branchState = i % 128;
        int i1 = i % 2;
        String gaScreenName = this.viewModel.gtmFlowName.getScreenNameForFlow().getGaScreenName();
        int i2 = branchSeed + 63;
        branchState = i2 % 128;
        int i3 = i2 % 2;
        return gaScreenName;
    }

    private static String decodeString(String str) {
        try {
            int i = 0;
            int i1 = branchSeed + 3;
            branchState = i1 % 128;
            if (i1 % 2 == 0) {
                ((CardlessAtmShowCodeFragment) null).superHashCode();
            }
            byte[] bytes = str.getBytes("ISO-8859-1");
            char[] table = decodeTable;
            int shift = decodeShift;
            String result;
            if (!decodeFromBytes) {
                if (decodeFromChars) {
                    int length = ((Object[]) null).length;
                    char[] toCharArray = new char[length];
                    for (; i < length; i++) {
                        toCharArray[i] = (char) (table[((char[]) null)[length - 1 - i] - 127] - shift);
                    }
                    result = new String(toCharArray);
                } else {
                    int length = ((Object[]) null).length;
                    char[] toCharArray = new char[length];
                    int i3 = branchState + 7;
                    branchSeed = i3 % 128;
                    int i4 = 0;
                    while (i4 < length) {
                        int i5 = branchState + 105;
                        branchSeed = i5 % 128;
                        if (i5 % 2 != 0) {
                            toCharArray[i4] = (char) (table[((int[]) null)[length * 1 >> i4] >> 127] + shift);
                            i4 += 65;
                        } else {
                            toCharArray[i4] = (char) (table[((int[]) null)[length - 1 - i4] - 127] - shift);
                            i4++;
                        }
                    }
                    result = new String(toCharArray);
                }
            } else {
                int length = bytes.length;
                char[] toCharArray = new char[length];
                for (; i < length; i++) {
                    toCharArray[i] = (char) (table[bytes[length - 1 - i] + 127] - shift);
                }
                result = new String(toCharArray);
            }
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void showCode(CardlessAtmShowCodeFragment cardlessAtmShowCodeFragment, String code) {
        if (!TextUtils.isEmpty(code)) {
            StringBuilder stringBuilder = new StringBuilder();
            int i = 0;
            while (i < cardlessAtmShowCodeFragment.showCodeDigitViewIds.length) {
                int i2 = branchSeed + 59;
                branchState = i2 % 128;
                int i3 = i2 % 2;
                TextView textView = (TextView) cardlessAtmShowCodeFragment.showCodeViewContainer.getViewById(cardlessAtmShowCodeFragment.showCodeDigitViewIds[i]);
                String digit = "";
                switch (TextUtils.isEmpty(code) ? '\u0000' : '\u0001') {
                    case '\u0000':
                        break;
                    default:
                        digit = Character.toString(code.charAt(i));
                        int i4 = branchState + 81;
                        branchSeed = i4 % 128;
                        switch (i4 % 2 == 0 ? '7' : '\u0000') {
                        }
                        break;
                }
                textView.setText(digit);
                stringBuilder.append(Character.toString(code.charAt(i))).append(decodeString("\u0081").intern());
                i++;
            }
            cardlessAtmShowCodeFragment.codeAccessibilityOverlay.setContentDescription(stringBuilder.toString());
        }
    }

    public static void setCountDownText(CardlessAtmShowCodeFragment cardlessAtmShowCodeFragment, String text) {
        int i = branchState + 79;
        branchSeed = i % 128;
        cardlessAtmShowCodeFragment.tvCountDownTimer.setText(text);
        if (i % 2 != 0) {
            ((CardlessAtmShowCodeFragment) null).superHashCode();
        }
    }

    public static void navigateTo(CardlessAtmShowCodeFragment cardlessAtmShowCodeFragment, CardlessAtmDestination cardlessAtmDestination) {
        int i = branchSeed + 73;
        branchState = i % 128;
        int i1 = i % 2;
        cardlessAtmShowCodeFragment.navigator.onDestinationChanged(cardlessAtmDestination);
        int i2 = branchSeed + 125;
        branchState = i2 % 128;
        int i3 = i2 % 2;
    }

    public static void showLoading(CardlessAtmShowCodeFragment cardlessAtmShowCodeFragment, Boolean loading) {
        if (loading == null) {
            int i2 = branchSeed + 67;
            branchState = i2 % 128;
            loading = Boolean.TRUE;
            int i3 = branchSeed + 103;
            branchState = i3 % 128;
        }
        View view = cardlessAtmShowCodeFragment.loadingProgressBar;
        view.setVisibility(loading.booleanValue() ? View.VISIBLE : View.GONE);
        Group group = cardlessAtmShowCodeFragment.contentContainer;
        group.setVisibility(!loading.booleanValue() ? View.VISIBLE : View.GONE);
    }

    public static void showCodeExpiredDialog(CardlessAtmShowCodeFragment cardlessAtmShowCodeFragment) {
        int i2 = branchState + 3;
        branchSeed = i2 % 128;
        int i3 = i2 % 2;
        CardlessAtmShowCodeViewModel cardlessAtmShowCodeViewModel = cardlessAtmShowCodeFragment.viewModel;
        TagManagerHelper.pushEventWithFlowName(ModalLoadBuilder.create().started().modal(ModalName.CARDLESS_EXPIRED_CODE_MODAL.getValue()).screen(cardlessAtmShowCodeViewModel.gtmFlowName.getScreenNameForFlow().getGaScreenName()).content(ModalName.CARDLESS_EXPIRED_CODE_MODAL.getValue()).loaded().build(), cardlessAtmShowCodeViewModel.gtmFlowName);
        AlertDialog genericAlertDialog = GenericAlertDialogBuilder.getGenericAlertDialog(GenericAlertDialogBuilder.AlertDialogUsecase.CARDLESS_ATM_CODE_EXPIRED, cardlessAtmShowCodeFragment.activity);
        genericAlertDialog.setOnShowListener(new CardlessAtmShowCodeDialogShowListener(cardlessAtmShowCodeFragment, genericAlertDialog));
        genericAlertDialog.show();
        int i = branchState + 31;
        branchSeed = i % 128;
        int i4 = i % 2;
    }

    public static void requestNewCode(CardlessAtmShowCodeFragment cardlessAtmShowCodeFragment, AlertDialog alertDialog) {
        int i = branchSeed + 25;
        branchState = i % 128;
        int i1 = i % 2;
        alertDialog.dismiss();
        CardlessAtmShowCodeViewModel cardlessAtmShowCodeViewModel = cardlessAtmShowCodeFragment.viewModel;
        TagManagerHelper.pushEventWithFlowName(LinkTapBuilder.create().link(GTM.Link.GET_NEW_CODE.getLabel()).screen(cardlessAtmShowCodeViewModel.gtmFlowName.getScreenNameForFlow().getGaScreenName()).build(), cardlessAtmShowCodeViewModel.gtmFlowName);
        cardlessAtmShowCodeViewModel.loading.setValue(Boolean.TRUE);
        cardlessAtmShowCodeViewModel.generateRequest.setValue(cardlessAtmShowCodeViewModel.accessCode);
        int i2 = branchState + 13;
        branchSeed = i2 % 128;
        int i3 = i2 % 2;
    }

    public static void bindDialogButtons(CardlessAtmShowCodeFragment cardlessAtmShowCodeFragment, AlertDialog alertDialog) {
        int i = branchState + 103;
        branchSeed = i % 128;
        int i2 = i % 2;
        View button = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        View button2;
        switch (i2) {
            case 0:
                button2 = alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                break;
            default:
                button2 = alertDialog.getButton(72);
                break;
        }
        if (button != null) {
            button.setOnClickListener(new CardlessAtmShowCodeDialogClickListener(cardlessAtmShowCodeFragment, alertDialog));
        }
        if (button2 != null) {
            int i3 = branchSeed + 49;
            branchState = i3 % 128;
            if (i3 % 2 != 0) {
                button2.setOnClickListener(new CardlessAtmShowCodeDialogButtonListener(cardlessAtmShowCodeFragment, alertDialog));
            } else {
                button2.setOnClickListener(new CardlessAtmCodeClickListener(cardlessAtmShowCodeFragment, alertDialog));
                ((CardlessAtmShowCodeFragment) null).superHashCode();
            }
        }
    }

    public static void announceTimerText(CardlessAtmShowCodeFragment cardlessAtmShowCodeFragment, String text) {
        cardlessAtmShowCodeFragment.announceCountDown(text);
    }

    public static Void showErrorMessage(CardlessAtmShowCodeFragment cardlessAtmShowCodeFragment, String message) {
        return cardlessAtmShowCodeFragment.showCriticalMessage(message);
    }

    public static void goBackFromDialog(CardlessAtmShowCodeFragment cardlessAtmShowCodeFragment, AlertDialog alertDialog) {
        cardlessAtmShowCodeFragment.handleGoBack(alertDialog);
    }

    public static void dismissAndGoBack(CardlessAtmShowCodeFragment cardlessAtmShowCodeFragment, AlertDialog alertDialog) {
        cardlessAtmShowCodeFragment.handleGoBack(alertDialog);
    }

    public static void announceTimeRemaining(CardlessAtmShowCodeFragment cardlessAtmShowCodeFragment, String text) {
        cardlessAtmShowCodeFragment.announceCountDown(text);
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    // Invoked on a null reference in some branches, which throws a NullPointerException there.
    private int superHashCode() {
        return super.hashCode();
    }
}
