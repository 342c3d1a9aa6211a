/*
 * Draws separator outlines for the items of a two-column grid and of a single-column list on a
 * Compose Canvas that fills the caller's modifier. Both composables resolve the corner radius,
 * stroke width and separator color, then choose plain edge lines for inner items or a
 * rounded-bottom outline for the item at itemCount - 1. Inner items draw no bottom edge, so the
 * line between two stacked items is the lower item's top edge.
 */
@file:JvmName("FilterUtilsKt")

package com.zalvadex.mobile.libraries.compose.ui.view.filter

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.res.colorResource

import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.libraries.compose.ui.utils.dpToPx

/**
 * With itemCount 5, position 4 is the last item and sits in the left column, so it gets the
 * rounded outline, while position 3 draws only its top and right edges. isLastRow only sets how
 * far that outline's bottom edge is lifted.
 */
@Composable
internal fun GridItemBorder(
    position: Int,
    itemCount: Int,
    modifier: Modifier,
    isLastRow: Boolean
) {
    val cornerRadius = dpToPx(16f).toFloat()
    val strokeWidth = dpToPx(3f) / 2f
    val color = colorResource(R.color.separator)

    Canvas(
        modifier = modifier,
        onDraw = {
            // Items alternate between the left and right column of a two-column grid
            val isLeftColumn = position % 2 == 0
            if (position == itemCount - 1) {
                // isLeftColumn is passed in as rightSideBorder; when it is true, the right edge
                // stays straight and the bottom-left corner is rounded.
                drawLastGridItemBorder(strokeWidth, cornerRadius, color, isLeftColumn, isLastRow)
            } else {
                topBorder(strokeWidth, color)
                if (isLeftColumn) {
                    leftBorder(strokeWidth, color)
                } else {
                    rightBorder(strokeWidth, color)
                }
            }
        }
    )
}

/**
 * Inner rows draw top, left and right edges, and only the row at itemCount - 1 closes the list
 * with both bottom corners rounded.
 */
@Composable
internal fun ListItemBorder(
    position: Int,
    itemCount: Int,
    modifier: Modifier
) {
    val cornerRadius = dpToPx(16f).toFloat()
    val strokeWidth = dpToPx(3f) / 2f
    val color = colorResource(R.color.separator)

    Canvas(
        modifier = modifier,
        onDraw = {
            if (position == itemCount - 1) {
                drawLastListItemBorder(strokeWidth, cornerRadius, color)
            } else {
                topBorder(strokeWidth, color)
                leftBorder(strokeWidth, color)
                rightBorder(strokeWidth, color)
            }
        }
    )
}

fun DrawScope.topBorder(
    strokeWidth: Float,
    color: Color
) {
    drawLine(
        color = color,
        start = Offset(0f, 0f),
        end = Offset(size.width, 0f),
        strokeWidth = strokeWidth
    )
}

fun DrawScope.rightBorder(
    strokeWidth: Float,
    color: Color
) {
    drawLine(
        color = color,
        start = Offset(size.width, 0f),
        end = Offset(size.width, size.height),
        strokeWidth = strokeWidth
    )
}

fun DrawScope.bottomBorder(
    strokeWidth: Float,
    color: Color
) {
    drawLine(
        color = color,
        start = Offset(size.width, size.height),
        end = Offset(0f, size.height),
        strokeWidth = strokeWidth
    )
}


fun DrawScope.leftBorder(
    strokeWidth: Float,
    color: Color
) {
    drawLine(
        color = color,
        start = Offset(0f, 0f),
        end = Offset(0f, size.height),
        strokeWidth = strokeWidth
    )
}

fun DrawScope.drawLastGridItemBorder(
    strokeWidth: Float,
    cornerRadius: Float,
    color: Color,
    rightSideBorder: Boolean,
    isLastRow: Boolean
) {
    // On rows other than the last, the bottom edge and arc are lifted by strokeWidth / 1.6, so a
    // 3px stroke is lifted 1.875px; on the last row they sit on the bottom.
    val yValue = if (!isLastRow) strokeWidth / 1.6f else 0f
    if (rightSideBorder) {
        topBorder(strokeWidth, color)
        rightBorder(strokeWidth, color)

        val diameter = cornerRadius * 2
        // Angles run clockwise from the positive x axis, so 90 to 180 degrees is the bottom-left
        // quarter of the circle centered at (cornerRadius, height - cornerRadius - yValue); its
        // lower end is where the bottom line below starts.
        drawArc(
            color = color,
            startAngle = 90f,
            sweepAngle = 90f,
            useCenter = false,
            topLeft = Offset(0f, size.height - diameter - yValue),
            size = Size(diameter, diameter),
            style = Stroke(width = strokeWidth)
        )

        // Left border
        drawLine(
            color = color,
            start = Offset(0f, 0f),
            end = Offset(0f, size.height - cornerRadius),
            strokeWidth = strokeWidth
        )

        drawLine(
            color = color,
            start = Offset(cornerRadius, size.height - yValue),
            end = Offset(size.width, size.height - yValue),
            strokeWidth = strokeWidth
        )
    } else {
        topBorder(strokeWidth, color)
        leftBorder(strokeWidth, color)
        val x = size.width - (cornerRadius * 2)
        val diameter = cornerRadius * 2
        // 0 to 90 degrees is the bottom-right quarter, and placing the box at width - diameter
        // makes the arc end at (width - cornerRadius, height - yValue).
        drawArc(
            color = color,
            startAngle = 0f,
            sweepAngle = 90f,
            useCenter = false,
            topLeft = Offset(x, size.height - diameter - yValue),
            size = Size(diameter, diameter),
            style = Stroke(width = strokeWidth)
        )

        // Right border
        drawLine(
            color = color,
            start = Offset(size.width, 0f),
            end = Offset(size.width, size.height - cornerRadius),
            strokeWidth = strokeWidth
        )

        drawLine(
            color = color,
            start = Offset(0f, size.height - yValue),
            end = Offset(size.width - cornerRadius, size.height - yValue),
            strokeWidth = strokeWidth
        )
    }
}

/**
 * Both arcs mirror those of drawLastGridItemBorder and the side lines stop cornerRadius above the
 * bottom. The bottom edge is always lifted by strokeWidth / 1.6 because there is no last-row flag
 * here.
 */
fun DrawScope.drawLastListItemBorder(
    strokeWidth: Float,
    cornerRadius: Float,
    color: Color
) {
    topBorder(strokeWidth, color)

    val diameter = cornerRadius * 2
    val yValue = strokeWidth / 1.6f
    drawArc(
        color = color,
        startAngle = 0f,
        sweepAngle = 90f,
        useCenter = false,
        topLeft = Offset(size.width - diameter, size.height - diameter - yValue),
        size = Size(diameter, diameter),
        style = Stroke(width = strokeWidth)
    )

    drawArc(
        color = color,
        startAngle = 90f,
        sweepAngle = 90f,
        useCenter = false,
        topLeft = Offset(0f, size.height - diameter - yValue),
        size = Size(diameter, diameter),
        style = Stroke(width = strokeWidth)
    )

    // Right border
    drawLine(
        color = color,
        start = Offset(size.width, 0f),
        end = Offset(size.width, size.height - cornerRadius),
        strokeWidth = strokeWidth
    )

    // Trimmed by cornerRadius at both ends so it spans only between the arcs; a width of 300 and a
    // radius of 32 give a line from x 32 to x 268.
    drawLine(
        color = color,
        start = Offset(cornerRadius, size.height - yValue),
        end = Offset(size.width - cornerRadius, size.height - yValue),
        strokeWidth = strokeWidth
    )

    // Left border
    drawLine(
        color = color,
        start = Offset(0f, 0f),
        end = Offset(0f, size.height - cornerRadius),
        strokeWidth = strokeWidth
    )
}
