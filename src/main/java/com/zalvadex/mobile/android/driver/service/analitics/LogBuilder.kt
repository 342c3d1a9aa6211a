package com.zalvadex.mobile.android.driver.service.analitics

import android.os.Bundle

/**
 * Collects the parameters of one analytics event in [data].
 */
class LogBuilder {
    val data = Bundle()

    fun putUserId(userId: Long?) {
        userId?.let { data.putString("user_id", it.toString()) }
    }

    fun putPage(page: DrAnalyticPage) {
        data.putString("page", page.name)
    }

    fun putSiteItem(item: DrAnalyticsItem) {
        data.putString("site_item", item.name)
    }

    enum class AllFilterAction(val value: String) {
        APPLY("apply"),
        RESET("reset")
    }
}
