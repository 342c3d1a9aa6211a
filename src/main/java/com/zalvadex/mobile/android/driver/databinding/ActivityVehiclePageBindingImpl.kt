/*
 * Binds the vehicle page layout to a VehiclePageVM and keeps the two in step in both directions.
 * Each observed view-model value owns one bit in a Long mask. onFieldChange sets a value's bit
 * when it notifies, setVariable sets bit 33 and invalidateAll sets bit 34. executeBindings takes
 * and clears the mask under the object lock, re-reads and re-registers only the values whose bits
 * are set, and pushes them into five text input layouts, four spinners, a switch, an edit text and
 * a button. Six inverse listeners, attached on a full rebind, write user edits from the spinners,
 * switch and edit text back into the view model.
 */
package com.zalvadex.mobile.android.driver.databinding

import android.view.View
import android.widget.LinearLayout
import androidx.databinding.InverseBindingListener
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.CompoundButtonBindingAdapter
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.lifecycle.MutableLiveData
import com.zalvadex.mobile.android.driver.mvvm.KotlinLiveData
import com.zalvadex.mobile.android.driver.mvvm.base.DrEvent
import com.zalvadex.mobile.android.driver.mvvm.base.StateField
import com.zalvadex.mobile.android.driver.mvvm.base.binding.MaterialSpinnerBinding
import com.zalvadex.mobile.android.driver.mvvm.base.binding.TextInputLayoutBinding
import com.zalvadex.mobile.android.driver.mvvm.feature.vehicle.vm.VehiclePageVM
import com.zalvadex.mobile.android.driver.view.material.Material3InputEditText
import com.zalvadex.mobile.android.driver.view.material.MaterialSpinnerView
import com.zalvadex.mobile.core.model.api.user.CarModelDto
import com.zalvadex.mobile.core.model.api.user.CarModelManufacturerDto
import com.zalvadex.mobile.libraries.model.api.enums.CarColor
import com.google.android.material.button.MaterialButton
import com.google.android.material.materialswitch.MaterialSwitch
import com.google.android.material.textfield.TextInputLayout

/**
 * Receives the 13 views found by mapBindings. Index 0 is the root LinearLayout. Indices 10, 12,
 * 11, 8, 2, 4 and 6 are handed in that order to the base binding. Indices 1, 3, 5, 7 and 9 become
 * the TextInputLayout properties assigned in init. Each cast throws ClassCastException if the
 * layout puts a different view type at that index.
 */
class ActivityVehiclePageBindingImpl private constructor(
        view: View,
        os: Array<Any?>
) : ActivityVehiclePageBinding(
        null,
        view,
        os[10] as MaterialSpinnerView,
        os[12] as MaterialButton,
        os[11] as MaterialSwitch,
        os[8] as Material3InputEditText,
        os[2] as MaterialSpinnerView,
        os[4] as MaterialSpinnerView,
        os[6] as MaterialSpinnerView
) {
    // Maps the 13 views of the layout before the base binding is built
    constructor(view: View) : this(view, ViewDataBinding.mapBindings(null, view, 13, null, null))

    // One bit per observed field, plus the view model bit and the full rebind bit
    var dirtyFlags = (-1).toLong()
    
    /**
     * Bound only to manufacturerField's error event, which is passed to
     * TextInputLayoutBinding.scrollToInvalidField whenever bit 1 or bit 6 is set.
     */
    val manufacturerLayout: TextInputLayout
    
    /**
     * Bound only to modelField's error event, re-sent when bit 7 or bit 29 is set.
     */
    val modelLayout: TextInputLayout
    
    /**
     * Bound only to yearField's error event, re-sent when bit 20 or bit 32 is set.
     */
    val trimLayout: TextInputLayout
    
    /**
     * The most heavily bound layout. It receives licensePlateField's errors and error event, the
     * helper-text hint resource and the plate visibility, each under its own mask.
     */
    val plateLayout: TextInputLayout
    
    /**
     * Receives colorField's error event and colorFieldVisibility.
     */
    val colorLayout: TextInputLayout
    
    /**
     * Clears the tags that mapBindings used to locate the views, on the root and on all twelve
     * bound children. It then registers this binding on the root.
     */
    init {
        (os[0] as LinearLayout).setTag(null)
        manufacturerLayout = os[1] as TextInputLayout
        manufacturerLayout.setTag(null)
        modelLayout = os[3] as TextInputLayout
        modelLayout.setTag(null)
        trimLayout = os[5] as TextInputLayout
        trimLayout.setTag(null)
        plateLayout = os[7] as TextInputLayout
        plateLayout.setTag(null)
        colorLayout = os[9] as TextInputLayout
        colorLayout.setTag(null)
        firstSpinner.setTag(null)
        actionButton.setTag(null)
        toggleSwitch.setTag(null)
        editText.setTag(null)
        secondSpinner.setTag(null)
        thirdSpinner.setTag(null)
        fourthSpinner.setTag(null)
        // Stores this binding on the root view, so looking up the binding from that view later
        // finds this instance.
        setRootTag(view)
        // Replaces the starting -1 with the single full-rebind bit 0x400000000. Every mask in
        // executeBindings includes that bit, so the first pass reads every value, registers every
        // observer and attaches the six inverse listeners. Those listener properties are declared
        // below this block, so they are assigned only after it returns. The pass that reads them
        // must therefore run after construction.
        invalidateAll()
    }
    
    /**
     * Reports pending work while any bit remains set. executeBindings zeroes the mask, so this
     * turns false after a pass and stays false until the next notification, setVariable or
     * invalidateAll.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return if (dirtyFlags != 0.toLong()) {
                true
            } else {
                false
            }
        }
    }
    
    /**
     * Overwrites the mask instead of OR-ing into it, which drops any individual bits. Nothing is
     * lost, because bit 34 alone satisfies every mask in executeBindings, and that pass re-reads
     * all 33 values.
     */
    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x400000000L
        }
        requestRebind()
    }
    
    // Sets the view model variable and schedules a rebind
    override fun setVariable(variableId: Int, o: Any?): Boolean {
        // A null view model is accepted; the next pass then reads every value as null, or as false
        // or 0 where it unboxes.
        viewModel = o as VehiclePageVM?
        synchronized(this) {
            // Bit 33 is part of every mask in executeBindings, so a new view model, or null,
            // refreshes every view. The listeners are not reattached, because their block needs
            // bit 34.
            dirtyFlags = dirtyFlags or 0x200000000L
        }
        notifyPropertyChanged(3)
        requestRebind()
        return true
    }
    
    /**
     * Routes a notification from registration slot localFieldId to the handler for that value.
     * Slot numbers are the first arguments passed to updateRegistration and
     * updateLiveDataRegistration in executeBindings. Each handler sets bit 1 shl localFieldId.
     * Returning true makes the base class request a rebind.
     */
    override fun onFieldChange(localFieldId: Int, field: Any?, fieldId: Int): Boolean {
        // Cases run in slot order, not in the order the handler methods appear below.
        when (localFieldId) {
            0 -> return onChangeViewModelLicensePlateFieldErrorEvent(
                    field as DrEvent<Boolean>?,
                    fieldId
            )
            1 -> return onChangeViewModelManufacturerFieldErrorEvent(
                    field as DrEvent<Boolean>?,
                    fieldId
            )
            2 -> return onChangeViewModelShowSaveButton(
                    field as MutableLiveData<Boolean?>?,
                    fieldId
            )
            3 -> return onChangeViewModelColorOptions(
                    field as MutableLiveData<List<CarColor>?>?,
                    fieldId
            )
            4 -> return onChangeViewModelColorErrors(
                    field as MutableLiveData<ArrayList<String>?>?,
                    fieldId
            )
            5 -> return onChangeViewModelLicensePlateField(
                    field as StateField<String?>?,
                    fieldId
            )
            6 -> return onChangeViewModelManufacturerField(
                    field as StateField<CarModelManufacturerDto?>?,
                    fieldId
            )
            7 -> return onChangeViewModelModelField(
                    field as StateField<CarModelDto?>?,
                    fieldId
            )
            8 -> return onChangeViewModelLicensePlateErrors(
                    field as MutableLiveData<ArrayList<String>?>?,
                    fieldId
            )
            9 -> return onChangeViewModelCanEdit(
                    field as MutableLiveData<Boolean?>?,
                    fieldId
            )
            10 -> return onChangeViewModelManufacturers(
                    field as MutableLiveData<List<CarModelManufacturerDto>?>?,
                    fieldId
            )
            11 -> return onChangeViewModelModelFieldValue(
                    field as MutableLiveData<CarModelDto?>?,
                    fieldId
            )
            12 -> return onChangeViewModelLicensePlateFieldValue(
                    field as MutableLiveData<String?>?,
                    fieldId
            )
            13 -> return onChangeViewModelYearOptions(
                    field as MutableLiveData<ArrayList<String>?>?,
                    fieldId
            )
            14 -> return onChangeViewModelLicensePlateHint(
                    field as MutableLiveData<Int?>?,
                    fieldId
            )
            15 -> return onChangeViewModelManufacturerFieldValue(
                    field as MutableLiveData<CarModelManufacturerDto?>?,
                    fieldId
            )
            16 -> return onChangeViewModelYearFieldErrors(
                    field as MutableLiveData<ArrayList<String>?>?,
                    fieldId
            )
            17 -> return onChangeViewModelColorField(
                    field as StateField<CarColor?>?,
                    fieldId
            )
            18 -> return onChangeViewModelMyCarFieldVisibility(
                    field as MutableLiveData<Int?>?,
                    fieldId
            )
            19 -> return onChangeViewModelLicensePlateFieldVisibility(
                    field as MutableLiveData<Int?>?,
                    fieldId
            )
            20 -> return onChangeViewModelYearFieldErrorEvent(
                    field as DrEvent<Boolean>?,
                    fieldId
            )
            21 -> return onChangeViewModelOwnerActionVisibility(
                    field as MutableLiveData<Int?>?,
                    fieldId
            )
            22 -> return onChangeViewModelColorFieldVisibility(
                    field as MutableLiveData<Int?>?,
                    fieldId
            )
            23 -> return onChangeViewModelCanDelete(
                    field as MutableLiveData<Boolean?>?,
                    fieldId
            )
            24 -> return onChangeViewModelModelErrors(
                    field as MutableLiveData<ArrayList<String>?>?,
                    fieldId
            )
            25 -> return onChangeViewModelYearFieldValue(
                    field as MutableLiveData<String?>?,
                    fieldId
            )
            26 -> return onChangeViewModelColorFieldErrorEvent(
                    field as DrEvent<Boolean>?,
                    fieldId
            )
            27 -> return onChangeViewModelColor(
                    field as MutableLiveData<CarColor?>?,
                    fieldId
            )
            28 -> return onChangeViewModelCarModels(
                    field as KotlinLiveData<List<CarModelDto>>?,
                    fieldId
            )
            29 -> return onChangeViewModelModelErrorEvent(
                    field as DrEvent<Boolean>?,
                    fieldId
            )
            30 -> return onChangeViewModelIsOwnedByMe(
                    field as MutableLiveData<Boolean?>?,
                    fieldId
            )
            31 -> return onChangeViewModelManufacturerErrors(
                    field as MutableLiveData<ArrayList<String>?>?,
                    fieldId
            )
            32 -> return onChangeViewModelYearField(
                    field as StateField<String?>?,
                    fieldId
            )
        }
        // executeBindings registers only slots 0 to 32, so this is reached only for ids outside
        // that range.
        return false
    }
    
    /**
     * Slot 2, bit 0x4. Only fieldId 0, the notification that the whole value changed, marks the
     * bit; any other property id returns false and requests nothing. This bit reruns only the
     * showSaveButton read and the block that sets toggleSwitch clickable, enabled and focusable.
     */
    private fun onChangeViewModelShowSaveButton(
            viewModelShowSaveButton: MutableLiveData<Boolean?>?,
            fieldId: Int
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 4
            }
            return true
        }
        return false
    }
    
    /**
     * Slot 4, bit 0x10. The color outer mask re-reads colorField, the errors sub-mask re-reads its
     * error list, and setSpinnerError on firstSpinner receives that list. The color value and
     * error event are not touched.
     */
    private fun onChangeViewModelColorErrors(
            viewModelColorErrors: MutableLiveData<ArrayList<String>?>?,
            fieldId: Int
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 16
            }
            return true
        }
        return false
    }
    
    /**
     * Slot 9, bit 0x200. Reruns only the canEdit read and the block that enables or disables
     * firstSpinner, secondSpinner, fourthSpinner and editText.
     */
    private fun onChangeViewModelCanEdit(
            viewModelCanEdit: MutableLiveData<Boolean?>?,
            fieldId: Int
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 512
            }
            return true
        }
        return false
    }
    
    /**
     * Slot 16, bit 0x10000. Falls inside the yearField outer mask 0x702112000, so yearField is
     * re-read, then only its error list, which feeds setSpinnerError on fourthSpinner.
     */
    private fun onChangeViewModelYearFieldErrors(
            viewModelYearFieldErrors: MutableLiveData<ArrayList<String>?>?,
            fieldId: Int
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 65536
            }
            return true
        }
        return false
    }
    
    /**
     * Slot 18, bit 0x40000. Reruns the toggleSwitch visibility read. A missing LiveData or null
     * value unboxes to 0, which is View.VISIBLE.
     */
    private fun onChangeViewModelMyCarFieldVisibility(
            viewModelMyCarFieldVisibility: MutableLiveData<Int?>?,
            fieldId: Int
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 262144
            }
            return true
        }
        return false
    }
    
    /**
     * Slot 21, bit 0x200000. Drives actionButton visibility only.
     */
    private fun onChangeViewModelOwnerActionVisibility(
            viewModelOwnerActionVisibility: MutableLiveData<Int?>?,
            fieldId: Int
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 2097152
            }
            return true
        }
        return false
    }
    
    /**
     * Slot 22, bit 0x400000. Drives colorLayout visibility only.
     */
    private fun onChangeViewModelColorFieldVisibility(
            viewModelColorFieldVisibility: MutableLiveData<Int?>?,
            fieldId: Int
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 4194304
            }
            return true
        }
        return false
    }
    
    /**
     * Slot 23, bit 0x800000. The only flag that sets thirdSpinner's parentEnabled, clickable and
     * focusable state.
     */
    private fun onChangeViewModelCanDelete(
            viewModelCanDelete: MutableLiveData<Boolean?>?,
            fieldId: Int
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 8388608
            }
            return true
        }
        return false
    }
    
    /**
     * Slot 29, bit 0x20000000. Both the model outer mask and its errorEvent sub-mask contain this
     * bit. So modelField is re-read and its event value is handed to scrollToInvalidField for
     * modelLayout.
     */
    private fun onChangeViewModelModelErrorEvent(viewModelModelErrorEvent: DrEvent<Boolean>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 536870912
            }
            return true
        }
        return false
    }
    
    /**
     * Slot 30, bit 0x40000000. Updates toggleSwitch's checked state. Writes from
     * toggleSwitchListener also arrive here, and the isChecked comparison in executeBindings stops
     * them from setting the switch a second time.
     */
    private fun onChangeViewModelIsOwnedByMe(viewModelIsOwnedByMe: MutableLiveData<Boolean?>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 1073741824
            }
            return true
        }
        return false
    }
    
    /**
     * Slot 1, bit 0x2. Re-reads manufacturerField and its error event, which goes to
     * manufacturerLayout. The value, the errors and the manufacturers list stay untouched, because
     * their masks lack this bit.
     */
    private fun onChangeViewModelManufacturerFieldErrorEvent(
            viewModelManufacturerFieldErrorEvent: DrEvent<Boolean>?,
            fieldId: Int
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 2
            }
            return true
        }
        return false
    }
    
    /**
     * Slot 0, bit 0x1. Under the plate outer mask 0x600001121, only the errorEvent sub-mask
     * 0x600000021 matches. So only plateLayout's scrollToInvalidField call reruns.
     */
    private fun onChangeViewModelLicensePlateFieldErrorEvent(
            viewModelLicensePlateFieldErrorEvent: DrEvent<Boolean>?,
            fieldId: Int
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 1
            }
            return true
        }
        return false
    }
    
    /**
     * Slot 17, bit 0x20000, for the StateField itself rather than one of its LiveData members.
     * Every color sub-mask and the colorOptions mask contain it. A notification therefore re-reads
     * and re-registers errors, errorEvent and value, which keeps slots 4, 26 and 27 on the field's
     * current members.
     */
    private fun onChangeViewModelColorField(viewModelColorField: StateField<CarColor?>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 131072
            }
            return true
        }
        return false
    }
    
    /**
     * Slot 19, bit 0x80000. Sets plateLayout visibility. A null value unboxes to 0, so the layout
     * is shown.
     */
    private fun onChangeViewModelLicensePlateFieldVisibility(
            viewModelLicensePlateFieldVisibility: MutableLiveData<Int?>?,
            fieldId: Int
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 524288
            }
            return true
        }
        return false
    }
    
    /**
     * Slot 28, bit 0x10000000. setSpinnerInitialSelection needs both the list and the selection,
     * so this bit also re-reads modelField's value (sub-mask 0x610000880) before thirdSpinner is
     * updated.
     */
    private fun onChangeViewModelCarModels(
            viewModelCarModels: KotlinLiveData<List<CarModelDto>>?,
            fieldId: Int
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 268435456
            }
            return true
        }
        return false
    }
    
    /**
     * Slot 6, bit 0x40, for the StateField itself. All three manufacturer sub-masks and the
     * manufacturers mask include it. So slots 1, 15 and 31 are re-registered on the field's
     * current members, and manufacturerLayout and secondSpinner are fully refreshed.
     */
    private fun onChangeViewModelManufacturerField(
            viewModelManufacturerField: StateField<CarModelManufacturerDto?>?,
            fieldId: Int
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 64
            }
            return true
        }
        return false
    }
    
    /**
     * Slot 8, bit 0x100. Re-reads licensePlateField, then only its error list, which is given to
     * setErrorMessages on plateLayout.
     */
    private fun onChangeViewModelLicensePlateErrors(
            viewModelLicensePlateErrors: MutableLiveData<ArrayList<String>?>?,
            fieldId: Int
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 256
            }
            return true
        }
        return false
    }
    
    /**
     * Slot 12, bit 0x1000. Trace: 0x1000 matches the plate outer mask 0x600001121, fails the 0x21
     * and 0x120 sub-masks, and matches 0x1020. So only the text is re-read and setText on editText
     * runs. Typing in editText reaches here through textListener.
     */
    private fun onChangeViewModelLicensePlateFieldValue(
            viewModelLicensePlateFieldValue: MutableLiveData<String?>?,
            fieldId: Int
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 4096
            }
            return true
        }
        return false
    }
    
    /**
     * Slot 10, bit 0x400. The manufacturer outer mask includes this bit so the current selection
     * is re-read with the new list, and both reach secondSpinner together.
     */
    private fun onChangeViewModelManufacturers(
            viewModelManufacturers: MutableLiveData<List<CarModelManufacturerDto>?>?,
            fieldId: Int
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 1024
            }
            return true
        }
        return false
    }
    
    /**
     * Slot 5, bit 0x20, for the StateField itself. Every plate sub-mask contains it, so errors,
     * error event and text are all re-read, and slots 0, 8 and 12 follow the field's current
     * members.
     */
    private fun onChangeViewModelLicensePlateField(
            viewModelLicensePlateField: StateField<String?>?,
            fieldId: Int
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 32
            }
            return true
        }
        return false
    }
    
    /**
     * Slot 13, bit 0x2000. Also matches yearField's outer and value masks, so the year value is
     * re-read and passed to fourthSpinner along with the new options.
     */
    private fun onChangeViewModelYearOptions(
            viewModelYearOptions: MutableLiveData<ArrayList<String>?>?,
            fieldId: Int
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 8192
            }
            return true
        }
        return false
    }
    
    /**
     * Slot 20, bit 0x100000. Re-reads yearField's error event for trimLayout.
     */
    private fun onChangeViewModelYearFieldErrorEvent(viewModelYearFieldErrorEvent: DrEvent<Boolean>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 1048576
            }
            return true
        }
        return false
    }
    
    /**
     * Slot 32, bit 0x100000000, the highest field bit. As the StateField itself, it refreshes the
     * errors, the error event, the value and the options pairing for fourthSpinner.
     */
    private fun onChangeViewModelYearField(viewModelYearField: StateField<String?>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 4294967296
            }
            return true
        }
        return false
    }
    
    /**
     * Slot 25, bit 0x2000000. trimListener writes here when the user picks an entry. The year
     * options are re-read too, because the options mask 0x702002000 contains this bit.
     */
    private fun onChangeViewModelYearFieldValue(
            viewModelYearFieldValue: MutableLiveData<String?>?,
            fieldId: Int
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 33554432
            }
            return true
        }
        return false
    }
    
    /**
     * Slot 3, bit 0x8. Shares mask 0x608020008 with colorField (bit 17) and its value (bit 27).
     * New options and the current color therefore reach setSpinnerInitialSelection on firstSpinner
     * together.
     */
    private fun onChangeViewModelColorOptions(
            viewModelColorOptions: MutableLiveData<List<CarColor>?>?,
            fieldId: Int
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 8
            }
            return true
        }
        return false
    }
    
    /**
     * Slot 14, bit 0x4000. Reruns only the hint read and the helper-text block for plateLayout.
     */
    private fun onChangeViewModelLicensePlateHint(
            viewModelLicensePlateHint: MutableLiveData<Int?>?,
            fieldId: Int
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 16384
            }
            return true
        }
        return false
    }
    
    /**
     * Slot 24, bit 0x1000000. Re-reads modelField's error list for setSpinnerError on
     * thirdSpinner.
     */
    private fun onChangeViewModelModelErrors(
            viewModelModelErrors: MutableLiveData<ArrayList<String>?>?,
            fieldId: Int
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 16777216
            }
            return true
        }
        return false
    }
    
    /**
     * Slot 7, bit 0x80, for the StateField itself. Re-reads the value, errors and error event, and
     * re-registers slots 11, 24 and 29. It then refreshes modelLayout and thirdSpinner, including
     * the carModels pairing.
     */
    private fun onChangeViewModelModelField(viewModelModelField: StateField<CarModelDto?>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 128
            }
            return true
        }
        return false
    }
    
    /**
     * Slot 27, bit 0x8000000. colorSpinnerListener writes the picked CarColor here, so a user pick
     * comes back as a selection refresh paired with the current colorOptions.
     */
    private fun onChangeViewModelColor(
            viewModelColor: MutableLiveData<CarColor?>?,
            fieldId: Int
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 134217728
            }
            return true
        }
        return false
    }
    
    /**
     * Slot 31, bit 0x80000000. The literal 2147483648 exceeds the Int range, so Kotlin types it as
     * Long and it sets exactly bit 31. Feeds setSpinnerError on secondSpinner.
     */
    private fun onChangeViewModelManufacturerErrors(
            viewModelManufacturerErrors: MutableLiveData<ArrayList<String>?>?,
            fieldId: Int
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 2147483648
            }
            return true
        }
        return false
    }
    
    /**
     * Slot 15, bit 0x8000. manufacturerListener writes here. The manufacturers list is re-read
     * with it to set secondSpinner's selection.
     */
    private fun onChangeViewModelManufacturerFieldValue(
            viewModelManufacturerFieldValue: MutableLiveData<CarModelManufacturerDto?>?,
            fieldId: Int
    ): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 32768
            }
            return true
        }
        return false
    }
    
    /**
     * Slot 26, bit 0x4000000. Re-reads colorField's error event for colorLayout.
     */
    private fun onChangeViewModelColorFieldErrorEvent(viewModelColorFieldErrorEvent: DrEvent<Boolean>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 67108864
            }
            return true
        }
        return false
    }
    
    /**
     * Slot 11, bit 0x800. modelListener writes the chosen CarModelDto here. carModels is re-read
     * with it for thirdSpinner.
     */
    private fun onChangeViewModelModelFieldValue(viewModelModelFieldValue: MutableLiveData<CarModelDto?>?, fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags = dirtyFlags or 2048
            }
            return true
        }
        return false
    }
    
    /**
     * Runs one pass from mask to views in two phases. First it reads each view-model value whose
     * bits are set and registers an observer slot for it, so later changes call onFieldChange.
     * Then it applies each value under the same mask it was read with. That shared mask keeps a
     * local defaulted to null or false from ever reaching a view. Any new binding must use one
     * mask for both its read and its write.
     */
    override fun executeBindings() {
        var viewModelIsOwnedByMe: Boolean
        var viewModelModelErrors: ArrayList<String>?
        var viewModelYearFieldValue: String?
        var viewModelManufacturerErrors: ArrayList<String>?
        var viewModelModelField: CarModelDto?
        var viewModelLicensePlateFieldErrorEvent: Boolean?
        var viewModelColor: CarColor?
        var viewModelModelErrorEvent: Boolean?
        var viewModelManufacturerFieldErrorEvent: Boolean?
        var viewModelColorErrors: ArrayList<String>?
        var viewModelShowSaveButton: Boolean
        var viewModelColorOptions: List<CarColor>?
        var viewModelYearFieldErrorEvent: Boolean?
        var viewModelColorFieldErrorEvent: Boolean?
        var viewModelManufacturerFieldValue: CarModelManufacturerDto?
        var viewModelLicensePlateErrors: ArrayList<String>?
        var viewModelLicensePlateFieldVisibility: Int
        var viewModelLicensePlateFieldValue: String?
        var viewModelCanDelete: Boolean
        var viewModelManufacturers: List<CarModelManufacturerDto>?
        var viewModelColorFieldVisibility: Int
        var viewModelYearOptions: ArrayList<String>?
        var viewModelCarModels: List<CarModelDto>?
        var viewModelOwnerActionVisibility: Int
        var viewModelMyCarFieldVisibility: Int
        var viewModelYearFieldErrors: ArrayList<String>?
        var viewModelCanEdit: Boolean
        var viewModelLicensePlateHint: Int?
        val dirtyFlagsLocal: Long
        // The mask is copied and cleared under the lock. A notification that arrives while the
        // views are updated sets a fresh bit and triggers another pass, instead of being wiped at
        // the end of this one.
        synchronized(this) {
            dirtyFlagsLocal = dirtyFlags
            dirtyFlags = 0
        }
        // Read once, so every branch below sees the same view model even if setVariable replaces
        // it during the pass. A null view model makes every read below yield null.
        var viewModel = viewModel
        // 0x7ffffffff covers bits 0 to 34, which is every bit that can be set. When none is set,
        // every local takes its default in the else branch.
        if (dirtyFlagsLocal and 0x7ffffffffL != 0L) {
            // Every mask below also carries bits 33 and 34 (0x600000000). A new view model or a
            // full rebind therefore runs every read.
            if (dirtyFlagsLocal and 0x600000004L != 0L) {
                val showSaveButton = if (viewModel != null) viewModel.showSaveButton else null
                // Moves slot 2's observer to the current LiveData, or removes it when that is
                // null. A replaced view model therefore stops driving this binding.
                updateLiveDataRegistration(2, showSaveButton)
                // safeUnbox turns a missing LiveData or a null value into false.
                viewModelShowSaveButton =
                        ViewDataBinding.safeUnbox(if (showSaveButton == null) null else showSaveButton.value as Boolean?)
            } else {
                viewModelShowSaveButton = false
            }
            // Mask 0x608020008 joins colorOptions (bit 3), colorField (bit 17) and its value (bit
            // 27). A change to any of them re-reads the list, so setSpinnerInitialSelection gets
            // the list and the selection from the same pass.
            if (dirtyFlagsLocal and 0x608020008L != 0L) {
                val colorOptions = if (viewModel != null) viewModel.colorOptions else null
                updateLiveDataRegistration(3, colorOptions)
                viewModelColorOptions = if (colorOptions == null) null else colorOptions.value as List<CarColor>?
            } else {
                viewModelColorOptions = null
            }
            // Outer mask 0x600001121 is the union of the three sub-masks below. The StateField is
            // re-read whenever any of its members needs reading, because the nested LiveData can
            // only be reached through it.
            if (dirtyFlagsLocal and 0x600001121L != 0L) {
                val licensePlateField = if (viewModel != null) viewModel.licensePlateField else null
                // The StateField goes through updateRegistration, the observable form; its members
                // below use the LiveData form.
                updateRegistration(5, licensePlateField)
                if (dirtyFlagsLocal and 0x600000021L != 0L) {
                    val errorEvent = if (licensePlateField != null) licensePlateField.errorEvent else null
                    updateLiveDataRegistration(0, errorEvent)
                    viewModelLicensePlateFieldErrorEvent =
                            if (errorEvent == null) null else errorEvent.value as Boolean?
                } else {
                    viewModelLicensePlateFieldErrorEvent = null
                }
                if (dirtyFlagsLocal and 0x600000120L != 0L) {
                    val errors = if (licensePlateField != null) licensePlateField.errors else null
                    updateLiveDataRegistration(8, errors)
                    viewModelLicensePlateErrors = if (errors == null) null else errors.value as ArrayList<String>?
                } else {
                    viewModelLicensePlateErrors = null
                }
                if (dirtyFlagsLocal and 0x600001020L != 0L) {
                    val value = if (licensePlateField != null) licensePlateField.value else null
                    updateLiveDataRegistration(12, value)
                    viewModelLicensePlateFieldValue = if (value == null) null else value.value as String?
                } else {
                    viewModelLicensePlateFieldValue = null
                }
            } else {
                viewModelLicensePlateFieldErrorEvent = null
                viewModelLicensePlateErrors = null
                viewModelLicensePlateFieldValue = null
            }
            // Bit 10 (manufacturers) is in this outer mask only because the value sub-mask needs
            // it. The error event and errors sub-masks ignore it.
            if (dirtyFlagsLocal and 0x680008442L != 0L) {
                val manufacturerField = if (viewModel != null) viewModel.manufacturerField else null
                updateRegistration(6, manufacturerField)
                if (dirtyFlagsLocal and 0x600000042L != 0L) {
                    val errorEvent = if (manufacturerField != null) manufacturerField.errorEvent else null
                    updateLiveDataRegistration(1, errorEvent)
                    viewModelManufacturerFieldErrorEvent =
                            if (errorEvent == null) null else errorEvent.value as Boolean?
                } else {
                    viewModelManufacturerFieldErrorEvent = null
                }
                // Example: manufacturers changes and the mask is 0x400. The outer mask 0x680008442
                // matches and this 0x600008440 matches, but 0x600000042 and 0x680000040 do not. So
                // only the selected manufacturer is re-read alongside the new list.
                if (dirtyFlagsLocal and 0x600008440L != 0L) {
                    val value = if (manufacturerField != null) manufacturerField.value else null
                    updateLiveDataRegistration(15, value)
                    viewModelManufacturerFieldValue = if (value == null) null else value.value as CarModelManufacturerDto?
                } else {
                    viewModelManufacturerFieldValue = null
                }
                if (dirtyFlagsLocal and 0x680000040L != 0L) {
                    val errors = if (manufacturerField != null) manufacturerField.errors else null
                    updateLiveDataRegistration(31, errors)
                    viewModelManufacturerErrors = if (errors == null) null else errors.value as ArrayList<String>?
                } else {
                    viewModelManufacturerErrors = null
                }
            } else {
                viewModelManufacturerFieldErrorEvent = null
                viewModelManufacturerFieldValue = null
                viewModelManufacturerErrors = null
            }
            // The model value pairs with carModels (bits 7, 11 and 28). The errors use bits 7 and
            // 24, and the error event uses bits 7 and 29.
            if (dirtyFlagsLocal and 0x631000880L != 0L) {
                val modelField = if (viewModel != null) viewModel.modelField else null
                updateRegistration(7, modelField)
                if (dirtyFlagsLocal and 0x610000880L != 0L) {
                    val value = if (modelField != null) modelField.value else null
                    updateLiveDataRegistration(11, value)
                    viewModelModelField = if (value == null) null else value.value as CarModelDto?
                } else {
                    viewModelModelField = null
                }
                if (dirtyFlagsLocal and 0x601000080L != 0L) {
                    val errors = if (modelField != null) modelField.errors else null
                    updateLiveDataRegistration(24, errors)
                    viewModelModelErrors = if (errors == null) null else errors.value as ArrayList<String>?
                } else {
                    viewModelModelErrors = null
                }
                if (dirtyFlagsLocal and 0x620000080L != 0L) {
                    val errorEvent = if (modelField != null) modelField.errorEvent else null
                    updateLiveDataRegistration(29, errorEvent)
                    viewModelModelErrorEvent = if (errorEvent == null) null else errorEvent.value as Boolean?
                } else {
                    viewModelModelErrorEvent = null
                }
            } else {
                viewModelModelField = null
                viewModelModelErrors = null
                viewModelModelErrorEvent = null
            }
            // canEdit unboxes to false when absent. With no view model, the three spinners and
            // editText below are therefore disabled.
            if (dirtyFlagsLocal and 0x600000200L != 0L) {
                val canEdit = if (viewModel != null) viewModel.canEdit else null
                updateLiveDataRegistration(9, canEdit)
                viewModelCanEdit =
                        ViewDataBinding.safeUnbox(if (canEdit == null) null else canEdit.value as Boolean?)
            } else {
                viewModelCanEdit = false
            }
            if (dirtyFlagsLocal and 0x600008440L != 0L) {
                val manufacturers = if (viewModel != null) viewModel.manufacturers else null
                updateLiveDataRegistration(10, manufacturers)
                viewModelManufacturers =
                        if (manufacturers == null) null else manufacturers.value as List<CarModelManufacturerDto>?
            } else {
                viewModelManufacturers = null
            }
            // Same mask as yearField's value sub-mask, so the year options and the selected year
            // are read in the same pass.
            if (dirtyFlagsLocal and 0x702002000L != 0L) {
                val yearOptions = if (viewModel != null) viewModel.yearOptions else null
                updateLiveDataRegistration(13, yearOptions)
                viewModelYearOptions = if (yearOptions == null) null else yearOptions.value as ArrayList<String>?
            } else {
                viewModelYearOptions = null
            }
            // Left boxed, because the hint block below checks for null itself instead of unboxing.
            if (dirtyFlagsLocal and 0x600004000L != 0L) {
                val licensePlateHint = if (viewModel != null) viewModel.licensePlateHint else null
                updateLiveDataRegistration(14, licensePlateHint)
                viewModelLicensePlateHint = if (licensePlateHint == null) null else licensePlateHint.value as Int?
            } else {
                viewModelLicensePlateHint = null
            }
            // Color outer mask 0x60c020018 is the union of the errors, error event and value
            // sub-masks. It includes bit 3 (colorOptions) through the value pairing.
            if (dirtyFlagsLocal and 0x60c020018L != 0L) {
                val colorField = if (viewModel != null) viewModel.colorField else null
                updateRegistration(17, colorField)
                if (dirtyFlagsLocal and 0x600020010L != 0L) {
                    val errors = if (colorField != null) colorField.errors else null
                    updateLiveDataRegistration(4, errors)
                    viewModelColorErrors = if (errors == null) null else errors.value as ArrayList<String>?
                } else {
                    viewModelColorErrors = null
                }
                if (dirtyFlagsLocal and 0x604020000L != 0L) {
                    val errorEvent = if (colorField != null) colorField.errorEvent else null
                    updateLiveDataRegistration(26, errorEvent)
                    viewModelColorFieldErrorEvent = if (errorEvent == null) null else errorEvent.value as Boolean?
                } else {
                    viewModelColorFieldErrorEvent = null
                }
                if (dirtyFlagsLocal and 0x608020008L != 0L) {
                    val value = if (colorField != null) colorField.value else null
                    updateLiveDataRegistration(27, value)
                    viewModelColor = if (value == null) null else value.value as CarColor?
                } else {
                    viewModelColor = null
                }
            } else {
                viewModelColorFieldErrorEvent = null
                viewModelColor = null
                viewModelColorErrors = null
            }
            // Visibility values unbox to 0 when absent, and 0 is View.VISIBLE. With no view model,
            // the switch, plate layout, action button and color layout are all shown.
            if (dirtyFlagsLocal and 0x600040000L != 0L) {
                val myCarFieldVisibility = if (viewModel != null) viewModel.myCarFieldVisibility else null
                updateLiveDataRegistration(18, myCarFieldVisibility)
                viewModelMyCarFieldVisibility =
                        ViewDataBinding.safeUnbox(if (myCarFieldVisibility == null) null else myCarFieldVisibility.value as Int?)
            } else {
                viewModelMyCarFieldVisibility = 0
            }
            if (dirtyFlagsLocal and 0x600080000L != 0L) {
                val licensePlateFieldVisibility = if (viewModel != null) viewModel.licensePlateFieldVisibility else null
                updateLiveDataRegistration(19, licensePlateFieldVisibility)
                viewModelLicensePlateFieldVisibility =
                        ViewDataBinding.safeUnbox(if (licensePlateFieldVisibility == null) null else licensePlateFieldVisibility.value as Int?)
            } else {
                viewModelLicensePlateFieldVisibility = 0
            }
            if (dirtyFlagsLocal and 0x600200000L != 0L) {
                val ownerActionVisibility = if (viewModel != null) viewModel.ownerActionVisibility else null
                updateLiveDataRegistration(21, ownerActionVisibility)
                viewModelOwnerActionVisibility =
                        ViewDataBinding.safeUnbox(if (ownerActionVisibility == null) null else ownerActionVisibility.value as Int?)
            } else {
                viewModelOwnerActionVisibility = 0
            }
            if (dirtyFlagsLocal and 0x600400000L != 0L) {
                val colorFieldVisibility = if (viewModel != null) viewModel.colorFieldVisibility else null
                updateLiveDataRegistration(22, colorFieldVisibility)
                viewModelColorFieldVisibility =
                        ViewDataBinding.safeUnbox(if (colorFieldVisibility == null) null else colorFieldVisibility.value as Int?)
            } else {
                viewModelColorFieldVisibility = 0
            }
            // An absent canDelete unboxes to false, which leaves thirdSpinner disabled.
            if (dirtyFlagsLocal and 0x600800000L != 0L) {
                val canDelete = if (viewModel != null) viewModel.canDelete else null
                updateLiveDataRegistration(23, canDelete)
                viewModelCanDelete =
                        ViewDataBinding.safeUnbox(if (canDelete == null) null else canDelete.value as Boolean?)
            } else {
                viewModelCanDelete = false
            }
            if (dirtyFlagsLocal and 0x610000880L != 0L) {
                val carModels = if (viewModel != null) viewModel.carModels else null
                updateLiveDataRegistration(28, carModels)
                viewModelCarModels = if (carModels == null) null else carModels.value as List<CarModelDto>?
            } else {
                viewModelCarModels = null
            }
            if (dirtyFlagsLocal and 0x640000000L != 0L) {
                val isOwnedByMe = if (viewModel != null) viewModel.isOwnedByMe else null
                updateLiveDataRegistration(30, isOwnedByMe)
                viewModelIsOwnedByMe =
                        ViewDataBinding.safeUnbox(if (isOwnedByMe == null) null else isOwnedByMe.value as Boolean?)
            } else {
                viewModelIsOwnedByMe = false
            }
            // Year outer mask 0x702112000 covers bits 13, 16, 20, 25 and 32, plus the two control
            // bits.
            if (dirtyFlagsLocal and 0x702112000L != 0L) {
                val yearField = if (viewModel != null) viewModel.yearField else null
                updateRegistration(32, yearField)
                if (dirtyFlagsLocal and 0x700010000L != 0L) {
                    val errors = if (yearField != null) yearField.errors else null
                    updateLiveDataRegistration(16, errors)
                    viewModelYearFieldErrors = if (errors == null) null else errors.value as ArrayList<String>?
                } else {
                    viewModelYearFieldErrors = null
                }
                if (dirtyFlagsLocal and 0x700100000L != 0L) {
                    val errorEvent = if (yearField != null) yearField.errorEvent else null
                    updateLiveDataRegistration(20, errorEvent)
                    viewModelYearFieldErrorEvent = if (errorEvent == null) null else errorEvent.value as Boolean?
                } else {
                    viewModelYearFieldErrorEvent = null
                }
                if (dirtyFlagsLocal and 0x702002000L != 0L) {
                    val value = if (yearField != null) yearField.value else null
                    updateLiveDataRegistration(25, value)
                    viewModelYearFieldValue = if (value == null) null else value.value as String?
                } else {
                    viewModelYearFieldValue = null
                }
            } else {
                viewModelYearFieldValue = null
                viewModelYearFieldErrors = null
                viewModelYearFieldErrorEvent = null
            }
        }
        else {
            // Reached only when no bit is set. These defaults give every local a definite value
            // for the code below. Every view block's mask lies within 0x7ffffffff, so none of
            // those blocks runs on this path.
            viewModelIsOwnedByMe = false
            viewModelColor = null
            viewModelModelErrorEvent = null
            viewModelManufacturerFieldErrorEvent = null
            viewModelLicensePlateFieldErrorEvent = null
            viewModelColorErrors = null
            viewModelShowSaveButton = false
            viewModelColorOptions = null
            viewModelYearFieldErrorEvent = null
            viewModelColorFieldErrorEvent = null
            viewModelManufacturerFieldValue = null
            viewModelLicensePlateErrors = null
            viewModelLicensePlateFieldVisibility = 0
            viewModelLicensePlateFieldValue = null
            viewModelCanDelete = false
            viewModelManufacturers = null
            viewModelColorFieldVisibility = 0
            viewModelYearOptions = null
            viewModelCarModels = null
            viewModelOwnerActionVisibility = 0
            viewModelMyCarFieldVisibility = 0
            viewModelYearFieldErrors = null
            viewModelCanEdit = false
            viewModelModelField = null
            viewModelLicensePlateHint = null
            viewModelModelErrors = null
            viewModelManufacturerErrors = null
            viewModelYearFieldValue = null
        }
        // View phase. Each block reuses the exact mask its value was read under, so it runs only
        // when that value was read in this pass.
        if (dirtyFlagsLocal and 0x600000042L != 0L) {
            TextInputLayoutBinding.scrollToInvalidField(
                    manufacturerLayout,
                    viewModelManufacturerFieldErrorEvent
            )
        }
        if (dirtyFlagsLocal and 0x620000080L != 0L) {
            TextInputLayoutBinding.scrollToInvalidField(
                    modelLayout,
                    viewModelModelErrorEvent
            )
        }
        if (dirtyFlagsLocal and 0x700100000L != 0L) {
            TextInputLayoutBinding.scrollToInvalidField(
                    trimLayout,
                    viewModelYearFieldErrorEvent
            )
        }
        // When the view model or the LiveData is absent, a null list is passed on unchanged.
        if (dirtyFlagsLocal and 0x600000120L != 0L) {
            TextInputLayoutBinding.setErrorMessages(
                    plateLayout,
                    viewModelLicensePlateErrors
            )
        }
        if (dirtyFlagsLocal and 0x600004000L != 0L) {
            // A hint resource id of 0 or null leaves the helper text unchanged
            if (viewModelLicensePlateHint != null && viewModelLicensePlateHint != 0) {
                // The hint is resolved as a string resource id against plateLayout's context.
                plateLayout.setHelperText(
                        plateLayout.getContext().getString(viewModelLicensePlateHint)
                )
            }
        }
        if (dirtyFlagsLocal and 0x600000021L != 0L) {
            TextInputLayoutBinding.scrollToInvalidField(
                    plateLayout,
                    viewModelLicensePlateFieldErrorEvent
            )
        }
        if (dirtyFlagsLocal and 0x600080000L != 0L) {
            plateLayout.setVisibility(viewModelLicensePlateFieldVisibility)
        }
        if (dirtyFlagsLocal and 0x604020000L != 0L) {
            TextInputLayoutBinding.scrollToInvalidField(
                    colorLayout,
                    viewModelColorFieldErrorEvent
            )
        }
        if (dirtyFlagsLocal and 0x600400000L != 0L) {
            colorLayout.setVisibility(viewModelColorFieldVisibility)
        }
        // canEdit drives three spinners and editText. thirdSpinner is not set here; it follows
        // canDelete in a later block.
        if (dirtyFlagsLocal and 0x600000200L != 0L) {
            firstSpinner.setParentEnabled(viewModelCanEdit)
            firstSpinner.setClickable(viewModelCanEdit)
            firstSpinner.setFocusable(viewModelCanEdit)
            editText.setClickable(viewModelCanEdit)
            editText.setEnabled(viewModelCanEdit)
            editText.setFocusable(viewModelCanEdit)
            secondSpinner.setParentEnabled(viewModelCanEdit)
            secondSpinner.setClickable(viewModelCanEdit)
            secondSpinner.setFocusable(viewModelCanEdit)
            fourthSpinner.setParentEnabled(viewModelCanEdit)
            fourthSpinner.setClickable(viewModelCanEdit)
            fourthSpinner.setFocusable(viewModelCanEdit)
        }
        // firstSpinner shows colorField's errors, tied to bits 4 and 17.
        if (dirtyFlagsLocal and 0x600020010L != 0L) {
            MaterialSpinnerBinding.setSpinnerError(
                    firstSpinner,
                    viewModelColorErrors
            )
        }
        // Only bit 34 reaches this block, so the six inverse listeners are attached on
        // invalidateAll and never on setVariable. Each listener reads viewModel when it fires, so
        // a replaced view model needs no reattachment.
        if (dirtyFlagsLocal and 0x400000000L != 0L) {
            MaterialSpinnerBinding.setItemClickListener(firstSpinner, colorSpinnerListener)
            // The null argument is the plain OnCheckedChangeListener; only the inverse listener is
            // installed.
            CompoundButtonBindingAdapter.setListeners(toggleSwitch, null, toggleSwitchListener)
            // No before, on or after text callbacks are installed. textListener is called on each
            // edit to write the text back.
            TextViewBindingAdapter.setTextWatcher(editText, null, null, null, textListener)
            MaterialSpinnerBinding.setItemClickListener(secondSpinner, manufacturerListener)
            MaterialSpinnerBinding.setItemClickListener(thirdSpinner, modelListener)
            MaterialSpinnerBinding.setItemClickListener(fourthSpinner, trimListener)
        }
        if (dirtyFlagsLocal and 0x608020008L != 0L) {
            MaterialSpinnerBinding.setSpinnerInitialSelection(
                    firstSpinner,
                    viewModelColorOptions,
                    viewModelColor
            )
        }
        if (dirtyFlagsLocal and 0x600200000L != 0L) {
            actionButton.setVisibility(viewModelOwnerActionVisibility)
        }
        if (dirtyFlagsLocal and 0x640000000L != 0L) {
            // Comparing first avoids calling setChecked with the value the switch already holds. A
            // write made by toggleSwitchListener therefore does not set the switch again when it
            // comes back as bit 30.
            if (toggleSwitch.isChecked() != viewModelIsOwnedByMe) {
                toggleSwitch.setChecked(viewModelIsOwnedByMe)
            }
        }
        // The switch is enabled by showSaveButton, not by canEdit. It is false when absent.
        if (dirtyFlagsLocal and 0x600000004L != 0L) {
            toggleSwitch.setClickable(viewModelShowSaveButton)
            toggleSwitch.setEnabled(viewModelShowSaveButton)
            toggleSwitch.setFocusable(viewModelShowSaveButton)
        }
        if (dirtyFlagsLocal and 0x600040000L != 0L) {
            toggleSwitch.setVisibility(viewModelMyCarFieldVisibility)
        }
        // Text written back by textListener returns here through bit 12, carrying the same string
        // editText already shows.
        if (dirtyFlagsLocal and 0x600001020L != 0L) {
            TextViewBindingAdapter.setText(editText, viewModelLicensePlateFieldValue)
        }
        if (dirtyFlagsLocal and 0x680000040L != 0L) {
            MaterialSpinnerBinding.setSpinnerError(
                    secondSpinner,
                    viewModelManufacturerErrors
            )
        }
        // secondSpinner gets the manufacturers list and the selection from one pass. With no view
        // model, both are null.
        if (dirtyFlagsLocal and 0x600008440L != 0L) {
            MaterialSpinnerBinding.setSpinnerInitialSelection(
                    secondSpinner,
                    viewModelManufacturers,
                    viewModelManufacturerFieldValue
            )
        }
        if (dirtyFlagsLocal and 0x600800000L != 0L) {
            thirdSpinner.setParentEnabled(viewModelCanDelete)
            thirdSpinner.setClickable(viewModelCanDelete)
            thirdSpinner.setFocusable(viewModelCanDelete)
        }
        if (dirtyFlagsLocal and 0x601000080L != 0L) {
            MaterialSpinnerBinding.setSpinnerError(
                    thirdSpinner,
                    viewModelModelErrors
            )
        }
        // thirdSpinner pairs carModels with modelField's value, both read under the same mask
        // 0x610000880.
        if (dirtyFlagsLocal and 0x610000880L != 0L) {
            MaterialSpinnerBinding.setSpinnerInitialSelection(
                    thirdSpinner,
                    viewModelCarModels,
                    viewModelModelField
            )
        }
        if (dirtyFlagsLocal and 0x700010000L != 0L) {
            MaterialSpinnerBinding.setSpinnerError(
                    fourthSpinner,
                    viewModelYearFieldErrors
            )
        }
        // fourthSpinner pairs yearOptions with yearField's value, both read under 0x702002000.
        if (dirtyFlagsLocal and 0x702002000L != 0L) {
            MaterialSpinnerBinding.setSpinnerInitialSelection(
                    fourthSpinner,
                    viewModelYearOptions,
                    viewModelYearFieldValue
            )
        }
    }
    
    /**
     * Inverse path for firstSpinner: reads the spinner's selected item and stores it in
     * colorField.value. The cast expects CarColor entries, the element type of colorOptions bound
     * to this spinner. A null viewModel, colorField or value LiveData drops the edit silently.
     */
    val colorSpinnerListener: InverseBindingListener =
            object : InverseBindingListener {
                override fun onChange() {
                    val value = MaterialSpinnerBinding.getSelectedValue(firstSpinner)
                    // Copied to a local, so the null check and the reads after it refer to one
                    // instance.
                    val viewModel = viewModel
                    if (viewModel != null) {
                        val colorField = viewModel.colorField
                        if (colorField != null) {
                            val colorValue = colorField.value
                            if (colorValue != null) {
                                // The write makes slot 27 notify, so the spinner is re-bound with
                                // the value it just reported.
                                colorValue.setValue(value as CarColor?)
                            }
                        }
                    }
                }
            }
    /**
     * Inverse path for toggleSwitch: copies its checked state into isOwnedByMe. The edit is
     * dropped when the view model or that LiveData is null.
     */
    val toggleSwitchListener: InverseBindingListener =
            object : InverseBindingListener {
                override fun onChange() {
                    val checked = toggleSwitch.isChecked()
                    val viewModel = viewModel
                    if (viewModel != null) {
                        val isOwnedByMe = viewModel.isOwnedByMe
                        if (isOwnedByMe != null) {
                            isOwnedByMe.setValue(checked)
                        }
                    }
                }
            }
    /**
     * Inverse path for editText: the current text, as a String, goes into licensePlateField.value.
     * The edit is dropped when the view model, the field or its value LiveData is null.
     */
    val textListener: InverseBindingListener =
            object : InverseBindingListener {
                override fun onChange() {
                    val localizedString = TextViewBindingAdapter.getTextString(editText)
                    val viewModel = viewModel
                    if (viewModel != null) {
                        val licensePlateField = viewModel.licensePlateField
                        if (licensePlateField != null) {
                            val licensePlateValue = licensePlateField.value
                            if (licensePlateValue != null) {
                                licensePlateValue.setValue(localizedString)
                            }
                        }
                    }
                }
            }
    /**
     * Inverse path for secondSpinner into manufacturerField.value. The cast expects
     * CarModelManufacturerDto items, the element type of the manufacturers list bound to this
     * spinner.
     */
    val manufacturerListener: InverseBindingListener =
            object : InverseBindingListener {
                override fun onChange() {
                    val value = MaterialSpinnerBinding.getSelectedValue(secondSpinner)
                    val viewModel = viewModel
                    if (viewModel != null) {
                        val manufacturerField = viewModel.manufacturerField
                        if (manufacturerField != null) {
                            val manufacturerValue = manufacturerField.value
                            if (manufacturerValue != null) {
                                manufacturerValue.setValue(value as CarModelManufacturerDto?)
                            }
                        }
                    }
                }
            }
    /**
     * Inverse path for thirdSpinner into modelField.value as a CarModelDto, matching the carModels
     * list bound to this spinner.
     */
    val modelListener: InverseBindingListener =
            object : InverseBindingListener {
                override fun onChange() {
                    val value = MaterialSpinnerBinding.getSelectedValue(thirdSpinner)
                    val viewModel = viewModel
                    if (viewModel != null) {
                        val modelField = viewModel.modelField
                        if (modelField != null) {
                            val modelValue = modelField.value
                            if (modelValue != null) {
                                modelValue.setValue(value as CarModelDto?)
                            }
                        }
                    }
                }
            }
    /**
     * Inverse path for fourthSpinner into yearField.value as a String, matching the yearOptions
     * strings bound to this spinner.
     */
    val trimListener: InverseBindingListener =
            object : InverseBindingListener {
                override fun onChange() {
                    val value = MaterialSpinnerBinding.getSelectedValue(fourthSpinner)
                    val viewModel = viewModel
                    if (viewModel != null) {
                        val yearField = viewModel.yearField
                        if (yearField != null) {
                            val yearValue = yearField.value
                            if (yearValue != null) {
                                yearValue.setValue(value as String?)
                            }
                        }
                    }
                }
            }
}
