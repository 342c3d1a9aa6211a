package com.zalvadex.mobile.android.driver.mvvm.feature.home.favorite

import com.zalvadex.mobile.libraries.model.app.AbstractEntity
import com.zalvadex.mobile.libraries.model.app.FavoritableItem

/**
 * Computes an updated list of [AbstractEntity] items based on the provided list of favorite IDs.
 * Items will be marked as favorites or unfavorites based on whether their ID is in the favSitesIds
 * list.
 */
@Suppress("UNCHECKED_CAST")
fun <T : AbstractEntity> Collection<T>.computeFavoriteUpdate(
    favSitesIds: List<Long>
): FavoritableListUpdateResult<T> {
    // Entries that are not a FavoritableItem are never changed and never count toward changed.
    val filterOldFavorites =
        filter { it is FavoritableItem && !it.isFavorite && favSitesIds.contains(it.id) }
    val filterNewUnfavorites =
        filter { it is FavoritableItem && it.isFavorite && !favSitesIds.contains(it.id) }

    // Example: ids 1, 2, 3 with flags false, true, false and favSitesIds [1]: 1 becomes true, 2
    // becomes false, changed is true.
    val changed = filterOldFavorites.isNotEmpty() || filterNewUnfavorites.isNotEmpty()
    // associateBy keeps first-seen order, but items sharing an id collapse into one entry holding
    // the last of them.
    val fullUpdatedSites = associateBy { it.id }.toMutableMap()
    for (oldFav in filterOldFavorites) {
        fullUpdatedSites[oldFav.id] =
            (fullUpdatedSites[oldFav.id] as FavoritableItem).withFavorite(true) as T
    }
    for (newUnFav in filterNewUnfavorites) {
        fullUpdatedSites[newUnFav.id] =
            (fullUpdatedSites[newUnFav.id] as FavoritableItem).withFavorite(false) as T
    }
    val updatedList = fullUpdatedSites.values.toList()
    return FavoritableListUpdateResult(updatedList, changed)
}
