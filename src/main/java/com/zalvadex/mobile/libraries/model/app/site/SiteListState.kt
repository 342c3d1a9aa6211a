/*
 * Turns the result of loading one of three site lists (favorite, nearest, recent) into a UI state
 * of loading, error or data. Each state keeps its SiteStateType, so errors and empty lists can
 * pick matching icons and texts. fromResult is the entry point: an error result becomes an Error
 * with a list-specific message, and a success result becomes Data after its sites are marked
 * against the favorites.
 */
package com.zalvadex.mobile.libraries.model.app.site

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.libraries.model.api.error.ErrorType
import com.zalvadex.mobile.libraries.model.app.network.NotNullResult

sealed class SiteListState(val stateType: SiteStateType) {
    class Loading(stateType: SiteStateType) : SiteListState(stateType)

    class Error(
        @StringRes val messageRes: Int?,
        val errorType: ErrorType?,
        stateType: SiteStateType
    ) : SiteListState(stateType) {

        @DrawableRes
        fun getErrorIconRes(): Int {
            // Used as an expression, this when must cover every SiteStateType, so a new enum value
            // will not compile until it gets a branch here and in the other three mappings.
            return when (stateType) {
                SiteStateType.FAVORITE -> R.drawable.ic_favs_error
                SiteStateType.NEAREST -> R.drawable.ic_closest_error
                SiteStateType.RECENT -> R.drawable.ic_recent_error
            }
        }
    }

    /**
     * The two getters give a picture and a text per list type for showing this state without
     * sites.
     */
    class Data(val items: List<Site>, stateType: SiteStateType) : SiteListState(stateType) {
        @DrawableRes
        fun getEmptyIconRes(): Int {
            return when (stateType) {
                SiteStateType.FAVORITE -> R.drawable.ic_no_favorites
                SiteStateType.NEAREST -> R.drawable.ic_no_results
                SiteStateType.RECENT -> R.drawable.ic_no_recent
            }
        }

        @StringRes
        fun getEmptyTextRes(): Int {
            return when (stateType) {
                SiteStateType.FAVORITE -> R.string.landing_page_no_favorites
                SiteStateType.NEAREST -> R.string.landing_page_no_results
                SiteStateType.RECENT -> R.string.landing_page_no_recents_yet
            }

        }
    }

    companion object {
        fun fromResult(
            result: NotNullResult<*>,
            stateType: SiteStateType,
            favorites: List<Site>?
        ): SiteListState {
            return when (result) {
                is NotNullResult.Error -> {
                    // The message is always set on this path, although Error allows a null
                    // messageRes.
                    val messageRes = when (stateType) {
                        SiteStateType.FAVORITE -> R.string.landing_page_favorites_error
                        SiteStateType.NEAREST -> R.string.landing_page_closest_error
                        SiteStateType.RECENT -> R.string.landing_page_recents_error
                    }

                    Error(
                        messageRes,
                        errorType = result.errorType,
                        stateType
                    )
                }
                is NotNullResult.Success<*> -> {
                    // The success data is taken to be the site list itself, with no copy made.
                    val items = result.data as List<Site>

                    // Favorites only ever set the flag to true and change the Site objects in
                    // place, so any other holder of those objects sees the change. For example,
                    // favorites with ids 3 and 7 against items with ids 7 and 9 mark site 7,
                    // ignore 3 and leave 9 as it was. Only the first item with a matching id is
                    // marked, and a null favorites list skips this step.
                    favorites?.forEach { site ->
                        items.firstOrNull { item ->
                            item.id == site.id
                        }?.isFavorite = true
                    }

                    Data(items, stateType)
                }
            }
        }
    }
}
