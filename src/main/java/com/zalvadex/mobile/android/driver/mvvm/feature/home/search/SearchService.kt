package com.zalvadex.mobile.android.driver.mvvm.feature.home.search

/**
 * Declares no members, so callers must hold SearchServiceImpl to reach its methods.
 */
interface SearchService {

}
