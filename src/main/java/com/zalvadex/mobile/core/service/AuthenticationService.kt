/*
 * Signs a driver in through the users API and turns each server answer into a LoginStatus, which
 * goes both to an optional caller callback and, as a LoginEvent, to the shared MBassador bus.
 * login guards against overlapping requests with a flag that either callback path clears. It also
 * records the remember-me choice in system preferences and, for an inactive account, parks the
 * credentials in the activation repository. loginWithStoredCredentials later reads those back and
 * calls login again. internalLogout drops the local user before optionally telling the server,
 * then clears the remember-me cookie and announces LOGOUT_SUCCESS.
 */
package com.zalvadex.mobile.core.service

import com.zalvadex.mobile.android.core.service.AndroidSystemPreferencesService
import com.zalvadex.mobile.android.driver.mvvm.feature.login.UserAccount
import com.zalvadex.mobile.android.driver.mvvm.feature.register.UserActivationRepository
import com.zalvadex.mobile.android.driver.mvvm.feature.register.UserActivationRepositoryImpl
import com.zalvadex.mobile.android.driver.service.AndroidAnonymousSessionService
import com.zalvadex.mobile.core.client.UsersApi
import com.zalvadex.mobile.core.client.http.ZalvadexCallback
import com.zalvadex.mobile.core.client.http.JEESessionCookieManager
import com.zalvadex.mobile.core.event.LoginEvent
import com.zalvadex.mobile.core.model.LoginStatus
import com.zalvadex.mobile.core.model.api.user.SimpleUserDto
import com.zalvadex.mobile.driver.core.event.page.ResetPasswordPageEvent
import com.zalvadex.mobile.driver.core.service.AnonymousSessionService
import com.zalvadex.mobile.libraries.model.api.ControllerResponse
import com.zalvadex.mobile.libraries.model.api.error.ErrorType
import java.net.CookieHandler
import java.util.logging.Logger
import javax.inject.Singleton
import net.engio.mbassy.bus.MBassador
import retrofit2.Response

@Singleton
class AuthenticationService
/**
 * apiService and eventService are plain parameters, not properties; only the users API taken from
 * the first and the bus from the second are kept, as usersApi and eventBus.
 */
constructor(apiService: ApiService,
            eventService: MBassador<Any>,
            private val anonymousSessionService: AnonymousSessionService,
            private val preferencesService: SystemPreferencesService,
            @JvmField val tokenService: TokenService,
            val userAccount: UserAccount,
            val userActivationRepository: UserActivationRepository) {

    // Kept in the companion so the top-level internalLogout can log through
    // AuthenticationService.logger.
    companion object {
        val logger = Logger.getLogger("AuthenticationService")
    }

    @JvmField val eventBus: MBassador<Any> = eventService
    val usersApi: UsersApi = apiService.usersApi
    // Set when a login request is queued and cleared first thing in both callback methods; a
    // second login call made while it is true gets no callback and no event at all.
    private var loginInProgress = false

    init {
        eventService.subscribe(this)
    }

    // True only when customer details are loaded and carry no paying customer id; with no customer
    // detail the answer is false.
    fun isNonPayingCustomer(): Boolean {
        val customerDetail = userAccount.customerDetail
        return customerDetail != null && customerDetail.payingCustomerId == null
    }

    // Comparing b2bAccountType with == true makes a null flag count as false; both the B2B flag
    // and a paying customer id are required, so a B2B account without a paying id returns false.
    fun isB2bPayingCustomer(): Boolean {
        val customerDetail = userAccount.customerDetail
        return customerDetail != null && customerDetail.b2bAccountType == true&&customerDetail.payingCustomerId != null
    }

    fun login(username: String, password: String, rememberMe: Boolean, callback: ApiCallback<LoginStatus>?) {
        // ignore repeated calls while a login request is in flight
        if (loginInProgress) {
            return
        }
        loginInProgress = true
        // Passed to loginDriver as the string "true" when the user asked to be remembered and as
        // null otherwise.
        val rememberMeValue = if (rememberMe) "true" else null
        val loginCallback: ZalvadexCallback<ControllerResponse<SimpleUserDto>> = object : ZalvadexCallback<ControllerResponse<SimpleUserDto>>() {
            // A transport failure becomes NETWORK_ERROR; like every status of this method, it
            // reaches the caller through onSuccess.
            override fun onFailure(error: Throwable, response: Response<*>?) {
                loginInProgress = false
                error.printStackTrace()
                val status = LoginStatus.NETWORK_ERROR
                eventBus.publish(LoginEvent(status))
                callback?.onSuccess(status)
            }

            override fun success(res: ControllerResponse<SimpleUserDto>?, response: Response<*>?) {
                var status: LoginStatus
                loginInProgress = false
                if (res != null) {
                    var loggedInUser = res.data
                    // The cast assumes the Android implementation of SystemPreferencesService; any
                    // other implementation throws ClassCastException here.
                    val systemPreferences = preferencesService as AndroidSystemPreferencesService
                    // The remembered email is set or cleared on every non-null response before the
                    // result is checked, so a failed attempt also updates it.
                    if (rememberMe) {
                        systemPreferences.encrypter.setEmail(username)
                        systemPreferences.putString("last_username", null)
                    } else {
                        systemPreferences.encrypter.setEmail(null)
                        systemPreferences.putString("last_username", null)
                    }
                    if (res.isSuccess && loggedInUser != null) {
                        // remember_me is written only on a successful login.
                        systemPreferences.putBoolean("remember_me", rememberMe)
                        // The user is set and the anonymous session cleared before the event goes
                        // out, so bus subscribers already see the new account.
                        userAccount.setUser(loggedInUser, true)

                        (anonymousSessionService as AndroidAnonymousSessionService).clearSession()
                        status = LoginStatus.LOGIN_SUCCESS

                        // The bus always gets LOGIN_SUCCESS here. For example, a user whose
                        // businessModelDto has needToReApproveConsentTypes true yields
                        // LoginEvent(LOGIN_SUCCESS) on the bus and DRIVER_MUST_APPROVE_CONSENTS to
                        // the callback.
                        eventBus.publish(LoginEvent(status))

                        // A null businessModelDto or a null flag counts as no consents to
                        // re-approve.
                        if (loggedInUser.businessModelDto?.needToReApproveConsentTypes == true) {
                            status = LoginStatus.DRIVER_MUST_APPROVE_CONSENTS
                            callback?.onSuccess(status)
                        } else {
                            callback?.onSuccess(status)
                        }

                    } else {
                        val errorType = res.errorType
                        // A placeholder user is built when the error response carries no data, so
                        // the entered username can still be attached.
                        if (loggedInUser == null) {
                            loggedInUser = SimpleUserDto()
                        }
                        loggedInUser.name = username
                        if (errorType != null) {
                            // Error types not listed below are treated as wrong
                            // credentials.
                            when (errorType) {
                                // For the account-state errors the callback runs before the event
                                // is published; for PASSWORD_EXPIRES and INCORRECT_PASSWORD the
                                // event comes first.
                                ErrorType.USER_IS_NOT_REGISTERED                             -> {
                                    callback?.onSuccess(LoginStatus.USER_IS_NOT_REGISTERED)
                                    eventBus.publish(LoginEvent(LoginStatus.USER_IS_NOT_REGISTERED))
                                }
                                ErrorType.USER_IS_DISABLED                                   -> {
                                    callback?.onSuccess(LoginStatus.USER_IS_DISABLED)
                                    eventBus.publish(LoginEvent(LoginStatus.USER_IS_DISABLED))
                                }
                                ErrorType.USER_IS_SUSPENDED                                  -> {
                                    callback?.onSuccess(LoginStatus.USER_IS_SUSPENDED)
                                    eventBus.publish(LoginEvent(LoginStatus.USER_IS_SUSPENDED))
                                }
                                ErrorType.USER_IS_BLOCKED_AFTER_SEVERAL_FAILED_LOGIN_ATTEMPTS -> {
                                    callback?.onSuccess(LoginStatus.USER_IS_BLOCKED)
                                    eventBus.publish(LoginEvent(LoginStatus.USER_IS_BLOCKED))
                                }
                                // Stores the entered username in email and the password in
                                // userPassword, as registration does. loginWithStoredCredentials
                                // reads them back from those fields.
                                ErrorType.USER_IS_NOT_ACTIVE                                 -> {
                                    loggedInUser.password = password
                                    // Requires the repository to be UserActivationRepositoryImpl;
                                    // guid and phone number are copied only when the response
                                    // carried a businessModelDto.
                                    val userRepo = userActivationRepository as UserActivationRepositoryImpl
                                    userRepo.email = username
                                    userRepo.userPassword = password
                                    val businessModelDto = loggedInUser.businessModelDto
                                    if (businessModelDto != null) {
                                        userRepo.guid = businessModelDto.guid
                                        userRepo.phoneNumber = businessModelDto.mobilePhone
                                    }
                                    val statusResult = LoginStatus.USER_IS_NOT_ACTIVE
                                    val loginEvent = LoginEvent(statusResult)
                                    callback?.onSuccess(statusResult)
                                    eventBus.publish(loginEvent)
                                }
                                ErrorType.USER_CANNOT_LOGIN                                  -> {
                                    callback?.onSuccess(LoginStatus.USER_CANNOT_LOGIN)
                                    eventBus.publish(LoginEvent(LoginStatus.USER_CANNOT_LOGIN))
                                }
                                ErrorType.PASSWORD_EXPIRES                                   -> {
                                    // The first error's messageKey becomes the reset token, or
                                    // null when there are no errors; a null first element makes !!
                                    // throw. The reset page event is published before the
                                    // LoginEvent.
                                    val key: String? = if (res.errors.isNotEmpty()) res.errors[0]!!.messageKey else null
                                    val event = ResetPasswordPageEvent()
                                    event.token = key
                                    eventBus.publish(event)
                                    status = LoginStatus.PASSWORD_EXPIRES
                                    eventBus.publish(LoginEvent(status))
                                    callback?.onSuccess(status)
                                }
                                ErrorType.INCORRECT_PASSWORD                                 -> {
                                    status = LoginStatus.CREDENTIALS_INCORRECT
                                    eventBus.publish(LoginEvent(status))
                                    callback?.onSuccess(status)
                                }
                                else                                                         -> {
                                    status = LoginStatus.CREDENTIALS_INCORRECT
                                    eventBus.publish(LoginEvent(status))
                                    callback?.onSuccess(status)
                                }
                            }
                        } else {
                            // An unsuccessful response with no error type is treated as wrong
                            // credentials.
                            status = LoginStatus.CREDENTIALS_INCORRECT
                            eventBus.publish(LoginEvent(status))
                            callback?.onSuccess(status)
                        }
                    }
                } else {
                    // A null response body gets the same NETWORK_ERROR status as a transport
                    // failure.
                    callback?.onSuccess(LoginStatus.NETWORK_ERROR)
                    eventBus.publish(LoginEvent(LoginStatus.NETWORK_ERROR))
                }
            }
        }
        // The request is only queued here; loginInProgress stays true until one of the callback
        // methods above runs.
        usersApi.enqueue(usersApi.usersService.loginDriver(username, password, rememberMeValue), loginCallback)
    }

}

/**
 * Clears the user locally before any network call, so the app sees the driver as logged out even
 * if the server request fails. With localOnly the success path runs at once with null arguments
 * and no request is made; otherwise the server logout is queued.
 */
fun internalLogout(service: AuthenticationService, localOnly: Boolean) {
    service.userAccount.setUser(null, false)
    val logoutCallback = object : ZalvadexCallback<ControllerResponse<Any>>() {
        // A failed server logout is only logged: the remember-me cookie stays, and neither
        // LOGOUT_SUCCESS nor a userChanges update is emitted.
        override fun onFailure(error: Throwable, response: Response<*>?) {
            AuthenticationService.logger.severe(error.message)
        }

        override fun success(result: ControllerResponse<Any>?, response: Response<*>?) {
            // Requires the process-wide CookieHandler to be a JEESessionCookieManager, otherwise
            // the cast throws ClassCastException.
            val cookieHandler = CookieHandler.getDefault() as JEESessionCookieManager
            cookieHandler.clearRememberMeCookie()
            service.eventBus.publish(LoginEvent(LoginStatus.LOGOUT_SUCCESS))
            // userChanges receives false only after the logout event has been published.
            service.userAccount.userChanges.onNext(false)
        }
    }
    if (localOnly) {
        logoutCallback.success(null, null)
    } else {
        service.usersApi.enqueue(service.usersApi.usersService.logout(), logoutCallback)
    }
}

// Retries the login with the credentials kept after a login attempt on an inactive account
fun loginWithStoredCredentials(service: AuthenticationService) {
    val userActivationRepository = service.userActivationRepository as UserActivationRepositoryImpl
    val username = userActivationRepository.email
    val password = userActivationRepository.userPassword
    if (username != null && password != null) {
        // The fields are nulled before login runs, so a second call finds nothing and does
        // nothing. If another login is already running, login returns early and the credentials
        // are dropped without a retry. The retry always uses rememberMe true and no callback, so
        // its outcome arrives only as a LoginEvent on the bus.
        userActivationRepository.email = null
        userActivationRepository.phoneNumber = null
        userActivationRepository.password = null
        userActivationRepository.userPassword = null
        service.login(username, password, true, null)
    }
}
