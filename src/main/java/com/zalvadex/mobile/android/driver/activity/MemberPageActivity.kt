/*
 * Provides the screen for adding or editing a member, with validated text fields, a gender spinner
 * and a save menu action. On first creation it copies the view model's customerDetail into the
 * view model's field values. On save it validates every field, writes the trimmed and normalized
 * values back into customerDetail, and then calls updateMember or createMember depending on
 * whether the member already has an id. Connectivity changes enable or disable the save item and
 * the inputs. closeEvent from the view model finishes the activity.
 */
package com.zalvadex.mobile.android.driver.activity

import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.view.Menu
import android.view.MenuItem
import androidx.activity.viewModels
import app.driver.vmcallbacks.MemberErrorHandler
import app.driver.vmcallbacks.MemberProgressAction
import app.driver.vmcallbacks.MemberProgressEvent
import app.driver.vmcallbacks.MemberResultHandler
import app.zalvadex.ui.MemberPageClickListener
import com.zalvadex.mobile.android.core.app.ApplicationComponentHolder
import com.zalvadex.mobile.android.driver.config.ViewModelFactory
import com.zalvadex.mobile.android.driver.databinding.ActivityMemberPageBinding
import com.zalvadex.mobile.android.driver.mvvm.base.activity.BindingActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.member.MemberPageVM
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent
import com.zalvadex.mobile.android.driver.util.ValidationPostfixUtil
import com.zalvadex.mobile.core.model.api.enums.MemberRole
import com.zalvadex.mobile.core.service.VMApiCallback
import com.zalvadex.mobile.libraries.model.api.enums.Gender
import net.engio.mbassy.bus.MBassador
import com.zalvadex.mobile.android.cez.driver.R
import javax.inject.Inject

class MemberPageActivity : BindingActivity<ActivityMemberPageBinding, MemberPageVM>() {
    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var eventBus: MBassador<Any>

    /**
     * The factory lambda reads the injected viewModelFactory, so the first read of viewModel must
     * come after inject() in onCreate.
     */
    override val viewModel by viewModels<MemberPageVM>() { viewModelFactory }

    override fun getLayoutId(): Int = R.layout.activity_member_page

    /**
     * Stays null until onCreateOptionsMenu runs, so updateConnectivity can only toggle the save
     * item after the menu exists.
     */
    private var saveMenuItem: MenuItem? = null
    private val genderSpinnerAdapter by lazy { MemberGenderSpinnerAdapter(this) }

    companion object {
        const val NO_FLAG = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so the lateinit fields are already set if the base
        // class reads viewModel during its own onCreate.
        ApplicationComponentHolder.getComponent().inject(this)
        super.onCreate(savedInstanceState)
        if (allowed) return

        ValidationPostfixUtil.applyRequiredMarkers(
            true,
            binding.inputEditTextThird,
            binding.inputEditTextFourth,
            binding.inputEditTextSecond,
            binding.inputEditText,
            binding.inputEditTextFifth
        )
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        viewModel.titleId.observe(this) { it?.let { title = getString(it) } }

        binding.inputEditTextFifth.addTextChangedListener(PhoneNumberFormattingTextWatcher())

        genderSpinnerAdapter.let {
            binding.spinnerView.setAdapter(it)
        }

        binding.buttonSecond.setOnClickListener(MemberPageClickListener(this, 0))

        binding.button.setOnClickListener(MemberPageClickListener(this, 1))

        viewModel.closeEvent.observe(this) { finish() }

        // The view model outlives configuration changes, so the copy from customerDetail happens
        // only on first creation and does not overwrite values the user has already edited.
        if (savedInstanceState == null) {
            viewModel.customerDetail?.let {
                viewModel.firstName.setValue(it.firstName)
                viewModel.lastName.setValue(it.lastName)
                viewModel.email.setValue(it.email)
                viewModel.emailConfirm.setValue(it.email)
                viewModel.phone.setValue(it.mobilePhone)
                // Once the member has a real gender, NOT_SPECIFIED is taken out of the shared list
                // so the user cannot go back to an empty choice.
                if (it.gender != Gender.NOT_SPECIFIED && it.gender != null)
                    viewModel.genders.value?.let { list ->
                        (list as ArrayList<Gender>).remove(Gender.NOT_SPECIFIED)
                    }
                viewModel.testDataField.setValue(it.gender)
            }
            binding.inputEditTextThird.requestFocus()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Clearing first keeps the save item from being added twice if the menu is created again.
        menu.clear()
        val inflater = menuInflater
        inflater.inflate(R.menu.save_menu, menu)
        saveMenuItem = menu.findItem(R.id.save_menu_button)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Expression body: each branch yields the Boolean that reports whether the item was handled.
     */
    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        android.R.id.home -> {
            onBackPressed()
            true
        }

        R.id.save_menu_button -> {
            //Analytics
            viewModel.customerDetail?.id?.let {
                AnalyticsUtil.instance?.logEvent(
                    DrAnalyticEvent.member_edit_save_button_click
                )
            } ?: run {
                AnalyticsUtil.instance?.logEvent(
                    DrAnalyticEvent.member_add_save_button_click
                )
            }
            // The loop calls validate() on every field, so each field is checked even after an
            // earlier one has failed.
            var isValid = true
            viewModel.fields.forEach {
                if (!it.validate())
                    isValid = false
            }
            if (isValid) {
                val showDriverGender = viewModel.configManager.isDriverGenderShown()

                // This trim drops every leading and trailing character up to and including a
                // space, which means control characters are removed along with spaces.
                viewModel.customerDetail?.firstName = viewModel.firstName.value.value?.trim { it <= ' ' }
                viewModel.customerDetail?.lastName = viewModel.lastName.value.value?.trim { it <= ' ' }

                // The email is copied only for an unsaved member, which matches updateConnectivity
                // keeping the email field enabled only while the id is null.
                if (viewModel.customerDetail?.id == null)
                    viewModel.customerDetail?.email = viewModel.email.value.value.toString().trim { it <= ' ' }

                // A member with no role is saved as MEMBER. The role also decides below whether
                // the primary-member progress text is used.
                if (viewModel.customerDetail?.memberRole == null)
                    viewModel.customerDetail?.memberRole = MemberRole.MEMBER

                // The gender is written back only when the configuration shows driver gender;
                // otherwise customerDetail keeps the gender it already has.
                if (showDriverGender) viewModel.customerDetail?.gender = viewModel.testDataField.value.value
                // The code strips parentheses, spaces, dashes and plus signs, then puts back a
                // single leading plus if the input had one. For example, "+1 (555) 123-4567"
                // becomes "15551234567" and then "+15551234567". A null phone becomes "".
                viewModel.customerDetail?.mobilePhone =
                    viewModel.phone.value.value?.let { phoneNumber ->
                        var cleanString = phoneNumber.replace("(", "").replace(")", "")
                            .replace(" ", "").replace("-", "").replace("+", "")
                        if (phoneNumber.startsWith("+"))
                            cleanString = "+$cleanString"
                        cleanString
                    } ?: ""
                val progressMessageId =
                    if (viewModel.customerDetail?.memberRole == MemberRole.PRIMARY_MEMBER)
                        R.string.member_saving_primary
                    else
                        R.string.member_saving

                // The presence of an id chooses update or create, and each call gets its own set
                // of handlers with different arguments.
                if (viewModel.customerDetail?.id != null) viewModel.customerDetailService.updateMember(
                    viewModel.customerDetail,
                    VMApiCallback<Any>().apply {
                        onFailure = MemberProgressEvent(viewModel, progressMessageId, 1)
                        onError = MemberErrorHandler(viewModel, 3)
                        onSuccess = MemberResultHandler(viewModel, 0)
                        onComplete = MemberProgressAction(viewModel, 1)
                    }
                ) else viewModel.customerDetailService.createMember(
                    viewModel.customerDetail, VMApiCallback<Any>().apply {
                        onFailure = MemberProgressEvent(viewModel, progressMessageId, 0)
                        onError = MemberErrorHandler(viewModel, 0)
                        onComplete = MemberProgressAction(viewModel, 2)
                        onSuccess = MemberResultHandler(viewModel, 1)
                    }
                )
            }
            // The save click counts as handled even when validation failed and nothing was sent.
            true
        }

        else -> super.onOptionsItemSelected(item)
    }

    override fun requiresAuth(): Boolean {
        return true
    }

    /**
     * The save item's enabled state is refreshed on every call, before the early return below.
     */
    override fun updateConnectivity(isConnected: Boolean) {
        saveMenuItem?.isEnabled = isConnected
        viewModel.let {
            // When progress already equals the new value, the field states are left as they are,
            // so they are reapplied only when connectivity changes.
            if (it.progress.value == isConnected)
                return
            it.progress.value = isConnected
            it.firstName.enabled.value = isConnected
            it.lastName.enabled.value = isConnected
            // The e-mail can only be edited for a member that has not been saved yet
            it.email.enabled.value = if (isConnected)
                    it.customerDetail?.id == null
                else
                    false
            it.emailConfirm.enabled.value = isConnected
            it.testDataField.enabled.value = isConnected
            it.phone.enabled.value = isConnected
        }
    }
}
