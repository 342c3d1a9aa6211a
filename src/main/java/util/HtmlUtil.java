package util;

/**
 * String joining helpers for HTML snippets and log texts.
 */
public final class HtmlUtil {

    public static String concat(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }

    public static String wrapBody(String open, String html, String close) {
        return open + html + close;
    }
}
