/*
 * Builds the map legend lists from string resources read through the given Context. The status
 * legend always has five rows, each pairing a label with a ChargerStatus tint resource. The
 * site-type legend has a charging-site row plus rows chosen by the flags. Each call builds and
 * returns a new ArrayList.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.map.legend

import android.content.Context
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.libraries.model.app.SiteTypeLegendItem
import com.zalvadex.mobile.libraries.model.app.StatusLegendItem
import com.zalvadex.mobile.libraries.model.app.station.ChargerStatus

object MapLegendProvider {

    fun createStatusLegend(context: Context): ArrayList<StatusLegendItem> {
        val statusLegendItems = ArrayList<StatusLegendItem>()

        // Rows are added in a fixed order: available, unavailable, unknown/offline, reserved, in
        // use.
        statusLegendItems.add(
            StatusLegendItem(
                context.getString(R.string.map_legend_available),
                ChargerStatus.Available.tintResource
            )
        )
        statusLegendItems.add(
            StatusLegendItem(
                context.getString(R.string.map_legend_unavailable),
                ChargerStatus.UnAvailable.tintResource
            )
        )
        statusLegendItems.add(
            StatusLegendItem(
                context.getString(R.string.map_legend_unknown_offline),
                ChargerStatus.Unknown.tintResource
            )
        )
        statusLegendItems.add(
            StatusLegendItem(
                context.getString(R.string.map_legend_reserved),
                ChargerStatus.Reserved.tintResource
            )
        )
        statusLegendItems.add(
            StatusLegendItem(
                context.getString(R.string.map_legend_in_use),
                ChargerStatus.Charging.InUse.tintResource
            )
        )
        return statusLegendItems
    }

    fun createSiteTypeLegend(
        context: Context,
        showTaxi: Boolean,
        showFav: Boolean,
        showHome: Boolean
    ): ArrayList<SiteTypeLegendItem>? {
        val siteTypeLegendItems = ArrayList<SiteTypeLegendItem>()

        // The charging-site row is always first and sets neither an icon nor highlighted.
        siteTypeLegendItems.add(
            SiteTypeLegendItem(
                label = context.getString(R.string.map_legend_charging_site),
            )
        )


        // The home row needs both showHome and showFav, so showHome alone adds nothing.
        if (showHome && showFav) {
            siteTypeLegendItems.add(
                SiteTypeLegendItem(
                    context.getString(R.string.map_legend_home),
                    highlighted = true
                )
            )
        }
        if (showTaxi) {
            siteTypeLegendItems.add(
                SiteTypeLegendItem(
                    context.getString(R.string.map_legend_taxt),
                    iconResId = R.drawable.ic_map_taxi
                )
            )
        }
        if (showFav) {
            siteTypeLegendItems.add(
                SiteTypeLegendItem(
                    context.getString(R.string.map_legend_favorite),
                    iconResId = R.drawable.ic_map_legend_favorite
                )
            )
        }
        // Returns null when only the charging-site row exists. For example, showTaxi=false and
        // showFav=false give size 1 and therefore null, while showTaxi=true alone gives two rows.
        return if (siteTypeLegendItems.size == 1) null else siteTypeLegendItems
    }
}
