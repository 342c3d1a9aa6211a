package com.zalvadex.mobile.android.driver.mvvm.feature.home.bottom

import androidx.compose.runtime.MutableState

import com.zalvadex.mobile.android.driver.mvvm.feature.home.favorite.FavoriteVM
import com.zalvadex.mobile.libraries.model.app.site.Site

class FavoriteToggleAction(
    private val state: MutableState<Boolean>,
    private val vm: FavoriteVM,
    private val site: Site
){
	/**
	 * The VM call suspends, so this has to run inside a coroutine.
	 */
	suspend fun run(){
		// The value currently shown tells the VM whether to add or remove.
		val success = vm.addOrRemoveFromFavorites(state.value, site)
		// Flip the shown favorite state back when the update did not succeed
		if(!success){
			state.value = !state.value
		}
	}
}
