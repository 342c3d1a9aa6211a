/*
 * Closed set of banner actions; only OPEN_LINK carries data, the URL to open.
 */
package com.zalvadex.mobile.libraries.model.app.banner

sealed class BannerAction {
    data object NONE : BannerAction()
    data object AUTO_CHARGE : BannerAction()
    data object ADD_VEHICLE : BannerAction()
    data object OK_GOOGLE : BannerAction()
    data object REGISTRATION : BannerAction()
    class OPEN_LINK(val url: String) : BannerAction()
}
