package com.zalvadex.mobile.libraries.model.app.site

/**
 * The site lists of the home page.
 */
enum class SiteStateType {
    FAVORITE,
    NEAREST,
    RECENT
}
