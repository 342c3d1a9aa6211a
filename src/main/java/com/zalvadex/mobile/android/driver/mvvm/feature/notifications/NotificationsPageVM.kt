/*
 * Loads the user's requested notification events on creation, maps each to a
 * NotificationConfigData with one combined mobile channel, and publishes the list through events.
 * saveUserRequestedEvents sends an edited list to the service and replaces the published list with
 * it only on success. Both paths raise the inherited loading flag during the call and report
 * errors through SnackbarController with a message for this screen. Three channel flags are read
 * once from ConfigurationManager at construction.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.notifications

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.driver.mvvm.base.UiEvent
import com.zalvadex.mobile.android.driver.mvvm.base.activity.ActivityVM
import com.zalvadex.mobile.android.driver.mvvm.feature.main.SnackbarController
import com.zalvadex.mobile.core.model.api.config.ConfigurationParamType
import com.zalvadex.mobile.driver.core.service.ConfigurationManager
import com.zalvadex.mobile.libraries.model.app.network.NotNullResult
import com.zalvadex.mobile.libraries.model.app.network.safeNotNullApiCall
import com.zalvadex.mobile.libraries.model.app.notification.NotificationConfigData
import com.zalvadex.mobile.libraries.model.app.notification.NotificationMobileType
import com.zalvadex.mobile.libraries.model.util.EnumUtil
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class NotificationsPageVM(
    private val userRequestedEventService: UserRequestedEventService,
    private val context: Context,
    configurationManager: ConfigurationManager
) : ActivityVM() {

    /**
     * Backing list for events; it starts empty, so observers see no rows until the first load
     * finishes.
     */
    private val eventsState = MutableStateFlow(emptyList<NotificationConfigData>())
    val events: StateFlow<List<NotificationConfigData>> = eventsState.asStateFlow()

    var notificationConfig: NotificationConfigData? = null

    val sendEmailToDriver = configurationManager.getBoolean(
        ConfigurationParamType.NOTIFICATION_SERVER,
        "SendEmailToDriver",
        false
    )
    /**
     * SMS is offered only when both the notification server setting and the driver portal SMS
     * subscription setting are true; each defaults to false when absent.
     */
    val sendSmsToDriver = configurationManager.getBoolean(
        ConfigurationParamType.NOTIFICATION_SERVER,
        "SendSMSToDriver",
        false
    ) && configurationManager
        .getBoolean(
            ConfigurationParamType.DRIVER_PORTAL,
            "showSMSSubscriptionToDriver",
            false
        )

    val sendPushToDriver = configurationManager.getBoolean(
        ConfigurationParamType.NOTIFICATION_SERVER,
        "SendAppPushToDriver",
        false
    )

    init {
        viewModelScope.launch {
            mutableLoading.value = true
            // The result is matched on its two shapes, and each branch settles events before
            // loading is cleared below.
            when (val result = safeNotNullApiCall { (userRequestedEventService as UserRequestedEventServiceImpl).findUserRequestedEvents() }) {
                is NotNullResult.Error -> {
                    SnackbarController.sendEvent(
                        UiEvent.ErrorMessage(
                            result.errorType,
                            R.string.activity_notifications_error_find,
                            context
                        )
                    )
                    // A failed load clears the list to empty instead of keeping whatever it held
                    // before.
                    eventsState.value = ArrayList()
                }

                is NotNullResult.Success -> {
                    // Example: a record with isSms true and isCellApp false maps to Sms, both true
                    // map to Both, and neither maps to None. The display name is localized here
                    // from stationEventType using the context.
                    eventsState.value = result.data.map {
                        NotificationConfigData(
                            it.id,
                            it.userId,
                            it.isOperatorGui,
                            it.stationEventType,
                            EnumUtil.getLocalizedName(context, it.stationEventType),
                            it.isEmail,
                            // SMS and app push flags combined into a single mobile channel type
                            if (it.isSms && it.isCellApp)
                                NotificationMobileType.Both
                            else if (it.isSms)
                                NotificationMobileType.Sms
                            else if (it.isCellApp)
                                NotificationMobileType.Push
                            else NotificationMobileType.None
                        )
                    }
                }
            }
            // Cleared after either branch, so the loading indicator stops whether the load
            // succeeded or failed.
            mutableLoading.value = false
        }
    }

    fun saveUserRequestedEvents(userEvents: ArrayList<NotificationConfigData>) {
        viewModelScope.launch {
            mutableLoading.value = true
            when (val result = safeNotNullApiCall { (userRequestedEventService as UserRequestedEventServiceImpl).saveUserRequestedEvents(userEvents) }) {
                is NotNullResult.Error -> {
                    SnackbarController.sendEvent(
                        UiEvent.ErrorMessage(
                            result.errorType,
                            R.string.activity_notifications_error_save,
                            context
                        )
                    )
                }

                is NotNullResult.Success -> {
                    // The list is published exactly as sent, without reloading from the service,
                    // so after an error the previous list stays shown.
                    eventsState.value = userEvents
                }
            }
            mutableLoading.value = false
        }
    }
}
