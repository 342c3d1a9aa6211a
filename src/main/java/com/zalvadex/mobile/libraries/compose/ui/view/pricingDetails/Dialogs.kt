/*
 * Shows four Material 3 alert dialogs that report the user's choice only through callbacks, so the
 * caller decides when each dialog appears and must stop composing it to close it. Three of them
 * use SecondaryTextButton with the link_default colour for their actions, while the card chooser
 * uses plain Buttons. Only ChangeSelectedCardDialog keeps state of its own: a remembered index
 * that the radio rows change, which is handed back on Select, while Cancel or dismissal report
 * null. All text comes from the driver app's R resources or from strings the caller has already
 * resolved.
 */
package com.zalvadex.mobile.libraries.compose.ui.view.pricingDetails

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.libraries.compose.ui.basic.SecondaryTextButton

/**
 * Outside taps, back presses and the cancel button all call onDismissClick, so the caller cannot
 * tell them apart. The title is an optional string resource id, but the message body is a fixed
 * resource whatever title is passed.
 */
@Composable
fun ConfirmDialog(
    title: Int?,
    onConfirmClick: () -> Unit,
    onDismissClick: () -> Unit
) {
    AlertDialog(
        onDismissRequest = onDismissClick,
        confirmButton = {
            SecondaryTextButton(
                text = stringResource(R.string.menu_item_register),
                textColorRes = R.color.link_default,
                onClick = onConfirmClick
            )
        },
        dismissButton = {
            SecondaryTextButton(
                text = stringResource(R.string.common_cancel),
                textColorRes = R.color.link_default,
                onClick = onDismissClick
            )
        },
        title = {
            title?.let {
                // The id must name a string resource, or stringResource throws when it resolves
                // it. When title is null, the title slot composes nothing.
                Text(
                    text = stringResource(it),
                    fontSize = 18.sp,
                    style = MaterialTheme.typography.bodyLarge.copy(
                        fontWeight = FontWeight.Bold
                    )
                )
            }
        },
        text = {
            Text(
                text = stringResource(R.string.smart_settings_otp_alert_message),
                style = MaterialTheme.typography.bodyLarge
            )
        }
    )
}

/**
 * Takes strings that are already resolved. The single OK button and an outside dismissal both call
 * onDismissRequest, and the dialog never closes itself.
 */
@Composable
fun ChargingDurationLimitDialog(
    titleText: String,
    disableMessage: String,
    durationText: String? = null,
    onDismissRequest: () -> Unit
) {
    AlertDialog(
        onDismissRequest = { onDismissRequest.invoke() },
        confirmButton = {
            SecondaryTextButton(
                text = stringResource(R.string.common_ok),
                textColorRes = R.color.link_default,
                onClick = { onDismissRequest.invoke() }
            )
        },
        title = {
            Text(
                text = titleText,
                style = MaterialTheme.typography.titleMedium.copy(fontSize = 16.sp)
            )
        },
        text = {
            Column {
                // A message that is empty or only whitespace is skipped. For example,
                // disableMessage "  " with durationText null leaves a body that is empty under the
                // title.
                if (disableMessage.isNotBlank()) {
                    Text(
                        text = disableMessage,
                        style = MaterialTheme.typography.bodyLarge
                    )
                }

                // isNullOrBlank also covers the default null, and the smart cast lets durationText
                // go to Text as a non-null String.
                if (!durationText.isNullOrBlank()) {
                    Text(
                        text = durationText,
                        style = MaterialTheme.typography.bodyLarge.copy(
                            fontWeight = FontWeight.SemiBold
                        )
                    )
                }
            }
        }
    )
}

/**
 * The empty title lambda shows no title. Yes calls onLogoutConfirm, while No and outside dismissal
 * call onDismissRequest.
 */
@Composable
fun LogoutDialog(
    onDismissRequest: () -> Unit,
    onLogoutConfirm: () -> Unit
) {
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = {
            SecondaryTextButton(
                text = stringResource(R.string.common_yes),
                textColorRes = R.color.link_default,
                onClick = {
                    onLogoutConfirm.invoke()
                }
            )
        },
        dismissButton = {
            SecondaryTextButton(
                text = stringResource(id = R.string.common_no),
                textColorRes = R.color.link_default,
                onClick = {
                    onDismissRequest.invoke()
                }
            )
        },
        title = {},
        text = {
            Text(text = stringResource(R.string.smart_settings_log_out_alert))
        }
    )
}

/**
 * selectedCard is a position in cardsNameList. The callback gets the chosen position on Select and
 * null on Cancel or dismissal.
 */
@Composable
fun ChangeSelectedCardDialog(
    selectedCard: Int,
    cardsNameList: List<String>,
    onSelectedCardChanged: (updatedCard: Int?) -> Unit
) {
    // remember has no key, so it captures selectedCard only on first composition and ignores later
    // values from the caller while the dialog stays composed. An out-of-range value such as -1
    // leaves every radio unselected.
    var selectedCardIndex by remember {
        mutableIntStateOf(selectedCard)
    }
    AlertDialog(
        onDismissRequest = {
            onSelectedCardChanged(null)
        },
        confirmButton = {
            Button(onClick = { onSelectedCardChanged(selectedCardIndex) }) {
                Text(text = stringResource(id = R.string.common_select))
            }
        },
        dismissButton = {
            Button(onClick = { onSelectedCardChanged(null) }) {
                Text(text = stringResource(id = R.string.menu_item_cancel))
            }
        },
        title = {
            Text(
                text = stringResource(R.string.wallet_choose_card_alert),
                style = MaterialTheme.typography.labelSmall
            )
        },
        text = {
            Column {
                // Rows are identified by list position, not by name, so duplicate names stay
                // distinct. With ["A","B"], tapping B sets the index to 1.
                cardsNameList.forEachIndexed { cardIndex, cardName ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable(
                                onClick = {
                                    selectedCardIndex = cardIndex
                                }
                            ),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Both the row's clickable and the radio's onClick set the same index, so
                        // a tap anywhere on the row selects it.
                        RadioButton(
                            selected = cardIndex == selectedCardIndex,
                            onClick = {
                                selectedCardIndex = cardIndex
                            }
                        )
                        Spacer(modifier = Modifier.size(4.dp))
                        Text(
                            text = cardName,
                            style = MaterialTheme.typography.bodyLarge
                        )
                    }
                }
            }
        }
    )
}
