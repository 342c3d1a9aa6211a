/*
 * Builds the sections of a pricing details screen: a card section with the chosen card name and an
 * optional edit link that opens a card selection dialog, a socket row with a status icon and name,
 * and a shared container, divider and spacer. CardData and SocketData both put their content
 * inside ContainerColumn, so every section gets the same rounded background and inner padding.
 * CardData keeps only the dialog's open flag itself, while the caller owns the card list and
 * selected index and learns of a new choice through onSelectedCardChanged.
 */
@file:JvmName("SocketPricingDetailsKt")

package com.zalvadex.mobile.libraries.compose.ui.view.pricingDetails

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.libraries.model.app.pricingDetails.PricingDetailsSocketDataUIState

@Composable
fun CardData(
    cardName: String?,
    selectedIndex: Int?,
    cardsNameList: List<String>,
    onSelectedCardChanged: (index: Int) -> Unit,
) {
    // With a null cardName nothing is drawn, not even the spacer, and no open flag is remembered.
    if (cardName != null) {
        // remember keeps the open flag across recompositions; only the dialog callback sets it
        // back to false.
        val expandedState = remember { mutableStateOf(false) }
        VerticalSpacer()
        ContainerColumn() {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
            ) {
                Text(
                    text = stringResource(R.string.pricing_details_card),
                    style = MaterialTheme.typography.bodyLarge,
                )
                // The edit link shows only with two or more cards, since with zero or one there is
                // nothing to switch to.
                if (cardsNameList.size > 1) {
                    Text(
                        text = stringResource(R.string.EDIT_ACTION),
                        modifier = Modifier.clickable {
                            expandedState.value = true
                        },
                        color = colorResource(R.color.link_default),
                        textDecoration = TextDecoration.Underline,
                        style = MaterialTheme.typography.bodyLarge,
                    )
                }
            }

            // Long card names are cut off after two lines.
            Text(
                text = cardName,
                modifier = Modifier.padding(top = 4.dp),
                maxLines = 2,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        val expanded by expandedState
        // Both conditions must hold: if selectedIndex is null, tapping Edit sets the flag but no
        // dialog is shown.
        if (expanded && selectedIndex != null) {
            // Any result from the dialog closes it first; a null index closes it without calling
            // onSelectedCardChanged, so the caller only hears about real picks.
            ChangeSelectedCardDialog(
                selectedCard = selectedIndex,
                cardsNameList = cardsNameList,
                onSelectedCardChanged = { index ->
                    expandedState.value = false
                    index?.let(onSelectedCardChanged)
                },
            )
        }
    }
}

@Composable
fun ContainerColumn(content: @Composable ColumnScope.() -> Unit) {
    // background comes before padding, so the rounded colored shape covers the whole width and the
    // 16dp padding only insets the content.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = colorResource(R.color.component_background),
                shape = RoundedCornerShape(16.dp),
            )
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
    ) {
        content()
    }
}

@Composable
fun SeparatorDivider() {
    // A 1dp line drawn in the separator color.
    Divider(
        thickness = 1.dp,
        color = colorResource(R.color.separator)
    )
}

@Composable
fun VerticalSpacer() {
    Spacer(modifier = Modifier.height(12.dp))

}


@Composable
fun SocketData(socketDtaState: PricingDetailsSocketDataUIState) {
    ContainerColumn() {
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The state supplies both the drawable and the tint, so the icon's look follows the
            // socket status; contentDescription is null, leaving the socket name text to carry the
            // meaning.
            Icon(
                painter = painterResource(id = socketDtaState.socketStatusIconId),
                contentDescription = null,
                modifier = Modifier.width(26.dp).height(26.dp),
                tint = colorResource(socketDtaState.socketStatusIconTintId),
            )

            // Start padding of 5dp keeps the name off the 26dp icon.
            Text(
                text = socketDtaState.socketName,
                modifier = Modifier.padding(start = 5.dp),
                style = MaterialTheme.typography.bodyLarge,
            )
        }
    }
}
