package com.zalvadex.mobile.android.driver.mvvm.feature.home.favorite

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.driver.mvvm.base.AbstractVM
import com.zalvadex.mobile.android.driver.mvvm.base.UiEvent
import com.zalvadex.mobile.android.driver.mvvm.feature.main.SnackbarController
import com.zalvadex.mobile.core.model.api.config.ConfigurationParamType
import com.zalvadex.mobile.core.service.AuthenticationService
import com.zalvadex.mobile.driver.core.service.ConfigurationManager
import com.zalvadex.mobile.driver.core.service.FavoriteSitesService
import com.zalvadex.mobile.driver.core.service.FavoriteSitesServiceImpl
import com.zalvadex.mobile.libraries.model.api.error.ErrorType
import com.zalvadex.mobile.libraries.model.app.network.NetworkResult
import com.zalvadex.mobile.libraries.model.app.site.Site
import com.zalvadex.mobile.libraries.model.app.site.SiteListState
import com.zalvadex.mobile.libraries.model.app.site.SiteStateType
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Publishes the favorite sites as readOnlyState and adds or removes favorites. favService must be
 * a FavoriteSitesServiceImpl, or the casts below fail.
 */
class FavoriteVM(
    private val favService: FavoriteSitesService,
    private val authService: AuthenticationService,
    private val configurationManager: ConfigurationManager,
    private val context: Context
) : AbstractVM() {
    companion object {
        /**
         * Refreshes using the current login status as showView.
         */
        @JvmStatic
        fun refreshFromAuth(vm: FavoriteVM) = vm.refreshData(vm.authService.userAccount.isLoggedIn)
    }

    /**
     * Stays Loading until a refresh or a favoriteSites emission replaces it.
     */
    private val _siteListState =
        MutableStateFlow<SiteListState>(SiteListState.Loading(SiteStateType.FAVORITE))
    val readOnlyState = _siteListState.asStateFlow()

    private var userChangesDisposable: Disposable? = null

    init {
        /**
         * Observing the favorite sites of the service to publish every change as data
         */
        viewModelScope.launch {
            (favService as FavoriteSitesServiceImpl).favoriteSites.collectLatest { favSites ->
                _siteListState.value = SiteListState.Data(favSites, SiteStateType.FAVORITE)
            }
        }
        // Refreshes once now, then again for every Boolean from userChanges, which is passed as
        // showView.
        authService.userAccount.let { account ->
            refreshData(account.isLoggedIn)
            userChangesDisposable = account.userChanges.subscribe(Consumer {
                refreshData(it)
            })
        }
    }

    override fun onCleared() {
        userChangesDisposable?.dispose()
        super.onCleared()
    }

    /**
     * Adds or removes a site from the user's favorites.
     *
     * This function handles the logic for marking a site as a favorite or removing it from favorites.
     * It displays a loading indicator, calls the appropriate service function, and then displays a success or error snackbar message.
     *
     * @param addToFavorites `true` to add the site to favorites, `false` to remove it.
     * @param site The [Site] to add or remove from favorites.
     * @return `true` if the operation was successful, `false` otherwise.
     */
    suspend fun addOrRemoveFromFavorites(addToFavorites: Boolean, site: Site): Boolean =
        withContext(Dispatchers.Main) {
            // Becomes false only when the service returns NetworkResult.Error.
            var res = true
            progressEvent.value = true
            // Each result branch below resets loading and calls progressEvent.value = false itself.
            mutableLoading.value = true
            // Removing needs only siteId, while adding sends the whole Site.
            val result =
                if (!addToFavorites) (favService as FavoriteSitesServiceImpl).removeSiteFromFavorites(
                    site.id
                )
                else (favService as FavoriteSitesServiceImpl).addSiteToFavorites(site)
            // The snackbar message follows the requested direction (addToFavorites), not the
            // site's current flag.
            when (result) {
                is NetworkResult.Error -> {
                    if (addToFavorites)
                        SnackbarController.sendEvent(
                            UiEvent.ErrorMessage(
                                type = null, message = R.string.toast_site_favorite_error,
                                context = context
                            )
                        )
                    else
                        SnackbarController.sendEvent(
                            UiEvent.ErrorMessage(
                                type = null, message = R.string.toast_site_unfavorite_error,
                                context = context
                            )
                        )
                    mutableLoading.value = false
                    progressEvent.value = false
                    res = false

                }

                is NetworkResult.Success -> {
                    if (addToFavorites)
                        SnackbarController.sendEvent(
                            UiEvent.SuccessMessage(
                                context.getString(
                                    R.string.toast_site_favorited
                                )
                            )
                        )
                    else
                        SnackbarController.sendEvent(
                            UiEvent.SuccessMessage(
                                context.getString(
                                    R.string.toast_site_unfavorite
                                )
                            )
                        )
                    mutableLoading.value = false
                    progressEvent.value = false
                }
            }
            res
        }

    /**
     * Refreshes the favorite site data.
     *
     * If the current state is an error and the user is logged in, it sets the state to [SiteListState.Loading] to indicate a refresh.
     * If [showView] is `false`, the state becomes an OTP user error; otherwise it fetches the favorite sites from the
     * [FavoriteSitesService] and updates [readOnlyState] with the result.
     *
     * @param showView `false` to show the OTP user error instead of fetching the favorite sites.
     */
    private fun refreshData(showView: Boolean) {
        viewModelScope.launch {
            val state = _siteListState.value is SiteListState.Error
            // Loading replaces a previous Error only for a logged-in user. Otherwise the Error
            // stays until the branch below overwrites it.
            if (state && authService.userAccount.isLoggedIn) _siteListState.value = SiteListState.Loading(SiteStateType.FAVORITE)
            // Callers pass the login status as showView. When it is false, no fetch is made, and
            // hideSignUpButtonInMobile (default false) picks the message.
            if (!showView)
                _siteListState.value = SiteListState.Error(
                    if (configurationManager.getBoolean(ConfigurationParamType.DRIVER_PORTAL, "hideSignUpButtonInMobile", false))
                        R.string.landing_page_favorites_otp_exception_hide_sign_up
                    else
                        R.string.landing_page_favorites_otp_exception,
                    ErrorType.OTP_USER, SiteStateType.FAVORITE
                )
            else {
                // fromResult maps the fetch outcome. A later favoriteSites emission may still
                // overwrite it with Data.
                val res = (favService as FavoriteSitesServiceImpl).getFavoriteSites()
                _siteListState.value = SiteListState.fromResult(result = res, stateType = SiteStateType.FAVORITE, favorites = null)
            }
        }
    }
}
