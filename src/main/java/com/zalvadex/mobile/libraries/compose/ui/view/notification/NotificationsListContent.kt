/*
 * Fills a lazy list with one row per notification config, passed in as a function of
 * LazyListScope. Each row looks up its config by index and hands it to the click callback.
 */
package com.zalvadex.mobile.libraries.compose.ui.view.notification

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable

import com.zalvadex.mobile.libraries.model.app.notification.NotificationConfigData

class NotificationsListContent(
    private val notifications: List<NotificationConfigData>,
    private val onItemClick: (NotificationConfigData) -> Unit
) : (LazyListScope) -> Unit {
    override operator fun invoke(scope: LazyListScope) {
        val count = notifications.size
        val content = NotificationItemsBuilder(notifications,onItemClick)
        // Indices run 0 until count, so the builder's lookups stay in range, and an empty list
        // adds no rows.
        scope.items(count = count, itemContent = content)
    }
}

/**
 * Row content of the list: the config at each index, reported to onItemClick when tapped.
 */
private fun NotificationItemsBuilder(
    notifications: List<NotificationConfigData>,
    onItemClick: (NotificationConfigData) -> Unit
): @Composable LazyItemScope.(Int) -> Unit = { index ->
    NotificationConfigItem(notifications[index]) { onItemClick(notifications[index]) }
}
