/*
 * Passes the held site to the optional click callback, and does nothing when the callback is null.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.bottom

import com.zalvadex.mobile.libraries.model.app.site.Site

class SiteClickAction(
    private val onSiteClick: ((Site) -> Unit)?,
    private val site: Site
){
	 fun run() {
		onSiteClick?.invoke(site)
	}
}
