package com.zalvadex.mobile.libraries.compose.ui.view.notification

import androidx.compose.foundation.lazy.LazyListScope

class NotificationsListContent(
    private val notifications: List<AppNotification>,
    private val onItemClick: (AppNotification) -> Unit
) : (LazyListScope) -> Unit {
    override operator fun invoke(scope: LazyListScope) {
        val items = notifications
        val count = items.size
        val content = NotificationItemsBuilder(notifications,onItemClick)
        // Count is taken from the same list the builder receives, so an empty list adds no items.
        scope.items(count = count, itemContent = content)
    }
}
