/*
 * Holds the state for a screen that creates or edits a customer detail. init loads the detail
 * whose id comes from the intent or saved state, or builds a new one (a test one when the
 * user_test_data preference is on). From that detail it derives the title, whether email can be
 * edited, and which sections are shown. Those choices depend on whether the detail has an id,
 * whether it belongs to the signed-in user, and whether the account is a non-paying customer. Each
 * form field is a StateField that carries its validators, and fields collects the editable ones.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.member

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.MutableLiveData
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.core.service.AndroidSystemPreferencesService
import com.zalvadex.mobile.android.driver.mvvm.base.DrEvent
import com.zalvadex.mobile.android.driver.mvvm.base.StateField
import com.zalvadex.mobile.android.driver.mvvm.base.activity.ActivityVM
import com.zalvadex.mobile.android.driver.mvvm.validator.Email
import com.zalvadex.mobile.android.driver.mvvm.validator.EmailConfirm
import com.zalvadex.mobile.android.driver.mvvm.validator.MinLength
import com.zalvadex.mobile.android.driver.mvvm.validator.NotEmpty
import com.zalvadex.mobile.android.driver.mvvm.validator.PhoneNumberValidator
import com.zalvadex.mobile.android.driver.util.ActivityUtil
import com.zalvadex.mobile.android.testdata.DevTestDataFactory
import com.zalvadex.mobile.core.model.api.config.ConfigurationParamType
import com.zalvadex.mobile.core.model.api.enums.InvitationType
import com.zalvadex.mobile.core.model.api.enums.UserStatus
import com.zalvadex.mobile.core.model.api.user.CustomerDetailDto
import com.zalvadex.mobile.core.service.AuthenticationService
import com.zalvadex.mobile.core.service.SystemPreferencesService
import com.zalvadex.mobile.driver.core.service.ConfigurationManager
import com.zalvadex.mobile.driver.core.service.OldCustomerDetailService
import com.zalvadex.mobile.libraries.model.api.enums.Gender

class MemberPageVM(
    val authService: AuthenticationService,
    val customerDetailService: OldCustomerDetailService,
    val configManager: ConfigurationManager,
    val preferencesService: SystemPreferencesService
) : ActivityVM() {

    var customerDetail: CustomerDetailDto? = null

    val titleId: MutableLiveData<Int?> = MutableLiveData()


    /**
     * The minimum name length is read from configuration once, when the view model is built.
     */
    val firstName = StateField<String?>(
        NotEmpty(R.string.validation_first_name_required),
        MinLength(configManager.getMinFirstLastNameLength(), R.string.validation_first_name_invalid)
    )
    val lastName = StateField<String?>(
        NotEmpty(R.string.validation_last_name_required),
        MinLength(configManager.getMinFirstLastNameLength(), R.string.validation_last_name_invalid)
    )
    val email = StateField<String?>(
        NotEmpty(R.string.validation_email_required),
        Email(R.string.validation_email_invalid)
    )
    /**
     * Valid only when it matches the value held by the email field.
     */
    val emailConfirm = StateField<String?>(
        NotEmpty(R.string.validation_email_retype_required),
        EmailConfirm(email)
    )
    val phone = StateField<String?>(PhoneNumberValidator(configManager, true))
    /**
     * testDataField is not part of this list.
     */
    val fields = arrayListOf<StateField<out Any?>>(firstName, lastName, email, emailConfirm, phone)

    val cardsVisibility: MutableLiveData<Int?> = MutableLiveData()
    val invitationVisibility: MutableLiveData<Int?> = MutableLiveData()
    val ownerVisibility: MutableLiveData<Int?> = MutableLiveData()
    val newCustomerVisibility: MutableLiveData<Int?> = MutableLiveData()
    val genders: MutableLiveData<ArrayList<Gender?>?> = MutableLiveData()
    val testDataField = StateField<Gender?>()

    val progress: MutableLiveData<Boolean?> = MutableLiveData()
    val closeEvent = DrEvent<Pair<Int, Int>>()

    override fun init(intent: Intent?, savedInstanceState: Bundle?) {
        // An id of -1 is treated as absent and leads to creating a detail rather than loading one.
        val id: Long = ActivityUtil.getLongExtra(intent, savedInstanceState, EXTRA_CUSTOMER_DETAIL_ID)

        this.customerDetail = if (id != -1L) {
            customerDetailService.getCustomerDetail(id)
        } else {
            val isTestDataEnabled =
                (preferencesService as AndroidSystemPreferencesService).getBoolean("user_test_data", false)
            if (isTestDataEnabled) DevTestDataFactory.createTestCustomerDetail() else CustomerDetailDto()
        }

        val customerDetail: CustomerDetailDto? = this.customerDetail
        // When the service finds no detail, only uiEvent fires and every other value below stays
        // unset.
        if (customerDetail == null) {
            uiEvent.value = Unit
            return
        }
        // The title depends on two checks: no id gives the create title; an id with no
        // payingCustomerId gives the paying update title; an id with a payingCustomerId gives the
        // plain update title.
        titleId.value = if (customerDetail.id != null) (if (this.customerDetail
                    ?.payingCustomerId == null
            ) R.string.member_update_paying_title else R.string.member_update_title) else R.string.member_create_title
        // Email can be edited only while creating; an existing detail keeps its address.
        email.enabled.value = this.customerDetail?.id == null
        emailConfirm.visibility.value = if (this.customerDetail?.id == null) 0 else emailConfirm.maxLength

        val user = authService.userAccount.customerDetail
        // Compares ids, so it is false whenever no signed-in customer detail exists.
        val isCurrentUser = user != null && user.id == this.customerDetail?.id

        // The owner section appears only for an existing detail that is not the user's own, and
        // only for a non-paying account.
        ownerVisibility.value = if (this.customerDetail?.id != null && !isCurrentUser && authService.isNonPayingCustomer()) View.VISIBLE else View.GONE
        // The cards section needs an existing detail and the hideCardsInDPApp flag off (default
        // false). It also needs a non-paying account or the user's own detail.
        cardsVisibility.value = if (this.customerDetail?.id != null && !configManager.getBoolean(
                ConfigurationParamType.DRIVER_PORTAL,
                "hideCardsInDPApp",
                false
            ) &&
            (authService.isNonPayingCustomer() || isCurrentUser)
        ) View.VISIBLE else View.GONE
        // The invitation section needs all five checks to hold: an existing detail, a non-paying
        // account, a set payingCustomerId, INVITED status, and an invitation status other than
        // APPROVAL.
        invitationVisibility.value = if (this.customerDetail?.id != null &&
                authService.isNonPayingCustomer() &&
                this.customerDetail?.payingCustomerId != null &&
                this.customerDetail?.userUserStateUserStatus == UserStatus.INVITED &&
                this.customerDetail?.emailInvitationStatus != InvitationType.APPROVAL
            ) View.VISIBLE else View.GONE
        // Shown only while creating, the opposite of the existing-detail case.
        newCustomerVisibility.value = if (this.customerDetail?.id != null) View.GONE else View.VISIBLE

        val isGenderShown = configManager.isDriverGenderShown()
        this.testDataField.visibility.value = if (!isGenderShown) this.testDataField.maxLength else 0
        val genders = ArrayList<Gender?>()
        // Offers every Gender value in declaration order.
        Gender.values().toCollection(genders)
        this.genders.value = genders
    }
}

/**
 * The key under which init looks up the customer detail id in the intent or saved state.
 */
const val EXTRA_CUSTOMER_DETAIL_ID = "com.zalvadex.mobile.android.driver.customerDetailId"
