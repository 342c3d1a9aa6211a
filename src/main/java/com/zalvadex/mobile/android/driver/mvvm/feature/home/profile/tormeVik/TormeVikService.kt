package com.zalvadex.mobile.android.driver.mvvm.feature.home.profile.tormeVik

import com.zalvadex.mobile.libraries.model.app.home.tormeVik.SmartSettings
import com.zalvadex.mobile.libraries.model.app.network.NotNullResult

/**
 * The driver's default smart-charging settings (departure time, target charge, vehicle).
 */
interface TormeVikService {
    suspend fun getDefaultChargingPreferences(): NotNullResult<SmartSettings>

    suspend fun saveDefaultChargingPreferences(settings: SmartSettings): NotNullResult<SmartSettings>
}
