/*
 * Renders an array of menu entries into a lazy list; an instance is itself a LazyListScope lambda,
 * so it can be passed as lazy list content. Each top-level entry gets one lazy slot.
 * PageContentItem draws a plain entry as a tappable row that reports the item to onItemClick. It
 * draws a Group as a header that toggles its expand state and reveals the children by calling
 * PageContentItem again for each. Visibility, labels and expansion are read from the MenuItem
 * objects while composing.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.home.profile

import android.content.Context
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import com.zalvadex.mobile.android.cez.driver.R

/**
 * context is only used to read the chevron string for the header's content description.
 */
class MenuItemListContent(
    val items: Array<MenuItem>,
    val context: Context,
    val onItemClick: (MenuItem) -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.run {
            item {
            }
            // One slot per top-level entry, hidden ones included; a Group's children are composed
            // inside its slot, not as separate lazy items.
            items(items.size) { index ->
                val currentItem = items[index]

                PageContentItem(currentItem) {
                    onItemClick(it)
                }
            }
        }
    }

    @Composable
    private fun PageContentItem(
        item: MenuItem,
        onItemClick: (MenuItem) -> Unit
    ) {
        // visible is a plain field, not Compose state, so it is read when this composes; for a
        // Group this early return also hides every child.
        if (!item.visible) {
            return
        }

        when (item) {
            is MenuItem.Group -> {
                // remember hands back the Group's own MutableState, so the delegate writes
                // straight into item.expanded and the open or closed state outlives this
                // composition as long as the Group object lives.
                var expanded by remember { item.expanded }

                // The header only toggles expansion and never calls onItemClick; bottom padding
                // drops from 32 dp to 16 dp when open, bringing the first child closer.
                Row(modifier = Modifier
                    .clickable {
                        expanded = !expanded
                    }
                    .padding(
                        start = ScreenPadding.dp,
                        top = 16.dp,
                        bottom = if (expanded) 16.dp else 32.dp,
                        end = ScreenPadding.dp
                    )
                    .fillMaxWidth()) {
                    Image(
                        painter = painterResource(item.iconRes),
                        contentDescription = "menu icon",
                        colorFilter = ColorFilter.tint(ZalvadexTheme.colors.bodyContent),
                        modifier = Modifier.padding(end = IconPadding.dp)
                    )
                    Text(
                        stringResource(item.titleRes),
                        style = ZalvadexTheme.typography.paragraphS,
                        modifier = Modifier.weight(1f)
                    )

                    // The right-pointing chevron is rotated clockwise: 90 degrees points it down
                    // when open, 270 points it up when closed.
                    Image(
                        painter = painterResource(
                            R.drawable.ic_chevron_right_24px
                        ), modifier = Modifier.rotate(
                        if (expanded) {
                            90f
                        } else {
                            270f
                        }
                    ), contentDescription = stringResource(
                            R.string.a11_cds, context.getString(R.string.a11_chevron_right)
                        ), colorFilter = ColorFilter.tint(ZalvadexTheme.colors.primary)
                    )
                }

                // Both directions animate over 180 ms after a 60 ms delay.
                AnimatedVisibility(
                    expanded,
                    enter = expandVertically(tween(180, 60)),
                    exit = shrinkVertically(tween(180, 60))
                ) {
                    Column {
                        item.items.forEach {
                            // Recursion gives each child the same visibility check and click
                            // handling, and a nested Group would get its own header.
                            PageContentItem(it, onItemClick)
                        }
                    }
                }
            }
            else -> {
                // A plain entry is a fixed 62 dp tall button with a 1 dp divider on top; a tap
                // passes the item itself to onItemClick.
                Column(
                    modifier = Modifier
                        .clickable(
                            enabled = true,
                            onClickLabel = stringResource(item.titleRes).lowercase(),
                            role = Role.Button
                        ) {
                            onItemClick(item)
                        }
                        .fillMaxWidth()
                        .height(62.dp)
                ) {
                    HorizontalDivider(
                        thickness = 1.dp,
                        color = ZalvadexTheme.colors.extendedBorder
                    )
                    Row(
                        Modifier
                            .fillMaxSize()
                            .padding(start = ScreenPadding.dp, end = ScreenPadding.dp)
                    ) {
                        Image(
                            painter = painterResource(item.iconRes),
                            contentDescription = stringResource(
                                R.string.a11_cds, stringResource(item.titleRes)
                            ),
                            colorFilter = ColorFilter.tint(ZalvadexTheme.colors.bodyContent),
                            modifier = Modifier.padding(end = IconPadding.dp)
                        )

                        Text(
                            item.label ?: stringResource(item.titleRes),
                            style = ZalvadexTheme.typography.paragraphS,
                            modifier = Modifier
                                .weight(1f)
                                .wrapContentHeight()
                        )
                    }
                }
            }
        }
    }
}
