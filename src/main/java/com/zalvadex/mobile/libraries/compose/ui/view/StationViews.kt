/*
 * Two composables draw the same station summary: an optional rating bar, the station icon and a
 * name of up to two lines, then one availability row per socket group. StationCard puts this
 * content inside ZalvadexClickableCard. StationDetails draws it on a plain rectangle background
 * and adds the click handler itself. Both build each row's availability text the same way: the
 * available count plus a shared label, or the group's status text when the count is zero. The two
 * functions share no state.
 */
@file:JvmName("StationViewsKt")

package com.zalvadex.mobile.libraries.compose.ui.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.libraries.compose.ui.basic.ZalvadexClickableCard
import com.zalvadex.mobile.libraries.compose.ui.basic.RatingBar
import com.zalvadex.mobile.libraries.model.app.socket.SocketGroup

/**
 * The card's onClick fires for the whole card, and sockets is drawn in the order given.
 */
@Composable
fun StationCard(
  modifier: Modifier,
  rating: Float? = null,
  stationName: String,
  sockets: List<SocketGroup>,
  onClick: () -> Unit,
) {
  ZalvadexClickableCard(
    modifier = modifier,
    onClick = onClick,
  ) {
    // The extra 8dp top spacer below makes the visible top gap 16dp, which matches the side and
    // bottom padding.
    Column(
      modifier = Modifier
        .padding(start = 16.dp, end = 16.dp, top = 8.dp, bottom = 16.dp),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
    ) {
      Spacer(modifier = Modifier.height(8.dp))
      // With a null rating no bar is drawn and the row below moves up. RatingBar takes a Double,
      // so the Float is widened.
      if (rating != null) {
        RatingBar(modifier = Modifier.size(16.dp).padding(bottom = 4.dp), rating = rating.toDouble())
      }
      Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
      ) {
        // The icon has a fixed content description, so the name is not read with it.
        Image(
          painter = painterResource(R.drawable.icon_station),
          contentDescription = "icon_site"
        )
        // Longer names are cut at two lines with an ellipsis. With Alignment.Top on the row, the
        // icon lines up with the first line of text.
        Text(
          text = stationName,
          modifier = Modifier.padding(start = 4.dp),
          textAlign = TextAlign.Start,
          overflow = TextOverflow.Ellipsis,
          maxLines = 2,
          style = MaterialTheme.typography.titleLarge,
        )
      }
      Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
      ) {
        val availableText = stringResource(id = R.string.map_legend_available)
        // An empty list draws no rows, leaving only the rating and name. Each remember below is
        // matched by its place in the loop. Because all of its inputs are keys, a reordered list
        // still gets correct text.
        sockets.forEach { socket ->
          val text = stringResource(id = socket.combinedSocketGroupStats.aggregateStatus.textRes)
          // Keyed on the count and both texts, this string is rebuilt whenever any of them
          // changes. For example, availableCount 3 gives "3 " plus the available label, and 0
          // gives the status text.
          val availability: MutableState<String> = remember(
            socket.combinedSocketGroupStats.availableCount, availableText, text
          ) {
            mutableStateOf<String>(
              if (socket.combinedSocketGroupStats.availableCount != 0) {
                "${socket.combinedSocketGroupStats.availableCount} $availableText"
              } else {
                text
              }
            )
          }

          // A null maxPowerText becomes an empty string, so the row still gets a String.
          SocketAvailabilityDetails(
            modifier = Modifier,
            iconRes = socket.socketTypeIconRes,
            colorRes = socket.socketTypeIconTint,
            socketLabel = socket.socketTypeName,
            chargingPowerText = socket.maxPowerText ?: "",
            availableCountText = availability.value,
            detailText = socket.socketPriceText
          )
        }
      }
    }
  }
}

/**
 * Same content as StationCard, but without the card wrapper, and the caller's modifier comes first
 * in the chain.
 */
@Composable
fun StationDetails(
  modifier: Modifier = Modifier,
  rating: Float? = null,
  stationName: String,
  sockets: List<SocketGroup>,
  onClick: () -> Unit,
) {
  // Background and clickable come before padding, so the colored area and the touch target both
  // include the 16dp padding. A caller's size or offset modifiers also apply to the whole block.
  Column(
    modifier = modifier
      .background(colorResource(R.color.component_background), RectangleShape)
      .clickable(onClick = { onClick() })
      .padding(start = 16.dp, end = 16.dp, top = 8.dp, bottom = 16.dp),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {
    Spacer(modifier = Modifier.height(8.dp))
    if (rating != null) {
      RatingBar(modifier = Modifier.size(16.dp).padding(bottom = 4.dp), rating = rating.toDouble())
    }
    // Unlike the card, the icon is centered against the name, so it sits between the two lines
    // when the name wraps.
    Row(
      horizontalArrangement = Arrangement.Start,
      verticalAlignment = Alignment.CenterVertically
    ) {
      Image(
        painter = painterResource(R.drawable.icon_station),
        contentDescription = "icon_site"
      )
      // FontWeight(500) overrides the weight that comes from titleLarge, and every other style
      // attribute is kept.
      Text(
        text = stationName,
        modifier = Modifier.padding(start = 4.dp),
        textAlign = TextAlign.Start, fontWeight = FontWeight(500),
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
        style = MaterialTheme.typography.titleLarge,
      )
    }
    Column(
      modifier = Modifier,
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.Start
    ) {
      // The label is read once per composition and shared by all rows.
      val availableText = stringResource(id = R.string.map_legend_available)
      sockets.forEach { socket ->
        val text = stringResource(id = socket.combinedSocketGroupStats.aggregateStatus.textRes)
        // The same keyed rule applies here: the string follows the current counts and status.
        val availability: MutableState<String> = remember(
          socket.combinedSocketGroupStats.availableCount, availableText, text
        ) {
          mutableStateOf<String>(
            if (socket.combinedSocketGroupStats.availableCount != 0) {
              "${socket.combinedSocketGroupStats.availableCount} $availableText"
            } else {
              text
            }
          )
        }

        // An empty maxPowerText is passed as an empty string here as well. Price text goes through
        // unchanged.
        SocketAvailabilityDetails(
          modifier = Modifier,
          iconRes = socket.socketTypeIconRes,
          colorRes = socket.socketTypeIconTint,
          socketLabel = socket.socketTypeName,
          chargingPowerText = socket.maxPowerText ?: "",
          availableCountText = availability.value,
          detailText = socket.socketPriceText
        )
      }
    }
  }
}
