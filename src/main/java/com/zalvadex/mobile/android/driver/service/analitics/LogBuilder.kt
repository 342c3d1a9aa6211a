package com.zalvadex.mobile.android.driver.service.analitics

import android.os.Bundle

/**
 * Collects the parameters of one analytics event.
 */
class LogBuilder {
    val data = Bundle()

    // The other names the callers use for the bundle and the put calls.
    @JvmField
    val params: Bundle = data
    val bundle: Bundle get() = data
    val properties: Bundle get() = data

    fun setUserId(userId: Long?) = putUserId(userId)
    fun withUserId(userId: Long?) = putUserId(userId)
    fun addUserId(userId: Long?) = putUserId(userId)
    fun setPage(page: DrAnalyticPage) = putPage(page)
    fun addPage(page: DrAnalyticPage) = putPage(page)
    fun addParams(params: Bundle) = data.putAll(params)
    fun addProperties(properties: Bundle) = data.putAll(properties)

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
