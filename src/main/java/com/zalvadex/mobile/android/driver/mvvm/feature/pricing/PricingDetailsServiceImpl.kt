package com.zalvadex.mobile.android.driver.mvvm.feature.pricing

import com.zalvadex.mobile.core.client.KotlinSocketsApi
import com.zalvadex.mobile.libraries.model.api.ControllerResponse
import com.zalvadex.mobile.libraries.model.api.pricing.SocketDurationTariffsDto

class PricingDetailsServiceImpl(
    private val socketApi: KotlinSocketsApi
) : PricingDetailsService {


    /**
     * Returns null only when the generic lookup also yields null.
     */
    suspend fun getSocketPricingDetails(
        chargerSocketId: String?,
        duration: Long,
        socketTypeTariffKey: String
    ): ControllerResponse<SocketDurationTariffsDto>? {
        // Try the card-specific tariffs first and fall back to the generic ones
        val response = if (chargerSocketId != null) socketApi.getTariffsWithCard(
            durationMinutes = duration,
            tariffKey = socketTypeTariffKey,
            chargerSocketId = chargerSocketId
        ) else null
        // Reached when chargerSocketId is null or the card-specific call returns null; it uses the
        // same duration and key.
        return response ?: socketApi.getTariffs(
            durationMinutes = duration,
            tariffKey = socketTypeTariffKey,
        )
    }
}
