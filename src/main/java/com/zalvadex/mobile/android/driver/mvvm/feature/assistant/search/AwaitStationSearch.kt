package com.zalvadex.mobile.android.driver.mvvm.feature.assistant.search

import com.zalvadex.mobile.android.driver.mvvm.base.AbstractVM
import com.zalvadex.mobile.android.driver.mvvm.base.activity.ProgressEvent
import kotlinx.coroutines.Deferred

/**
 * Shows progress before await() and hides it after await() returns or fails.
 */
internal suspend fun AbstractVM.awaitStationSearch(deferredTask: Deferred<*>) {
    successEvent.value = ProgressEvent(true, null, null)
    try {
        deferredTask.await()
    } finally {
        successEvent.value = ProgressEvent(false, null, null)
    }
}
