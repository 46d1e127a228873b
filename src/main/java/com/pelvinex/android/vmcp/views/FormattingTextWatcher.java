package com.pelvinex.android.vmcp.views;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps the text of a field in its display format (card number groups, MM/YY, MM/DD/YYYY,
 * (XXX) XXX-XXXX) as the user types, with the formatting rules of FormattingTextWatcherUtils.
 */
public class FormattingTextWatcher implements TextWatcher {

    public enum EditTextFormattingStyle {
        CREDIT_CARD, EXPIRATION_DATE, BIRTH_DATE, PHONE_NUMBER
    }

    private final EditText editText;
    private final EditTextFormattingStyle style;
    private boolean formatting;

    public FormattingTextWatcher(EditText editText, EditTextFormattingStyle style, int maxLength) {
        this.editText = editText;
        this.style = style;
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting) {
            return;
        }
        String digits = s.toString().replaceAll("[^0-9]", "");
        String formatted;
        switch (style) {
            case CREDIT_CARD:
                formatted = FormattingTextWatcherUtils.formatCCNumberNoMasking(digits, false);
                break;
            case EXPIRATION_DATE:
                formatted = FormattingTextWatcherUtils.formatExpirationValue(digits);
                break;
            case BIRTH_DATE:
                formatted = FormattingTextWatcherUtils.formatBirthDateValue(digits);
                break;
            default:
                formatted = FormattingTextWatcherUtils.formatPhoneNumberValue(digits);
                break;
        }
        if (!formatted.equals(s.toString())) {
            formatting = true;
            s.replace(0, s.length(), formatted);
            editText.setSelection(s.length());
            formatting = false;
        }
    }
}
