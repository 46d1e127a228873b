package com.pelvinex.android.common.utils.validations;

/**
 * The validations a field can carry, each with its validator. The position of a constant is its
 * bit in the "validations" flags of a ValidatableEditText.
 */
public enum Validation {
    NOT_EMPTY(new NullOrEmptyValidator()),
    PATTERN(new PatternValidator()),
    LENGTH(new MinLengthValidator()),
    UNIQUE(new UniquenessValidator()),
    EMAIL(new EmailValidator()),
    MOBILE_NUMBER(new MobileNumberValidator()),
    EMAIL_OR_MOBILE_NUMBER(new EmailOrMobileNumberValidator()),
    NAME(new NameValidator()),
    MAIDEN_NAME(new MaidenNameValidator()),
    USERNAME(new UsernameValidator()),
    PASSWORD(new PasswordValidator()),
    DATE(new DateValidator()),
    FULL_DATE(new FullDateValidator()),
    NUMBER(new NumberValidator()),
    NUMBER_DIGITS_RANGE(new NumberDigitsRangeValidator()),
    RANGE(new RangeValidator()),
    AMOUNT_RANGE(new AmountRangeValidator()),
    CARD_CHECKSUM(new CardChecksumValidator()),
    STATE_CODE(new StateCodeValidator()),
    DEFAULT(new DefaultValidator());

    private final Validator validator;

    Validation(Validator validator) {
        this.validator = validator;
    }

    public Validator getValidator() {
        return validator;
    }

    /**
     * The validation at the given position; DEFAULT (accepts anything) for a position past the end.
     */
    public static Validation getValidation(int position) {
        Validation[] all = values();
        return position >= 0 && position < all.length ? all[position] : DEFAULT;
    }
}
