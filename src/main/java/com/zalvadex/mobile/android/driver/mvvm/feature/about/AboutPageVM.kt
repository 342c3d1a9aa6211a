/*
 * Holds the About screen's display state as LiveData that AboutPageActivity fills in during
 * onCreate. The three visibility values start as GONE, so their links stay hidden until the
 * activity sets them. The configuration and service-provider managers are public so the activity
 * can read them.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.about

import android.view.View
import androidx.lifecycle.MutableLiveData
import com.zalvadex.mobile.android.driver.mvvm.base.activity.ActivityVM
import com.zalvadex.mobile.core.service.ServiceProviderManager
import com.zalvadex.mobile.driver.core.service.ConfigurationManager

class AboutPageVM(
    val configManager: ConfigurationManager,
    val serviceProviderManager: ServiceProviderManager
) : ActivityVM() {
    val faqUrl = MutableLiveData<String>()
    val faqLinkVisibility = MutableLiveData<Int>(View.GONE)
    val websiteLinkVisibility = MutableLiveData<Int>(View.GONE)
    val commercialLinkVisibility = MutableLiveData<Int>(View.GONE)
    val versionName = MutableLiveData<String>()
    val appVersion = MutableLiveData<String>()
    val copyrightText = MutableLiveData<String>()
    val twitterHandle = MutableLiveData<String>()
}
