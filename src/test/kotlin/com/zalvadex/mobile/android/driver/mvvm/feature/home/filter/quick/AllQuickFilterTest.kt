/*
 * Builds an AllQuickFilter over a real preferences service on the Robolectric application, with a
 * ServiceProviderManager that offers two socket types, one charging speed and two access levels.
 * The tests then select filters through setSelected and the chargerAvailable flag, and read the
 * resulting query from toQueryInfo. After updateActiveCount they read activeCount.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.filter.quick

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.zalvadex.mobile.android.driver.service.AndroidDriverPreferencesService
import com.zalvadex.mobile.core.model.api.sp.ServiceProviderSocketTypeDto
import com.zalvadex.mobile.core.service.AndroidDataEncrypter
import com.zalvadex.mobile.core.service.MBassadorEventService
import com.zalvadex.mobile.core.service.ServiceProviderManager
import com.zalvadex.mobile.driver.core.service.ConfigurationManager
import com.zalvadex.mobile.driver.core.service.KotlinBillingPlansService
import com.zalvadex.mobile.libraries.model.api.enums.StationAccessLevel
import com.zalvadex.mobile.libraries.model.api.location.ZalvadexLatLngBounds
import com.zalvadex.mobile.libraries.model.api.service.ServiceProviderChargingSpeedDto
import com.zalvadex.mobile.libraries.model.api.socket.ChargingSpeed
import com.zalvadex.mobile.libraries.model.api.socket.SocketType
import com.zalvadex.mobile.libraries.model.api.station.StationStatus
import net.engio.mbassy.bus.config.BusConfiguration
import net.engio.mbassy.bus.config.Feature
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The all-filters sheet's rule: what the driver selects narrows the sites query, group by group. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AllQuickFilterTest {

    private fun filter(): AllQuickFilter {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The preferences service gets a real MBassador event bus with synchronous publish and
        // asynchronous dispatch features, and a data encrypter.
        val preferences = AndroidDriverPreferencesService(app, MBassadorEventService<Any>(
            BusConfiguration().addFeature(Feature.SyncPubSub.Default())
                .addFeature(Feature.AsynchronousHandlerInvocation.Default())
                .addFeature(Feature.AsynchronousMessageDispatch.Default())
        ), AndroidDataEncrypter())
        val provider = ServiceProviderManager().apply {
            entries = listOf(SocketType.TYPE_2_MENNEKES, SocketType.TYPE_4_CHADEMO).map { ServiceProviderSocketTypeDto().apply { socketType = it } }
            items = listOf(ServiceProviderChargingSpeedDto().apply { chargingSpeed = ChargingSpeed.FAST })
            regionList = listOf(StationAccessLevel.PUBLIC, StationAccessLevel.TAXI_ONLY)
        }
        // The anonymous object overrides nothing, so it compiles only while every member of
        // KotlinBillingPlansService has a default.
        return AllQuickFilter(preferences, ConfigurationManager(), provider, object : KotlinBillingPlansService {})
    }

    @Test
    fun nothingSelectedAsksForAllManagedSitesInTheBounds() {
        val bounds = ZalvadexLatLngBounds()
        val query = filter().toQueryInfo(bounds)
        // With nothing selected, socket types and charging speeds come back as empty lists, while
        // access levels and statuses come back as null; the assertions pin down that difference.
        assertEquals(emptyList<SocketType>(), query.filterBySocketTypes)
        assertEquals(emptyList<ChargingSpeed>(), query.filterByChargingSpeeds)
        assertNull(query.filterBySiteAccessLevels)
        assertNull(query.filterBySiteStatuses)
        // Even an unfiltered query asks only for managed sites, and it passes the given bounds
        // through unchanged.
        assertEquals(true, query.filterByIsManaged)
        assertEquals(bounds, query.filterByBounds)
    }

    @Test
    fun eachSelectedGroupNarrowsTheQueryAndCountsOnce() {
        val filter = filter()
        val preferences = filter.preferencesService
        filter.connectorTypeFilters.forEach { it.setSelected(preferences, true) }
        filter.accessLevelFilters[0].setSelected(preferences, false)
        filter.accessLevelFilters.first { it.value == StationAccessLevel.TAXI_ONLY }.setSelected(preferences, true)
        filter.chargerAvailable = true
        // activeCount is read only after this call. Two connectors, one access level and
        // availability make four selections, but three groups, and the test expects 3.
        filter.updateActiveCount()

        // Bounds may be null here; the query is still built.
        val query = filter.toQueryInfo(null)
        assertEquals(listOf(SocketType.TYPE_2_MENNEKES, SocketType.TYPE_4_CHADEMO), query.filterBySocketTypes)
        assertEquals(listOf(StationAccessLevel.TAXI_ONLY), query.filterBySiteAccessLevels)
        assertEquals(listOf(StationStatus.AVAILABLE), query.filterBySiteStatuses)
        assertEquals(3, filter.activeCount)
    }
}
