/*
 * A dropdown text field that acts as a single-choice spinner over a MaterialSpinnerAdapter. The
 * selected index lives in mSelectedItemPosition; a pick, setSelection, setAdapter or restored
 * state sets it, and selectedItem maps it back to the adapter's typed item. Error, hint, enabled
 * state and visibility are routed to the nearest TextInputLayout ancestor instead of the field
 * itself. Text and position survive state saving in CustomSavedState. showDropDown hands this view
 * to the adapter so its rows can highlight the current text.
 */
package com.zalvadex.mobile.android.driver.view.material

import android.annotation.SuppressLint
import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.AdapterView
import android.widget.Filterable
import android.widget.ListAdapter

import com.adyen.threeds2.R
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textfield.MaterialAutoCompleteTextView

import kotlin.jvm.JvmField
import kotlin.jvm.JvmOverloads

@SuppressLint("AppCompatCustomView")
class MaterialSpinnerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : MaterialAutoCompleteTextView(context, attrs, R.attr.autoCompleteTextViewStyle) {
    var isRequired: Boolean = false
    var instanceRestoredListener: InstanceRestoredListener? = null
    private var itemClickListener: AdapterView.OnItemClickListener? = null
    /**
     * -1 means nothing is selected.
     */
    var mSelectedItemPosition: Int = -1

    fun interface InstanceRestoredListener {
        fun onInstanceRestored()
    }

    init {
        // A pick is kept as the selection before the registered listener runs; it receives this
        // view and a null parent. A pick also clears any shown error.
        super.setOnItemClickListener { _, _, position, _ ->
            mSelectedItemPosition = position
            itemClickListener?.run {
                onItemClick(null, this@MaterialSpinnerView, position, 0)
            }
            error = null
        }
    }

    fun validate(message: String): Boolean {
        // Disabled fields still report an invalid result but show no error; for example a
        // required, disabled field with no selection returns false with the error cleared.
        val isValid = if (isRequired) selectedItem != null else true
        if (!isValid && isEnabled)
            error = message
        else error = null
        return isValid
    }

    /**
     * Text is saved in CustomSavedState alongside the position, not by the base view.
     */
    override fun getFreezesText(): Boolean = false

    fun getParentHint(): CharSequence? = findTextInputLayout(this)?.hint

    /**
     * The adapter's item at the selected position. Returns null with no selection or a foreign
     * adapter. A position beyond `items` throws.
     */
    val selectedItem: Any?
        get() {
            val adapter = adapter as? MaterialSpinnerAdapter<*>
            return if (mSelectedItemPosition == -1) null
            else adapter?.items?.get(mSelectedItemPosition)
        }

    /**
     * Visibility is read from and written to the enclosing TextInputLayout; without one the field
     * reports GONE and setVisibility does nothing.
     */
    override fun getVisibility(): Int = findTextInputLayout(this)?.visibility ?: View.GONE

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        if (textAlignment == View.TEXT_ALIGNMENT_GRAVITY)
            textAlignment = View.TEXT_ALIGNMENT_VIEW_START
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state !is CustomSavedState) {
            super.onRestoreInstanceState(state)
            return
        }
        // Passing false sets the text without filtering or opening the dropdown; the listener runs
        // only after text, position and base state are all back.
        setText(state.text, false)
        mSelectedItemPosition = state.selectedPosition
        super.onRestoreInstanceState(state.superState)
        instanceRestoredListener?.onInstanceRestored()
    }

    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()
        // With empty text only the base state is saved, so no position is restored.
        return if (TextUtils.isEmpty(text)) superState
        else CustomSavedState(superState).apply {
            text = this@MaterialSpinnerView.text.toString()
            selectedPosition = mSelectedItemPosition
        }
    }

    override fun <T> setAdapter(adapter: T?) where T : ListAdapter?, T : Filterable? {
        super.setAdapter(adapter)
        // The adapter must be a MaterialSpinnerAdapter, since any other type fails this cast. A
        // non-empty list preselects its first item, and an empty one leaves the position as it
        // was.
        val spinnerAdapter = getAdapter() as MaterialSpinnerAdapter<Any>
        if (spinnerAdapter.items.isNotEmpty()) {
            mSelectedItemPosition = 0
            val item = spinnerAdapter.items[0]
            setText(
                if (item == null) spinnerAdapter.emptyText else spinnerAdapter.itemToString(
                    item
                ), false
            )
            if (item != null) setError(null)
        }
    }

    override fun setEnabled(enabled: Boolean) {
        if (!enabled) setError(null)
        super.setEnabled(enabled)
    }

    /**
     * The `error =` assignments in this class land here, so without a TextInputLayout ancestor an
     * error is dropped.
     */
    override fun setError(s: CharSequence?) {
        findTextInputLayout(this)?.error = s
    }

    fun setHint(message: String?) {
        findTextInputLayout(this)?.hint = message
    }

    fun setLabel(message: String?) {
        findTextInputLayout(this)?.hint = message
    }

    /**
     * Only stored: the listener set in init stays registered and forwards picks to it.
     */
    override fun setOnItemClickListener(onItemClickListener: AdapterView.OnItemClickListener?) {
        itemClickListener = onItemClickListener
    }

    fun setParentEnabled(enabled: Boolean) {
        findTextInputLayout(this)?.isEnabled = enabled
    }

    override fun setSelection(position: Int) {
        val adapter = adapter as MaterialSpinnerAdapter<Any>
        // Out-of-range positions are ignored. A null item shows `emptyText` and keeps any error,
        // since selectedItem is then null.
        if (position >= 0 && position < adapter.items.size) {
            val item = adapter.items[position]
            mSelectedItemPosition = position
            setText(
                if (item == null) adapter.emptyText else adapter.itemToString(item),
                false
            )
            if (selectedItem != null) error = null
        }
    }

    override fun setVisibility(visibility: Int) {
        findTextInputLayout(this)?.visibility = visibility
    }

    /**
     * The adapter is pointed at this view before the list shows, so getView can compare rows with
     * the current text; only a selection above 0 is pushed into the list.
     */
    override fun showDropDown() {
        (adapter as? MaterialSpinnerAdapter<*>)?.run {
            spinner = this@MaterialSpinnerView
        }
        super.showDropDown()
        if (mSelectedItemPosition > 0) listSelection = mSelectedItemPosition
    }

    class CustomSavedState : BaseSavedState {
        var text: String? = null
        var selectedPosition: Int = 0

        constructor(`in`: Parcel) : super(`in`)

        constructor(superState: Parcelable?) : super(superState)

        override fun writeToParcel(dest: Parcel, flags: Int) {
            super.writeToParcel(dest, flags)
            // Field order here must match the read order in createFromParcel: text first, then
            // position.
            dest.writeString(text)
            dest.writeInt(selectedPosition)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<CustomSavedState> =
                object : Parcelable.Creator<CustomSavedState> {
                    override fun createFromParcel(source: Parcel) = CustomSavedState(source).apply {
                        text = source.readString()
                        selectedPosition = source.readInt()
                    }

                    override fun newArray(size: Int) = arrayOfNulls<CustomSavedState?>(size)
                }
        }
    }
}

/**
 * The nearest TextInputLayout ancestor of the view, or null when there is none.
 */
fun findTextInputLayout(view: View): TextInputLayout? {
    var parent = view.parent
    // The walk stops at the first parent that isn't a View, such as the window root.
    while (parent is View) {
        if (parent is TextInputLayout) return parent
        parent = parent.parent
    }
    return null
}
