package com.zalvadex.mobile.android.driver.mvvm.feature.login

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.dispatch.CallbackDispatcher
import callbacks.TokenReceivedCallback
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.core.service.AndroidFirabaseTokenService
import com.zalvadex.mobile.android.core.utils.LanguageUtil
import com.zalvadex.mobile.android.driver.mvvm.KotlinLiveData
import com.zalvadex.mobile.android.driver.mvvm.base.DrEvent
import com.zalvadex.mobile.android.driver.mvvm.base.StateField
import com.zalvadex.mobile.android.driver.mvvm.base.fragment.FragmentVM
import com.zalvadex.mobile.android.driver.mvvm.validator.NotEmpty
import com.zalvadex.mobile.android.driver.service.InitialLoadingService
import com.zalvadex.mobile.core.model.LoginStatus
import com.zalvadex.mobile.core.service.AuthenticationService
import com.zalvadex.mobile.core.service.MustApproveConsentsHelper
import com.zalvadex.mobile.core.service.ServiceProviderManager
import com.zalvadex.mobile.core.service.SystemPreferencesService
import com.zalvadex.mobile.core.service.VMApiCallback
import com.zalvadex.mobile.driver.core.service.ConfigurationManager
import com.zalvadex.mobile.libraries.model.api.error.ErrorType
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.launch
import net.engio.mbassy.bus.MBassador

/**
 * The login form: user name and password with remember-me. The login itself is done by the
 * authentication service; its answer comes back through CallbackDispatcher (branch 11).
 */
class LoginPageVM(
    val configurationManager: ConfigurationManager,
    val authenticationService: AuthenticationService,
    val eventSource: MBassador<Any>,
    val preferencesService: SystemPreferencesService,
    val initialLoadingService: InitialLoadingService,
    val serviceProviderManager: ServiceProviderManager,
    val mustApproveConsentsHelper: MustApproveConsentsHelper,
    val context: Context,
) : FragmentVM() {

    /** The user name (the e-mail address) the user logs in with. */
    @JvmField val emailField = StateField<String?>(NotEmpty<String, String>(R.string.validation_email_required))

    /** The password; the password policy's pattern is added by the page. */
    @JvmField val passwordField = StateField<String?>(NotEmpty<String, String>(R.string.validation_password_required))

    /** The remember-me switch. */
    @JvmField val formEnabled = MutableLiveData(true)

    /** Whether the login button can be pressed: not while a login is under way. */
    @JvmField val ccpaTextVisibility = MutableLiveData(true)

    /** The text of the sign-up button. */
    @JvmField val emailInput = MutableLiveData(context.getString(R.string.login_page_signup))

    /** Visibility of the forgot-password button. */
    @JvmField val signUpButtonVisibility = KotlinLiveData(View.VISIBLE)

    val forgotPasswordText = MutableLiveData<CharSequence>()

    @JvmField val requestNewPasswordEvent = DrEvent<Unit>()
    @JvmField val registerEvent = DrEvent<Unit>()
    val userNotActiveEvent = DrEvent<Unit>()
    val errorEvent = DrEvent<ErrorType>()

    private var applicationDataFetched: Disposable? = null

    val postLoginHandler = PostLoginHandler()

    /**
     * Validates both fields and, when they hold values, logs in with them.
     */
    fun attemptLogin() {
        val emailValid = emailField.validate()
        if (!passwordField.validate() || !emailValid) {
            return
        }
        ccpaTextVisibility.value = false
        progressEvent.value = true
        val callback = VMApiCallback<LoginStatus>(onSuccess = { status ->
            ccpaTextVisibility.postValue(true)
            val dispatcher = CallbackDispatcher(this, 11)
            viewModelScope.launch { dispatcher(status) }
        })
        authenticationService.login(emailField.value.value!!.trim(), passwordField.value.value!!, formEnabled.value == true, callback)
    }

    /**
     * Continues a login the server accepted: the user's language, the consents the user must
     * approve again, then the server data of the logged-in user; the page closes when it is in.
     */
    inner class PostLoginHandler {
        fun onLoginSuccess(userLocale: String?, isNonPayingCustomer: Boolean) {
            if (userLocale != null && !configurationManager.isLanguageSelectorHidden) {
                LanguageUtil.instance.saveLanguage(userLocale)
            }
            if (authenticationService.userAccount.customerDetail?.needToReApproveConsentTypes == true) {
                mustApproveConsentsHelper.notifyMustApproveConsents(userLocale, isNonPayingCustomer)
            }
            // The data is loaded with the device's push token, as the start loads it.
            var fetched: Disposable? = null
            fetched = initialLoadingService.registerToApplicationDataFetchedSubject {
                fetched?.dispose()
                progressEvent.value = false
                finishEvent.value = authenticationService.userAccount.customerDetail?.firstName
            }
            applicationDataFetched = fetched
            (authenticationService.tokenService as AndroidFirabaseTokenService).fetchToken(TokenReceivedCallback(0, initialLoadingService, false), null)
        }
    }

    fun onCreate(savedInstanceState: Bundle?, arguments: Bundle?) {}

    fun onActivityCreated(savedInstanceState: Bundle?) {}

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

    fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {}

    fun onStart() {}

    fun onResume() {}

    fun onPause() {}

    fun onSaveInstanceState(outState: Bundle) {}

    fun onViewStateRestored(savedInstanceState: Bundle?) {}

    fun onDestroyView() {}

    fun onDestroy() {}

    public override fun onCleared() {
        applicationDataFetched?.dispose()
        eventSource.unsubscribe(this)
    }
}
