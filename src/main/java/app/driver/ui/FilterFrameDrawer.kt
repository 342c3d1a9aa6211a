/*
 * Draws one row's border onto a DrawScope, choosing the shape from index and itemCount and reading
 * the size from drawScope at each call. The first row gets curved top-left and top-right corners
 * with straight sides and bottom. The last row is handed to drawLastListItemBorder. Any other row
 * gets four straight edges from the border helpers.
 */
package app.driver.ui

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke

import com.zalvadex.mobile.libraries.compose.ui.view.filter.bottomBorder
import com.zalvadex.mobile.libraries.compose.ui.view.filter.drawLastListItemBorder
import com.zalvadex.mobile.libraries.compose.ui.view.filter.leftBorder
import com.zalvadex.mobile.libraries.compose.ui.view.filter.rightBorder
import com.zalvadex.mobile.libraries.compose.ui.view.filter.topBorder

// Draws the border of one row in a single-column filter list, rounding the top of the first row.
class FilterFrameDrawer(
        private val index: Int,
        private val borderWidth: Float,
        private val cornerRadius: Float,
        private val color: Color,
        private val itemCount: Int
    ) : (DrawScope) -> Unit {

    override fun invoke(drawScope: DrawScope) {
        // Index 0 is tested first, so when itemCount is 1 the only row takes the top-row shape and
        // drawLastListItemBorder is not called.
        if (index == 0 || index == itemCount - 1) {
            if (index == 0) {
                drawScope.bottomBorder(borderWidth, color)
                // The top edge sits borderWidth / 1.6 below y = 0 so its centred stroke stays
                // inside the row. Both arcs use the same offset for their top points.
                val curve = borderWidth / 1.6f
                val curveVariable = cornerRadius * 2
                drawScope.drawArc(
                    color = color,
                    startAngle = 180f,
                    sweepAngle = 90f,
                    topLeft = Offset(0f, curve),
                    size = Size(curveVariable, curveVariable),
                    useCenter = false,
                    style = Stroke(width = borderWidth)
                )
                val curveVariable2 = cornerRadius * 2
                drawScope.drawArc(
                    color = color,
                    startAngle = 270f,
                    sweepAngle = 90f,
                    topLeft = Offset(
                        drawScope.size.width - curveVariable2,
                        curve
                    ),
                    size = Size(curveVariable2, curveVariable2),
                    useCenter = false,
                    style = Stroke(width = borderWidth)
                )
                // The top edge spans the gap between the two arcs' top points. With width 100 and
                // cornerRadius 8, it runs from x 8 to x 92.
                drawScope.drawLine(
                        color = color,
                        start = Offset(
                            cornerRadius,
                            curve
                        ),
                        end = Offset(
                            drawScope.size.width - cornerRadius,
                            curve
                        ),
                        strokeWidth = borderWidth
                    )
                // Both sides start at y = cornerRadius and run to the bottom, overlapping the
                // arcs' side ends at curve + cornerRadius.
                drawScope.drawLine(
                        color = color,
                        start = Offset(
                            0f,
                            cornerRadius
                        ),
                        end = Offset(
                            0f,
                            drawScope.size.height
                        ),
                        strokeWidth = borderWidth
                    )
                drawScope.drawLine(
                        color = color,
                        start = Offset(
                            drawScope.size.width,
                            cornerRadius
                        ),
                        end = Offset(
                            drawScope.size.width,
                            drawScope.size.height
                        ),
                        strokeWidth = borderWidth
                    )
            } else {
                drawScope.drawLastListItemBorder(borderWidth, cornerRadius, color)
            }
        } else {
            drawScope.topBorder(borderWidth, color)
            drawScope.rightBorder(borderWidth, color)
            drawScope.bottomBorder(borderWidth, color)
            drawScope.leftBorder(borderWidth, color)
        }
    }
}
