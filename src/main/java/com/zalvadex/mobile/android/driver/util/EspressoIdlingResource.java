/*
 * Holds the one app-wide counting idling resource, created when the class loads.
 */
package com.zalvadex.mobile.android.driver.util;

public abstract class EspressoIdlingResource {
    public static final SimpleCountingIdlingResource idlingResource = new SimpleCountingIdlingResource();
}
