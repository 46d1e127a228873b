/*
 * Runs a timed multiple-choice identity check: onCreate takes the question list from the
 * processing status response in the intent, onStart shows the first question, and each Next press
 * records the chosen slot's text and advances until the last question, when the collected answers
 * are sent for validation. Each question shows up to five answer slots filled from the question's
 * answer, questionId, label, questionText and placeholder fields, and NextClickListener reads the
 * same fields back by slot number, so the two mappings must stay aligned. A 60-second KycTimer
 * restarts per question; expiry, a false validation result or a failed call marks the customer's
 * verification status 400 and shows the manual verification dialog. Stopping the activity also
 * marks status 400 and finishes it.
 */
package com.tordaria.ingosdk.android.ui.activity;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.tordaria.ingosdk.android.R;
import com.tordaria.ingosdk.android.constants.SdkIntentExtras;
import com.tordaria.ingosdk.android.http.asynctask.callback.BaseApiCallAsyncTaskCallback;
import com.tordaria.ingosdk.android.http.asynctask.callback.ProcessTransactionApiCallAsyncTaskCallback;
import com.tordaria.ingosdk.android.http.json.model.KycQuestion;
import com.tordaria.ingosdk.android.http.json.request.ProcessTransactionRequest;
import com.tordaria.ingosdk.android.http.json.request.ValidateCustomerKycQuestionsRequest;
import com.tordaria.ingosdk.android.http.json.response.BooleanResponse;
import com.tordaria.ingosdk.android.http.json.response.ProcessingStatusResponse2;
import com.tordaria.ingosdk.android.http.json.response.base.MobileStatusResponse;
import com.tordaria.ingosdk.android.listener.SessionInvalidDismissOnClickListener;
import com.tordaria.ingosdk.android.manager.IngoBranding;
import com.tordaria.ingosdk.android.manager.InstanceManager;
import com.tordaria.ingosdk.android.manager.TransactionManager;
import com.tordaria.ingosdk.android.persistent.AppPrefs;
import com.tordaria.ingosdk.android.ui.dialog.ShowAttentionDialog;
import com.tordaria.ingosdk.android.ui.view.IngoButton;
import com.tordaria.ingosdk.android.ui.view.IngoTextView;
import com.tordaria.ingosdk.android.util.ColorUtils;

import java.util.LinkedList;
import java.util.List;

public class KycQuestionActivity extends TransactionActivity {

    View rootView;
    ImageView logoImage;
    IngoTextView answerOneText;
    IngoTextView answerTwoText;
    IngoTextView answerThreeText;
    IngoTextView answerFourText;
    IngoTextView answerFiveText;
    ImageView answerOneImage;
    ImageView answerTwoImage;
    ImageView answerThreeImage;
    ImageView answerFourImage;
    ImageView answerFiveImage;
    View answerOneDivider;
    View answerTwoDivider;
    View answerThreeDivider;
    View answerFourDivider;
    View answerOneLayout;
    View answerTwoLayout;
    View answerThreeLayout;
    View answerFourLayout;
    View answerFiveLayout;
    IngoTextView counterText;
    IngoButton cancelButton;
    IngoButton nextButton;
    IngoTextView questionText;

    /**
     * Holds the chosen answer text in question order, so entry i belongs to questions.get(i) when
     * the validation request is built.
     */
    List<String> selectedAnswers;

    private List<KycQuestion> questions;
    /**
     * Index into questions of the question on screen; NextClickListener reads it to know which
     * answer fields to take.
     */
    private int questionNumber;
    /**
     * The single running countdown; startTimer cancels the old one before replacing it so no
     * earlier timer can fire onFinish later.
     */
    private CountDownTimer timer;
    /**
     * -1 means no slot is chosen for the current question; otherwise it holds the 1-based slot
     * number set by AnswerLayoutClickListener.
     */
    private int selectedIndex = -1;

    @Override
    public String getCancellingWhere() {
        return "CANCEL_ON_KYC";
    }

    @Override
    protected void gatherViews() {
        rootView = findViewById(R.id.activity_kyc_question_root);
        logoImage = (ImageView) findViewById(R.id.activity_kyc_question_logo);
        answerOneText = (IngoTextView) findViewById(R.id.activity_kyc_question_answer_one);
        answerTwoText = (IngoTextView) findViewById(R.id.activity_kyc_question_answer_two);
        answerThreeText = (IngoTextView) findViewById(R.id.activity_kyc_question_answer_three);
        answerFourText = (IngoTextView) findViewById(R.id.activity_kyc_question_answer_four);
        answerFiveText = (IngoTextView) findViewById(R.id.activity_kyc_question_answer_five);
        answerOneImage = (ImageView) findViewById(R.id.activity_kyc_question_answer_one_image);
        answerTwoImage = (ImageView) findViewById(R.id.activity_kyc_question_answer_two_image);
        answerThreeImage = (ImageView) findViewById(R.id.activity_kyc_question_answer_three_image);
        answerFourImage = (ImageView) findViewById(R.id.activity_kyc_question_answer_four_image);
        answerFiveImage = (ImageView) findViewById(R.id.activity_kyc_question_answer_five_image);
        answerOneDivider = findViewById(R.id.activity_kyc_question_answer_one_divider);
        answerTwoDivider = findViewById(R.id.activity_kyc_question_answer_two_divider);
        answerThreeDivider = findViewById(R.id.activity_kyc_question_answer_three_divider);
        answerFourDivider = findViewById(R.id.activity_kyc_question_answer_four_divider);
        answerOneLayout = findViewById(R.id.activity_kyc_question_answer_one_layout);
        answerTwoLayout = findViewById(R.id.activity_kyc_question_answer_two_layout);
        answerThreeLayout = findViewById(R.id.activity_kyc_question_answer_three_layout);
        answerFourLayout = findViewById(R.id.activity_kyc_question_answer_four_layout);
        answerFiveLayout = findViewById(R.id.activity_kyc_question_answer_five_layout);
        counterText = (IngoTextView) findViewById(R.id.activity_kyc_question_counter);
        cancelButton = (IngoButton) findViewById(R.id.activity_kyc_question_cancel);
        nextButton = (IngoButton) findViewById(R.id.activity_kyc_question_next);
        questionText = (IngoTextView) findViewById(R.id.activity_kyc_question_question);
    }

    @Override
    protected void applyBranding() {
        super.applyBranding();

        IngoBranding branding = IngoBranding.getInstance();
        rootView.setBackgroundColor(ColorUtils.convertStringColorToInt(branding.getContentBackgroundColor()));

        try {
            Drawable logo = this.getResources().getDrawable(this.getResources().getIdentifier(branding.getPartnerLogo(),
                    "drawable",
                    this.getApplicationContext().getPackageName()));
            logoImage.setImageDrawable(logo);
        } catch (Resources.NotFoundException nfe) {
            logger.error("Could not find partner logo", nfe);
        }

        try {
            Drawable background = this.getResources().getDrawable(this.getResources().getIdentifier(branding.getContentBackgroundImage(),
                    "drawable",
                    this.getApplicationContext().getPackageName()));
            rootView.setBackgroundDrawable(background);
        } catch (Exception e) {
            logger.error("Could not find partner background", e);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops further onTick and onFinish calls, which would otherwise touch a
        // destroyed screen and trigger the failure path.
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String screenTitle = AppPrefs.getInstance().getScreenTitle(this);
        setActionBarTitle(TextUtils.isEmpty(screenTitle) ? getString(R.string.activity_kyc_title) : screenTitle);

        selectedAnswers = new LinkedList<String>();

        setContentView(R.layout.activity_kyc_question);

        // The activity cannot work without this extra and throws at once when it is absent.
        ProcessingStatusResponse2 response = (ProcessingStatusResponse2) getIntent().getSerializableExtra(SdkIntentExtras.EXTRA_PROCESSING_STATUS_RESPONSE_2);
        if (response == null) {
            throw new RuntimeException("Cannot display KYC Question Activity withouth processing status response");
        }
        questions = response.kycQuestions;

        // With no questions the session is reset and the session-invalid dialog is shown; no click
        // listeners are set, and onStart and onStop skip their question work because questions
        // stays null.
        if (questions == null) {
            if (InstanceManager.getUserSession() != null) {
                InstanceManager.getUserSession().reset();
            }

            ShowAttentionDialog.showAttentionDialog(this,
                    this.getClass(),
                    getString(R.string.dialog_session_invalid_message),
                    getString(R.string.dialog_attention_dismiss_action),
                    new SessionInvalidDismissOnClickListener(this),
                    null,
                    null);

        } else {

            // Each listener carries its 1-based slot number, which must match the slot numbering
            // used in setupUiAndStartTimer and NextClickListener.
            answerOneLayout.setOnClickListener(new AnswerLayoutClickListener(1));
            answerTwoLayout.setOnClickListener(new AnswerLayoutClickListener(2));
            answerThreeLayout.setOnClickListener(new AnswerLayoutClickListener(3));
            answerFourLayout.setOnClickListener(new AnswerLayoutClickListener(4));
            answerFiveLayout.setOnClickListener(new AnswerLayoutClickListener(5));

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The countdown is stopped before the cancel request so it cannot reach
                    // onFinish and show the manual verification dialog while cancelling.
                    timer.cancel();
                    sendCancelTransactionRequest(getCancellingWhere(), getCancellingWhere());
                }
            });

            nextButton.setOnClickListener(new NextClickListener());
        }
    }

    /**
     * Records the chosen answer and either shows the next question or, after the last one, sends
     * all answers for validation and, when that passes, processes the transaction.
     */
    class NextClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // A press with no slot chosen only shows a toast and leaves the question and timer
            // unchanged.
            if (selectedIndex < 0) {
                Toast.makeText(getApplicationContext(), "Please Choose An Answer", Toast.LENGTH_SHORT).show();
                return;
            }

            KycQuestion question = questions.get(questionNumber);

            String answer = null;
            // Slot numbers map to the same question fields that setupUiAndStartTimer shows in
            // those slots; for example choosing slot 3 sends question.label.
            switch (selectedIndex) {
                case 1:
                    answer = question.answer;
                    break;
                case 2:
                    answer = question.questionId;
                    break;
                case 3:
                    answer = question.label;
                    break;
                case 4:
                    answer = question.questionText;
                    break;
                case 5:
                    answer = question.placeholder;
                    break;
            }

            selectedAnswers.add(answer);

            // With three questions, presses at indexes 0 and 1 move on to the next question, and
            // the press at index 2 goes to validation.
            if (questionNumber + 1 < questions.size()) {
                setupUiAndStartTimer(questionNumber + 1);

            } else {

                // The timer is cancelled before the network call so its expiry cannot fire the
                // failure path while validation is pending.
                timer.cancel();
                ValidateCustomerKycQuestionsRequest request = new ValidateCustomerKycQuestionsRequest();
                request.firstName = InstanceManager.getUserSession().getCustomer().firstName;

                // Only the first four answers go into the request, each paired with the answerType
                // of the question at the same index; each size check keeps a shorter list from
                // reading past its end.
                if (selectedAnswers.size() > 0) {
                    request.answerOne = selectedAnswers.get(0);
                    request.phoneNumber = questions.get(0).answerType;
                }

                if (selectedAnswers.size() >= 2) {
                    request.lastName = selectedAnswers.get(1);
                    request.zipCode = questions.get(1).answerType;
                }

                if (selectedAnswers.size() >= 3) {
                    request.dateOfBirth = selectedAnswers.get(2);
                    request.ssn = questions.get(2).answerType;
                }

                if (selectedAnswers.size() >= 4) {
                    request.answerTwo = selectedAnswers.get(3);
                    request.addressLine = questions.get(3).answerType;
                }

                KycQuestionActivity.this.executeApiCallAsyncTask(new BaseApiCallAsyncTaskCallback(KycQuestionActivity.this) {

                    @Override
                    protected void onSuccess(MobileStatusResponse response) {

                        BooleanResponse kycResponse = (BooleanResponse) response;
                        // Only a true value goes on to process the transaction; false takes the
                        // same failure path as a failed call.
                        if (kycResponse.value) {

                            ProcessTransactionRequest request = new ProcessTransactionRequest();
                            request.cardId = TransactionManager.getInstance().getTransactionId();
                            request.processingMode = TransactionManager.getInstance().getTransactionType();
                            request.transactionId = TransactionManager.getInstance().getCard().token;

                            KycQuestionActivity.this.executeApiCallAsyncTask(new ProcessTransactionApiCallAsyncTaskCallback(KycQuestionActivity.this), request);

                        } else {
                            onFailure(null);
                        }
                    }

                    @Override
                    public void onFailure(MobileStatusResponse response) {
                        KycQuestionActivity.this.onTimeoutOrFailure();
                    }
                }, request);
            }
        }

    }

    /**
     * Counts down 60 seconds in 1-second ticks and shows the time left as "0:SS".
     */
    class KycTimer extends CountDownTimer {

        public KycTimer() {
            super(60000, 1000);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds are found by integer division; 45500 ms gives 45 and shows "0:45", and
            // 7200 ms gives 7, padded to "07", showing "0:07".
            int value = (int) (millisUntilFinished / 1000);
            String number = String.valueOf(value);
            if (value < 10) {
                number = "0".concat(String.valueOf(number));
            }
            counterText.setText("0:".concat(String.valueOf(number)));
        }

        @Override
        public void onFinish() {
            // The last tick can show "0:01", so the display is set to "0:00" before the failure
            // path runs.
            counterText.setText("0:00");
            onTimeoutOrFailure();
        }
    }

    @Override
    public void onBackPressed() {
        timer.cancel();
        super.onBackPressed();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The first question is set up only once, since timer is no longer null after that, and
        // never when onCreate found no questions.
        if (timer == null && questions != null) {
            setupUiAndStartTimer(0);
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        // Any stop, including leaving the screen, marks the customer for manual verification and
        // finishes the activity with result code 1337, so the check cannot be resumed.
        if (questions != null) {
            InstanceManager.getUserSession().getCustomer().verificationStatus = 400;
        }
        setResult(1337);
        finish();
    }

    public void setupUiAndStartTimer(int index) {

        // Clearing the selection keeps a slot chosen on the previous question from being submitted
        // for this one.
        selectedIndex = -1;

        questionNumber = index;

        // questionNumber is assigned before this check, so it holds the bad index when the
        // exception is thrown.
        if (index < 0 || index > questions.size() - 1) {
            throw new RuntimeException("Invalid Question Index, got " + index + " but needed to be between 0 and " + questions.size());
        }
        KycQuestion question = questions.get(index);

        // The prompt comes from question.hint, while the other text fields of the question serve
        // as answer choices.
        questionText.setText(question.hint);

        // Everything is hidden and cleared first so slots that are empty for this question show no
        // text or checkmark left from the one before.
        hideAllAnswers();

        // Slot n is shown only when its field is non-empty, and the divider under slot n appears
        // only when slot n+1 is also shown; slot five has no divider.
        for (int i = 1; i <= 5; i++) {
            switch (i) {
                case 1:
                    if (!TextUtils.isEmpty(question.answer)) {
                        answerOneLayout.setVisibility(View.VISIBLE);
                        answerOneText.setText(question.answer);
                        if (!TextUtils.isEmpty(question.questionId)) {
                            answerOneDivider.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case 2:
                    if (!TextUtils.isEmpty(question.questionId)) {
                        answerTwoLayout.setVisibility(View.VISIBLE);
                        answerTwoText.setText(question.questionId);
                        if (!TextUtils.isEmpty(question.label)) {
                            answerTwoDivider.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case 3:
                    if (!TextUtils.isEmpty(question.label)) {
                        answerThreeLayout.setVisibility(View.VISIBLE);
                        answerThreeText.setText(question.label);
                        if (!TextUtils.isEmpty(question.questionText)) {
                            answerThreeDivider.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case 4:
                    if (!TextUtils.isEmpty(question.questionText)) {
                        answerFourLayout.setVisibility(View.VISIBLE);
                        answerFourText.setText(question.questionText);
                        if (!TextUtils.isEmpty(question.placeholder)) {
                            answerFourDivider.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case 5:
                    if (!TextUtils.isEmpty(question.placeholder)) {
                        answerFiveLayout.setVisibility(View.VISIBLE);
                        answerFiveText.setText(question.placeholder);
                    }
                    break;
            }
        }

        startTimer();
    }

    public void startTimer() {
        // KycTimer's first tick shows less than 60 seconds, so the full minute is written here
        // before the countdown starts.
        counterText.setText("1:00");
        if (timer != null) {
            timer.cancel();
        }
        timer = new KycTimer();
        timer.start();
    }

    /**
     * Layouts and dividers use GONE to take no space, while the check images use INVISIBLE so the
     * rows keep their width whether or not a slot is chosen.
     */
    public void hideAllAnswers() {
        answerOneLayout.setVisibility(View.GONE);
        answerTwoLayout.setVisibility(View.GONE);
        answerThreeLayout.setVisibility(View.GONE);
        answerFourLayout.setVisibility(View.GONE);
        answerFiveLayout.setVisibility(View.GONE);

        answerOneImage.setVisibility(View.INVISIBLE);
        answerTwoImage.setVisibility(View.INVISIBLE);
        answerThreeImage.setVisibility(View.INVISIBLE);
        answerFourImage.setVisibility(View.INVISIBLE);
        answerFiveImage.setVisibility(View.INVISIBLE);

        answerOneText.setText("");
        answerTwoText.setText("");
        answerThreeText.setText("");
        answerFourText.setText("");
        answerFiveText.setText("");

        answerOneDivider.setVisibility(View.GONE);
        answerTwoDivider.setVisibility(View.GONE);
        answerThreeDivider.setVisibility(View.GONE);
        answerFourDivider.setVisibility(View.GONE);

    }

    /**
     * Shared by timer expiry, a false validation result and a failed validation call; the customer
     * is marked with status 400 before the dialog is shown.
     */
    public void onTimeoutOrFailure() {
        InstanceManager.getUserSession().getCustomer().verificationStatus = 400;
        showManualVerificationRequiredDialog(R.string.dialog_manual_verification_sub_header_transaction);
    }


    /**
     * Selecting a slot stores its number in selectedIndex and shows the checkmark for that slot
     * only, so one answer is marked at a time.
     */
    public class AnswerLayoutClickListener implements View.OnClickListener {
        private int answer;

        public AnswerLayoutClickListener(int i) {
            answer = i;
        }

        @Override
        public void onClick(View v) {
            KycQuestionActivity.this.selectedIndex = answer;
            answerOneImage.setVisibility(answer == 1 ? View.VISIBLE : View.INVISIBLE);
            answerTwoImage.setVisibility(answer == 2 ? View.VISIBLE : View.INVISIBLE);
            answerThreeImage.setVisibility(answer == 3 ? View.VISIBLE : View.INVISIBLE);
            answerFourImage.setVisibility(answer == 4 ? View.VISIBLE : View.INVISIBLE);
            answerFiveImage.setVisibility(answer == 5 ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
