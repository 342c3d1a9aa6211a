/*
 * Single-choice quick filter for available chargers, labelled from a string resource and shown
 * with a green dot icon; its only state is the isSelected flag.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.filter.quick

import android.content.Context

import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.libraries.model.api.service.DriverPreferencesService

class ChargerAvailableQuickFilter(
    private val preferencesService: DriverPreferencesService
) : SingleChoiceQuickFilter() {
    override val type: Int = 2
    override val iconRes: Int? = R.drawable.green_dot
    override val count: Int? = null
    override fun getLabel(context: Context): String {
        return context.getString(R.string.station_status_AVAILABLE)
    }
    override val title: String = "Available"
    override val order: Int = 8
    /**
     * Starts unselected; duplicate copies this flag into a new instance that uses the same
     * preferences service.
     */
    override var isSelected: Boolean = false

    override fun duplicate(): ChargerAvailableQuickFilter {
        val duplicate = ChargerAvailableQuickFilter(preferencesService)
        duplicate.isSelected = isSelected
        return duplicate
    }
}
