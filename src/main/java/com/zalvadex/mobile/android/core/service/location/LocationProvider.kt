/*
 * Contract shared by location sources, so AndroidLocationService can start fast or slow updates,
 * or stop them, on whichever source is active.
 */
package com.zalvadex.mobile.android.core.service.location

interface LocationProvider {
    val type: LocationProviderType
    fun startUpdates()
    fun startSlowUpdates()
    fun stopUpdates()
}
