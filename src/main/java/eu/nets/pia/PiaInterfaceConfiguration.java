package eu.nets.pia;

import android.graphics.Typeface;

import java.util.Locale;

/**
 * How the SDK's screens look and speak. Each value is null until the app sets one, and the screens then keep
 * their defaults.
 */
public final class PiaInterfaceConfiguration {

    private static final PiaInterfaceConfiguration instance = new PiaInterfaceConfiguration();

    private Locale piaLanguage;
    private Typeface labelFont;
    private Integer fieldRoundCorner;

    public static PiaInterfaceConfiguration getInstance() {
        return instance;
    }

    public Locale getPiaLanguage() {
        return piaLanguage;
    }

    public Typeface getLabelFont() {
        return labelFont;
    }

    public Integer getFieldRoundCorner() {
        return fieldRoundCorner;
    }
}
