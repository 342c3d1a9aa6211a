package app.cardinput.model;

import java.util.Arrays;
import java.util.List;

/**
 * Card kinds as the form groups their digits: the number's prefix picks one, its pattern puts a space
 * between groups, and {@link #groupEnds} holds each group's end in digits.
 */
public enum CardType {
    AMERICAN_EXPRESS("^3[47]", "#### ###### #####", Arrays.asList(4, 10, 15)),
    DINERS_CLUB("^3(0[0-5]|[689])", "#### ###### ####", Arrays.asList(4, 10, 14)),
    VISA("^4", "#### #### #### ####", Arrays.asList(4, 8, 12, 16)),
    MASTERCARD("^(5[1-5]|2[2-7])", "#### #### #### ####", Arrays.asList(4, 8, 12, 16)),
    NOT_SUPPORTED_CREDIT_CARD("", "#### #### #### #### ###", Arrays.asList(4, 8, 12, 16, 19));

    private final String prefix;
    public final String pattern;
    public final List<Integer> groupEnds;

    CardType(String prefix, String pattern, List<Integer> groupEnds) {
        this.prefix = prefix;
        this.pattern = pattern;
        this.groupEnds = groupEnds;
    }

    /** The longest the typed number may be, spaces included. */
    public int maxLength() {
        return pattern.length();
    }

    public static CardType detect(String cardNumber) {
        for (CardType type : values()) {
            if (!type.prefix.isEmpty() && java.util.regex.Pattern.compile(type.prefix).matcher(cardNumber).find()) {
                return type;
            }
        }
        return NOT_SUPPORTED_CREDIT_CARD;
    }
}
