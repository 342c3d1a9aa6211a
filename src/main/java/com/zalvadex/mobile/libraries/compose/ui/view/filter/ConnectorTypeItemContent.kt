/*
 * Supplies the cells of the connector type grid. The class reads the value at a cell index and
 * passes its label, selected flag, index, option count and a select callback to ConnectorTypeItem.
 * A private composable of the same name draws a full-width 48dp clickable row. That row has a
 * tinted ripple, a check icon that animates in when selected, a spacer, and a label cut to two
 * lines.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.zalvadex.mobile.libraries.compose.ui.view.filter

import android.content.Context
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.zalvadex.mobile.libraries.model.app.home.filter.ConnectorTypeFilterValue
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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.zalvadex.mobile.android.cez.driver.R

internal class ConnectorTypeItemContent(
    private val items: List<ConnectorTypeFilterValue>,
    private val context: Context,
    private val options: List<ConnectorTypeFilterValue>,
    private val onSelect: (ConnectorTypeFilterValue, Int) -> Unit
) {
    @Composable
    operator fun invoke(
        scope: LazyGridItemScope,
        index: Int
    ) {

        val item = items[index]
        val text = item.getDisplayText(context)
        val selected = item.selected
        val optionsCount = options.size
        // Remembered per callback, value and index, so the same cell keeps one callback object
        // across recompositions.
        val onCheckedChange = remember(onSelect, item, index) {
            ConnectorTypeSelectCallback(onSelect, item, index)
        }
        ConnectorTypeItem(
            text,
            selected,
            index,
            optionsCount,
            onCheckedChange,
        )
    }
}

@Composable
private fun ConnectorTypeItemContent(
  tintColor: Color,
  label: String,
  selected: Boolean,
  onClick: (Boolean) -> Unit
) {
  // One interaction source per row, kept across recompositions so the press state driving the
  // ripple indication is not lost.
  val interactionSource = remember { MutableInteractionSource() }
  val indication = rememberRipple(color = tintColor)
  // The lambda captures the current selected value, so it is rebuilt whenever selected or onClick
  // changes. Clicking a selected row calls onClick(false) and clicking an unselected one calls
  // onClick(true).
  val onClickChecked = remember(selected, onClick) {
    {
      onClick(selected.not())
    }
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
    // The icon animates in and out with the selection, and when hidden it collapses, leaving only
    // the 12dp spacer before the label.
    AnimatedVisibility(visible = selected) {
      Icon(
        painter = painterResource(R.drawable.ic_done_18dp),
        contentDescription = null,
        tint = tintColor
      )

    }
    Spacer(modifier = Modifier.width(12.dp))
    // Labels longer than two lines end with an ellipsis.
    Text(
      text = label,
      overflow = TextOverflow.Ellipsis,
      maxLines = 2,
      style = MaterialTheme.typography.bodyLarge.copy(
        color = colorResource(R.color.text_primary)
      )
    )
  }

}
