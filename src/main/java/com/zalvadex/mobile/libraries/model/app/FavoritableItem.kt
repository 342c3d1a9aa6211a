/*
 * Entity carrying a favorite flag; withFavorite returns an item for the requested flag.
 */
package com.zalvadex.mobile.libraries.model.app

interface FavoritableItem: AbstractEntity {
    val isFavorite: Boolean
    fun withFavorite(favorite: Boolean): FavoritableItem
}
