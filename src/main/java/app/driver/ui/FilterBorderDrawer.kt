/*
 * Draws one cell's border onto a DrawScope, choosing the shape from index, itemCount and
 * isSingleColumn, all fixed at construction, while width and height are read from drawScope.size
 * on each call. The first two indexes draw their edges with drawLine and drawArc so that one top
 * corner is curved. Some bottom-row cells curve a bottom corner the same way, and the remaining
 * bottom-row cases are handed to drawLastGridItemBorder or drawLastListItemBorder. Any other cell
 * gets four straight edges. Because the class implements (DrawScope) -> Unit, an instance can be
 * passed wherever such a draw function is expected.
 */
package app.driver.ui

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke

import com.zalvadex.mobile.libraries.compose.ui.view.filter.bottomBorder
import com.zalvadex.mobile.libraries.compose.ui.view.filter.drawLastGridItemBorder
import com.zalvadex.mobile.libraries.compose.ui.view.filter.drawLastListItemBorder
import com.zalvadex.mobile.libraries.compose.ui.view.filter.leftBorder
import com.zalvadex.mobile.libraries.compose.ui.view.filter.rightBorder
import com.zalvadex.mobile.libraries.compose.ui.view.filter.topBorder

// Draws the border of one cell in a two-column filter grid, rounding the outer corners.
class FilterBorderDrawer(
        private val index: Int,
        private val borderWidth: Float,
        private val cornerRadius: Float,
        private val color: Color,
        private val isSingleColumn: Boolean,
        private val itemCount: Int
    ) : (DrawScope) -> Unit {

    /**
     * index is compared as a position. Indexes 0 and 1 form the top row, itemCount - 2 and
     * itemCount - 1 form the bottom row, and all others are middle cells. In the two-column
     * layout, even indexes are left cells and odd indexes are right cells.
     */
    override fun invoke(drawScope: DrawScope) {
        // The index 0 and index 1 tests run before any itemCount test. With itemCount 2, both
        // cells therefore take top-row shapes and get no bottom rounding. With itemCount 3, index
        // 1 is drawn as a top cell even though it equals itemCount - 2.
        if (index == 0) {
            // When isSingleColumn is true, index 0 curves its top-right corner; when it is false,
            // it curves its top-left corner.
            if (isSingleColumn) {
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

                drawScope.bottomBorder(borderWidth, color)
                // Compose centres a stroke on its path, so a line at y = 0 would put half its
                // width above the cell. Moving the top edge down by borderWidth / 1.6 keeps the
                // whole stroke inside. With borderWidth 2, curve is 1.25 and the stroke covers y
                // 0.25 to 2.25.
                val curve = borderWidth / 1.6f
                val curveVariable = 2 * cornerRadius
                // drawArc takes the box of a full oval, so its side is twice cornerRadius, and
                // angles run clockwise from the positive x axis. 270 to 360 is therefore the
                // quarter from the oval's top to its right side. With cornerRadius 8 the box
                // starts at (width - 16, 1.25), and the arc runs from (width - 8, 1.25) to (width,
                // 9.25).
                drawScope.drawArc(
                    color = color,
                    startAngle = 270f,
                    sweepAngle = 90f,
                    topLeft = Offset(
                        drawScope.size.width - curveVariable,
                        curve
                    ),
                    size = Size(curveVariable, curveVariable),
                    useCenter = false,
                    style = Stroke(width = borderWidth)
                )
                // The top edge uses the same y as the arc's top point and stops at width -
                // cornerRadius, where the arc begins, so the two strokes join.
                drawScope.drawLine(
                        color = color,
                        start = Offset(
                            0f,
                            curve
                        ),
                        end = Offset(
                            drawScope.size.width - cornerRadius,
                            curve
                        ),
                        strokeWidth = borderWidth
                    )
                drawScope.leftBorder(borderWidth, color)
            } else {
                drawScope.rightBorder(borderWidth, color)
                drawScope.bottomBorder(borderWidth, color)
                val curve = borderWidth / 1.6f
                val curveVariable = 2 * cornerRadius
                // Sweeping from 180 to 270 covers the quarter from the oval's left side to its
                // top. With the box at x 0, the arc ends at (cornerRadius, curve), which is where
                // the top edge drawn next starts.
                drawScope.drawArc(
                    color = color,
                    startAngle = 180f,
                    sweepAngle = 90f,
                    topLeft = Offset(0f, curve),
                    size = Size(curveVariable, curveVariable),
                    useCenter = false,
                    style = Stroke(width = borderWidth)
                )
                drawScope.drawLine(
                        color = color,
                        start = Offset(
                            cornerRadius,
                            curve
                        ),
                        end = Offset(
                            drawScope.size.width,
                            curve
                        ),
                        strokeWidth = borderWidth,
                    )
                // The left edge starts at y = cornerRadius, just above the arc's lower end at
                // curve + cornerRadius, so the two strokes overlap instead of leaving a gap.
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
                        strokeWidth = borderWidth,
                    )
            }
        } else if (index == 1) {
            // Index 1 reads the flag the opposite way from index 0: true gives a curved top-left
            // corner and false a curved top-right one. Cells 0 and 1 built with the same flag
            // therefore curve opposite corners.
            if (isSingleColumn) {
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
                drawScope.bottomBorder(borderWidth, color)
                val curve = borderWidth / 1.6f
                val curveVariable = 2 * cornerRadius
                drawScope.drawArc(
                    color = color,
                    startAngle = 180f,
                    sweepAngle = 90f,
                    topLeft = Offset(0f, curve),
                    size = Size(curveVariable, curveVariable),
                    useCenter = false,
                    style = Stroke(width = borderWidth)
                )
                drawScope.drawLine(
                        color = color,
                        start = Offset(
                            cornerRadius,
                            curve
                        ),
                        end = Offset(
                            drawScope.size.width,
                            curve
                        ),
                        strokeWidth = borderWidth,
                    )
                drawScope.rightBorder(borderWidth, color)
            } else {
                // Here the left and bottom edges are full lines. The right edge is drawn last and
                // starts at cornerRadius so it meets the top-right arc.
                drawScope.leftBorder(borderWidth, color)
                drawScope.bottomBorder(borderWidth, color)
                val curve = borderWidth / 1.6f
                val curveVariable = 2 * cornerRadius
                drawScope.drawArc(
                    color = color,
                    startAngle = 270f,
                    sweepAngle = 90f,
                    topLeft = Offset(
                        drawScope.size.width - curveVariable,
                        curve
                    ),
                    size = Size(curveVariable, curveVariable),
                    useCenter = false,
                    style = Stroke(width = borderWidth)
                )
                drawScope.drawLine(
                        color = color,
                        start = Offset(
                            0f,
                            curve
                        ),
                        end = Offset(
                            drawScope.size.width - cornerRadius,
                            curve
                        ),
                        strokeWidth = borderWidth,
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
            }
        } else {
            // With itemCount 6, index 4 is itemCount - 2 and even, so it draws its own curved
            // bottom corner. Index 5 is odd and goes to drawLastGridItemBorder with false. With
            // itemCount 5, index 3 is itemCount - 2 and odd and goes to drawLastGridItemBorder
            // with true. Index 4 is even and uses drawLastListItemBorder.
            if (index == itemCount - 2) {
                if (index % 2 == 0) {
                    // When isSingleColumn is true, this cell curves its bottom-right corner; when
                    // it is false, it curves its bottom-left corner.
                    if (isSingleColumn) {
                        drawScope.topBorder(borderWidth, color)
                        drawScope.leftBorder(borderWidth, color)
                        drawScope.drawLine(
                                color = color,
                                start = Offset(
                                    drawScope.size.width,
                                    0f
                                ),
                                end = Offset(
                                    drawScope.size.width,
                                    drawScope.size.height - cornerRadius
                                ),
                                strokeWidth = borderWidth
                            )
                        val curve = borderWidth / 1.6f
                        // The bottom edge is raised by curve, mirroring the top-row offset. It
                        // stops at width - cornerRadius, where the arc's lower end lies.
                        drawScope.drawLine(
                                color = color,
                                start = Offset(
                                    0f,
                                    drawScope.size.height - curve
                                ),
                                end = Offset(
                                    drawScope.size.width - cornerRadius,
                                    drawScope.size.height - curve
                                ),
                                strokeWidth = borderWidth,
                            )
                        val r = 2 * cornerRadius
                        // 0 to 90 degrees sweeps from the oval's right side to its bottom. The box
                        // is lifted by curve so the bottom point lands on the raised edge. With
                        // height 48, cornerRadius 8 and curve 1.25, the box spans y 30.75 to 46.75
                        // and the arc ends at (width - 8, 46.75).
                        drawScope.drawArc(
                            color = color,
                            startAngle = 0f,
                            sweepAngle = 90f,
                            topLeft = Offset(
                                drawScope.size.width - r,
                                drawScope.size.height - r - curve
                            ),
                            size = Size(r, r),
                            useCenter = false,
                            style = Stroke(width = borderWidth)
                        )
                    } else {
                        drawScope.topBorder(borderWidth, color)
                        drawScope.rightBorder(borderWidth, color)
                        // The left edge stops at height - cornerRadius, leaving the bottom-left
                        // corner to the arc.
                        drawScope.drawLine(
                                color = color,
                                start = Offset(
                                    0f,
                                    0f
                                ),
                                end = Offset(
                                    0f,
                                    drawScope.size.height - cornerRadius
                                ),
                                strokeWidth = borderWidth
                            )
                        val curve = borderWidth / 1.6f
                        drawScope.drawLine(
                                color = color,
                                start = Offset(
                                    cornerRadius,
                                    drawScope.size.height - curve
                                ),
                                end = Offset(
                                    drawScope.size.width,
                                    drawScope.size.height - curve
                                ),
                                strokeWidth = borderWidth,
                            )
                        val r2 = 2 * cornerRadius
                        // 90 to 180 degrees sweeps from the oval's bottom to its left side. The
                        // box is placed at x 0 with the same vertical offset as in the true
                        // branch.
                        drawScope.drawArc(
                            color = color,
                            startAngle = 90f,
                            sweepAngle = 90f,
                            topLeft = Offset(
                                0f,
                                drawScope.size.height - r2 - curve
                            ),
                            size = Size(r2, r2),
                            useCenter = false,
                            style = Stroke(width = borderWidth)
                        )
                    }
                } else {
                    // Odd cells at itemCount - 2 are handed to drawLastGridItemBorder with true as
                    // the last argument. The odd cell at itemCount - 1 passes false.
                    drawScope.drawLastGridItemBorder(
                        borderWidth,
                        cornerRadius,
                        color,
                        isSingleColumn,
                        true
                    )
                }
            } else if (index == itemCount - 1) {
                if (index % 2 == 0) {
                    // An even last index uses drawLastListItemBorder, the same call
                    // FilterFrameDrawer makes for its last row.
                    drawScope.drawLastListItemBorder(borderWidth, cornerRadius, color)
                } else {
                    drawScope.drawLastGridItemBorder(
                        borderWidth,
                        cornerRadius,
                        color,
                        isSingleColumn,
                        false
                    )
                }
            } else {
                // Every other index gets four straight edges and no curve. This includes indexes
                // outside 0 until itemCount.
                drawScope.topBorder(borderWidth, color)
                drawScope.rightBorder(borderWidth, color)
                drawScope.bottomBorder(borderWidth, color)
                drawScope.leftBorder(borderWidth, color)
            }
        }
    }
}
