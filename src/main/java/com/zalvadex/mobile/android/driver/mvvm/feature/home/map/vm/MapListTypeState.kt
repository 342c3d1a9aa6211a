/*
 * Names a fixed favorites list type and a site list type.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.map.vm

sealed class MapListTypeState {

    sealed class Static : MapListTypeState() {
        data object Favorite : Static()
    }

    data object Site : MapListTypeState()
}
