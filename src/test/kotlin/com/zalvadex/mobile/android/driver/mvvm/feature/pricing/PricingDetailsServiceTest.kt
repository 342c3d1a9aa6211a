/*
 * Calls PricingDetailsServiceImpl over Retrofit against a local Backend server. The server is
 * started for each test instance and stopped after each test. Results are cast to
 * NotNullResult.Success or checked for NotNullResult.Error.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.pricing

import android.app.Application
import backend.Backend
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.zalvadex.mobile.core.client.KotlinSocketsApi
import com.zalvadex.mobile.libraries.model.api.enums.Currency
import com.zalvadex.mobile.libraries.model.app.network.NotNullResult
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import com.zalvadex.mobile.core.client.jackson.JacksonConverterFactory

/** The connector's pricing details for a chosen charging duration, as the backend stand-in prices them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PricingDetailsServiceTest {

    /**
     * JUnit creates a new instance for each test, so each test gets its own server, which stop()
     * closes.
     */
    private val backend = Backend.start()

    @After
    fun stop() = backend.stop()

    private fun service(): PricingDetailsService {
        // Response fields with no matching property are ignored instead of failing
        // deserialization.
        val mapper = ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
        // Retrofit rejects a base URL that does not end with a slash.
        val retrofit = Retrofit.Builder().baseUrl("http://" + backend.hostPort() + "/apiServer/")
            .addConverterFactory(JacksonConverterFactory(mapper)).build()
        return PricingDetailsServiceImpl(retrofit.create(KotlinSocketsApi::class.java))
    }

    @Test
    fun longerDurationPricesMoreEnergyOnTheSameConnector() = runBlocking {
        val service = service()
        // The same connector is priced for "60" and "02:00"; the assertions treat these as one and
        // two hours.
        val hour = service.getSocketPricingDetails(null, 10011L, "60") as NotNullResult.Success
        val twoHours = service.getSocketPricingDetails(null, 10011L, "02:00") as NotNullResult.Success
        assertEquals(Currency.CZK, hour.data.currency)
        // Twice the duration must give twice the maximum energy, within 0.01 kWh.
        assertEquals(2 * hour.data.maxChargeKwh!!, twoHours.data.maxChargeKwh!!, 0.01f)
        assertTrue(twoHours.data.maxPrice!! > hour.data.maxPrice!!)
    }

    @Test
    fun unknownConnectorIsAnError() = runBlocking {
        // Connector 999 is not known to the server, so the call must return an error, not throw.
        assertTrue(service().getSocketPricingDetails(null, 999L, "60") is NotNullResult.Error)
    }
}
