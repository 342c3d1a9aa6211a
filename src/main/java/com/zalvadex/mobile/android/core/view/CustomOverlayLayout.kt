/*
 * Draws a translucent black layer over this layout's children, with a centred 240dp rounded-square
 * window outlined in white. The layer is rendered once into an off-screen bitmap inside
 * dispatchDraw and reused on later draws. onLayout drops that bitmap, so the next draw rebuilds it
 * at the current width and height.
 */
package com.zalvadex.mobile.android.core.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout
import com.zalvadex.mobile.android.core.utils.dpToPixels

class CustomOverlayLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {

    /**
     * Cached overlay; null means it must be rebuilt before drawing.
     */
    var overlayBitmap: Bitmap? = null

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)

        if (overlayBitmap == null) {
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)

            val bitmapCanvas = Canvas(bitmap)
            val viewWidth = this@CustomOverlayLayout.width.toFloat()
            val viewHeight = this@CustomOverlayLayout.height.toFloat()
            val rectf = RectF(0f, 0f, viewWidth, viewHeight)

            val dimPaint = Paint().apply {
                isAntiAlias = true
                color = Color.argb(127, 0, 0, 0)
            }
            bitmapCanvas.drawRect(rectf, dimPaint)

            // Under SRC_OUT the result inside the square is the paint's colour scaled by (1 −
            // existing alpha), so it replaces the dim layer there instead of stacking onto it.
            dimPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)

            val size = dpToPixels(240, context)
            val corners = dpToPixels(8, context).toFloat()

            // The square is centred: if size came to 720px on a 1080×1920 view, the hole spans 180
            // to 900 horizontally and 600 to 1320 vertically.
            val hole = RectF(
                    (viewWidth - size) / 2,
                    (viewHeight - size) / 2,
                    (viewWidth - size) / 2 + size,
                    (viewHeight - size) / 2 + size)

            bitmapCanvas.drawRoundRect(hole, corners, corners, dimPaint)

            val stroke = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                strokeWidth = dpToPixels(3, context).toFloat()
                color = Color.WHITE
                style = Paint.Style.STROKE
            }
            // The white border uses a separate paint with no transfer mode, so it is drawn
            // normally on top, centred on the window's edge.
            bitmapCanvas.drawRoundRect(hole, corners, corners, stroke)

            overlayBitmap = bitmap
        }
        // The overlay is drawn after super.dispatchDraw, so it sits above every child view.
        overlayBitmap?.let { canvas.drawBitmap(it, 0f, 0f, null) }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Any layout pass, whether or not the size changed, invalidates the cached bitmap.
        overlayBitmap = null
    }
}
