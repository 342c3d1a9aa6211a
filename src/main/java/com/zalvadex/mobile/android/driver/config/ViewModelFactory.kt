/*
 * Builds view models for ViewModelProvider by looking up the requested class in an injected map of
 * Dagger providers and calling get on the match.
 */
package com.zalvadex.mobile.android.driver.config

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import javax.inject.Inject
import javax.inject.Provider

class ViewModelFactory @Inject constructor(
    val viewModelMap: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // A class absent from the map makes the !! throw NullPointerException. The unchecked cast
        // to T holds as long as each key's provider yields that class.
        val creator = viewModelMap[modelClass]!! as Provider<ViewModel>
        @Suppress("UNCHECKED_CAST")
        return creator.get() as T
    }

    /**
     * This overload ignores extras and resolves the class exactly as the one-argument version
     * does.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>, extras: CreationExtras): T {
        val creator = viewModelMap[modelClass]!! as Provider<ViewModel>
        @Suppress("UNCHECKED_CAST")
        return creator.get() as T
    }
}
