/*
 * Composables for the sections of an all-filters screen. Each section has a bold title, often
 * followed by a count of selected entries, and then a height-bounded list or two-column grid of
 * rows. Those rows take their rounded corners from their position and the visible size, and draw a
 * border over themselves. Selection state lives in the caller or the filter values and is reported
 * through callbacks, except in the charger-speed section, which flips an item's selection itself
 * before reporting. The plans and connector sections keep a local expanded flag that the show-more
 * toggle flips to reveal trimmed entries.
 */
@file:JvmName("AllFilterPageKt")

package com.zalvadex.mobile.libraries.compose.ui.view.filter

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.libraries.compose.ui.anim.ShimmerCard
import com.zalvadex.mobile.libraries.compose.ui.basic.ZalvadexSwitch
import com.zalvadex.mobile.libraries.model.api.service.DriverPreferencesService
import com.zalvadex.mobile.libraries.model.app.home.filter.AccessLevelFilterValue
import com.zalvadex.mobile.libraries.model.app.home.filter.ChargerSpeedFilterValue
import com.zalvadex.mobile.libraries.model.app.home.filter.AbstractFilterValue
import com.zalvadex.mobile.libraries.model.app.home.filter.ConnectorTypeFilterValue

/**
 * The text takes weight 1f with fill true, so it absorbs all spare width and pushes the switch to
 * the row's right edge.
 */
@Composable
fun SwitchFilterRow(text: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            modifier = Modifier.weight(1f, true),
            text = text,
            style = MaterialTheme.typography.titleSmall
        )
        ZalvadexSwitch(checked = checked, onCheckedChange = { onCheckedChange(it) })
    }
}

/**
 * Rows show each item's own selected flag, and taps go to the caller with the item and its index
 * in the full list.
 */
@Composable
fun AccessLevelSection(items: ArrayList<AccessLevelFilterValue>, onSelected: (AccessLevelFilterValue, Int) -> Unit) {
    val context = LocalContext.current
    // An item whose value is null is never counted, even when selected, so the title can show
    // fewer than the highlighted rows.
    val selectedCount = items.count { it.value != null && it.selected }
    
    // The list height is capped at two rows more than the item count at 48dp each, and it is never
    // below 128dp; for example, 3 items give a 240dp cap.
    Column {
        // Title with count
        Text(
            modifier = Modifier.padding(start = 20.dp, end = 20.dp, top = 12.dp, bottom = 12.dp),
            text = stringResource(R.string.all_filters_access) + if (selectedCount > 0) " ($selectedCount)" else "",
            style = MaterialTheme.typography.titleSmall.copy(fontWeight = FontWeight.SemiBold)
        )
        
        // Options list
        LazyColumn(
            modifier = Modifier
                .heightIn(min = 128.dp, max = ((items.size + 2) * 48).dp)
                .padding(horizontal = 20.dp)
        ) {
            // Position comes from indexOf, which returns the first equal element, so items that
            // compare equal share the first one's corners and reported index.
            items(items) { accessLevel ->
                FilterItem(accessLevel.getDisplayText(context), accessLevel.selected, items.indexOf(accessLevel), items.size) {
                    onSelected(accessLevel, items.indexOf(accessLevel))
                }
            }
        }
    }
}

/**
 * Here the row highlight is read from preferences through isSelectedInPreferences, while the title
 * count and the toggle use the item's in-memory selected flag.
 */
@Composable
fun ChargerSpeedSection(items: ArrayList<ChargerSpeedFilterValue>, preferencesService: DriverPreferencesService, chargerSpeedsListChanged: (ArrayList<ChargerSpeedFilterValue>) -> Unit) {
    val context = LocalContext.current
    // This counts the in-memory flag, not preferences, so the title only matches the highlights
    // while the two agree.
    val selectedCount = items.count { it.selected }

    Column {
        // Title with count
        Text(
            modifier = Modifier.padding(start = 20.dp, end = 20.dp, top = 12.dp, bottom = 12.dp),
            text = stringResource(R.string.all_filters_charger_speed) + if (selectedCount > 0) " ($selectedCount)" else "",
            style = MaterialTheme.typography.titleSmall.copy(fontWeight = FontWeight.SemiBold)
        )

        LazyColumn(
            modifier = Modifier
                .heightIn(min = 128.dp, max = ((items.size + 2) * 48).dp)
                .padding(horizontal = 20.dp)
        ) {
            items(items) { chargerSpeedFilterValue ->
                FilterItem(chargerSpeedFilterValue.getDisplayText(context), chargerSpeedFilterValue.isSelectedInPreferences(preferencesService), items.indexOf(chargerSpeedFilterValue), items.size) {
                    // A click inverts the tapped item's selection, then reports the whole list, not
                    // the tapped item, so the caller must work out what changed.
                    chargerSpeedFilterValue.setSelected(preferencesService, !chargerSpeedFilterValue.selected)
                    chargerSpeedsListChanged(items)
                }
            }
        }
    }
}

/**
 * The context arrives as a parameter instead of being read from LocalContext, and taps report only
 * the plan, with no index.
 */
@Composable
fun PlansSection(
    items: List<AbstractFilterValue<*>>,
    selectedPlan: Long?,
    preferencesService: DriverPreferencesService,
    context: Context,
    onSelected: (AbstractFilterValue<*>) -> Unit
) {
    // Expansion is held only in this composition, and it starts collapsed each time the section
    // enters composition.
    var expanded by remember { mutableStateOf(false) }
    // Lists of 12 or fewer are never trimmed, and longer collapsed lists show the first 8; for
    // example, 13 plans show 8, while 12 plans show all 12.
    val shownItems = if (expanded || items.size <= 12) items else items.take(8)

    val initialSelectedIndex = remember(selectedPlan) { mutableStateOf(selectedPlan) }

    Column {
        Text(
            modifier = Modifier.padding(start = 20.dp, end = 20.dp, top = 12.dp),
            text = stringResource(R.string.all_filters_plans),
            style = MaterialTheme.typography.titleSmall.copy(fontWeight = FontWeight.SemiBold)
        )
        Text(
            modifier = Modifier.padding(start = 20.dp, end = 20.dp, bottom = 12.dp),
            text = stringResource(R.string.all_filters_plans_subtitle),
            style = MaterialTheme.typography.bodyMedium
        )

        LazyColumn(
            modifier = Modifier
                .heightIn(min = 128.dp, max = ((shownItems.size + 2) * 48).dp)
                .padding(horizontal = 20.dp)
        ) {
            // Position and size come from the visible list, so when collapsed the eighth row gets
            // the rounded bottom corners.
            items(shownItems) { plan ->
                FilterItem(plan.getDisplayText(context), plan.isSelectedInPreferences(preferencesService), shownItems.indexOf(plan), shownItems.size) {
                    onSelected(plan)
                }
            }
        }
        // The button receives the full item count, so its label and its visibility depend on all
        // plans, not on the visible ones.
        ShowMoreButton(expanded, items.size) { expanded = it }
    }
}

/**
 * Unlike the list sections, this one lays items out two per row and draws each one with
 * ConnectorTypeItem.
 */
@Composable
fun ConnectorTypeSection(items: List<ConnectorTypeFilterValue>, onSelected: (ConnectorTypeFilterValue, Int) -> Unit) {
    val context = LocalContext.current
    var expanded by remember { mutableStateOf(false) }
    val shownItems = if (expanded || items.size <= 12) items else {
        items.take(8)
    }
    // The count includes items hidden by collapsing, so the title can report selections that are
    // not on screen.
    val selectedCount = items.count { it.selected }
    
    Column {
        // Title with count
        Text(
            modifier = Modifier.padding(start = 20.dp, end = 20.dp, top = 12.dp, bottom = 12.dp),
            text = stringResource(R.string.all_filters_connector_type) + if (selectedCount > 0) " ($selectedCount)" else "",
            style = MaterialTheme.typography.titleSmall.copy(fontWeight = FontWeight.SemiBold)
        )
        
        // The cap multiplies the item count, not the row count, by 48dp; for example, 8 shown
        // items give a 480dp cap for 4 grid rows.
        LazyVerticalGrid(
            modifier = Modifier
                .heightIn(min = 128.dp, max = ((shownItems.size + 2) * 48).dp)
                .padding(horizontal = 20.dp),
            columns = GridCells.Fixed(2),
        ) {
            items(shownItems) { connectorType ->
                ConnectorTypeItem(connectorType.getDisplayText(context), connectorType.selected, shownItems.indexOf(connectorType), shownItems.size) {
                    // The shown items are always a prefix of the full list, so their index here
                    // equals the index in the full list.
                    onSelected(connectorType, shownItems.indexOf(connectorType))
                }
            }
        }

        ShowMoreButton(expanded, items.size) { expanded = it }
    }
}

/**
 * The name may be null and is then shown as empty text, and the callback receives the inverse of
 * the current selection.
 */
@Composable
fun FilterItem(
    name: String?, 
    isSelected: Boolean, 
    position: Int,
    size: Int,
    onSelected: (isSelected: Boolean) -> Unit
) {
    // The text color stays the same whether or not the row is selected; only the background
    // changes.
    val color = colorResource(R.color.switch_checked)
    val backgroundColor = colorResource(R.color.dropdown_select)
    // A one-item list is rounded on all four corners.
    val shape = when {
        size == 1 -> RoundedCornerShape(16.dp) // only
        // For size 2, position 0 gets the top corners and position 1 gets the bottom ones, while
        // the middle rows of longer lists stay square.
        position == 0 -> RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp, bottomEnd = 0.dp, bottomStart = 0.dp) // first
        position == size - 1 -> RoundedCornerShape(topStart = 0.dp, topEnd = 0.dp, bottomEnd = 16.dp, bottomStart = 16.dp) // last
        else -> RoundedCornerShape(0.dp)
    }

    // Box layers the border over the surface
    Box(modifier = Modifier.fillMaxWidth()) {
        // The Surface shape clips the selected fill, so the highlight follows the same corners as
        // the border.
        Surface(
            shape = shape,
            color = if (!isSelected) {
                Color.Transparent
            } else {
                backgroundColor
            }
        ) {
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onSelected(!isSelected) }
                    .padding(start = 13.dp, top = 13.dp, bottom = 13.dp),
                text = name ?: "",
                color = color
            )
        }
        // matchParentSize sizes the border to the Box, which is the Surface's size, without
        // affecting the measuring of that Box.
        ListItemBorder(position, size, Modifier.matchParentSize())
    }
}

/**
 * This is the grid cell counterpart of FilterItem, and it assumes two columns when it works out
 * corners and the last row.
 */
@Composable
fun ConnectorTypeItem(
    optionText: String,
    isSelected: Boolean,
    position: Int,
    size: Int,
    onSelected: (isSelected: Boolean) -> Unit
) {
    val color = colorResource(R.color.switch_checked)
    val backgroundColor = colorResource(R.color.dropdown_select)
    // Only index 0 and index 1 have the grid's top corners, which holds for two columns.
    val topStart = if (position == 0) 16.dp else 0.dp
    val topEnd = if (position == 1) 16.dp else 0.dp
    // For size 5, the cells are 0 and 1, then 2 and 3, then 4. Cell 4 gets both bottom corners,
    // because it is last and is an even index with 4 + 2 >= 5. Cell 3 gets none, because it is not
    // the last index.
    val bottomEnd = if (position + 1 == size) 16.dp else 0.dp
    // For size 4, cell 2 gets bottomStart because 2 + 2 >= 4, and cell 3 gets bottomEnd as the
    // last index.
    val bottomStart = if (position % 2 == 0 && (position + 2) >= size) 16.dp else 0.dp
    val shape = RoundedCornerShape(
        topStart = topStart,
        topEnd = topEnd,
        bottomEnd = bottomEnd,
        bottomStart = bottomStart
    )
    Box(modifier = Modifier.fillMaxWidth()) {
        Surface(
            shape = shape,
            color = if (!isSelected) {
                Color.Transparent
            } else {
                backgroundColor
            }
        ) {
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { onSelected(!isSelected) }
                    .padding(start = 13.dp, top = 13.dp, bottom = 13.dp),
                text = optionText,
                color = color
            )
        }
        // In the two-column grid, the cells of the last row share the last index's row.
        GridItemBorder(
            position = position,
            itemCount = size,
            modifier = Modifier.matchParentSize(),
            isLastRow = position / 2 == (size - 1) / 2
        )
    }
}

/**
 * The label shows the total count when collapsed, and the arrow icon turns 180 degrees when
 * expanded.
 */
@Composable
fun ShowMoreButton(expanded: Boolean, totalSize: Int, onClick: (Boolean) -> Unit) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The toggle is only offered for long lists
        if (totalSize > 12) {
            val text =
                if (expanded) stringResource(R.string.all_filters_show_less)
                else "${stringResource(R.string.all_filters_show_all)} ($totalSize)"

            // The rotation is remembered here and set only by this button's click, so it starts at
            // 0 whatever the expanded value was when the button first appeared.
            var degrees by remember { mutableFloatStateOf(0f) }

            Row(
                modifier = Modifier
                    .clickable {
                        // Rotation is set from the pre-click state, so collapsed turns to 180 and
                        // expanded turns back to 0, in step with the value sent to onClick.
                        degrees = if (expanded) 0f else 180f
                        onClick(!expanded)
                    }
                    .padding(8.dp)
                    .align(Alignment.CenterHorizontally),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    modifier = Modifier.rotate(degrees),
                    painter = painterResource(R.drawable.icon_expand),
                    contentDescription = null,
                )
                Text(
                    modifier = Modifier.padding(start = 4.dp),
                    text = text,
                    color = colorResource(R.color.link_default),
                    style = MaterialTheme.typography.titleSmall,
                    fontWeight = FontWeight.Normal,
                )
            }
        }
    }
}

@Composable
fun ShimmerPlaceholder() {
    Column(modifier = Modifier.padding(horizontal = 20.dp, vertical = 20.dp)) {
        ShimmerCard(
            modifier = Modifier
                .size(width = 120.dp, height = 20.dp)
        )

        // The padding comes after size, so the 8dp comes out of the 18dp height and leaves a 10dp
        // shimmer.
        ShimmerCard(
            modifier = Modifier
                .size(width = 80.dp, height = 18.dp)
                .padding(top = 8.dp)
        )
        LazyColumn(
            modifier = Modifier
            .padding(top = 8.dp)
            .height(192.dp)) {
                // Two cards are listed with an empty Modifier inside a list fixed at 192dp.
                items(2) { ShimmerCard(Modifier) }
            }
    }
}
