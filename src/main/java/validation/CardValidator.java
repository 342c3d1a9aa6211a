package validation;

import eu.nets.pia.utils.StringUtils;

/** Checks a card number: 12 to 19 digits whose Luhn sum is a multiple of ten. */
public final class CardValidator {
    public boolean isValid(String cardNumber) {
        String digits = StringUtils.cleanPatternFromContent(cardNumber);
        if (digits.length() < 12 || digits.length() > 19 || !digits.matches("\\d+")) {
            return false;
        }
        int sum = 0;
        for (int index = 0; index < digits.length(); index++) {
            int digit = digits.charAt(digits.length() - 1 - index) - '0';
            if (index % 2 == 1) {
                digit = digit * 2 > 9 ? digit * 2 - 9 : digit * 2;
            }
            sum += digit;
        }
        return sum % 10 == 0;
    }
}
