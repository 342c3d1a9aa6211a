/*
 * Checks that opening navigation to a point starts a chooser. The chooser's main intent is a
 * google.navigation URI aimed at Google Maps, and its initial intents include a Waze intent.
 * Before the call, the package manager shadow is given a Maps activity that handles the navigation
 * scheme. The started chooser is then read back from the activity shadow.
 */
package com.zalvadex.mobile.android.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Parcelable;
import java.math.BigDecimal;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Navigating to a charger hands the maps apps an intent for its coordinates. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NavigationUtilsTest {

    @Test
    public void navigationOffersGoogleMapsAndWazeForTheCoordinates() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // the device has Google Maps, whose navigation the chooser offers
        ComponentName mapsApp = new ComponentName("com.google.android.apps.maps", "Maps");
        shadowOf(screen.getPackageManager()).addActivityIfNotPresent(mapsApp);
        // The filter matches a VIEW intent in the default category with the google.navigation
        // scheme, which is the form the asserted Maps intent takes.
        IntentFilter navigation = new IntentFilter(Intent.ACTION_VIEW);
        navigation.addCategory(Intent.CATEGORY_DEFAULT);
        navigation.addDataScheme("google.navigation");
        shadowOf(screen.getPackageManager()).addIntentFilterForActivity(mapsApp, navigation);
        NavigationUtils.openNavigation(screen, new BigDecimal("50.0815"), new BigDecimal("14.4262"), "Main square");

        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent maps = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The coordinates appear exactly as the BigDecimal strings, latitude first; the label is
        // not part of the URI.
        assertEquals("google.navigation:q=50.0815,14.4262", maps.getDataString());
        assertEquals("com.google.android.apps.maps", maps.getPackage());
        Parcelable[] others = chooser.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS);
        Intent waze = (Intent) others[0];
        // Only the prefix up to the latitude and the longitude-and-flag suffix are pinned, so the
        // separator between them is left open.
        assertTrue(waze.getDataString().startsWith("waze://?ll=50.0815,") && waze.getDataString().contains("14.4262&navigate=yes"));
        assertEquals("com.waze", waze.getPackage());
    }
}
