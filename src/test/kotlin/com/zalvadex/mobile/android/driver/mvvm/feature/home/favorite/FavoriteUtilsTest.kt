/*
 * Tests computeFavoriteUpdate on a list of map pins: the update reports whether any pin's
 * favourite flag differs from the given ids, and it keeps the list order.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.favorite

import com.zalvadex.mobile.libraries.model.api.location.LocationDto
import com.zalvadex.mobile.libraries.model.app.map.SiteClusterItem
import com.zalvadex.mobile.libraries.model.app.site.SiteMapData
import com.zalvadex.mobile.libraries.model.app.station.ChargerStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

/** The favourites rule the map and the lists rest on: a new set of favourite ids flips only the sites it changes. */
class FavoriteUtilsTest {

    /**
     * Each pin's latitude is 50 plus its id, so the three pins get distinct locations; the
     * favourite flag is set after construction.
     */
    private fun pin(id: Long, favorite: Boolean) =
        SiteClusterItem(SiteMapData(id, ChargerStatus.Available, LocationDto(50.0 + id, 14.0), 2, false, null, null))
            .apply { this.favorite = favorite }

    @Test
    fun favouriteIdsFlipTheChangedPinsAndKeepTheOrder() {
        val pins = listOf(pin(1, false), pin(2, true), pin(3, false))

        // Ids 1 and 3 turn pin 1 from false to true and pin 3 from false to true, and pin 2 from
        // true to false because 2 is absent.
        val update = pins.computeFavoriteUpdate(listOf(1L, 3L))

        assertTrue(update.changed)
        assertEquals(listOf(1L, 2L, 3L), update.updatedList.map { it.id })
        assertEquals(listOf(true, false, true), update.updatedList.map { it.isFavorite })
        // Applying the same ids again changes nothing, so the update reports no change.
        assertFalse(update.updatedList.computeFavoriteUpdate(listOf(1L, 3L)).changed)
    }
}
