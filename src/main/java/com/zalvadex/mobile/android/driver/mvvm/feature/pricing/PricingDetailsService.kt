package com.zalvadex.mobile.android.driver.mvvm.feature.pricing

import com.zalvadex.mobile.libraries.model.api.pricing.SocketDurationTariffsDto
import com.zalvadex.mobile.libraries.model.app.network.NotNullResult

/**
 * The tariffs of a connector for a charging duration, optionally for one card.
 */
interface PricingDetailsService {
    suspend fun getSocketPricingDetails(cardNumber: String?, socketId: Long, duration: String): NotNullResult<SocketDurationTariffsDto>
}
