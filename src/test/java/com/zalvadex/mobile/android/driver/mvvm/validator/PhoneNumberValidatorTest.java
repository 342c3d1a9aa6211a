package com.zalvadex.mobile.android.driver.mvvm.validator;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalvadex.mobile.driver.core.service.ConfigurationManager;

import org.junit.Test;

/** The phone rule of the member and issue forms: 7 to 15 digits by default, blank only where the number is optional. */
public class PhoneNumberValidatorTest {

    @Test
    public void blankPassesOnlyWhenOptionalAndDigitsAreCounted() {
        PhoneNumberValidator optional = new PhoneNumberValidator(new ConfigurationManager(), true);
        PhoneNumberValidator required = new PhoneNumberValidator(new ConfigurationManager(), false);
        assertTrue(optional.validate(" "));
        assertFalse(required.validate(""));
        assertTrue(required.validate("+420 (123) 456-789"));
        assertFalse("too few digits", required.validate("123 45"));
        assertFalse("too many digits", required.validate("1234567890123456"));
    }
}
