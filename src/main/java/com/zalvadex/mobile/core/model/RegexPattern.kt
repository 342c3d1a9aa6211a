package com.zalvadex.mobile.core.model

import com.zalvadex.mobile.driver.core.service.ConfigurationManager

/**
 * The first and last characters are fixed, so total length runs from 5 to 51.
 */
const val PHONE_NUMBER_PATTERN = "^[0-9+() ]{1}[0-9-() ]{3,49}[0-9]{1}$";
const val EMAIL = "[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}"

/**
 * Holds only lookaheads and no end anchor; the rules below append a length part ending in $.
 */
const val PASSWORD = "^(?=.*\\d)(?=.*[A-Z])(?=.*[a-z])(?=.*[!\"#\\$%&'\\(\\)\\*\\+,-\\.\\/:;<=>\\?@\\[\\\\\\]\\^_`\\{\\|\\}~])"
// ^ represents the beginning.

// (?=...) is a "positive lookahead". It ensures the pattern matches forward, but doesn't consume characters.

// (?=.*\d) → ensures there's at least one digit anywhere (\d = digit, .* = any chars before it).

// (?=.*[A-Z]) → ensures at least one uppercase letter.

// (?=.*[a-z]) → ensures at least one lowercase letter.

// (?=.*[!"#\$%&'\(\)\*\+,-\.\/:;<=>\?@\[\\\]\^_`\{\|\}~])
// → ensures at least one special character from the given set.

const val DEFAULT_PASSWORD_PATTERN = PASSWORD + ".{2,}$"

//  .{minLength,}$ means the password must be at least minLength characters long.


const val TEXT_AT_LEAST_ONE_LETTERS_PATTERN: String = ".{1,}?"

/**
 * Example: length 8 yields PASSWORD + ".{8,}$".
 */
fun getPasswordRule(length: Int): String = PASSWORD + ".{$length,}$"

/**
 * A null length puts the text "null" into the hint.
 */
fun String.makePasswordHint(length: Int?): String = replace("%s", length.toString())

fun String.makePasswordHint(length: Int): String = replace("%s", length.toString())

/**
 * Unlike the max and min-max rules, this one has no end anchor.
 */
fun Int.getMinLengthRule(): String = ".{$this,}?"

fun getMinMaxLengthRule(minLength: Int, maxLength: Int): String = ".{$minLength,$maxLength}$"

fun Int.getMaxLengthRule(): String = ".{1,$this}$"

val ConfigurationManager.phoneNumberRule: String
    get()
    {
        val minPhoneValidationLength = minPhoneValidationLength
        val maxPhoneValidationLength = maxPhoneValidationLength
        return when
        {
            // Equal bounds give only a minimum, with no upper limit.
            minPhoneValidationLength == maxPhoneValidationLength ->
            {
                "^[0-9]{$minPhoneValidationLength,}$"
            }

            // Swapped bounds are reordered so the range stays valid; min 12 and max 8 gives
            // {8,12}.
            minPhoneValidationLength > maxPhoneValidationLength ->
            {
                "^[0-9]{$maxPhoneValidationLength,$minPhoneValidationLength}$"
            }

            else ->
            {
                "^[0-9]{$minPhoneValidationLength,$maxPhoneValidationLength}$"
            }
        }
    }


/**
 * Null gives an empty string; characters other than these five are kept.
 */
fun String?.getOnlyDigitsOfPhoneNumber(): String
{
    return this?.replace("(", "")
        ?.replace(")", "")
        ?.replace(" ", "")
        ?.replace("-", "")
        ?.replace("+", "") ?: ""
}

/**
 * Zip codes of 3 to 10 characters of any kind.
 */
val zipRule: String
    get() = getMinMaxLengthRule(3, 10)
