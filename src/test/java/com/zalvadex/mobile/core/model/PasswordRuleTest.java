/*
 * Checks the password rule built for a minimum length of 8 with MaterialEditText's
 * RegexpValidator. The hint is a format string filled with that length. The rule needs a digit,
 * both cases and a special character.
 */
package com.zalvadex.mobile.core.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.rengwuxian.materialedittext.validation.RegexpValidator;

import org.junit.Test;

/** The password rule that registration, reset password and the invited member's sign-up check their fields with. */
public class PasswordRuleTest {

    @Test
    public void passwordNeedsDigitCaseSpecialAndTheConfiguredLength() {
        RegexpValidator rule = new RegexpValidator(
                RegexPatternKt.makePasswordHint("At least %s characters", 8), RegexPatternKt.getPasswordRule(8));
        assertEquals("At least 8 characters", rule.getErrorMessage());
        // Exactly 8 characters passes, so the length bound is inclusive. The false argument tells
        // the validator the field is not empty.
        assertTrue(rule.isValid("Abcdef1!", false));
        // Seven characters: one short. Each failing case below differs from a valid password by
        // lacking just the one thing its message names.
        assertFalse("too short", rule.isValid("Abcd1!x", false));
        assertFalse("no upper case", rule.isValid("abcdef1!", false));
        assertFalse("no lower case", rule.isValid("ABCDEF1!", false));
        assertFalse("no digit", rule.isValid("Abcdefg!", false));
        assertFalse("no special character", rule.isValid("Abcdefg1", false));
    }
}
