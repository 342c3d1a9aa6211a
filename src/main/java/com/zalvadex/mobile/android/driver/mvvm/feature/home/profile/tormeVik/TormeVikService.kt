package com.zalvadex.mobile.android.driver.mvvm.feature.home.profile.tormeVik

/**
 * Declares no members, so implementers take on no obligations.
 */
interface TormeVikService {
}
