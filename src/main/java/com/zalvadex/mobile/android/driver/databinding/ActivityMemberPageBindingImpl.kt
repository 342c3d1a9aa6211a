/*
 * Two-way binding between a member form screen and MemberPageVM. Five text fields, a gender
 * spinner, three buttons and a layout row are driven by the view model's StateField and LiveData
 * values, and user edits flow back through InverseBindingListeners into those same StateFields.
 * Each observed source is registered under a local field id, and its change sets bit 1L shl id in
 * dirtyFlags through onFieldChange; setVariable and invalidateAll set two higher bits.
 * executeBindings takes and clears the flags, re-reads and re-registers only the sources whose
 * masks touch them, and then pushes the values into the views. A click on the third button starts
 * an invite call on the view model's customer detail service, with callbacks bound to the view
 * model.
 */
package com.zalvadex.mobile.android.driver.databinding

import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.databinding.InverseBindingListener
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import com.zalvadex.mobile.android.driver.mvvm.base.StateField
import com.zalvadex.mobile.android.driver.mvvm.base.binding.EditTextBinding
import com.zalvadex.mobile.android.driver.mvvm.base.binding.MaterialSpinnerBinding
import com.zalvadex.mobile.android.driver.mvvm.base.binding.TextInputLayoutBinding
import com.zalvadex.mobile.android.driver.mvvm.feature.member.MemberPageVM
import com.zalvadex.mobile.android.driver.view.material.Material3InputEditText
import com.zalvadex.mobile.android.driver.view.material.MaterialSpinnerView
import com.zalvadex.mobile.core.service.VMApiCallback
import com.zalvadex.mobile.libraries.model.api.PersistentEntityDto
import com.zalvadex.mobile.libraries.model.api.enums.Gender
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputLayout
import app.driver.vmcallbacks.MemberErrorHandler
import app.driver.vmcallbacks.MemberProgressAction
import app.driver.vmcallbacks.MemberResultHandler

/**
 * Holds the 17 views that mapBindings found. Twelve go to the base binding, and this class keeps
 * the root ScrollView and four TextInputLayouts itself. The array indexes do not follow the
 * parameter order, so each index must point at a view of the type it is cast to, or construction
 * throws ClassCastException.
 */
open class ActivityMemberPageBindingImpl private constructor(
    view: View,
    os: Array<Any?>
) : ActivityMemberPageBinding(
    null, view,
    os[9] as TextInputLayout,
    os[10] as Material3InputEditText,
    os[8] as Material3InputEditText,
    os[2] as Material3InputEditText,
    os[5] as TextInputLayout,
    os[6] as MaterialSpinnerView,
    os[4] as Material3InputEditText,
    os[12] as Material3InputEditText,
    os[16] as MaterialButton,
    os[14] as MaterialButton,
    os[13] as LinearLayout,
    os[15] as MaterialButton
) {

    /**
     * mapBindings walks the inflated tree and returns 17 views indexed by binding slot, with no
     * include or view-id tables. The private constructor then casts each slot.
     */
    constructor(view: View) : this(view, ViewDataBinding.mapBindings(null, view, 17, null, null))

    /**
     * Created the first time executeBindings handles a view-model bit while the view model is
     * non-null, and reused afterwards. Later passes only swap its viewModel.
     */
    var clickListener: com.zalvadex.mobile.android.driver.databinding.ActivityMemberPageBindingImpl.OnClickListenerImpl? =
        null
    /**
     * Starts with every bit set, but init ends with invalidateAll, which overwrites it with the
     * single full-rebind bit 0x400000000. It is read and written only inside synchronized(this).
     */
    var dirtyFlags: Long = -0x0000000000000001
    /**
     * Shows the firstName errors. Assigned from os[1] in init.
     */
    val firstInputLayout: TextInputLayout
    /**
     * Reverse binding for inputEditText: on each text change it copies the current string into
     * viewModel.emailConfirm.value. With a null view model nothing happens, and the safe calls
     * skip the write when emailConfirm or its value holder is null. The listener reads
     * binding.viewModel each time it fires, so it follows a new view model without being
     * reattached.
     */
    val firstTextListener = object : InverseBindingListener {
        override fun onChange() {
            val binding: ActivityMemberPageBinding = this@ActivityMemberPageBindingImpl
            val executeCallingObjectValue = TextViewBindingAdapter.getTextString(binding.inputEditText)
            val viewModel = binding.viewModel
            if (viewModel != null) {
                val emailConfirm = viewModel.emailConfirm
                emailConfirm?.value?.setValue(executeCallingObjectValue)
            }
        }
    }
    /**
     * Shows the phone errors and takes the phone StateField's visibility. Assigned from os[11].
     */
    val secondInputLayout: TextInputLayout
    /**
     * Same pattern as firstTextListener, but it writes inputEditTextSecond's text into
     * viewModel.email.value.
     */
    val secondTextListener = object : InverseBindingListener {
        override fun onChange() {
            val binding: ActivityMemberPageBinding = this@ActivityMemberPageBindingImpl
            val executeCallingObjectValue = TextViewBindingAdapter.getTextString(binding.inputEditTextSecond)
            val viewModel = binding.viewModel
            if (viewModel != null) {
                val email = viewModel.email
                email?.value?.setValue(executeCallingObjectValue)
            }
        }
    }
    /**
     * Shows the lastName errors. Assigned from os[3].
     */
    val thirdInputLayout: TextInputLayout
    /**
     * Writes inputEditTextThird's text into viewModel.firstName.value. It skips the write on a
     * null view model or a null StateField.
     */
    val thirdTextListener = object : InverseBindingListener {
        override fun onChange() {
            val binding: ActivityMemberPageBinding = this@ActivityMemberPageBindingImpl
            val executeCallingObjectValue = TextViewBindingAdapter.getTextString(binding.inputEditTextThird)
            val viewModel = binding.viewModel
            if (viewModel != null) {
                val firstName = viewModel.firstName
                firstName?.value?.setValue(executeCallingObjectValue)
            }
        }
    }
    /**
     * Shows the email errors and takes the email StateField's visibility. Assigned from os[7].
     */
    val fourthInputLayout: TextInputLayout
    /**
     * Fires on spinner item clicks. It reads the selected value from spinnerView and casts it to
     * Gender? before storing it in testDataField.value. The spinner's items come from
     * viewModel.genders in executeBindings, so a selected item of any other type would throw at
     * this cast.
     */
    val genderSpinnerListener = object : InverseBindingListener {
        override fun onChange() {
            val binding: ActivityMemberPageBinding = this@ActivityMemberPageBindingImpl
            val executeCallingObjectValue =
                MaterialSpinnerBinding.getSelectedValue(binding.spinnerView)
            val viewModel = binding.viewModel
            if (viewModel != null) {
                val testDataField = viewModel.testDataField
                testDataField?.value?.setValue(executeCallingObjectValue as Gender?)
            }
        }
    }
    /**
     * Writes inputEditTextFourth's text into viewModel.lastName.value.
     */
    val fourthTextListener = object : InverseBindingListener {
        override fun onChange() {
            val binding: ActivityMemberPageBinding = this@ActivityMemberPageBindingImpl
            val executeCallingObjectValue = TextViewBindingAdapter.getTextString(binding.inputEditTextFourth)
            val viewModel = binding.viewModel
            if (viewModel != null) {
                val lastName = viewModel.lastName
                lastName?.value?.setValue(executeCallingObjectValue)
            }
        }
    }
    /**
     * Writes inputEditTextFifth's text into viewModel.phone.value.
     */
    val fifthTextListener = object : InverseBindingListener {
        override fun onChange() {
            val binding: ActivityMemberPageBinding = this@ActivityMemberPageBindingImpl
            val executeCallingObjectValue = TextViewBindingAdapter.getTextString(binding.inputEditTextFifth)
            val viewModel = binding.viewModel
            if (viewModel != null) {
                val phone = viewModel.phone
                phone?.value?.setValue(executeCallingObjectValue)
            }
        }
    }

    /**
     * Clears the tag of every mapped view, including the root and the four layouts that only this
     * class keeps. It then tags the root with this binding and schedules the first bind.
     */
    init {
        this.textInputLayout.setTag(null as Any?)
        this.inputEditText.setTag(null as Any?)
        this.inputEditTextSecond.setTag(null as Any?)
        this.inputEditTextThird.setTag(null as Any?)
        this.textInputLayoutSecond.setTag(null as Any?)
        this.spinnerView.setTag(null as Any?)
        this.inputEditTextFourth.setTag(null as Any?)
        this.inputEditTextFifth.setTag(null as Any?)
        this.button.setTag(null as Any?)
        this.buttonSecond.setTag(null as Any?)
        this.linearLayout.setTag(null as Any?)
        this.buttonThird.setTag(null as Any?)
        (os[0] as ScrollView).setTag(null as Any?)
        // These layouts are not part of the base binding, so their fields are filled here from the
        // same view array before their tags are cleared.
        this.firstInputLayout = os[1] as TextInputLayout
        this.firstInputLayout.setTag(null as Any?)
        this.secondInputLayout = os[11] as TextInputLayout
        this.secondInputLayout.setTag(null as Any?)
        this.thirdInputLayout = os[3] as TextInputLayout
        this.thirdInputLayout.setTag(null as Any?)
        this.fourthInputLayout = os[7] as TextInputLayout
        this.fourthInputLayout.setTag(null as Any?)
        setRootTag(view)
        // Must come last, once every view field is set. It leaves only bit 0x400000000 in the
        // flags and requests a rebind, so the first executeBindings pushes every value and
        // attaches all the watchers.
        invalidateAll()
    }

    // Each bit of the dirty flags belongs to one observed field; 0x200000000 marks a new view model
    // and 0x400000000 a full rebind.
    final override fun executeBindings() {
        val j: Long
        // The flags are read and cleared under the lock. A change reported while the views are
        // being updated then sets a fresh bit for the next pass instead of being lost.
        synchronized(this) {
            j = this.dirtyFlags
            this.dirtyFlags = 0
        }
        // The defaults below are what the views get when a branch has no view model to read: null
        // for text and lists, 0 for visibility and false for enabled. Each view update repeats the
        // mask of the branch that computes its value, so a default is written only when that
        // branch ran.
        val viewModel = this.viewModel
        var lastName: StateField<String?>? = null
        var lastNameValue: String? = null
        var genderList: ArrayList<Gender?>? = null
        var phoneValue: String? = null
        var phoneTouched = 0
        var phoneErrors: ArrayList<*>? = null
        var emailConfirmValue: String? = null
        var listener: OnClickListenerImpl? = null
        var emailConfirmEnabled = false
        var phone: StateField<String?>? = null
        var gender: Gender? = null
        var emailEnabled = false
        var emailValue: String? = null
        var emailTouched = 0
        var emailErrors: ArrayList<*>? = null
        var linearLayoutVisibility = 0
        var firstNameValue: String? = null
        var lastNameErrors: ArrayList<*>? = null
        var phoneEnabled = false
        var buttonVisibility = 0
        var lastNameEnabled = false
        var buttonSecondVisibility = 0
        var firstName: StateField<String?>? = null
        var email: StateField<String?>? = null
        var emailConfirmTouched = 0
        var emailConfirm: StateField<String?>? = null
        var emailConfirmErrors: ArrayList<*>? = null
        var buttonThirdVisibility = 0
        var genderTouched = 0
        var firstNameEnabled = false
        var firstNameErrors: ArrayList<*>? = null
        var genderEnabled = false
        var buttonsEnabled = false
        // 0x7ffffffff covers bits 0 through 34, so this skips all reads when no known bit is set.
        if ((j and 0x7ffffffffL) != 0L) {
            // setSpinnerInitialSelection needs both the genders list and the selected gender, so
            // this mask is shared. It holds bits 0, 18 and 30 plus the two view-model bits. A
            // change to either the list or the selection re-reads both.
            val genderDirty = j and 0x640040001L
            if (genderDirty != 0L) {
                val gendersData = viewModel?.genders
                // Registering under id 0 makes later changes of genders set bit 0 through
                // onFieldChange. With a null view model the source is null, and the old observer
                // is dropped.
                updateLiveDataRegistration(0, gendersData)
                genderList = gendersData?.value as ArrayList<Gender?>?
            }
            // Phone group. Bit 2 is the phone StateField itself, and bits 4, 5, 9 and 20 are its
            // value, visibility, enabled and errors. Example: an edit that changes only
            // phone.value sets 0x10. Then j and 0x600100234 is non-zero, and of the four inner
            // masks only 0x600000014 matches, which leads to the setText on inputEditTextFifth. A
            // new phone StateField sets 0x4, which matches all four inner masks, so every child
            // LiveData is re-read and re-registered on the new instance.
            if ((j and 0x600100234L) != 0L) {
                phone = viewModel?.phone
                // The StateField is observed as a whole under id 2. The child LiveData
                // registrations below therefore follow it when it is replaced.
                updateRegistration(2, phone)
                if ((j and 0x600000014L) != 0L) {
                    val valueData = phone?.value
                    updateLiveDataRegistration(4, valueData)
                    phoneValue = valueData?.value as String?
                }
                if ((j and 0x600000024L) != 0L) {
                    val touchedData = phone?.visibility
                    updateLiveDataRegistration(5, touchedData)
                    // safeUnbox turns a missing value into 0, which is View.VISIBLE, so an empty
                    // visibility LiveData shows secondInputLayout.
                    phoneTouched = safeUnbox(touchedData?.value as Int?)
                }
                if ((j and 0x600000204L) != 0L) {
                    val enabledData = phone?.enabled
                    updateLiveDataRegistration(9, enabledData)
                    // A null enabled value unboxes to false, which disables inputEditTextFifth.
                    phoneEnabled = safeUnbox(enabledData?.value as Boolean?)
                }
                if ((j and 0x600100004L) != 0L) {
                    val errorsData = phone?.errors
                    updateLiveDataRegistration(20, errorsData)
                    phoneErrors = errorsData?.value as ArrayList<*>?
                }
            }
            // ownerVisibility (id 11) drives only the first button's visibility.
            if ((j and 0x600000800L) != 0L) {
                val visibilityData = viewModel?.ownerVisibility
                updateLiveDataRegistration(11, visibilityData)
                buttonVisibility = safeUnbox(visibilityData?.value as Int?)
            }
            // emailConfirm group: id 14 is the StateField, and ids 1, 3, 15 and 21 are its errors,
            // visibility, value and enabled. All of them feed inputEditText and textInputLayout.
            if ((j and 0x60020c00aL) != 0L) {
                emailConfirm = viewModel?.emailConfirm
                updateRegistration(14, emailConfirm)
                if ((j and 0x600004002L) != 0L) {
                    val errorsData = emailConfirm?.errors
                    updateLiveDataRegistration(1, errorsData)
                    emailConfirmErrors = errorsData?.value as ArrayList<*>?
                }
                if ((j and 0x600004008L) != 0L) {
                    val touchedData = emailConfirm?.visibility
                    updateLiveDataRegistration(3, touchedData)
                    emailConfirmTouched = safeUnbox(touchedData?.value as Int?)
                }
                if ((j and 0x60000c000L) != 0L) {
                    val valueData = emailConfirm?.value
                    updateLiveDataRegistration(15, valueData)
                    emailConfirmValue = valueData?.value as String?
                }
                if ((j and 0x600204000L) != 0L) {
                    val enabledData = emailConfirm?.enabled
                    updateLiveDataRegistration(21, enabledData)
                    emailConfirmEnabled = safeUnbox(enabledData?.value as Boolean?)
                }
            }
            // Runs only on the two view-model bits. With a null view model the local listener
            // stays null, and the setOnClickListener call further down removes the click handler
            // from buttonThird.
            if ((j and 0x600000000L) != 0L && viewModel != null) {
                listener = this.clickListener
                if (listener == null) {
                    listener = OnClickListenerImpl()
                    this.clickListener = listener
                }
                listener.viewModel = viewModel
            }
            // testDataField group: id 18 is the StateField, and ids 7, 8 and 30 are its
            // visibility, enabled and value. Bit 0 is included so that a change to the list alone
            // still reaches the selection read.
            if ((j and 0x640040181L) != 0L) {
                val testDataField = viewModel?.testDataField
                updateRegistration(18, testDataField)
                if ((j and 0x600040080L) != 0L) {
                    val touchedData = testDataField?.visibility
                    updateLiveDataRegistration(7, touchedData)
                    genderTouched = safeUnbox(touchedData?.value as Int?)
                }
                if ((j and 0x600040100L) != 0L) {
                    val enabledData = testDataField?.enabled
                    updateLiveDataRegistration(8, enabledData)
                    genderEnabled = safeUnbox(enabledData?.value as Boolean?)
                }
                // Reuses genderDirty instead of a narrower mask. A change of the genders list
                // alone (bit 0) therefore also re-reads the current selection.
                if (genderDirty != 0L) {
                    val valueData = testDataField?.value
                    updateLiveDataRegistration(30, valueData)
                    gender = valueData?.value as Gender?
                }
            }
            // cardsVisibility (id 19) drives buttonSecond's visibility.
            if ((j and 0x600080000L) != 0L) {
                val visibilityData = viewModel?.cardsVisibility
                updateLiveDataRegistration(19, visibilityData)
                buttonSecondVisibility = safeUnbox(visibilityData?.value as Int?)
            }
            // progress (id 22) is applied as the enabled state of all three buttons at once.
            if ((j and 0x600400000L) != 0L) {
                val enabledData = viewModel?.progress
                updateLiveDataRegistration(22, enabledData)
                buttonsEnabled = safeUnbox(enabledData?.value as Boolean?)
            }
            // invitationVisibility (id 24) drives buttonThird's visibility.
            if ((j and 0x601000000L) != 0L) {
                val visibilityData = viewModel?.invitationVisibility
                updateLiveDataRegistration(24, visibilityData)
                buttonThirdVisibility = safeUnbox(visibilityData?.value as Int?)
            }
            // email group: id 27 is the StateField, and ids 13, 17, 23 and 26 are its enabled,
            // value, visibility and errors. They feed inputEditTextSecond and fourthInputLayout.
            if ((j and 0x60c822000L) != 0L) {
                email = viewModel?.email
                updateRegistration(27, email)
                if ((j and 0x608002000L) != 0L) {
                    val enabledData = email?.enabled
                    updateLiveDataRegistration(13, enabledData)
                    emailEnabled = safeUnbox(enabledData?.value as Boolean?)
                }
                if ((j and 0x608020000L) != 0L) {
                    val valueData = email?.value
                    updateLiveDataRegistration(17, valueData)
                    emailValue = valueData?.value as String?
                }
                if ((j and 0x608800000L) != 0L) {
                    val touchedData = email?.visibility
                    updateLiveDataRegistration(23, touchedData)
                    emailTouched = safeUnbox(touchedData?.value as Int?)
                }
                if ((j and 0x60c000000L) != 0L) {
                    val errorsData = email?.errors
                    updateLiveDataRegistration(26, errorsData)
                    emailErrors = errorsData?.value as ArrayList<*>?
                }
            }
            // newCustomerVisibility (id 28) drives linearLayout.
            if ((j and 0x610000000L) != 0L) {
                val visibilityData = viewModel?.newCustomerVisibility
                updateLiveDataRegistration(28, visibilityData)
                linearLayoutVisibility = safeUnbox(visibilityData?.value as Int?)
            }
            // firstName group: id 29 is the StateField, and ids 10, 16 and 25 are its value,
            // enabled and errors. They feed inputEditTextThird and firstInputLayout.
            if ((j and 0x622010400L) != 0L) {
                firstName = viewModel?.firstName
                updateRegistration(29, firstName)
                if ((j and 0x620000400L) != 0L) {
                    val valueData = firstName?.value
                    updateLiveDataRegistration(10, valueData)
                    firstNameValue = valueData?.value as String?
                }
                if ((j and 0x620010000L) != 0L) {
                    val enabledData = firstName?.enabled
                    updateLiveDataRegistration(16, enabledData)
                    firstNameEnabled = safeUnbox(enabledData?.value as Boolean?)
                }
                if ((j and 0x622000000L) != 0L) {
                    val errorsData = firstName?.errors
                    updateLiveDataRegistration(25, errorsData)
                    firstNameErrors = errorsData?.value as ArrayList<*>?
                }
            }
            // lastName is registered under id 32, past the low 32 bits. Its masks therefore start
            // with 0x7 (bits 32, 33 and 34) instead of 0x6. Ids 6, 12 and 31 are its errors,
            // enabled and value.
            if ((j and 0x780001040L) != 0L) {
                lastName = viewModel?.lastName
                updateRegistration(32, lastName)
                if ((j and 0x700000040L) != 0L) {
                    val errorsData = lastName?.errors
                    updateLiveDataRegistration(6, errorsData)
                    lastNameErrors = errorsData?.value as ArrayList<*>?
                }
                if ((j and 0x700001000L) != 0L) {
                    val enabledData = lastName?.enabled
                    updateLiveDataRegistration(12, enabledData)
                    lastNameEnabled = safeUnbox(enabledData?.value as Boolean?)
                }
                if ((j and 0x780000000L) != 0L) {
                    val valueData = lastName?.value
                    updateLiveDataRegistration(31, valueData)
                    lastNameValue = valueData?.value as String?
                }
            }
        }
        // Second phase: every view write below reuses the mask of the branch that computed its
        // value.
        if ((j and 0x600004002L) != 0L) {
            TextInputLayoutBinding.setErrorMessages(this.textInputLayout, emailConfirmErrors)
        }
        if ((j and 0x600004008L) != 0L) {
            this.textInputLayout.setVisibility(emailConfirmTouched)
        }
        // Runs when the emailConfirm StateField (bit 14) or the view model changes. It hands the
        // focus binding whichever instance is current, which may be null.
        if ((j and 0x600004000L) != 0L) {
            EditTextBinding.bindFocusListener(this.inputEditText, emailConfirm)
        }
        if ((j and 0x600204000L) != 0L) {
            this.inputEditText.isEnabled = emailConfirmEnabled
        }
        if ((j and 0x60000c000L) != 0L) {
            // TextViewBindingAdapter.setText leaves the view alone when the text already matches.
            // A value that firstTextListener has just written back therefore does not reset the
            // text or the cursor.
            TextViewBindingAdapter.setText(this.inputEditText, emailConfirmValue)
        }
        // Only the full-rebind bit attaches the watchers, so they are set once after invalidateAll
        // and not on every setVariable.
        if ((j and 0x400000000L) != 0L) {
            TextViewBindingAdapter.setTextWatcher(this.inputEditText, null, null, null, this.firstTextListener)
            TextViewBindingAdapter.setTextWatcher(this.inputEditTextSecond, null, null, null, this.secondTextListener)
            TextViewBindingAdapter.setTextWatcher(this.inputEditTextThird, null, null, null, this.thirdTextListener)
            MaterialSpinnerBinding.setItemClickListener(this.spinnerView, this.genderSpinnerListener)
            TextViewBindingAdapter.setTextWatcher(this.inputEditTextFourth, null, null, null, this.fourthTextListener)
            TextViewBindingAdapter.setTextWatcher(this.inputEditTextFifth, null, null, null, this.fifthTextListener)
        }
        if ((j and 0x608000000L) != 0L) {
            EditTextBinding.bindFocusListener(this.inputEditTextSecond, email)
        }
        if ((j and 0x608002000L) != 0L) {
            this.inputEditTextSecond.isEnabled = emailEnabled
        }
        if ((j and 0x608020000L) != 0L) {
            TextViewBindingAdapter.setText(this.inputEditTextSecond, emailValue)
        }
        if ((j and 0x620000000L) != 0L) {
            EditTextBinding.bindFocusListener(this.inputEditTextThird, firstName)
        }
        if ((j and 0x620010000L) != 0L) {
            this.inputEditTextThird.isEnabled = firstNameEnabled
        }
        if ((j and 0x620000400L) != 0L) {
            TextViewBindingAdapter.setText(this.inputEditTextThird, firstNameValue)
        }
        if ((j and 0x600040080L) != 0L) {
            this.textInputLayoutSecond.setVisibility(genderTouched)
        }
        if ((j and 0x600040100L) != 0L) {
            this.spinnerView.setParentEnabled(genderEnabled)
        }
        // Gets the list and the selection together, because the shared gender mask guarantees both
        // were read in this pass.
        if ((j and 0x640040001L) != 0L) {
            MaterialSpinnerBinding.setSpinnerInitialSelection(this.spinnerView, genderList, gender)
        }
        if ((j and 0x700000000L) != 0L) {
            EditTextBinding.bindFocusListener(this.inputEditTextFourth, lastName)
        }
        if ((j and 0x700001000L) != 0L) {
            this.inputEditTextFourth.isEnabled = lastNameEnabled
        }
        if ((j and 0x780000000L) != 0L) {
            TextViewBindingAdapter.setText(this.inputEditTextFourth, lastNameValue)
        }
        if ((j and 0x600000004L) != 0L) {
            EditTextBinding.bindFocusListener(this.inputEditTextFifth, phone)
        }
        if ((j and 0x600000204L) != 0L) {
            this.inputEditTextFifth.isEnabled = phoneEnabled
        }
        if ((j and 0x600000014L) != 0L) {
            TextViewBindingAdapter.setText(this.inputEditTextFifth, phoneValue)
        }
        // A single progress value enables or disables all three buttons together.
        if ((j and 0x600400000L) != 0L) {
            this.button.isEnabled = buttonsEnabled
            this.buttonSecond.isEnabled = buttonsEnabled
            this.buttonThird.isEnabled = buttonsEnabled
        }
        if ((j and 0x600000800L) != 0L) {
            this.button.setVisibility(buttonVisibility)
        }
        if ((j and 0x600080000L) != 0L) {
            this.buttonSecond.setVisibility(buttonSecondVisibility)
        }
        if ((j and 0x610000000L) != 0L) {
            this.linearLayout.setVisibility(linearLayoutVisibility)
        }
        // Attaches the reused listener after its viewModel was set above, or null when there is no
        // view model.
        if ((j and 0x600000000L) != 0L) {
            this.buttonThird.setOnClickListener(listener)
        }
        if ((j and 0x601000000L) != 0L) {
            this.buttonThird.setVisibility(buttonThirdVisibility)
        }
        // The error layouts are matched to fields as follows: firstInputLayout to firstName,
        // secondInputLayout to phone, thirdInputLayout to lastName and fourthInputLayout to email.
        if ((j and 0x622000000L) != 0L) {
            TextInputLayoutBinding.setErrorMessages(this.firstInputLayout, firstNameErrors)
        }
        if ((j and 0x600100004L) != 0L) {
            TextInputLayoutBinding.setErrorMessages(this.secondInputLayout, phoneErrors)
        }
        // secondInputLayout's visibility follows the phone StateField's visibility (bit 5).
        if ((j and 0x600000024L) != 0L) {
            this.secondInputLayout.setVisibility(phoneTouched)
        }
        if ((j and 0x700000040L) != 0L) {
            TextInputLayoutBinding.setErrorMessages(this.thirdInputLayout, lastNameErrors)
        }
        if ((j and 0x60c000000L) != 0L) {
            TextInputLayoutBinding.setErrorMessages(this.fourthInputLayout, emailErrors)
        }
        if ((j and 0x608800000L) != 0L) {
            this.fourthInputLayout.setVisibility(emailTouched)
        }
    }

    /**
     * Any set bit counts as pending, including the view-model and full-rebind bits.
     */
    final override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (this.dirtyFlags == 0L) {
                return false
            }
        }
        return true
    }

    /**
     * The value 17179869184 is 0x400000000. Every mask in executeBindings includes this bit, so it
     * alone forces a full pass, including attaching the watchers.
     */
    final override fun invalidateAll() {
        synchronized(this) { this.dirtyFlags = 17179869184L }
        requestRebind()
    }

    // Marks the dirty bit of the observed field that changed.
    final override fun onFieldChange(localFieldId: Int, observable: Any?, fieldId: Int): Boolean {
        return when (localFieldId) {
            // Each localFieldId n sets bit 1L shl n, the same id used in executeBindings'
            // registration calls. For example, id 12 (lastName.enabled) sets 0x1000. Only fieldId
            // 0 counts as a change; any other fieldId, or an id outside 0 to 32, returns false and
            // leaves the flags unchanged. No rebind is requested here; the true result is what
            // tells the caller that a rebind is needed.
            0 -> if (fieldId == 0) {
                synchronized(this) {
                    this.dirtyFlags = this.dirtyFlags or 1L
                }
                true
            } else {
                false
            }

            1 -> if (fieldId == 0) {
                synchronized(this) {
                    this.dirtyFlags = this.dirtyFlags or 2L
                }
                true
            } else {
                false
            }

            2 -> if (fieldId == 0) {
                synchronized(this) {
                    this.dirtyFlags = this.dirtyFlags or 4L
                }
                true
            } else {
                false
            }

            3 -> if (fieldId == 0) {
                synchronized(this) {
                    this.dirtyFlags = this.dirtyFlags or 8L
                }
                true
            } else {
                false
            }

            4 -> if (fieldId == 0) {
                synchronized(this) {
                    this.dirtyFlags = this.dirtyFlags or 0x10L
                }
                true
            } else {
                false
            }

            5 -> if (fieldId == 0) {
                synchronized(this) {
                    this.dirtyFlags = this.dirtyFlags or 0x20L
                }
                true
            } else {
                false
            }

            6 -> if (fieldId == 0) {
                synchronized(this) {
                    this.dirtyFlags = this.dirtyFlags or 0x40L
                }
                true
            } else {
                false
            }

            7 -> if (fieldId == 0) {
                synchronized(this) {
                    this.dirtyFlags = this.dirtyFlags or 0x80L
                }
                true
            } else {
                false
            }

            8 -> if (fieldId == 0) {
                synchronized(this) {
                    this.dirtyFlags = this.dirtyFlags or 0x100L
                }
                true
            } else {
                false
            }

            9 -> if (fieldId == 0) {
                synchronized(this) {
                    this.dirtyFlags = this.dirtyFlags or 0x200L
                }
                true
            } else {
                false
            }

            10 -> if (fieldId == 0) {
                synchronized(this) {
                    this.dirtyFlags = this.dirtyFlags or 0x400L
                }
                true
            } else {
                false
            }

            11 -> if (fieldId == 0) {
                synchronized(this) {
                    this.dirtyFlags = this.dirtyFlags or 0x800L
                }
                true
            } else {
                false
            }

            12 -> if (fieldId == 0) {
                synchronized(this) {
                    this.dirtyFlags = this.dirtyFlags or 0x1000L
                }
                true
            } else {
                false
            }

            13 -> if (fieldId == 0) {
                synchronized(this) {
                    this.dirtyFlags = this.dirtyFlags or 0x2000L
                }
                true
            } else {
                false
            }

            14 -> if (fieldId == 0) {
                synchronized(this) {
                    this.dirtyFlags = this.dirtyFlags or 0x4000L
                }
                true
            } else {
                false
            }

            15 -> if (fieldId == 0) {
                synchronized(this) {
                    this.dirtyFlags = this.dirtyFlags or 0x8000L
                }
                true
            } else {
                false
            }

            16 -> if (fieldId == 0) {
                synchronized(this) {
                    this.dirtyFlags = this.dirtyFlags or 0x10000L
                }
                true
            } else {
                false
            }

            17 -> if (fieldId == 0) {
                synchronized(this) {
                    this.dirtyFlags = this.dirtyFlags or 0x20000L
                }
                true
            } else {
                false
            }

            18 -> if (fieldId == 0) {
                synchronized(this) {
                    this.dirtyFlags = this.dirtyFlags or 0x40000L
                }
                true
            } else {
                false
            }

            19 -> if (fieldId == 0) {
                synchronized(this) {
                    this.dirtyFlags = this.dirtyFlags or 0x80000L
                }
                true
            } else {
                false
            }

            20 -> if (fieldId == 0) {
                synchronized(this) {
                    this.dirtyFlags = this.dirtyFlags or 0x100000L
                }
                true
            } else {
                false
            }

            21 -> if (fieldId == 0) {
                synchronized(this) {
                    this.dirtyFlags = this.dirtyFlags or 0x200000L
                }
                true
            } else {
                false
            }

            22 -> if (fieldId == 0) {
                synchronized(this) {
                    this.dirtyFlags = this.dirtyFlags or 0x400000L
                }
                true
            } else {
                false
            }

            23 -> if (fieldId == 0) {
                synchronized(this) {
                    this.dirtyFlags = this.dirtyFlags or 0x800000L
                }
                true
            } else {
                false
            }

            24 -> if (fieldId == 0) {
                synchronized(this) {
                    this.dirtyFlags = this.dirtyFlags or 0x1000000L
                }
                true
            } else {
                false
            }

            25 -> if (fieldId == 0) {
                synchronized(this) {
                    this.dirtyFlags = this.dirtyFlags or 0x2000000L
                }
                true
            } else {
                false
            }

            26 -> if (fieldId == 0) {
                synchronized(this) {
                    this.dirtyFlags = this.dirtyFlags or 0x4000000L
                }
                true
            } else {
                false
            }

            27 -> if (fieldId == 0) {
                synchronized(this) {
                    this.dirtyFlags = this.dirtyFlags or 0x8000000L
                }
                true
            } else {
                false
            }

            28 -> if (fieldId == 0) {
                synchronized(this) {
                    this.dirtyFlags = this.dirtyFlags or 0x10000000L
                }
                true
            } else {
                false
            }

            29 -> if (fieldId == 0) {
                synchronized(this) {
                    this.dirtyFlags = this.dirtyFlags or 0x20000000L
                }
                true
            } else {
                false
            }

            30 -> if (fieldId == 0) {
                synchronized(this) {
                    this.dirtyFlags = this.dirtyFlags or 0x40000000L
                }
                true
            } else {
                false
            }

            31 -> if (fieldId == 0) {
                synchronized(this) {
                    this.dirtyFlags = this.dirtyFlags or 0x80000000L
                }
                true
            } else {
                false
            }

            // Bit 0x100000000 for id 32 fits only because dirtyFlags is a Long.
            32 -> if (fieldId == 0) {
                synchronized(this) {
                    this.dirtyFlags = this.dirtyFlags or 0x100000000L
                }
                true
            } else {
                false
            }

            else -> false
        }
    }

    /**
     * variableId is not compared. Every call casts the variable to MemberPageVM, so a non-null
     * value of another type throws ClassCastException, and the call always returns true.
     */
    final override fun setVariable(variableId: Int, variable: Any?): Boolean {
        this.viewModel = variable as MemberPageVM?
        synchronized(this) { this.dirtyFlags = this.dirtyFlags or 8589934592 }
        // Tells observers of this binding that property 3 changed, before the rebind runs.
        notifyPropertyChanged(3)
        requestRebind()
        return true
    }

    /**
     * Click handler for buttonThird. Its only state is the view model that executeBindings
     * assigns.
     */
    open class OnClickListenerImpl : View.OnClickListener {
        var viewModel: MemberPageVM? = null

        /**
         * The listener is attached only after its viewModel has been assigned, so the !! holds on
         * this path. The id is passed on even when customerDetail is null.
         */
        final override fun onClick(view: View) {
            val viewModel = this.viewModel!!
            val dto: PersistentEntityDto? = viewModel.customerDetail
            val id = dto?.id
            val callback = VMApiCallback<Any?>()
            // Failure and completion both go to MemberProgressAction, and only the int passed with
            // the view model tells them apart (4 and 5). The error and success handlers get 2 and
            // 3.
            callback.onFailure = MemberProgressAction(viewModel, 4)
            callback.onError = MemberErrorHandler(viewModel, 2)
            callback.onSuccess = MemberResultHandler(viewModel, 3)
            callback.onComplete = MemberProgressAction(viewModel, 5)
            // Passes the possibly null id and the callback to inviteMember. Each click builds a
            // new VMApiCallback, so repeated clicks start separate calls.
            viewModel.customerDetailService.inviteMember(id, callback)
        }
    }
}
