/*
 * Shows a titled pricing section whose rows are built from a label-to-value map, sorted by label.
 * The title comes from index 1 of the PricingView styleable at inflation or from setTitle later.
 * setValue rebuilds all rows on every call, and setVariableRate swaps the rows for a separate
 * variable-rate view. Outside the layout editor, building the view logs a pricing details
 * analytics event.
 */
package com.zalvadex.mobile.android.driver.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.driver.R.styleable
import com.zalvadex.mobile.android.driver.databinding.ItemPricingViewBinding
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent
import java.util.ArrayList
import java.util.Collections

class PricingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {

    val binding: ItemPricingViewBinding

    init {
        var title: String? = null
        if (attrs != null) {
            context.obtainStyledAttributes(attrs, styleable.PricingView).let {
                title = it.getString(1)
                it.recycle()
            }
        }
        orientation = VERTICAL
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_pricing_view, this, true)
        // In the layout editor the title is not applied and no analytics event is sent.
        if (!isInEditMode) {
            binding.titleView.text = title
            // The event is logged once per constructed view, not on each data update.
            AnalyticsUtil.getInstance()?.logEvent(DrAnalyticEvent.pricing_details_page_show)
        }
    }

    fun setTitle(title: String?) {
        // A null title shows as empty text.
        binding.titleView.text = title.orEmpty()
    }

    fun setValue(values: Map<String, String>) {
        // Earlier rows are removed first, so each call shows only the given map, and an empty map
        // leaves no rows.
        binding.container.removeAllViews()
        val inflater = LayoutInflater.from(context)
        val titles: MutableList<String> = ArrayList(values.keys)
        // Keys sort in natural String order, which is case-sensitive, so "Parking" comes before
        // "energy".
        if (titles.size > 1) {
            Collections.sort(titles)
        }
        run {
            val iterator = titles.iterator()
            var i = 0
            var title: String
            var view: View
            while (iterator.hasNext()) {
                i++
                title = iterator.next()
                view = inflater.inflate(R.layout.item_price_cell_account_page, binding.container, false)
                // Rows get ids 1, 2, 3 and so on in sorted order, restarting on every call.
                view.id = i
                val title_tv = view.findViewById<TextView>(R.id.price_title)
                title_tv.text = title
                val val_tv = view.findViewById<TextView>(R.id.price_val)
                val_tv.text = values[title]
                binding.container.addView(view)
            }
        }
    }

    fun setVariableRate(variableRate: Boolean) {
        // Exactly one of variableView and container is visible; rows set by setValue are kept
        // while hidden and reappear when the rate is no longer variable.
        binding.variableView.visibility = if (variableRate) View.VISIBLE else View.GONE
        binding.container.visibility = if (variableRate) View.GONE else View.VISIBLE
    }

}
