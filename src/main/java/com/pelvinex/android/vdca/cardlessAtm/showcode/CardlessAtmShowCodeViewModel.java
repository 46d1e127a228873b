package com.pelvinex.android.vdca.cardlessAtm.showcode;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MediatorLiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;
import android.arch.lifecycle.ViewModel;
import android.os.CountDownTimer;

import com.pelvinex.android.common.gtm.GTMFlowName;
import com.pelvinex.android.common.utils.livedata.Event;
import com.pelvinex.android.network.services.cardlessatm.CardlessAtmResponse;
import com.pelvinex.android.network.utils.Resource;
import com.pelvinex.android.vdca.cardlessAtm.CardlessAtmDestination;
import com.pelvinex.android.vdca.cardlessAtm.CardlessAtmRepository;
import com.pelvinex.android.vdca.digitalissuance.base.ResourceProvider;
import com.pelvinex.android.vmcp.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import javax.inject.Inject;

import app.bindings.CardlessAtmShowCodeResourceObserver;
import app.bindings.CardlessAtmShowCodeStatusObserver;
import app.bindings.CardlessAtmShowCodeStringFunction;
import app.bindings.CardlessAtmShowCodeStringMapper;

/**
 * Shows the card's ATM access code with a countdown to its expiry. The fragment sets accessCode to
 * the card's panGuid and posts it to showCodeRequest (fetch the active code), generateRequest (a
 * new code once the old one expired) or deleteRequest (cancel the code).
 */
public class CardlessAtmShowCodeViewModel extends ViewModel {

    private static final String EXPIRY_FORMAT = "yyyy-MM-dd'T'HH:mm:ss";

    @Inject
    CardlessAtmRepository repository;

    private final ResourceProvider resourceProvider;

    public String accessCode;
    public GTMFlowName gtmFlowName;

    public final MutableLiveData<String> showCodeRequest = new MutableLiveData<>();
    public final MutableLiveData<String> generateRequest = new MutableLiveData<>();
    public final MutableLiveData<String> deleteRequest = new MutableLiveData<>();

    public final MediatorLiveData<String> otp = new MediatorLiveData<>();
    public MutableLiveData<String> timerText = new MutableLiveData<>();
    public final MutableLiveData<String> accessibilityTimerText = new MutableLiveData<>();
    public final MutableLiveData<Boolean> timerFinished = new MutableLiveData<>();
    public final MediatorLiveData<Resource.Status> deleteStatus = new MediatorLiveData<>();
    public final MutableLiveData<Event<String>> deleteErrorMessage = new MutableLiveData<>();
    public final MutableLiveData<CardlessAtmDestination> destinationEvent = new MutableLiveData<>();
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>();

    private CountDownTimer countDownTimer;

    @Inject
    public CardlessAtmShowCodeViewModel(ResourceProvider resourceProvider) {
        this.resourceProvider = resourceProvider;
        CardlessAtmShowCodeStatusObserver otpObserver = new CardlessAtmShowCodeStatusObserver(this);
        otp.addSource(Transformations.switchMap(showCodeRequest, panGuid -> repository.getAtmAccessCode(panGuid)), otpObserver);
        otp.addSource(Transformations.switchMap(generateRequest, new CardlessAtmShowCodeStringMapper(this)), otpObserver);
        deleteStatus.addSource(Transformations.switchMap(deleteRequest, new CardlessAtmShowCodeStringFunction(this)),
                new CardlessAtmShowCodeResourceObserver(this));
    }

    public static LiveData<Resource<CardlessAtmResponse>> generateAccessCode(CardlessAtmShowCodeViewModel model, String panGuid) {
        return model.repository.generateAtmAccessCode(panGuid);
    }

    public static LiveData<Resource<Void>> mapDeleteCodeRequest(CardlessAtmShowCodeViewModel model, String panGuid) {
        return model.repository.deleteAtmAccessCode(panGuid);
    }

    /**
     * An active code is shown and its countdown started; an expired one opens the expired-code
     * dialog; any other answer goes to the error screen.
     */
    public static void handleOtpResult(CardlessAtmShowCodeViewModel model, Resource<CardlessAtmResponse> resource) {
        model.loading.setValue(false);
        if (resource.status != Resource.Status.SUCCESS || resource.data == null) {
            model.destinationEvent.setValue(CardlessAtmDestination.SHOW_ERROR);
            return;
        }
        CardlessAtmResponse.OtpStatusEnum status = resource.data.getOtpStatusEnum();
        if (status == CardlessAtmResponse.OtpStatusEnum.ACTIVE) {
            model.otp.setValue(resource.data.getOtp());
            model.startCountDown(resource.data.getOtpExpiryDateTime());
        } else if (status == CardlessAtmResponse.OtpStatusEnum.EXPIRED) {
            model.timerFinished.setValue(true);
        } else {
            model.destinationEvent.setValue(CardlessAtmDestination.SHOW_ERROR);
        }
    }

    /**
     * A cancelled code stops the countdown and reports the status; a failure shows its message.
     */
    public static void handleDeleteResult(CardlessAtmShowCodeViewModel model, Resource<Void> resource) {
        if (resource.status == Resource.Status.SUCCESS) {
            model.stopCountDown();
            model.loading.setValue(false);
            model.deleteStatus.setValue(resource.status);
        } else if (resource.status == Resource.Status.ERROR) {
            model.loading.setValue(false);
            model.deleteErrorMessage.setValue(new Event<>(resource.exception != null
                    ? resource.exception.getLocalizedMessage()
                    : model.resourceProvider.getString(R.string.technical_error_message)));
        }
    }

    private void startCountDown(String expiryDateTime) {
        stopCountDown();
        long remaining;
        try {
            SimpleDateFormat format = new SimpleDateFormat(EXPIRY_FORMAT, Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            remaining = format.parse(expiryDateTime).getTime() - System.currentTimeMillis();
        } catch (ParseException | NullPointerException e) {
            remaining = 0;
        }
        countDownTimer = new CountDownTimer(Math.max(remaining, 0), 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long seconds = millisUntilFinished / 1000;
                String text = String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
                timerText.setValue(text);
                accessibilityTimerText.setValue(text);
            }

            @Override
            public void onFinish() {
                timerText.setValue("0:00");
                timerFinished.setValue(true);
            }
        }.start();
    }

    private void stopCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    protected void onCleared() {
        stopCountDown();
    }
}
