package eu.nets.pia.utils;

/** Text helpers of the card form. */
public final class StringUtils {
    private StringUtils() {
    }

    /** The text without the spaces and slashes that the form puts between digit groups. */
    public static String cleanPatternFromContent(String content) {
        return content.replace(" ", "").replace("/", "");
    }

    /** Whether the text holds that character at that index; false for an index outside it. */
    public static boolean hasCharacterAtIndex(String text, char character, int index) {
        return index >= 0 && index < text.length() && text.charAt(index) == character;
    }

    /** The part of the text between the indexes, both cut to the text's bounds. */
    public static String safeSubString(String text, int start, int end) {
        int from = Math.max(0, Math.min(start, text.length()));
        return text.substring(from, Math.max(from, Math.min(end, text.length())));
    }
}
