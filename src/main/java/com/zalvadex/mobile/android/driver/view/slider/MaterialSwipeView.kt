/*
 * A swipe-to-start/stop control built on SocketSwipeView. Init inflates a left or right layout by
 * text direction, initViews wires the inflated views and the touch listener, and onSwipeProgress
 * restyles them as the slider is dragged. actionState picks which way the colours run. A
 * station-server configuration flag decides whether the stop label tells the driver to stop from
 * the charger instead of swiping. Enabling fades the view back in, and disabling dims it at once.
 */
package com.zalvadex.mobile.android.driver.view.slider

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import android.animation.ArgbEvaluator
import androidx.core.content.ContextCompat

import butterknife.ButterKnife

import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.core.app.ZalvadexApplication
import com.zalvadex.mobile.android.driver.util.ActivityUtil
import com.zalvadex.mobile.core.model.api.config.ConfigurationParamType
import com.google.android.material.card.MaterialCardView

import animation.DrawableAnimationListener

import kotlin.jvm.JvmOverloads

class MaterialSwipeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    SocketSwipeView(context, attrs, DEFAULT_STYLE) {

    lateinit var sliderObject: ImageView

    lateinit var slideText: TextView

    lateinit var cardParent: MaterialCardView
    @JvmField
    var swipeToStartText: String = ""

    @JvmField
    var currentText: String = ""
    private var startText: String = ""
    private var stopText: String = ""
    private var animator: ValueAnimator? = null

    init {
        if (!isInEditMode) {
            // In edit mode `applicationServiceLocator` is not injected, so every config lookup here is also
            // guarded by `isInEditMode`.
            ZalvadexApplication.getApplicationComponent(context).inject(this)
        }
        // The drag direction matches the layout chosen below, so in right-to-left locales the
        // slider moves left.
        direction = if (ActivityUtil.isRtl(context)) Direction.LEFT else Direction.RIGHT
        if (ActivityUtil.isRtl(context)) {
            inflate(context, R.layout.swipe_layout_left, this)

        } else {
            inflate(context, R.layout.swipe_layout_right, this)

        }
        swipeToStartText = context.getString(R.string.swiper_swipe_to_start).trim()
        startText = swipeToStartText
        currentText = startText
        stopText = context.getString(R.string.charger_swipe_to_stop)
        if (!isInEditMode) {
            if (applicationServiceLocator.configurationManager.getBoolean(
                    ConfigurationParamType.STATION_SERVER,
                    "doNotAllowDriverStopTransaction",
                    false
                )
            ) {
                stopText = context.getString(R.string.charger_stop_from_charger)
            }
        }
        // Must run after inflate, since it looks up the inflated children and throws if the drag
        // views are missing.
        initViews()
        // All three texts end up empty, so onSwipeProgress's label check passes until currentText
        // is given other text.
        currentText = ""
        startText = currentText
        stopText = currentText
    }

    override fun onSwipeProgress(progress: Float) {
        // At full progress the slider has turned a half circle.
        sliderObject.rotation = 180f * progress
        // The label fades out over the first half and back in over the second: progress 0.25 and
        // 0.75 both give 0.5, and 0.5 gives 0, the point where the text is swapped.
        val alpha = if (progress < 0.5f) {
            1 - 2 * progress
        } else {
            1f - (1f - (progress - 0.5f) * 2f)
        }
        slideText.alpha = alpha
        // colorStop runs from primary to secondary and colorAgo the other way; actionState swaps
        // which of them colours the text and card, and at progress 0.5 both are the same blend.
        val colorStop = ArgbEvaluator().evaluate(
            progress,
            ContextCompat.getColor(context, R.color.swiper_primary),
            ContextCompat.getColor(context, R.color.swiper_secondary)
        ) as Int

        val colorAgo = ArgbEvaluator().evaluate(
            progress,
            ContextCompat.getColor(context, R.color.swiper_secondary),
            ContextCompat.getColor(context, R.color.swiper_primary)
        ) as Int

        if (actionState) {
            slideText.setTextColor(colorAgo)
            cardParent.setCardBackgroundColor(colorStop)
            sliderObject.backgroundTintList = ColorStateList.valueOf(colorAgo)
            sliderObject.setColorFilter(colorStop)
        } else {
            slideText.setTextColor(colorStop)
            cardParent.setCardBackgroundColor(colorAgo)
            sliderObject.backgroundTintList = ColorStateList.valueOf(colorStop)
            sliderObject.setColorFilter(colorAgo)
        }
        if (currentText == startText || currentText == stopText) {
            // Past the midpoint an active state shows the stop text and an inactive one the start
            // text; below it the choice is reversed, so the swap happens while the label is
            // invisible.
            if (progress > .5) {
                if (actionState) {
                    if (applicationServiceLocator.configurationManager.getBoolean(
                            ConfigurationParamType.STATION_SERVER,
                            "doNotAllowDriverStopTransaction",
                            false
                        )
                    )
                        slideText.setText(R.string.charger_stop_from_charger)
                    else
                        slideText.setText(R.string.charger_swipe_to_stop)
                } else {
                    slideText.text = swipeToStartText
                }
            } else {
                if (actionState) {
                    slideText.text = swipeToStartText
                } else {
                    if (applicationServiceLocator.configurationManager.getBoolean(
                            ConfigurationParamType.STATION_SERVER,
                            "doNotAllowDriverStopTransaction",
                            false
                        )
                    )
                        slideText.setText(R.string.charger_stop_from_charger)
                    else
                        slideText.setText(R.string.charger_swipe_to_stop)
                }
            }
        }
    }

    override fun onEnabledChanged(enabled: Boolean) {
        slideText.isEnabled = enabled
        sliderObject.isEnabled = enabled
        cardParent.isEnabled = enabled

        // Cancelling first keeps a running fade-in from overriding the dimmed alpha set when
        // disabling.
        animator?.cancel()
        if (enabled) {
            // Fades from the current alpha, for example 0.24 after a disable, up to 1 over 400 ms.
            animator = ValueAnimator.ofFloat(alpha, 1f).apply {
                duration = 400L
                addUpdateListener(DrawableAnimationListener(this@MaterialSwipeView, 0))
                start()
            }
        } else {
            alpha = 0.24f
        }
    }

    fun initViews() {
        swipeView = findViewById(R.id.socket_slider_drag_object)
            ?: throw IllegalStateException("socket_slider_drag_object view isn't defined in layout")
        backgroundView = findViewById(R.id.socket_slider_drag_target)
            ?: throw IllegalStateException("socket_slider_drag_target view isn't defined in layout")
        swipeView.setOnTouchListener(SocketSwipeView.SwipeTouchListener(this))
        // Binding is skipped in the layout editor.
        if (!isInEditMode)
            ButterKnife.bind(this, this)
        // These lookups fill the lateinit views used by onSwipeProgress, onEnabledChanged and
        // setNoMessageMode; calling those before initViews would throw.
        slideText = findViewById(R.id.swiperTv)
        sliderObject = findViewById(R.id.socket_slider_drag_object)
        cardParent = findViewById(R.id.cardParent)
    }

    override fun setNoMessageMode(noMessage: Boolean) {
        // INVISIBLE hides the label but keeps its space in the layout.
        slideText.visibility = if (noMessage) View.INVISIBLE else View.VISIBLE
    }

    fun setNoMssgMode(noMessage: Boolean) {
    }

    companion object {
        const val DEFAULT_STYLE = 0
    }
}
