/*
 * Binds a charge-history screen's views to a ChargeHistoryPageVM using a 12-bit dirty mask. Bits
 * 0x1–0x200 each stand for one observed view model field, 0x400 for a new view model and 0x800 for
 * a full invalidation. onFieldChange and setVariable set bits under the object's lock.
 * executeBindings takes and clears the bits, re-reads and re-registers only the fields whose masks
 * match, then pushes values into the views. The two InverseBindingListener fields, the click
 * callback and the toggle adapter carry user input back into the view model's fields.
 */
package com.zalvadex.mobile.android.driver.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.databinding.InverseBindingListener
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.driver.generated.callback.OnButtonCheckedListener
import com.zalvadex.mobile.android.driver.generated.callback.OnClickListener
import com.zalvadex.mobile.android.driver.mvvm.base.binding.MaterialSpinnerBinding
import com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.ChargeHistoryPageVM
import com.zalvadex.mobile.android.driver.view.material.MaterialSpinnerView
import com.zalvadex.mobile.core.model.api.user.CustomerDetailDto
import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.android.material.chip.Chip
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputLayout
import app.binding.ButtonCheckedAdapter

class ActivityChargeHistoryPageBindingImpl private constructor(
    view: View, os: Array<Any?>
) : ActivityChargeHistoryPageBinding(
    null, view,
    os[6] as Chip,
    os[8] as LinearLayout,
    os[7] as RecyclerView,
    os[1] as MaterialButtonToggleGroup,
    os[13] as TextInputLayout,
    os[4] as MaterialAutoCompleteTextView,
    os[3] as MaterialSpinnerView,
    os[14] as TextInputLayout,
    os[5] as MaterialAutoCompleteTextView
), OnClickListener.Listener {

    /**
     * mapBindings fills a 16-slot array: the tagged views go in slots 0–8, and the ids in
     * VIEW_ID_INDEXES go in slots 9–15. The primary constructor then reads those slots by index.
     */
    constructor(view: View) : this(view, ViewDataBinding.mapBindings(null, view, 16, null, VIEW_ID_INDEXES))

    companion object {
        // Maps views that have only an id and no binding tag to slots 9–15 of the mapped array, so
        // the superclass can receive them.
        @JvmField
        val VIEW_ID_INDEXES: SparseIntArray = SparseIntArray().apply {
            put(R.id.this_week_btn, 9)
            put(R.id.this_month_btn, 10)
            put(R.id.this_year_btn, 11)
            put(R.id.custom_btn, 12)
            put(R.id.from_date_container, 13)
            put(R.id.to_date_container, 14)
            put(R.id.tv_filters, 15)
        }
    }

    /**
     * Starts with every bit set; init then calls invalidateAll, which replaces the value with
     * 0x800 before any binding pass runs.
     */
    var dirtyFlags = -1L
    val textInputLayout: TextInputLayout

    val buttonCheckedListener: OnButtonCheckedListener = OnButtonCheckedListener(this)
    val clickListener: OnClickListener = OnClickListener(this, 2)

    init {
        filterChip.tag = null
        contentLayout.tag = null
        historyList.tag = null
        toggleGroup.tag = null
        firstDropdown.tag = null
        (os[0] as FrameLayout).tag = null
        textInputLayout = os[2] as TextInputLayout
        textInputLayout.tag = null
        spinner.tag = null
        secondDropdown.tag = null

        setRootTag(view)
        invalidateAll()
    }

    override fun executeBindings() {
        var dirtyFlags: Long
        // Copies and clears the mask while holding the lock. A field change that arrives during
        // the pass then sets a fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags
            this.dirtyFlags = 0
        }
        // Every read below uses safe calls on this local, so a null view model leaves the
        // defaults: null, 0 or false.
        val textViewModel: ChargeHistoryPageVM? = viewModel
        var viewModelSelectedTabIndexViewVisibility = 0
        var viewModelCustomerDetailStateValue: CustomerDetailDto? = null
        var viewModelCustomerDetailStateEnabled = false
        var viewModelFromDateTextValue: String? = null
        var viewModelToDateTextValue: String? = null
        var viewModelSelectedPeriodIdValue = 0
        var viewModelReimbursementFilterValueBoolean = false
        var viewModelMembersListValue: List<CustomerDetailDto?>? = null
        var viewModelMonthButtonIdValueViewVisibility = 0

        // 0xfff covers all twelve bits. Each inner mask combines one field's bit with 0x400 and
        // 0x800, so a new view model or a full invalidation re-reads everything.
        if (dirtyFlags and 0xfffL != 0L) {

            if (dirtyFlags and 0xc01L != 0L) {

                    val fromDateText = textViewModel?.fromDateText
                    updateLiveDataRegistration(0, fromDateText)
                    viewModelFromDateTextValue = fromDateText?.value
            }

            if (dirtyFlags and 0xc04L != 0L) {

                    val selectedPeriodId = textViewModel?.selectedPeriodId
                    updateLiveDataRegistration(2, selectedPeriodId)
                    // safeUnbox turns a null LiveData value into 0. For the toggle group this
                    // means check(0) is called.
                    viewModelSelectedPeriodIdValue =
                        ViewDataBinding.safeUnbox(selectedPeriodId?.value)
            }

            if (dirtyFlags and 0xc08L != 0L) {

                    val toDateText = textViewModel?.toDateText
                    updateLiveDataRegistration(3, toDateText)
                    viewModelToDateTextValue = toDateText?.value
            }

            if (dirtyFlags and 0xc20L != 0L) {

                val monthButtonId = textViewModel?.monthButtonId
                updateLiveDataRegistration(5, monthButtonId)
                // The unboxed integer is used directly as historyList's visibility. A null value
                // gives 0, which is View.VISIBLE.
                viewModelMonthButtonIdValueViewVisibility =
                    ViewDataBinding.safeUnbox(monthButtonId?.value)
            }

            if (dirtyFlags and 0xc40L != 0L) {

                    val reimbursementFilter = textViewModel?.reimbursementFilter
                    updateLiveDataRegistration(6, reimbursementFilter)
                    viewModelReimbursementFilterValueBoolean =
                        ViewDataBinding.safeUnbox(reimbursementFilter?.value)
            }

                // 0xe92 is the union of the two nested masks below plus 0x200. The state holder is
                // therefore re-registered at slot 7 whenever its nested LiveData or the members
                // list has to be read.
                if (dirtyFlags and 0xe92L != 0L) {

                    val u = textViewModel?.customerDetailState
                    // The holder itself is watched as an observable at slot 7, while its value and
                    // enabled are LiveData at slots 1 and 4. When the holder changes (0x80), both
                    // nested reads rerun and re-register against the holder's current fields.
                    updateRegistration(7, u)

                    if (dirtyFlags and 0xe82L != 0L) {

                            val stateValue = u?.value
                            updateLiveDataRegistration(1, stateValue)
                            viewModelCustomerDetailStateValue = stateValue?.value
                    }

                    if (dirtyFlags and 0xc90L != 0L) {

                            val enabled = u?.enabled
                            updateLiveDataRegistration(4, enabled)
                            viewModelCustomerDetailStateEnabled =
                                ViewDataBinding.safeUnbox(enabled?.value)
                    }
                }

                if (dirtyFlags and 0xd00L != 0L) {

                    val selectedTabIndex = textViewModel?.selectedTabIndex
                    updateLiveDataRegistration(8, selectedTabIndex)
                    viewModelSelectedTabIndexViewVisibility =
                        ViewDataBinding.safeUnbox(selectedTabIndex?.value)
                }

                // This uses the same mask as the state value at slot 1. The spinner selection
                // below then always receives the list and the selected customer together,
                // whichever of them changed.
                if (dirtyFlags and 0xe82L != 0L) {

                        val membersList = textViewModel?.membersList
                        updateLiveDataRegistration(9, membersList)
                        viewModelMembersListValue = membersList?.value
                }
        }

        // Example: a reimbursementFilter change sets only 0x40. 0x40 and 0xc40 overlap, so this
        // block runs, while the date, tab and spinner blocks stay skipped.
        if (dirtyFlags and 0xc40L != 0L) {

            // The chip is written only when its state differs, so rebinding the same value does
            // not touch the chip.
            if (filterChip.isChecked != viewModelReimbursementFilterValueBoolean) {
                filterChip.isChecked = viewModelReimbursementFilterValueBoolean
            }
        }

        // Only invalidateAll sets 0x800; setVariable sets 0x400. The listeners are therefore added
        // when the binding is invalidated, not each time a new view model arrives, and
        // toggleGroup's add-style registration is not repeated on a view model swap.
        if (dirtyFlags and 0x800L != 0L) {

            filterChip.setOnClickListener(clickListener)

            toggleGroup.addOnButtonCheckedListener(ButtonCheckedAdapter(buttonCheckedListener, 1))

            // Every checked-state change in the group triggers toggleGroupListener. That listener
            // writes selectedPeriodId, which sets 0x4 and leads back to the toggleGroup.check call
            // below with the same id.
            toggleGroup.addOnButtonCheckedListener(ButtonCheckedAdapter(toggleGroupListener, 0))
            MaterialSpinnerBinding.setItemClickListener(spinner, spinnerListener)
        }

        if (dirtyFlags and 0xd00L != 0L) {

            contentLayout.visibility = viewModelSelectedTabIndexViewVisibility
        }

        if (dirtyFlags and 0xc20L != 0L) {

            historyList.visibility = viewModelMonthButtonIdValueViewVisibility
        }

        if (dirtyFlags and 0xc04L != 0L) {

            toggleGroup.check(viewModelSelectedPeriodIdValue)
        }

        if (dirtyFlags and 0xc01L != 0L) {

            TextViewBindingAdapter.setText(firstDropdown, viewModelFromDateTextValue)
        }

        if (dirtyFlags and 0xc90L != 0L) {

            // The text layout and the spinner share one enabled flag. A null enabled value
            // disables both.
            textInputLayout.isEnabled = viewModelCustomerDetailStateEnabled
            spinner.isEnabled = viewModelCustomerDetailStateEnabled
        }

        if (dirtyFlags and 0xe82L != 0L) {

            // The initial selection is applied from the list and the chosen customer, which may be
            // null when the view model or its state is absent.
            MaterialSpinnerBinding.setSpinnerInitialSelection(
                spinner, viewModelMembersListValue, viewModelCustomerDetailStateValue
            )
        }

        if (dirtyFlags and 0xc08L != 0L) {

            TextViewBindingAdapter.setText(secondDropdown, viewModelToDateTextValue)
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            // This assignment overwrites any pending bits rather than adding to them. 0x800 alone
            // matches every write mask in executeBindings, so all views and listeners are set
            // again.
            dirtyFlags = 0x800
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return dirtyFlags != 0L
        }
    }

    /**
     * Marks the bit of the changed local field dirty when the whole field changed.
     */
    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        // Only a whole-object change (fieldId 0) marks a slot dirty; any other fieldId, or a slot
        // above 9, returns false. The slot-to-bit pairing must match the updateRegistration
        // indexes in executeBindings: slot n sets bit 1 shl n.
        when (localFieldId) {
            0 -> {
                if (fieldId == 0) {
                    synchronized(this) { dirtyFlags = dirtyFlags or 0x1L }
                    return true
                }
                return false
            }
            1 -> {
                if (fieldId == 0) {
                    synchronized(this) { dirtyFlags = dirtyFlags or 0x2L }
                    return true
                }
                return false
            }
            2 -> {
                if (fieldId == 0) {
                    synchronized(this) { dirtyFlags = dirtyFlags or 0x4L }
                    return true
                }
                return false
            }
            3 -> {
                if (fieldId == 0) {
                    synchronized(this) { dirtyFlags = dirtyFlags or 0x8L }
                    return true
                }
                return false
            }
            4 -> {
                if (fieldId == 0) {
                    synchronized(this) { dirtyFlags = dirtyFlags or 0x10L }
                    return true
                }
                return false
            }
            5 -> {
                if (fieldId == 0) {
                    synchronized(this) { dirtyFlags = dirtyFlags or 0x20L }
                    return true
                }
                return false
            }
            6 -> {
                if (fieldId == 0) {
                    synchronized(this) { dirtyFlags = dirtyFlags or 0x40L }
                    return true
                }
                return false
            }
            7 -> {
                if (fieldId == 0) {
                    synchronized(this) { dirtyFlags = dirtyFlags or 0x80L }
                    return true
                }
                return false
            }
            8 -> {
                if (fieldId == 0) {
                    synchronized(this) { dirtyFlags = dirtyFlags or 0x100L }
                    return true
                }
                return false
            }
            9 -> {
                if (fieldId == 0) {
                    synchronized(this) { dirtyFlags = dirtyFlags or 0x200L }
                    return true
                }
                return false
            }
            else -> return false
        }
    }

    /**
     * Flips the filter: true becomes false and false becomes true, but a null value stays null.
     * The view model then fetches charge transactions. Without a view model the chip click does
     * nothing.
     */
    override fun onCallbackClick(position: Int) {
        viewModel?.let { viewModel ->
            viewModel.reimbursementFilter.apply { setValue(value?.let { !it }) }
            viewModel.fetchChargeTransactions()
        }
    }

    /**
     * from toggle group to selected period id
     */
    val toggleGroupListener = object : InverseBindingListener {
        // Copies the group's checked button id into selectedPeriodId. The write is skipped when
        // there is no view model or when its selectedPeriodId is null.
        override fun onChange() {
            val checkedId = toggleGroup.getCheckedButtonId()
            val viewModel = viewModel
            if (viewModel != null) {
                val selectedPeriodId = viewModel.selectedPeriodId
                if (selectedPeriodId != null) {
                    selectedPeriodId.setValue(checkedId)
                }
            }
        }
    }


    /**
     * from spinner to customer detail state
     */
    val spinnerListener = object : InverseBindingListener {
        // Writes the spinner's selection into the nested LiveData of customerDetailState. The
        // write is skipped if the view model, the state holder or its value is null. The cast
        // throws if the spinner holds anything other than a CustomerDetailDto or null.
        override fun onChange() {
            val customerDetailDto = MaterialSpinnerBinding.getSelectedValue(spinner)
            val viewModel = viewModel
            if (viewModel != null) {
                val customerDetailState = viewModel.customerDetailState
                if (customerDetailState != null) {
                    val value = customerDetailState.value
                    if (value != null) {
                        value.setValue(customerDetailDto as CustomerDetailDto?)
                    }
                }
            }
        }
    }

    /**
     * Every variable id is treated as the view model. Any object that is not a ChargeHistoryPageVM
     * or null makes the cast throw. Bit 0x400 is included in every read mask, so the next pass
     * moves every registration to the new view model.
     */
    override fun setVariable(variableId: Int, obj: Any?): Boolean {
        viewModel = obj as ChargeHistoryPageVM?
        synchronized(this) {
            dirtyFlags = dirtyFlags or 0x400L
        }
        notifyPropertyChanged(3)
        requestRebind()
        return true
    }
}
