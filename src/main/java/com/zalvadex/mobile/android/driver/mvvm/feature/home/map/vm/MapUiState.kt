/*
 * Map screen states, each carrying cluster items to show. Loading and Error equal any instance of
 * their own type whatever their items, and have fixed hash codes, so two loading or two error
 * states compare equal. Each also offers a shared instance with no items.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.map.vm

import com.zalvadex.mobile.libraries.model.app.map.AbstractClusterItem

sealed class MapUiState(
    val items: List<AbstractClusterItem>
) {
    /**
     * Success keeps reference equality, so every new Success differs from the last.
     */
    class Success(items: List<AbstractClusterItem>) :
        MapUiState(items)

    class Loading(items: List<AbstractClusterItem>) :
        MapUiState(items) {

        override fun equals(other: Any?): Boolean = this === other || other is Loading

        override fun hashCode(): Int = -1635571039

        override fun toString(): String = "Loading"

        companion object {

            val instance = Loading(emptyList())
        }
    }

    class Error(items: List<AbstractClusterItem>) :
        MapUiState(items) {

        override fun equals(other: Any?): Boolean = this === other || other is Error

        override fun hashCode(): Int = -2037108563

        override fun toString(): String = "Error"

        companion object {

            val instance = Error(emptyList())
        }
    }
}
