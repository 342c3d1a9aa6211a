/*
 * Builds a loading placeholder row for a lazy list: a 48 dp full-width box with a centred shimmer
 * bar, framed by a border sized to the box.
 */
package com.zalvadex.mobile.libraries.compose.ui.view.filter

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.zalvadex.mobile.libraries.compose.ui.anim.ShimmerCard

internal val itemComposable: @Composable LazyItemScope.(index: Int) -> Unit =
  { index ->
    Box(
      modifier = Modifier
        .height(48.dp)
        .fillMaxWidth(),
      contentAlignment = Alignment.TopStart
    ) {
      ShimmerCard(
        modifier = Modifier
          .align(Alignment.Center)
          .size(width = 160.dp, height = 20.dp)
      )
      // The count is fixed at 4, so each index is treated as a position in a four-row list,
      // whatever the list's real length.
      ListItemBorder(position = index, itemCount = 4, modifier = Modifier.matchParentSize())
    }
  }
