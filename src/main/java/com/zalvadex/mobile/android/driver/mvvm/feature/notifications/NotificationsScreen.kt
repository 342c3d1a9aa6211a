/*
 * Renders the notifications page, switching between the list of events and the settings of one
 * event. The view model supplies the loading flag, the event list and the selected event, while a
 * remembered showDialog flag chooses which view is composed. Tapping an item stores a copy of it
 * as the selection and raises the flag. Back, whether from the system or the top bar, runs through
 * BackPressAction, which either lowers the flag and may save, or leaves the page.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.notifications

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.zIndex
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.driver.config.ViewModelFactory
import com.zalvadex.mobile.libraries.compose.ui.basic.LottieProgress
import com.zalvadex.mobile.libraries.compose.ui.basic.PrimaryTopBar
import com.zalvadex.mobile.libraries.compose.ui.view.notification.NotificationConfigView
import com.zalvadex.mobile.libraries.compose.ui.view.notification.NotificationsPageView

@Composable
fun NotificationsScreen(
    viewModelFactory: ViewModelFactory,
    onNavigateBack: () -> Unit
) {

    // viewModel() ties the instance to the owning store, so the same view model and its selected
    // event survive recompositions.
    val notificationsViewModel: NotificationsPageVM = viewModel(factory = viewModelFactory)
    val isLoadingVisible by notificationsViewModel.loadingFlow.collectAsState()
    val notifications by notificationsViewModel.events.collectAsState()
    // The title is assigned during composition by whichever branch renders, so it always matches
    // the view on screen.
    var pageTitle by remember { mutableStateOf<String>("") }
    val showDialog = remember { mutableStateOf<Boolean>(false) }
    // Keyed on the callback and view model. showDialog is itself remembered, so the action and
    // this screen share one state object.
    val backPressAction = remember(onNavigateBack, notificationsViewModel) {
        BackPressAction(notificationsViewModel, onNavigateBack, showDialog)
    }

    // Always enabled, so system Back never skips the action. On the list view, the action calls
    // onNavigateBack.
    BackHandler(
        enabled = true,
        onBack = { backPressAction() }
    )

    Scaffold(
        topBar = {
            PrimaryTopBar ( pageTitle,
                                onNavigationClick = { backPressAction() })
        },
        content = { navBarPadding->

            Box {
                // The loading overlay is drawn above the column through zIndex, on top of the
                // content rather than in place of it.
                if (isLoadingVisible) {
                    Box(modifier = Modifier
                        .fillMaxSize()
                        .zIndex(100f)) {
                        LottieProgress(Modifier
                            .size(60.dp)
                            .align(Alignment.Center))
                    }
                }

                Column(
                    modifier = Modifier
                        .padding(navBarPadding)
                        .fillMaxSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {

                    val selectedEvent = notificationsViewModel.notificationConfig

                    // Both conditions are needed: if the flag is raised with no selection, the
                    // list is shown instead.
                    if (showDialog.value && selectedEvent != null) {
                        // The title format receives the event's displayText, with null replaced by
                        // an empty string.
                        val notificationScreenTitle = stringResource(id = R.string.notifications_title,
                            selectedEvent.displayText.orEmpty())
                        pageTitle = notificationScreenTitle
                        val notIfConfigViewModifier = Modifier
                            .background(
                                color = colorResource(id = R.color.container_background),
                                shape = RectangleShape
                            )
                        NotificationConfigView(notIfConfigViewModifier, selectedEvent,
                            notificationsViewModel.sendEmailToDriver,
                            notificationsViewModel.sendSmsToDriver,
                            notificationsViewModel.sendPushToDriver)
                    }
                    else {
                        pageTitle = stringResource(id = R.string.menu_item_notifications)
                        val notificationViewModifier = Modifier
                            .background(
                                color = colorResource(id = R.color.container_background),
                                shape = RectangleShape
                            )
                        // The list view gets the collected events and reports taps by their
                        // position in that same list.
                        NotificationsPageView(
                            modifier = notificationViewModifier,
                            list = notifications,
                            onItemClick = { index ->
                                run {
                                    val itemData = notifications[index]
                                    // The event is selected before the flag is raised, so the next
                                    // composition finds it non-null. The settings view edits a copy,
                                    // so Back can tell it from the stored event.
                                    notificationsViewModel.notificationConfig = itemData.copy()
                                    // Raising the flag recomposes the column into the settings
                                    // branch.
                                    showDialog.value = true
                                }
                            }
                        )
                    }
                }
            }
        })
}
