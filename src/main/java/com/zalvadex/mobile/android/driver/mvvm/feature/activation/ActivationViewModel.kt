/*
 * Drives the activation screen. UI actions go through onUserAction into a shared flow, and one
 * coroutine started in init collects them. For each action it calls the repository to activate
 * with the entered code or to resend the key, logs an analytics event, and reports the outcome
 * through SnackbarController. A server configuration flag, read once at construction, picks
 * between email and SMS wording for the label and the resend message. The loading flag inherited
 * from AbstractVM is raised before each repository call and cleared after it.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.activation

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.driver.mvvm.base.AbstractVM
import com.zalvadex.mobile.android.driver.mvvm.base.UiEvent
import com.zalvadex.mobile.android.driver.mvvm.feature.main.SnackbarController
import com.zalvadex.mobile.android.driver.mvvm.feature.register.UserActivationRepository
import com.zalvadex.mobile.android.driver.mvvm.feature.register.UserActivationRepositoryImpl
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent
import com.zalvadex.mobile.core.model.api.config.ConfigurationParamType
import com.zalvadex.mobile.core.service.ApiService
import com.zalvadex.mobile.core.service.AuthenticationService
import com.zalvadex.mobile.core.service.OnlineStateProvider
import com.zalvadex.mobile.core.service.loginWithStoredCredentials
import com.zalvadex.mobile.driver.core.service.ConfigurationManager
import com.zalvadex.mobile.driver.core.service.CustomerRegistrationService
import com.zalvadex.mobile.libraries.model.app.network.NetworkResult
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ActivationViewModel(
    configManager: ConfigurationManager,
    private val repository: UserActivationRepository,
    apiService: ApiService,
    private val customerRegistration: CustomerRegistrationService,
    private val authentication: AuthenticationService,
    private val context: Context,
    val onlineStateProvider: OnlineStateProvider,
) : AbstractVM() {
    /**
     * Has no replay, so an action only reaches the collector launched in init; emits made before
     * it subscribes are not kept.
     */
    private val eventFlow = MutableSharedFlow<ActivationAction>()
    /**
     * Read once at construction and never refreshed; if the parameter is absent, the default false
     * selects the SMS wording.
     */
    val isEmailActivation = configManager.getBoolean(
        ConfigurationParamType.APP_SERVER,
        "mobileActivationViaEmailInsteadOfSms",
        false
    )
    /**
     * The cast requires the injected repository to be UserActivationRepositoryImpl; any other
     * implementation throws while the view model is being constructed.
     */
    val activationSource = (repository as UserActivationRepositoryImpl).activationSource

    val activationLabelRes = if (isEmailActivation) {
        R.string.fragment_activation_activation_key
    } else {
        R.string.fragment_activation_activation_code
    }

    /**
     * Compose state holding the typed code. Activate reads it when the action is processed, not
     * when it was emitted.
     */
    val codeInput = mutableStateOf("")

    init {
        // Handles user actions emitted through onUserAction
        viewModelScope.launch {
            // collectLatest cancels the handling of an earlier action when a newer one arrives, so
            // only the latest action runs to completion.
            eventFlow.collectLatest { action ->
                when (action) {
                    ActivationAction.Activate -> {
                        // Set before the suspending repository call and reset below after either
                        // result branch.
                        mutableLoading.value = true
                        AnalyticsUtil.instance?.logEvent(DrAnalyticEvent.activation_submit_button_click)
                        val result = repository.activateUser(codeInput.value)
                        when (result) {
                            is NetworkResult.Error -> {
                                SnackbarController.sendEvent(
                                    UiEvent.ErrorMessage(
                                        result.errorType,
                                        R.string.fragment_activation_send_error,
                                        context
                                    )
                                )
                            }

                            is NetworkResult.Success<*> -> {
                                // Registration state is cleared before logging in with the stored
                                // credentials, and the success message is sent only after both
                                // calls return.
                                customerRegistration.resetRegistration()
                                loginWithStoredCredentials(authentication)
                                SnackbarController.sendEvent(
                                    UiEvent.SuccessMessage(
                                        context.getString(
                                            R.string.fragment_activation_success
                                        )
                                    )
                                )
                            }
                        }
                        // Reached after both the Error and the Success branch, so loading is
                        // cleared whatever the result.
                        mutableLoading.value = false
                    }

                    ActivationAction.ResendCode -> {
                        mutableLoading.value = true
                        AnalyticsUtil.instance?.logEvent(DrAnalyticEvent.activation_resend_button_click)
                        // Takes no argument; unlike Activate, it does not use codeInput.
                        val result = repository.resendActivationKeyByGuid()
                        when (result) {
                            is NetworkResult.Error -> {
                                SnackbarController.sendEvent(
                                    UiEvent.ErrorMessage(
                                        result.errorType,
                                        R.string.fragment_activation_resend_error,
                                        context
                                    )
                                )
                            }

                            is NetworkResult.Success<*> -> {
                                // Uses the same flag as activationLabelRes, so the confirmation
                                // matches the channel that was shown to the user.
                                val resId = if (isEmailActivation) {
                                    R.string.fragment_activation_resent_mail
                                } else {
                                    R.string.fragment_activation_resent
                                }
                                SnackbarController.sendEvent(
                                    UiEvent.SuccessMessage(context.getString(resId))
                                )
                            }
                        }
                        mutableLoading.value = false
                    }
                }
            }
        }
    }
    /**
     * Launches on viewModelScope so UI callers need not suspend; the emit then waits on the
     * collector started in init.
     */
    fun onUserAction(event: ActivationAction) {
        viewModelScope.launch {
            eventFlow.emit(event)
        }
    }
}
