package com.zalvadex.mobile.android.driver.mvvm.feature.pricing

import com.zalvadex.mobile.core.client.KotlinSocketsApi
import com.zalvadex.mobile.libraries.model.app.network.NotNullResult
import com.zalvadex.mobile.libraries.model.app.network.safeNotNullApiCall
import com.zalvadex.mobile.libraries.model.api.pricing.SocketDurationTariffsDto

class PricingDetailsServiceImpl internal constructor(
    private val socketApi: KotlinSocketsApi
) : PricingDetailsService {


    override suspend fun getSocketPricingDetails(
        cardNumber: String?,
        socketId: Long,
        duration: String
    ): NotNullResult<SocketDurationTariffsDto> = safeNotNullApiCall {
        // Try the card-specific tariffs first and fall back to the generic ones
        val response = if (cardNumber != null) socketApi.getTariffsWithCard(
            socketId = socketId,
            duration = duration,
            cardNumber = cardNumber
        ) else null
        // Reached when cardNumber is null or the card-specific call returns null; it uses the
        // same socket and duration.
        response ?: socketApi.getTariffs(
            socketId = socketId,
            duration = duration,
        )
    }
}
