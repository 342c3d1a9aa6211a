/*
 * Wraps one AtomicInteger counter, starting at zero, that threads can update atomically.
 */
package com.zalvadex.mobile.android.driver.util;

import java.util.concurrent.atomic.AtomicInteger;

public final class SimpleCountingIdlingResource {
    public final AtomicInteger counter = new AtomicInteger(0);
}
