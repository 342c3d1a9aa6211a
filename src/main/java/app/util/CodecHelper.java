package app.util;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * The text codec of {@link XorCipher}. It stands where the SDK hides its texts; per the project's rules it
 * decodes nothing: texts pass through as they are, and bytes are read as UTF-8.
 */
public final class CodecHelper {
    private static final CodecHelper instance = new CodecHelper();

    public static CodecHelper getInstance() {
        return instance;
    }

    public Charset charset() {
        return StandardCharsets.UTF_8;
    }

    public String decode(String text) {
        return text;
    }

    public String encode(String text) {
        return text;
    }

    public String encode(byte[] bytes) {
        return new String(bytes, charset());
    }
}
