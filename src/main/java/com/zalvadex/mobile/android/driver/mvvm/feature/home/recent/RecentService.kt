package com.zalvadex.mobile.android.driver.mvvm.feature.home.recent

/**
 * Declares no members, so callers must hold RecentServiceImpl to reach its methods.
 */
interface RecentService {
}
