/*
 * Fetches initial server data for this Android device, sending a null bearer as an empty string,
 * and returns the Retrofit response for the caller to inspect.
 */
package com.zalvadex.mobile.android.driver.service

import com.zalvadex.mobile.core.model.api.InitialServerDataDto
import com.zalvadex.mobile.core.model.api.enums.DeviceType
import com.zalvadex.mobile.libraries.model.api.ControllerResponse
import retrofit2.Response

internal suspend fun InitialLoadingService.loadInitialDataResult(
    bearer: String?,
    lastSyncAt: Long?
): Response<ControllerResponse<InitialServerDataDto>> {
    return api.fetchInitialServerData(
        bearer ?: "",
        DeviceType.ANDROID,
        deviceName,
        lastSyncAt
    )
}
