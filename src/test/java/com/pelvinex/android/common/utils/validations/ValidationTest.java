package com.pelvinex.android.common.utils.validations;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;

import com.pelvinex.android.vdca.addEditCard.util.ValidatorUtils;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A field's validations run in list order and the first one that rejects the value is reported. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ValidationTest {

    @Test
    public void firstFailingValidationIsReported() {
        // flags 0b101 on a ValidatableEditText: bit 0 and bit 2
        List<Validation> validations = Arrays.asList(Validation.getValidation(0), Validation.getValidation(2));
        assertEquals(Arrays.asList(Validation.NOT_EMPTY, Validation.LENGTH), validations);
        Constraints constraints = new Constraints();
        constraints.length = 4;

        assertSame(Validation.NOT_EMPTY.getValidator(), ValidatorUtils.validateField("   ", validations, constraints));
        assertSame(Validation.LENGTH.getValidator(), ValidatorUtils.validateField("123", validations, constraints));
        assertNull(ValidatorUtils.validateField("1234", validations, constraints));
    }

    @Test
    public void aMalformedServerPatternDoesNotBlockInput() {
        Constraints constraints = new Constraints();
        constraints.pattern = "[0-9";
        assertNull(ValidatorUtils.validateField("abc", Arrays.asList(Validation.PATTERN), constraints));
        constraints.pattern = "[0-9]+";
        assertSame(Validation.PATTERN.getValidator(), ValidatorUtils.validateField("abc", Arrays.asList(Validation.PATTERN), constraints));
    }
}
