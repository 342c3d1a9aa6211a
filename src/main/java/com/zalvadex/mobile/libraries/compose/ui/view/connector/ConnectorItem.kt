/*
 * Renders one charging connector as a clickable card with these parts: a status badge, the socket
 * type icon and name, an optional adapter label, the maximum power line, an optional subtitle and
 * an optional session start row. Data flows one way, from the StationSocket and string resources
 * into Compose text, icon and image elements. The only event is the card click, which hands the
 * same socket back to the caller. The badge's label, background and text colour all come from a
 * single statusTextRes(true) lookup that is kept across recompositions.
 */
package com.zalvadex.mobile.libraries.compose.ui.view.connector

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.libraries.compose.ui.basic.ZalvadexClickableCard
import com.zalvadex.mobile.libraries.model.app.socket.StationSocket
import com.zalvadex.mobile.libraries.model.util.formatDecimal

/**
 * A null subtitle hides the subtitle line. A null or blank sessionStarted hides the whole session
 * row.
 */
@Composable
fun ConnectorItem(modifier: Modifier, socket: StationSocket, subtitle: String?, sessionStarted: String?, onConnectorClicked: (StationSocket) -> Unit) {
    // Keyed on socket, so the status lookup runs again only when a socket that is not equal to the
    // previous one arrives. The state is never written afterwards, so it works as a cached value.
    val connectorState by remember(socket) { mutableStateOf(socket.statusTextRes(true)) }
    // The click lambda passes back the socket captured in this composition.
    ZalvadexClickableCard(modifier.fillMaxWidth(), onClick = { onConnectorClicked(socket) }) {
        Column(
            Modifier
                .fillMaxWidth()
                .padding(12.dp), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
        ) {
            // The badge's label, rounded background and text colour all come from connectorState
            // resource ids, so they always change together.
            Text(
                text = stringResource(connectorState.stringRes), Modifier
                    .background(
                        colorResource(connectorState.textBackgroundRes), RoundedCornerShape(4.dp)
                    )
                    .padding(start = 6.dp, top = 4.dp, end = 6.dp, bottom = 4.dp), style = MaterialTheme.typography.bodyMedium, color = colorResource(connectorState.textTint)
            )
            Row(
                Modifier
                    .padding(top = 12.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Bottom
            ) {
                // The tint follows chargerStatus.tintResource, not connectorState. Aligning to Top
                // pins the icon while the row's other children sit on the bottom alignment.
                Icon(
                    painter = painterResource(socket.socketType.drawableResId),
                    contentDescription = "connector icon",
                    modifier = Modifier
                        .size(24.dp)
                        .align(Alignment.Top),
                    tint = socket.chargerStatus.tintResource.let { colorResource(it) })
                // weight(1f, false) lets a long name shrink and ellipsize on one line without
                // stretching a short one. This keeps the adapter label beside it visible.
                Text(
                    text = socket.name.orEmpty(), modifier = Modifier
                        .padding(start = 4.dp)
                        .weight(1f, false), overflow = TextOverflow.Ellipsis, maxLines = 1, style = MaterialTheme.typography.titleLarge
                )
                if (socket.hasTeslaAdapter) Text(
                    text = stringResource(id = R.string.charger_socket_has_tesla_adapter), modifier = Modifier.padding(start = 4.dp), style = MaterialTheme.typography.titleLarge
                )
            }
            Row(
                Modifier.padding(top = 12.dp)
            ) {
                Image(painter = painterResource(id = R.drawable.ic_lightning_bolt), contentDescription = null)
                // The template gets formatDecimal(maximumPower) as its first argument and the
                // common_kw string as its second. When maximumPower is null, an empty string is
                // inserted and the rest of the template, including the unit, still shows.
                Text(
                    text = String.format(stringResource(R.string.charger_up_to_power), socket.maximumPower?.let { formatDecimal(it) } ?: "", stringResource(R.string.common_kw)),
                    Modifier.padding(start = 2.dp),
                    style = MaterialTheme.typography.bodyMedium,
                )
            }
            if (subtitle != null) Text(text = subtitle, modifier = Modifier.padding(top = 4.dp), style = MaterialTheme.typography.bodyMedium)
            // isNullOrBlank also hides the row for whitespace-only values such as " ".
            if (!sessionStarted.isNullOrBlank()) {
                Row(
                    Modifier
                        .padding(top = 12.dp)
                        .align(Alignment.CenterHorizontally), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(R.string.charger_session_started) + ": ",
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.labelMedium,
                    )
                    // Forcing left-to-right keeps the timestamp's characters in order under a
                    // right-to-left locale. The label before it keeps the locale's direction.
                    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                        Text(
                            text = sessionStarted, textAlign = TextAlign.Center, style = MaterialTheme.typography.labelMedium
                        )
                    }
                }
            }
        }
    }

}
