/*
 * Draws one selectable filter row: a full-width, 48 dp clickable row whose ripple uses the tint
 * colour, an animated check icon shown only while selected, then the label. A click reports the
 * toggled selection to the caller instead of changing any state here. The parent must pass the new
 * value back as selected for the icon to change.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.zalvadex.mobile.libraries.compose.ui.view.filter

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.zalvadex.mobile.android.cez.driver.R

@Composable
private fun FilterItemContent(
  tintColor: Color,
  label: String,
  selected: Boolean,
  onClick: (Boolean) -> Unit
) {
  val interactionSource = remember { MutableInteractionSource() }
  val indication = rememberRipple(color = tintColor)
  // Keyed on both selected and onClick so the lambda is rebuilt when either changes; without the
  // keys it would keep the first selected value, and every later tap would report the same toggle.
  val onClickChecked = remember(selected, onClick) {
    { onClick(selected.not()) }
  }

  Row(
    modifier = Modifier
      .fillMaxWidth()
      .height(48.dp)
      .clickable(
        interactionSource = interactionSource,
        indication = indication,
        onClick = onClickChecked
      )
      .padding(horizontal = 12.dp),
    verticalAlignment = Alignment.CenterVertically,
    horizontalArrangement = Arrangement.Start
  ) {
    // The icon animates in and out, so the label after the spacer shifts sideways as selection
    // changes.
    AnimatedVisibility(visible = selected) {
      Icon(
        painter = painterResource(R.drawable.ic_done_18dp),
        contentDescription = null,
        tint = tintColor
      )

    }
    Spacer(modifier = Modifier.width(8.dp))
    Text(text = label, style = MaterialTheme.typography.bodyLarge)
  }


}
