package com.zalvadex.mobile.android.driver.service.analitics

import android.os.Bundle

/**
 * Collects the parameters of one analytics event.
 */
class LogBuilder {
    val data = Bundle()

    /**
     * A null user id is left out.
     */
    fun putUserId(userId: Long?) {
        if (userId != null) {
            data.putLong("user_id", userId)
        }
    }

    fun putPage(page: DrAnalyticPage) {
        data.putString("page", page.name)
    }

    fun putSiteItem(item: DrAnalyticsItem) {
        data.putString("item", item.name)
    }

    enum class AllFilterAction(val value: String) {
        APPLY("apply"),
        RESET("reset")
    }
}
