/*
 * Banner data whose filename, page type and custom URL are read-only outside this class.
 */
package com.zalvadex.mobile.libraries.model.api

class SpBannerDto  (
) : PersistentEntityDto() {
    var filename: String? = null
        private set
    var pageType: SpBannerPageType? = null
        private set
    var customUrl: String? = null
        private set
}
