/*
 * Shows one input row per question category held by the presenter's view model, and gathers the
 * typed answers. Each row's view type is its category number, which onCreateViewHolder maps to a
 * layout and a BaseViewHolder subclass. Every row gets this adapter as its
 * OnQuestionEditTextListener, so row touches and Done presses reach the OnQuestionPressedListener.
 * onBindViewHolder keeps viewHolders in position order, and getValidQAMap reads each holder's
 * fields into a map keyed by answer name.
 */
package com.pelvinex.android.vdca.digitalissuance.verification.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelvinex.android.common.utils.PhoneFormattingUtil;
import com.pelvinex.android.vdca.digitalissuance.verification.entity.QuestionCategory;
import com.pelvinex.android.vdca.digitalissuance.verification.presenter.VerifyIdentityPresenter;
import com.pelvinex.android.vmcp.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VerifyIdentityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements OnQuestionEditTextListener {

    private VerifyIdentityPresenter presenter;
    private LayoutInflater inflater;

    /**
     * Bound holders in adapter position order; it is package visible because the fragment
     * validates them directly by index.
     */
    final List<BaseViewHolder> viewHolders;
    private OnQuestionPressedListener onQuestionPressedListener;
    /**
     * Reused across calls to getValidQAMap and never cleared, so a key stays until it is
     * overwritten, even if its row is no longer bound.
     */
    private HashMap<String, String> questionAndAnswer;

    VerifyIdentityAdapter(Context context, OnQuestionPressedListener onQuestionPressedListener, VerifyIdentityPresenter presenter) {
        this.presenter = presenter;
        inflater = LayoutInflater.from(context);
        viewHolders = new ArrayList<>();
        questionAndAnswer = new HashMap<>();
        this.onQuestionPressedListener = onQuestionPressedListener;
        viewHolders.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // For example, if the first category is SSN, position 0 gets the SSN category number as
        // its view type.
        return presenter.getViewModel().getQuestionCategoriesList().get(position).getCategoryNumber();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder questionHolder = null;
        View itemView;
        // Each branch inflates with attachToRoot set to false, because the RecyclerView attaches
        // the row itself.
        if (viewType == QuestionCategory.BIRTH_DATE.getCategoryNumber()) {
            itemView = inflater.inflate(R.layout.viewholder_birth_date, parent, false);
            questionHolder = new BirthDateViewHolder(itemView, this);
        } else if (viewType == QuestionCategory.DRIVERS_LICENSE.getCategoryNumber()) {
            itemView = inflater.inflate(R.layout.viewholder_drivers_license, parent, false);
            questionHolder = new DriversLicenseViewHolder(itemView, this);
        } else if (viewType == QuestionCategory.MOTHERS_MAIDEN_NAME.getCategoryNumber()) {
            itemView = inflater.inflate(R.layout.viewholder_mothers_maiden_name, parent, false);
            questionHolder = new MothersMaidenNameViewHolder(itemView, this);
        } else if (viewType == QuestionCategory.PHONE_NUMBER.getCategoryNumber()) {
            itemView = inflater.inflate(R.layout.viewholder_phone_number, parent, false);
            questionHolder = new PhoneNumberViewHolder(itemView, this);
        } else if (viewType == QuestionCategory.SSN.getCategoryNumber()) {
            itemView = inflater.inflate(R.layout.viewholder_social_security, parent, false);
            questionHolder = new SocialSecurityViewHolder(itemView, this);
        } else if (viewType == QuestionCategory.SSN_LAST_FOUR.getCategoryNumber()) {
            itemView = inflater.inflate(R.layout.viewholder_social_security_four_digits, parent, false);
            questionHolder = new SocialSecurityFourDigitsViewHolder(itemView, this);
        }
        return questionHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
        // Only the last position gets setUpEditorAction, so Done on the final field submits while
        // earlier rows are left without it.
        if (position == presenter.getViewModel().getQuestionCategoriesList().size() - 1) {
            //This is the last item in the stack, needs the action set for the "Enter" button.
            baseViewHolder.setUpEditorAction();
        }
        // Removing first keeps a recycled holder from appearing twice. Math.min clamps the index
        // when fewer holders are stored than the position: binding position 3 with two stored
        // holders inserts at index 2, the end.
        viewHolders.remove(baseViewHolder);
        viewHolders.add(Math.min(position, viewHolders.size()), baseViewHolder);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        if (presenter.getViewModel().getQuestionCategoriesList() == null) {
            return 0;
        } else {
            return presenter.getViewModel().getQuestionCategoriesList().size();
        }
    }

    @Override
    public void onTouched() {
        onQuestionPressedListener.onQuestionPressed();
    }

    @Override
    public void onDone() {
        onQuestionPressedListener.onQuestionDone();
    }

    public HashMap<String, String> getValidQAMap() {

        // Each holder type writes fixed keys, and a driver's license row writes two.
        for (BaseViewHolder viewHolder : viewHolders) {
            if (viewHolder instanceof BirthDateViewHolder) {
                String[] tempBirthDate;
                // An empty date is stored as null. Otherwise the text is split on slashes and the
                // parts are joined as third, first, second, so 04/15/1990 becomes 19900415.
                questionAndAnswer.put("birthDate", TextUtils.isEmpty(((BirthDateViewHolder) viewHolder).etDateOfBirth.getText().toString()) ? null : (tempBirthDate = ((BirthDateViewHolder) viewHolder).etDateOfBirth.getText().toString().split("/"))[2] + tempBirthDate[0] + tempBirthDate[1]);
            } else if (viewHolder instanceof PhoneNumberViewHolder) {
                // The phone text passes through sanitizeUsaPhoneNumber before it is stored; the
                // other fields are stored as typed.
                questionAndAnswer.put("phoneNumber", PhoneFormattingUtil.sanitizeUsaPhoneNumber(((PhoneNumberViewHolder) viewHolder).etPhoneNumber.getText().toString()));
            } else if (viewHolder instanceof SocialSecurityViewHolder) {
                questionAndAnswer.put("ssnFull", ((SocialSecurityViewHolder) viewHolder).etSSN.getText().toString());
            } else if (viewHolder instanceof SocialSecurityFourDigitsViewHolder) {
                questionAndAnswer.put("ssnLastFourOnly", ((SocialSecurityFourDigitsViewHolder) viewHolder).etSSNFourDigits.getText().toString());
            } else if (viewHolder instanceof DriversLicenseViewHolder) {
                questionAndAnswer.put("driverLicenseNumber", ((DriversLicenseViewHolder) viewHolder).etDriversLicenseNumber.getText().toString());
                questionAndAnswer.put("driversLicenseState", ((DriversLicenseViewHolder) viewHolder).etDriversLicenseState.getText().toString());
            } else if (viewHolder instanceof MothersMaidenNameViewHolder) {
                questionAndAnswer.put("mothersMaidenName", ((MothersMaidenNameViewHolder) viewHolder).etMothersMaidenName.getText().toString());
            }
        }

        return questionAndAnswer;
    }

    /**
     * Implemented by the fragment: onQuestionPressed follows any row touch, and onQuestionDone
     * follows Done on the last row.
     */
    public interface OnQuestionPressedListener {
        void onQuestionPressed();

        void onQuestionDone();
    }
}
