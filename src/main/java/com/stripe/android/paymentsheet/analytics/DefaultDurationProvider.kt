/*
 * Measures elapsed time per key: b stores the current uptime as the key's start, overwriting any
 * earlier one. a removes that start and returns the elapsed milliseconds as a Duration, or null if
 * the key was never started.
 */
package com.stripe.android.paymentsheet.analytics

import android.os.SystemClock
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class DefaultDurationProvider : DurationProvider {

    @JvmField
    val a = LinkedHashMap<DurationProvider.Key, Long>()

    fun a(key: DurationProvider.Key): Duration? {
        val start = a.remove(key) ?: return null
        return (SystemClock.uptimeMillis() - start).toDuration(DurationUnit.MILLISECONDS)
    }

    fun b(key: DurationProvider.Key) {
        a[key] = SystemClock.uptimeMillis()
    }
}
