package com.zalvadex.mobile.android.core.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Parcelable;
import android.widget.Toast;

import com.zalvadex.mobile.android.cez.driver.R;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * Utility class for navigation intents (Google Maps / Waze).
 */
public abstract class NavigationUtils {

    /**
     * Creates an application chooser which shows either Google Maps or Waze for the user to select
     *
     * @param context   the context
     * @param latitude  the latitude
     * @param longitude the longitude
     * @return the chooser {@link Intent}
     */
    public static Intent createNavigationChooser(final Context context,
                                                 final BigDecimal latitude,
                                                 final BigDecimal longitude) {
        final String wazeIntent = String.format(Locale.ENGLISH,
                                                "waze://?ll=%1$s, %2$s&navigate=yes",
                                                latitude,
                                                longitude);
        Intent wazeMapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(wazeIntent));
        // Only the Waze app can handle this intent.
        wazeMapIntent.setPackage("com.waze");

        final String googleMapsIntent = String.format(Locale.ENGLISH,
                                                      "google.navigation:q=%1$s,%2$s",
                                                      latitude,
                                                      longitude);
        Intent googleMapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(googleMapsIntent));
        // Only the Google Maps app can handle this intent.
        googleMapIntent.setPackage("com.google.android.apps.maps");

        // Google Maps is the chooser's target. Waze is added as an extra initial entry, so both
        // apps appear in the same list.
        final Intent mainIntent = Intent.createChooser(googleMapIntent,
                                                       context.getString(R.string.common_choose));
        return mainIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{wazeMapIntent});
    }

    /**
     * Opens a navigation application - Google Maps or Waze, which both support routing to a point.
     *
     * @param context   the context
     * @param latitude  the latitude
     * @param longitude the longitude
     * @param name      the point name
     */
    public static void openNavigation(final Context context,
                                      final BigDecimal latitude,
                                      final BigDecimal longitude,
                                      final String name) {
        // If neither navigation app can handle the chooser's intents, a generic geo: URI is tried
        // next, which any maps app may handle.
        final Intent navigationChooserIntent = createNavigationChooser(context, latitude, longitude);
        try {
            if (!canResolveAny(context, navigationChooserIntent)) {
                throw new ActivityNotFoundException();
            }
            context.startActivity(navigationChooserIntent);
        }
        catch (ActivityNotFoundException e) {
            // Fall back to a generic geo intent
            try {
                // %f prints six decimal places, e.g. 50.0755 becomes "50.075500". The point name
                // is appended in parentheses as a label.
                final String mapIntentToShow = String.format(Locale.ENGLISH,
                                                             "geo: %f,%f (%s)",
                                                             latitude,
                                                             longitude,
                                                             name);
                final Intent mapIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mapIntentToShow));
                context.startActivity(mapIntent);
            }
            catch (ActivityNotFoundException e1) {
                // Reached only when neither the chooser nor the geo intent could be started.
                Toast.makeText(context, R.string.common_error_no_maps, Toast.LENGTH_LONG).show();
            }
        }
    }

    private static boolean canResolveAny(final Context context, final Intent chooserIntent) {
        final PackageManager packageManager = context.getPackageManager();
        final Intent target = chooserIntent.getParcelableExtra(Intent.EXTRA_INTENT);
        if (target != null && target.resolveActivity(packageManager) != null) {
            return true;
        }
        final Parcelable[] initialIntents =
                chooserIntent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
        if (initialIntents != null) {
            for (final Parcelable initialIntent : initialIntents) {
                if (initialIntent instanceof Intent
                        && ((Intent) initialIntent).resolveActivity(packageManager) != null) {
                    return true;
                }
            }
        }
        return false;
    }
}
