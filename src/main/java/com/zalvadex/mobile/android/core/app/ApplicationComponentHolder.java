package com.zalvadex.mobile.android.core.app;

/**
 * Holds the application component that ZalvadexApplication builds in onCreate, for the classes
 * that inject themselves through it.
 */
public final class ApplicationComponentHolder {
    public static ZalvadexApplication.ApplicationComponent component;

    private ApplicationComponentHolder() {
    }

    public static ZalvadexApplication.ApplicationComponent getComponent() {
        return component;
    }
}
