/*
 * Decides what Back does on the notifications page: it closes an open event settings view and
 * saves it if edited, or otherwise leaves the page.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.notifications

import androidx.compose.runtime.MutableState

 class BackPressAction (
    private val viewModel: NotificationsPageVM,
    private val onNavigateBack: () -> Unit,
    private val showDialog: MutableState<Boolean>
) : ()->Unit {
    override fun invoke() {
        // While the settings view is showing, Back only closes it, so leaving the page takes a
        // second press.
        if (showDialog.value){
            showDialog.value = false
            //save current config
            val selectedEvent = viewModel.notificationConfig
            if(selectedEvent!=null) {
                val events = viewModel.events.value
                val eventIndex =
                    events.indexOfFirst { it.id == selectedEvent.id }
                val currentValue = events[eventIndex]
                // Data-class equality compares the edited copy field by field with the stored
                // event, so unchanged settings send no save request.
                if (currentValue != selectedEvent) {
                    //changed from the stored value - save
                    val mutableEvents = events.toMutableList()
                    mutableEvents[eventIndex] = selectedEvent;
                    viewModel.saveUserRequestedEvents(ArrayList(mutableEvents))
                    viewModel.notificationConfig = null
                }
            }
        } else {
            onNavigateBack()
        }
    }

}
