/*
 * An icon button that shows a tooltip text in an OK dialog when tapped. The text defaults to the
 * fragment_register_customer_tooltip_agreement string and can be replaced through index 0 of the
 * TooltipView styleable or by setting tooltipText. The button is hidden unless the driver portal
 * configuration enables showInfoButtonsForTickBoxes.
 */
package com.zalvadex.mobile.android.driver.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.core.app.ApplicationComponentHolder
import com.zalvadex.mobile.android.core.factory.AndroidApplicationDisplayFactory
import com.zalvadex.mobile.android.driver.R.styleable
import com.zalvadex.mobile.android.driver.util.ActivityUtil
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory
import com.zalvadex.mobile.core.model.api.config.ConfigurationParamType
import com.zalvadex.mobile.driver.core.service.ConfigurationManager
import javax.inject.Inject

class TooltipView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttributes: Int = 0) : AppCompatImageView(
        context, attrs, defStyleAttributes) {

    companion object {
        /**
         * Used as the visibility when the configuration flag is on.
         */
        const val defaultVisibility = View.VISIBLE
    }

    @Inject
    lateinit var displayFactory: ApplicationDisplayFactory
    @Inject
    lateinit var configurationManager: ConfigurationManager

    var tooltipText = context.getString(R.string.fragment_register_customer_tooltip_agreement)
    init {
        // Both injected fields are used later, configurationManager at the end of init and
        // displayFactory on click, so injection runs first.
        if (!isInEditMode) ApplicationComponentHolder.getComponent().inject(this)
        background = context.getDrawable(R.drawable.bg_tooltip_view)

        // Tinting trigger button
        val buttonDrawable = context.getDrawable(R.drawable.ic_support)
        // The support icon is tinted with on_button_primary before being set; if the drawable is
        // missing, the image is left empty.
        buttonDrawable?.let {
            it.setTint(context.getColor(R.color.on_button_primary))
        }
        setImageDrawable(buttonDrawable)
        if (attrs != null) {
            context.obtainStyledAttributes(attrs, styleable.TooltipView).let {
                // A missing attribute falls back to the same default text.
                tooltipText = it.getString(0)
                        ?: context.getString(R.string.fragment_register_customer_tooltip_agreement)
                it.recycle()
            }
        }

        // The dialog opens only when the context resolves to an activity, and tooltipText is read
        // at click time, so later changes to it take effect.
        setOnClickListener {
            var titleResId: Int = R.string.bad_request_ambiguous_title
            ActivityUtil.findActivity(context)?.let {
                (displayFactory as AndroidApplicationDisplayFactory).showOkDialog(context, tooltipText, null)
            }
        }

        // Visibility is decided once, during construction; the flag defaults to false, so the
        // button is GONE when the setting is absent.
        visibility = if(configurationManager.getBoolean(ConfigurationParamType.DRIVER_PORTAL, "showInfoButtonsForTickBoxes", false))
            defaultVisibility else View.GONE
    }
}
