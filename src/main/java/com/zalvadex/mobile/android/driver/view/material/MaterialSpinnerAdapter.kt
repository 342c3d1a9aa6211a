/*
 * Backs a MaterialSpinnerView by keeping typed items in `items` and giving ArrayAdapter one
 * display label per item at the same index, so a position picked in the dropdown can be read back
 * as the typed item. Subclasses supply labels through itemToString, and a null item or a null
 * label shows `emptyText`.
 */
package com.zalvadex.mobile.android.driver.view.material

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.zalvadex.mobile.android.cez.driver.R

abstract class MaterialSpinnerAdapter<T> : ArrayAdapter<String> {
    constructor(context: Context) : this(context, mutableListOf())

    constructor(context: Context, @Suppress("UNUSED_PARAMETER") resource: Int) : this(context)

    @Suppress("UNCHECKED_CAST")
    constructor(context: Context?, items: List<T?>?) : super(context!!, R.layout.dropdown_list_item) {
        emptyText = context.getString(R.string.empty_select)
        selectedBackground = ContextCompat.getDrawable(context, R.drawable.dropdown_background_selected)
        defaultBackground = ColorDrawable(ContextCompat.getColor(context, R.color.dropdown_background))
        this.items = items as? MutableList<T?> ?: items.orEmpty().toMutableList()
        super.addAll(this.items.map { it.labelOrEmpty() })
    }

    var emptyText: String
    @JvmField
    var items: MutableList<T?>
    val selectedBackground: Drawable?
    val defaultBackground: ColorDrawable

    private fun T?.labelOrEmpty(): String? = this?.let { this@MaterialSpinnerAdapter.itemToString(it) } ?: emptyText

    abstract fun itemToString(item: T?): String?

    var spinner: MaterialSpinnerView? = null

    fun attachToSpinner(spinner: MaterialSpinnerView) {
        spinner.setAdapter(this)
    }

    /**
     * Rows whose label equals the spinner's current text get the selected background, so duplicate
     * labels are all highlighted; with no spinner set yet, every row gets the default.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        return super.getView(position, convertView, parent).apply {
            if (this is TextView) {
                background = if (spinner?.text?.contentEquals(this.text) == true) {
                    selectedBackground
                } else {
                    defaultBackground
                }
            }
        }
    }

    fun replaceItems(items: Collection<T?>) {
        // Copied, so later changes to the passed collection don't reach the adapter.
        this.items = items.toMutableList()

        //Clear the Adapter
        super.clear()

        // Reset the value in the adapter
        super.addAll(this.items.map { it.labelOrEmpty() })
        notifyDataSetChanged()
    }
}
