/*
 * Keeps the billing transaction page's views in step with a BillingTransactionVM. It observes six
 * LiveData slots on the view model and its detailsField, and a change in one sets its bit in
 * mDirtyFlags and schedules a rebind. executeBindings snapshots and clears those bits, rereads
 * only the values whose mask matches, then writes them to the details view, list layout,
 * transaction list and select-all check box. Two inverse listeners carry changes back into
 * filterByInvoice and detailsField.visibility. The constructor's invalidateAll sets 0x80, a bit
 * every mask contains, so the first pass reads everything and attaches both listeners.
 */
package com.zalvadex.mobile.android.driver.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.databinding.InverseBindingListener
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.CompoundButtonBindingAdapter
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.driver.mvvm.feature.billingtransaction.BillingTransactionDetailsField
import com.zalvadex.mobile.android.driver.mvvm.feature.billingtransaction.BillingTransactionVM
import com.zalvadex.mobile.android.driver.view.BillingTransactionDetailsView
import com.zalvadex.mobile.core.model.api.billing.BillingTransactionCustomerGridListViewDto
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputLayout

open class ActivityBillingTransactionPageBindingImpl : ActivityBillingTransactionPageBinding {
    /**
     * Called when the check box's checked state changes; it writes isChecked into
     * viewModel.filterByInvoice. With no view model bound, or a null LiveData, the change is
     * dropped. The write fires slot 4 and a rebind, and the equality check in executeBindings
     * stops that from looping.
     */
    private val selectAllInverseListener: InverseBindingListener = object : InverseBindingListener {
        override fun onChange() {
            val checked = selectAllCheckBox.isChecked
            var viewModelFilterByInvoice: MutableLiveData<Boolean?>? = null
            val viewModel = viewModel
            if (viewModel != null) {
                viewModelFilterByInvoice = viewModel.filterByInvoice
                if (viewModelFilterByInvoice != null) {
                    viewModelFilterByInvoice.setValue(checked)
                }
            }
        }
    }
    /**
     * Pending-change bits: 0x1 label, 0x2 details visibility, 0x4 progressVisibility, 0x8
     * emptyVisibility, 0x10 filterByInvoice, 0x20 titleResId, 0x40 new view model, 0x80 full
     * invalidation. The field starts at -1, with every bit set, until the constructor's
     * invalidateAll replaces it with 0x80. After that, every access is inside synchronized(this).
     */
    private var mDirtyFlags: Long = -1

    /**
     * Copies detailsView's current visibility into viewModel.detailsField.visibility whenever
     * detailsView invokes it; any null link in that chain skips the write. The resulting slot 1
     * change sets 0x2, and the rebind pushes the same value back to detailsView.
     */
    private val detailsInverseListener: InverseBindingListener = object : InverseBindingListener {
        override fun onChange() {
            val visibility: Int = detailsView.visibility
            var viewModelDetailsFieldVisibilityGet: MutableLiveData<Int?>? = null
            val viewModel = viewModel
            if (viewModel != null) {
                val viewModelDetailsField: BillingTransactionDetailsField? =
                    viewModel.detailsField
                if (viewModelDetailsField != null) {
                    viewModelDetailsFieldVisibilityGet =
                        viewModelDetailsField.visibility
                    if (viewModelDetailsFieldVisibilityGet != null) {
                        viewModelDetailsFieldVisibilityGet.setValue(visibility)
                    }
                }
            }
        }
    }

    /**
     * The array is filled by slot: 0 container, 1 selectAllCheckBox, 2 transactionList, 3
     * listLayout, 4 detailsView, and 5 to 8 the date containers and text views. The casts are
     * nullable, so a view not found is passed on as null.
     */
    private constructor(root: View, bindings: Array<Any?>) : super(
        null, root,
        bindings[0] as FrameLayout?, bindings[4] as BillingTransactionDetailsView?, bindings[3] as LinearLayout?, bindings[2] as RecyclerView?, bindings[5] as TextInputLayout?, bindings[6] as MaterialAutoCompleteTextView?, bindings[1] as MaterialCheckBox?, bindings[7] as TextInputLayout?, bindings[8] as MaterialAutoCompleteTextView?,
    ) {
        // Views 0 to 4 are found by their layout tags rather than by ids. Clearing those tags
        // leaves View.tag free, and setRootTag links this binding to root.
        container.tag = null
        detailsView.tag = null
        listLayout.tag = null
        transactionList.tag = null
        selectAllCheckBox.tag = null
        setRootTag(root)
        invalidateAll()
    }

    /**
     * The public entry point: it maps the views under root and delegates to the private
     * constructor.
     */
    constructor(root: View) : this(root, bindings(root))

    final override fun invalidateAll() {
        synchronized(this) {
            // Assigning instead of OR-ing loses nothing, because 0x80 is inside every mask in
            // executeBindings, so the next pass redoes every read, write and listener hookup.
            mDirtyFlags = 0x80
        }
        requestRebind()
    }

    /**
     * True while any bit is set, including the all-bits value held before the constructor
     * finishes.
     */
    final override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0.toLong()
        }
    }

    /**
     * localFieldId is the slot number passed to updateLiveDataRegistration in executeBindings, 0
     * to 5. Each case casts the observable to that slot's LiveData type and marks its bit. A true
     * result makes ViewDataBinding request a rebind; unknown slots return false and change
     * nothing.
     */
    final override fun onFieldChange(localFieldId: Int, observable: Any?, fieldId: Int): Boolean {
        // fieldId 0 signals that the whole observable changed
        when (localFieldId) {
            0 -> {
                return onChangeViewModelDetailsFieldLabel(
                    observable as MutableLiveData<Pair<BillingTransactionCustomerGridListViewDto?, List<Any?>?>>?,
                    fieldId
                )
            }

            1 -> {
                return onChangeViewModelDetailsFieldVisibility(
                    observable as MutableLiveData<Int?>?,
                    fieldId
                )
            }

            2 -> {
                return onChangeViewModelProgressVisibility(
                    observable as MutableLiveData<Int?>?,
                    fieldId
                )
            }

            3 -> {
                return onChangeViewModelEmptyVisibility(observable as MutableLiveData<Int?>?, fieldId)
            }

            4 -> {
                return onChangeViewModelFilterByInvoice(
                    observable as MutableLiveData<Boolean?>?,
                    fieldId
                )
            }

            5 -> {
                return onChangeViewModelTitleResId(observable as MutableLiveData<Int?>?, fieldId)
            }
        }
        return false
    }

    /**
     * The LiveData argument is never read; only the bit matters, since executeBindings fetches the
     * current value itself. The five handlers below follow the same pattern with bits 0x2 to 0x20.
     */
    private fun onChangeViewModelDetailsFieldLabel(
        ViewModelDetailsFieldLabel: MutableLiveData<Pair<BillingTransactionCustomerGridListViewDto?, List<Any?>?>>?,
        fieldId: Int
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelDetailsFieldVisibility(
        ViewModelDetailsFieldVisibility: MutableLiveData<Int?>?,
        fieldId: Int
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelProgressVisibility(
        ViewModelProgressVisibility: MutableLiveData<Int?>?,
        fieldId: Int
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x4
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelEmptyVisibility(
        ViewModelEmptyVisibility: MutableLiveData<Int?>?,
        fieldId: Int
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x8
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelFilterByInvoice(
        ViewModelFilterByInvoice: MutableLiveData<Boolean?>?,
        fieldId: Int
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x10
            }
            return true
        }
        return false
    }

    private fun onChangeViewModelTitleResId(
        ViewModelTitleResId: MutableLiveData<Int?>?,
        fieldId: Int
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x20
            }
            return true
        }
        return false
    }

    /**
     * Does all reads before any view writes, so every view is updated from values taken under one
     * snapshot of the flags.
     */
    final override fun executeBindings() {
        var viewModelEmptyMessageZero: Boolean = false
        var androidxDatabindingAdaptersViewBindingAdaptersGetVisibilityViewModelDetailsFieldVisibilityGetZero = 0
        var ViewModelTitleResIdGetZero: Int? = null
        var CastToString = 0
        var androidxDatabindingViewDataBindingSafeUnboxViewModelEmptyVisibilityGetZero = 0
        var viewModelFilterByInvoiceGetZero = false
        var viewModelDetailsField: BillingTransactionDetailsField? = null
        var androidxDatabindingViewDataBindingSafeUnboxViewModelProgressVisibilityGetZero: Int =
            0
        var mDirtyFlagsLocal: Long
        // Swapping the flags to 0 under the lock means a change arriving while this method runs
        // sets its bit afresh and is handled on the next pass instead of being lost.
        synchronized(this) {
            mDirtyFlagsLocal = mDirtyFlags
            mDirtyFlags = 0
        }
        val viewModel = viewModel
        var nullableViewModelLabel: Pair<BillingTransactionCustomerGridListViewDto?, List<Any?>?>? =
            null
        // Only bits in the snapshot cause rereads; detailsField itself is fetched only under 0xc3
        // (label, details visibility, new view model or full invalidation). Example: a lone
        // filterByInvoice change gives 0x10. 0x10 and 0xff is nonzero, so this block runs; 0xc3
        // gives 0, so detailsField is skipped; 0xd0 gives 0x10, so filterByInvoice is reread and
        // re-registered. Of the writes below, only the check box's runs.
        if (mDirtyFlagsLocal and 0xffL != 0L) {
            // read view model getter
            if (mDirtyFlagsLocal and 0xc3L != 0L) {
                // read view model
                if (viewModel != null) {
                    // read view model.detailsField
                    viewModelDetailsField = viewModel.detailsField
                }
                // This value is the snapshot masked with 0xc1 (label, new view model or full
                // invalidation), not a message.
                val nullableViewModelEmptyMessageGetZero = mDirtyFlagsLocal and 0xc1L
                if (nullableViewModelEmptyMessageGetZero != 0L) {
                    // read viewModel.detailsField.label
                    run {
                        var viewModelDetailsFieldLabel: MutableLiveData<Pair<BillingTransactionCustomerGridListViewDto?, List<Any?>?>>? =
                            null
                        if (viewModelDetailsField != null) {
                            viewModelDetailsFieldLabel = viewModelDetailsField.label
                        }
                        // Registering on every pass moves slot 0 onto whichever label LiveData the
                        // current detailsField holds. A null argument, when the view model or
                        // detailsField is null, removes the previous observer.
                        updateLiveDataRegistration(0, viewModelDetailsFieldLabel)
                        if (viewModelDetailsFieldLabel != null) {
                            // read viewModel.detailsField.label.getValue()
                            nullableViewModelLabel = viewModelDetailsFieldLabel.value
                        }
                    }
                }
                if (mDirtyFlagsLocal and 0xc2L != 0L) {
                    // read viewModel.detailsField.visibility
                    run {
                        var viewModelDetailsFieldVisibility: MutableLiveData<Int?>? = null
                        if (viewModelDetailsField != null) {
                            viewModelDetailsFieldVisibility = viewModelDetailsField.visibility
                        }
                        updateLiveDataRegistration(1, viewModelDetailsFieldVisibility)
                        // safeUnbox turns a missing value into 0, which is View.VISIBLE, so a null
                        // details visibility shows detailsView.
                        var viewModelDetailsFieldVisibilityGetValue: Int? = null
                        if (viewModelDetailsFieldVisibility != null) {
                            // read viewModel.detailsField.visibility.getValue()
                            viewModelDetailsFieldVisibilityGetValue =
                                viewModelDetailsFieldVisibility.value
                        }

                        // read androidx.databinding.ViewDataBinding.safeUnbox(viewModelDetailsFieldVisibilityGetValue)
                        androidxDatabindingAdaptersViewBindingAdaptersGetVisibilityViewModelDetailsFieldVisibilityGetZero =
                            ViewDataBinding.safeUnbox(
                                viewModelDetailsFieldVisibilityGetValue
                            )
                    }
                }
            }
            // The progressVisibility value read here is applied to listLayout further down.
            if (mDirtyFlagsLocal and 0xc4L != 0L) {
                // read view model
                // read view model.progressVisibility
                run {
                    var viewModelProgressVisibility: MutableLiveData<Int?>? = null
                    if (viewModel != null) {
                        viewModelProgressVisibility = viewModel.progressVisibility
                    }
                    updateLiveDataRegistration(2, viewModelProgressVisibility)
                    var viewModelProgressVisibilityGetValue: Int? = null
                    if (viewModelProgressVisibility != null) {
                        // read viewModel.progressVisibility.getValue()
                        viewModelProgressVisibilityGetValue =
                            viewModelProgressVisibility.value
                    }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModelProgressVisibilityGetValue)
                    androidxDatabindingViewDataBindingSafeUnboxViewModelProgressVisibilityGetZero =
                        ViewDataBinding.safeUnbox(
                            viewModelProgressVisibilityGetValue
                        )
                }
            }
            // The emptyVisibility value ends up on transactionList and falls back to 0 when
            // absent.
            if (mDirtyFlagsLocal and 0xc8L != 0L) {
                // read view model
                // read view model.emptyVisibility
                run {
                    var viewModelEmptyVisibility: MutableLiveData<Int?>? = null
                    if (viewModel != null) {
                        viewModelEmptyVisibility = viewModel.emptyVisibility
                    }
                    updateLiveDataRegistration(3, viewModelEmptyVisibility)
                    var viewModelEmptyVisibilityGetValue: Int? = null
                    if (viewModelEmptyVisibility != null) {
                        // read viewModel.emptyVisibility.getValue()
                        viewModelEmptyVisibilityGetValue =
                            viewModelEmptyVisibility.value
                    }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModelEmptyVisibilityGetValue)
                    androidxDatabindingViewDataBindingSafeUnboxViewModelEmptyVisibilityGetZero =
                        ViewDataBinding.safeUnbox(
                            viewModelEmptyVisibilityGetValue
                        )
                }
            }
            // A null filterByInvoice value unboxes to false, which unticks the check box.
            if (mDirtyFlagsLocal and 0xd0L != 0L) {
                // read view model
                // read view model.filterByInvoice
                run {
                    var viewModelFilterByInvoice: MutableLiveData<Boolean?>? = null
                    if (viewModel != null) {
                        viewModelFilterByInvoice = viewModel.filterByInvoice
                    }
                    updateLiveDataRegistration(4, viewModelFilterByInvoice)
                    var viewModelFilterByInvoiceGetValue: Boolean? = null
                    if (viewModelFilterByInvoice != null) {
                        // read viewModel.filterByInvoice.getValue()
                        viewModelFilterByInvoiceGetValue = viewModelFilterByInvoice.value
                    }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModelFilterByInvoiceGetValue)
                    viewModelFilterByInvoiceGetZero =
                        ViewDataBinding.safeUnbox(viewModelFilterByInvoiceGetValue)
                }
            }
            if (mDirtyFlagsLocal and 0xe0L != 0L) {
                // read view model
                // read view model.titleResId
                run {
                    var viewModelTitleResId: MutableLiveData<Int?>? = null
                    if (viewModel != null) {
                        viewModelTitleResId = viewModel.titleResId
                    }
                    updateLiveDataRegistration(5, viewModelTitleResId)
                    // When titleResId or its value is null, ViewModelTitleResIdGetZero stays null
                    // and unboxes to 0, so the text is not touched below.
                    if (viewModelTitleResId != null) {
                        // read viewModel.titleResId.getValue()
                        ViewModelTitleResIdGetZero = viewModelTitleResId.value
                    }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModelTitleResIdGetZero)
                    CastToString =
                        ViewDataBinding.safeUnbox(
                            ViewModelTitleResIdGetZero
                        )
                }
            }
        }
        if (mDirtyFlagsLocal and 0xc1L != 0L) {
            val viewModelLabel = nullableViewModelLabel
            // A null pair skips bindTransaction, so detailsView keeps the transaction it showed
            // last; either half of the pair may still be null.
            if (viewModelLabel != null) {
                detailsView.bindTransaction(
                    viewModelLabel.first,
                    viewModelLabel.second
                )
            }
        }
        if (mDirtyFlagsLocal and 0xc2L != 0L) {
            detailsView.setVisibility(
                androidxDatabindingAdaptersViewBindingAdaptersGetVisibilityViewModelDetailsFieldVisibilityGetZero
            )
        }
        // Listeners are attached only on full invalidation, not on 0x40. Both read the viewModel
        // field at the moment they fire, so a newly set view model needs no reattachment.
        if (mDirtyFlagsLocal and 0x80L != 0L) {
            detailsView.setInverseListener(detailsInverseListener)
            // The null argument means no extra OnCheckedChangeListener; the adapter calls
            // selectAllInverseListener on each checked-state change.
            CompoundButtonBindingAdapter.setListeners(
                selectAllCheckBox, null,
                selectAllInverseListener
            )
        }
        if (mDirtyFlagsLocal and 0xc4L != 0L) {
            listLayout.setVisibility(
                androidxDatabindingViewDataBindingSafeUnboxViewModelProgressVisibilityGetZero
            )
        }
        if (mDirtyFlagsLocal and 0xc8L != 0L) {
            transactionList.setVisibility(
                androidxDatabindingViewDataBindingSafeUnboxViewModelEmptyVisibilityGetZero
            )
        }
        if (mDirtyFlagsLocal and 0xd0L != 0L) {
            viewModelEmptyMessageZero = viewModelFilterByInvoiceGetZero
            // Setting isChecked only when it differs keeps a value that came from the check box's
            // own inverse listener from firing that listener again.
            if (selectAllCheckBox.isChecked != viewModelEmptyMessageZero) {
                selectAllCheckBox.isChecked = viewModelEmptyMessageZero
            }
        }
        if (mDirtyFlagsLocal and 0xe0L != 0L) {
            // a title resource id of 0 leaves the text unchanged
            if (CastToString != 0) {
                // setText(Int) treats the value as a string resource id, so a nonzero id absent
                // from the resources throws Resources.NotFoundException. The title becomes the
                // check box's label.
                selectAllCheckBox.setText(CastToString)
            }
        }
    }

    // stores the bound view model and schedules a rebind
    final override fun setVariable(variableId: Int, variable: Any?): Boolean {
        // Any variableId is accepted, and an object that is not a BillingTransactionVM throws
        // ClassCastException. Null unbinds: every slot then registers null, detailsView turns
        // visible, the box is unticked, and the label and title stay as they were.
        viewModel = variable as BillingTransactionVM?
        synchronized(this) {
            // 0x40 is in every read mask, so the next pass rereads and re-registers every slot
            // against the new view model.
            mDirtyFlags = mDirtyFlags or 0x40
        }
        notifyPropertyChanged(3)
        requestRebind()
        return true
    }

    companion object {
        private val sViewsWithIds: SparseIntArray
        /**
         * mapBindings walks root into a 9-slot array, with no binding component and no included
         * layouts; slots 5 to 8 come from the ids in sViewsWithIds.
         */
        private fun bindings(root: View): Array<Any?> {
            return ViewDataBinding.mapBindings(null, 
                root, 9, null,
                ActivityBillingTransactionPageBindingImpl.sViewsWithIds
            )
        }

        init {
            sViewsWithIds = SparseIntArray()
            // These four date views get slots but no expressions; executeBindings never touches
            // them, and they are only exposed as fields.
            sViewsWithIds.put(R.id.from_date_container, 5)
            sViewsWithIds.put(R.id.from_date_text_view, 6)
            sViewsWithIds.put(R.id.to_date_container, 7)
            sViewsWithIds.put(R.id.to_date_text_view, 8)
        }
    }
}
