/*
 * Pairs a recomputed entity list with whether any favorite flag changed.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.favorite

import com.zalvadex.mobile.libraries.model.app.AbstractEntity

class FavoritableListUpdateResult<T : AbstractEntity> (
    val updatedList: List<T>,
    val changed: Boolean
)
