/*
 * Returns a context whose configuration copies the base context's and replaces only the locale,
 * using the language held by the Pia configuration singleton.
 */
package app.core;

import android.content.Context;
import android.content.res.Configuration;

import eu.nets.pia.PiaInterfaceConfiguration;

/** Gives the SDK's screens the language the app configured for them. */
public final class LocaleContextWrapper {
    private LocaleContextWrapper() {
    }

    public static Context wrap(Context baseContext) {
        // Copying first leaves the base context's own configuration unchanged.
        Configuration configuration = new Configuration(baseContext.getResources().getConfiguration());
        configuration.setLocale(PiaInterfaceConfiguration.getInstance().getPiaLanguage());
        return baseContext.createConfigurationContext(configuration);
    }
}
