/*
 * Formats the distance between a reference location and this LocationDto as a value and unit-label
 * pair, and turns a LocationDto into a map LatLng. formatDistance chooses imperial units from the
 * system locale's country. It then switches from feet or metres to miles or kilometres once the
 * distance reaches one large unit.
 */
package com.zalvadex.mobile.libraries.model.util

import android.content.Context
import android.content.res.Resources
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.libraries.model.api.location.LocationDto
import com.google.android.gms.maps.model.LatLng
import java.text.DecimalFormat
import java.util.Locale
import java.util.MissingResourceException
import kotlin.Pair

/**
 * The pattern has no fraction part, so miles and kilometres show as whole numbers.
 */
private val distanceFormat by lazy { DecimalFormat("##") }

fun LocationDto.formatDistance(
    context: Context,
    referenceLocation: LocationDto?
): Pair<String, String>? {
    if (referenceLocation == null) return null
    // This reads the device's system locale, not the locale of the given context.
    val currentLocale = Resources.getSystem().configuration.locales[0]
    val useImperial = try {
        currentLocale.isO3Country.equals(Locale.US.isO3Country, ignoreCase = true)
            || currentLocale.isO3Country.equals(Locale.UK.isO3Country, ignoreCase = true)
            || currentLocale.isO3Country.equals("mmr", ignoreCase = true)
    } catch (e: MissingResourceException) {
        false
    }
    // For example, 1609 m is about 5279 ft, below 5280, so it shows as "5279 ft". 2600 m shows as
    // "3 km".
    val bound = if (useImperial) 5280 else 1000
    val meter = LocationUtil.distanceMeters(referenceLocation, this)
    val distance = if (useImperial) meter * 3.28084 else meter
    return if (distance >= bound)
        Pair(
            distanceFormat.format(distance / bound),
            context.resources.getString(if (useImperial) R.string.mi else R.string.km)
        )
    else
        Pair(
            Math.round(distance).toString(),
            context.resources.getString(if (useImperial) R.string.ft else R.string.m)
        )
}

fun LocationDto.toLatLng() = LatLng(latitude, longitude)
