/*
 * Holds the form state for reporting an issue: each input is a StateField carrying its own
 * validators, and the name, email and phone fields are shown only to a user who is not logged in.
 * init must run before the form is used, since it reads the station id, fills the issue type
 * choices and completes activeFields, the ordered set of fields the form treats as active.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.reportissue

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.lifecycle.MutableLiveData

import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.core.utils.toVisibilityFlag
import com.zalvadex.mobile.android.driver.mvvm.KotlinLiveData
import com.zalvadex.mobile.android.driver.mvvm.base.StateField
import com.zalvadex.mobile.android.driver.mvvm.base.activity.ActivityVM
import com.zalvadex.mobile.android.driver.mvvm.validator.Email
import com.zalvadex.mobile.android.driver.mvvm.validator.NotEmpty
import com.zalvadex.mobile.android.driver.mvvm.validator.PhoneNumberValidator
import com.zalvadex.mobile.android.driver.util.ActivityUtil
import com.zalvadex.mobile.core.model.api.enums.IssueType
import com.zalvadex.mobile.core.service.AuthenticationService
import com.zalvadex.mobile.core.service.ServiceProviderManager
import com.zalvadex.mobile.driver.core.service.BillingSPGlobalProductPricesService
import com.zalvadex.mobile.driver.core.service.ConfigurationManager
import com.zalvadex.mobile.driver.core.service.IssueService
import com.hadilq.liveevent.LiveEvent

class ReportIssueVM(
    val configurationManager: ConfigurationManager,
    val authService: AuthenticationService,
    val billingSPGlobalProductPricesService: BillingSPGlobalProductPricesService,
    val serviceProviderManager: ServiceProviderManager,
    val issueService: IssueService
) : ActivityVM() {

    val issueType = StateField<IssueType?>(NotEmpty<IssueType, String>(R.string.validation_issue_type_required))

    val name = StateField<String?>(NotEmpty<String, String>(R.string.validation_name_is_required)).apply {
        // Visibility is set once, when the view model is built, from the login state at that
        // moment; a later login or logout does not change it.
        visibility.value = (!authService.userAccount.isLoggedIn).toVisibilityFlag()
    }

    val email = StateField<String?>(
        NotEmpty<String, String>(R.string.validation_email_required), Email<String>(R.string.validation_email_invalid)
    ).apply {
        visibility.value = (!authService.userAccount.isLoggedIn).toVisibilityFlag()
    }

    val phoneNumber =
        StateField<String?>(PhoneNumberValidator(configurationManager, false)).apply {
            visibility.value = (!authService.userAccount.isLoggedIn).toVisibilityFlag()
        }
    val description =
        StateField<String?>(NotEmpty<String, String>(R.string.validation_description_required))

    val maxLength = MutableLiveData(8)
    val phoneNumber1Visibility = MutableLiveData(View.VISIBLE)
    val progress = MutableLiveData(View.VISIBLE)
    val issueTypes = KotlinLiveData(arrayListOf<IssueType?>())
    val navigationEvents = LiveEvent<Any>()

    /**
     * Starts with the two fields every user fills in; linkedSetOf keeps insertion order and
     * ignores duplicates, so a second init adds no repeated fields.
     */
    val activeFields = linkedSetOf<StateField<*>>(description, issueType)

    /**
     * -1 stands for no station and is what the check in init compares against.
     */
    var stationId: Long = -1

    /**
     * The bundle is null on a fresh start, so the choices and the preselection are set only then
     * and not when state is restored; stationId is read through ActivityUtil from both the intent
     * and the bundle.
     */
    override fun init(intent: Intent?, bundle: Bundle?) = bundle.let {
        stationId = ActivityUtil.getLongExtra(intent, it, "stationId")
        if (it == null) {
            // The list opens with a null entry, so index 0 is null and index 2 is STATION;
            // reordering it changes which type the station case preselects.
            issueTypes.value = arrayListOf(null, IssueType.VEHICLE, IssueType.STATION, IssueType.CARD, IssueType.GENERAL)
            // Opened for a station: preselect the station issue type
            if (stationId != -1L) {
                issueType.value.value = issueTypes.value!![2]
            }
        }

        // Guests have name, email and phone added to the active fields, matching the fields made
        // visible to them above.
        if (!authService.userAccount.isLoggedIn) {
            activeFields.add(name)
            activeFields.add(email)
            activeFields.add(phoneNumber)
        }
    }
}
