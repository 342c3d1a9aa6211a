/*
 * Data passed on a site click: id, optional name, coordinates, home flag.
 */
package com.zalvadex.mobile.libraries.model.app.home

data class OnSiteClickData(
    val siteId: Long,
    val siteName: String?,
    val longitude: Double,
    val latitude: Double,
    val isHome: Boolean
)
