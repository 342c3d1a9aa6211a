/*
 * Renders a vehicle entry as a card in Jetpack Compose. VehicleSelectableView and VehicleView each
 * wrap the shared VehicleItemContent in a card padded with Dimens values, and forward name,
 * subtitle, colour and selection state to it. The selectable variant also passes enabled and
 * selected to its card and routes taps on the edit icon to onLongClick. The plain variant never
 * shows the edit icon. The file-level JvmName sets the Java class name for these functions to
 * VehicleViewKt.
 */
@file:JvmName("VehicleViewKt")

package com.zalvadex.mobile.libraries.compose.ui.view.vehicle

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.libraries.compose.ui.basic.ZalvadexClickableCard
import com.zalvadex.mobile.libraries.compose.ui.basic.ZalvadexSelectableCard

/**
 * Card body with two rows: a title row holding the name and an optional edit icon, and a detail
 * row holding a colour dot, the subtitle and a check mark. onClick fires only from the edit icon,
 * so with showEdit false it is never called here.
 */
@JvmName("VehicleItemContent")
@Composable
fun VehicleItemContent(
    name: String,
    selected: Boolean,
    subtitle: String?,
    color: Color?,
    showEdit: Boolean = false,
    onClick: () -> Unit = {}
) {
    // There is no top padding; the gap above the title comes from the name's own top padding.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(start = 16.dp, end = 16.dp, bottom = 16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // weight(1f) lets the name take all width the edit icon leaves, so the icon stays at
            // the right edge.
            Text(
                text = name,
                modifier = Modifier
                    .weight(1f)
                    .padding(top = Dimens.contentSpacing),
                style = MaterialTheme.typography.titleLarge,
            )
            if (showEdit) {
                // Only this box is clickable, so a tap here calls onClick, while a tap elsewhere
                // goes to the enclosing card's handler.
                Box(modifier = Modifier
                    .padding(start = 7.dp, top = 7.dp)
                    .clickable { onClick() },
                    contentAlignment = Alignment.TopStart
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.vehicle_edit),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp)
                    )
                }
            }
        }

        // minHeight equals the check icon's size, so the row keeps the same height whether or not
        // the check mark is shown.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = Dimens.contentSpacing)
                .defaultMinSize(minHeight = Dimens.iconSize),

            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {

            // this box will show the color
            color?.let {
                // A 16 dp corner radius on a 16 dp box is more than half its side, so the swatch
                // draws as a full circle.
                Box(
                    modifier = Modifier
                        .size(16.dp)
                        .background(
                            color = it,
                            shape = RoundedCornerShape(16.dp)
                        )
                )
                // The 10 dp gap before the subtitle exists only when a colour is given.
                Spacer(modifier = Modifier.size(10.dp))
            }

            // With no subtitle, the trailing spacer alone takes the free width.
            subtitle?.let {
                Text(
                    text = subtitle,
                    modifier = Modifier
                        .weight(1f),
                    style = MaterialTheme.typography.bodyMedium
                )
            }

            // This spacer pushes the check mark to the end of the row. When a subtitle is present,
            // both have weight 1f and split the leftover width equally.
            Spacer(modifier = Modifier.weight(1f))
            if (selected) {
                // The tint comes from R.color.primary, whatever colours the drawable itself holds.
                Image(
                    painter = painterResource(id = R.drawable.ic_done),
                    contentDescription = null,
                    modifier = Modifier.size(Dimens.iconSize),
                    colorFilter = ColorFilter.tint(colorResource(id = R.color.primary))
                )
            }
        }
    }
}

/**
 * visible controls whether the edit icon appears, and tapping that icon calls onLongClick. onClick
 * is left to the card.
 */
@JvmName("VehicleSelectableView")
@Composable
fun VehicleSelectableView(
    modifier: Modifier,
    name: String,
    selected: Boolean,
    subtitle: String?,
    color: Color?,
    enabled: Boolean,
    visible: Boolean,
    onClick: () -> Unit,
    onLongClick: () -> Unit
) {
    ZalvadexSelectableCard(
        modifier = modifier
            .fillMaxWidth()
            .padding(start = Dimens.cardPaddingStart, top = Dimens.cardPaddingTop, end = Dimens.cardPaddingEnd, bottom = Dimens.cardPaddingBottom),
        selected = selected, enabled = enabled,
        onClick = onClick,
    ) {
        VehicleItemContent(
            name = name,
            selected = selected,
            subtitle = subtitle,
            color = color,
            showEdit = visible,
            onClick = onLongClick
        )
    }
}


/**
 * The card handles only onClick. The edit icon never appears here because showEdit keeps its
 * default of false.
 */
@JvmName("VehicleView")
@Composable
fun VehicleView(
    modifier: Modifier,
    name: String,
    selected: Boolean,
    subtitle: String?,
    color: Color?,
    onClick: () -> Unit
) {
    ZalvadexClickableCard(
        modifier = modifier
            .fillMaxWidth()
            .padding(start = Dimens.cardPaddingStart, top = Dimens.cardPaddingTop, end = Dimens.cardPaddingEnd, bottom = Dimens.cardPaddingBottom),
        onClick = onClick,
    ) {

        VehicleItemContent(
            name = name,
            selected = selected,
            subtitle = subtitle,
            color = color,
        )
    }
}
