/*
 * Shows search results as rows, each with a name, a distance from currentLocation, a site or
 * station icon and a navigate button. items is a plain list that the owner fills, and RecyclerView
 * only redraws after the owner notifies the adapter. selectedEntity hides one row's shadow.
 * onItemClickListener receives the entity whose navigate view was tapped.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.assistant.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.core.utils.LanguageUtil
import com.zalvadex.mobile.libraries.model.api.location.LocationDto
import com.zalvadex.mobile.libraries.model.util.LocationUtil
import java.text.DecimalFormat

class AstSearchAdapter : RecyclerView.Adapter<AstSearchAdapter.ViewHolder>() {
    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    /**
     * Matched by data-class equality, so any entity with equal fields counts as selected.
     */
    var selectedEntity: AstSearchEntity? = null
    /**
     * Null leaves every distance blank.
     */
    var currentLocation: LocationDto? = null
    var onItemClickListener: ((AstSearchEntity) -> Unit)? = null
    val items = arrayListOf<AstSearchEntity>()
    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.itemView.apply {
            findViewById<TextView>(R.id.name).text = item.description
            findViewById<TextView>(R.id.distance).text = item.run {
                val latitudeValue = latitude?.toDouble()
                val longitudeValue = longitude?.toDouble()
                val lastPos = currentLocation
                // A missing coordinate or no current location also gives an empty distance.
                if (latitudeValue != null && longitudeValue != null && lastPos != null) {
                    val currentPos = LocationDto(latitudeValue, longitudeValue)
                    var metersDistance = LocationUtil.distanceMeters(lastPos, currentPos)
                    var distanceSuffix = context.getString(R.string.km)
                    var distanceSmallSuffix = context.getString(R.string.m)
                    var smallDistance = metersDistance
                    // Small values switch to feet: 50 m gives 164.04, which is shown as "164 ft".
                    if (LanguageUtil.isUsOrUk()) {
                        distanceSuffix = context.getString(R.string.mi)
                        distanceSmallSuffix = context.getString(R.string.ft)
                        smallDistance = metersDistance * 3.28084
                        metersDistance = Math.round(metersDistance * 0.621371).toDouble()
                    }
                    when {
                        // Large values are truncated to whole big units, so 2500 becomes "2 km".
                        // Below that, values of 100 small units or more are whole, so 250.7 becomes "250 m".
                        // Below 100 one decimal is kept, so 42.37 becomes "42.4 m".
                        metersDistance > 999 -> (metersDistance / 1000).toInt().toString() + " " + distanceSuffix
                        // toInt truncates rather than rounds, and the DecimalFormat branch uses
                        // the default locale's separators, so 42.4 may read as 42,4.
                        smallDistance > 99 -> smallDistance.toInt().toString() + " " + distanceSmallSuffix
                        else -> DecimalFormat().apply { maximumFractionDigits = 1 }
                            .format(smallDistance) + " " + distanceSmallSuffix
                    }
                } else ""
            }
            findViewById<ImageView>(R.id.icon).setImageResource(when (item.isSite) {
                true -> R.drawable.icon_site
                else -> R.drawable.icon_station
            })
            // The shadow is hidden only on the selected row.
            findViewById<View>(R.id.shadow_out).visibility =
                if (item != selectedEntity) View.VISIBLE else View.GONE
            // The listener sits on the navigate view, not on the row.
            findViewById<View>(R.id.navigate).setOnClickListener { onItemClickListener?.invoke(item) }
        }
    }

    /**
     * attachToRoot is false because RecyclerView attaches the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_ass_station, parent, false))
}
