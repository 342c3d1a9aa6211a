/*
 * Lets pages hosted by the main activity ask it to scan QR codes, request location permission, and
 * hear of station and fragment changes.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.main

import com.zalvadex.mobile.android.core.inject.InjectedFragment

interface MainActivityController {
    fun scanQrCode()
    fun onStationChanged()
    fun onFragmentAttached(fragment: InjectedFragment)
    fun requestLocationPermission(resultCallback: (Boolean) -> Unit)
}
