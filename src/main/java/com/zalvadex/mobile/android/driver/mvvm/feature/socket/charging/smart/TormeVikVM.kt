/*
 * Backs a smart charging settings screen for one socket, turning the session manager's current
 * smart charging state into an editable draft and into LiveData for colours, visibility and status
 * text. init(targetId) must run first: it loads the driver's own cars, then follows every session
 * update through applyCharging. Flipping isTormeVikEnabled, whether by the user, by a failed save
 * or by applyCharging, restyles the card through the collector in the init block. User actions
 * send changed preferences to the session manager and report the outcome through navigationEvent,
 * dismissEvent, savedEvent or closeEvent.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.socket.charging.smart

import android.content.Context
import android.view.View
import android.widget.CompoundButton
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.core.utils.formatTimeShort
import com.zalvadex.mobile.android.driver.mvvm.base.AbstractVM
import com.zalvadex.mobile.android.driver.mvvm.base.DrEvent
import com.zalvadex.mobile.android.driver.mvvm.feature.home.profile.tormeVik.TormeVikService
import com.zalvadex.mobile.android.driver.mvvm.feature.login.UserAccount
import com.zalvadex.mobile.android.driver.mvvm.feature.socket.charging.session.ChargingSessionManager
import com.zalvadex.mobile.android.driver.mvvm.feature.vehicle.repository.VehicleService
import com.zalvadex.mobile.android.driver.mvvm.feature.vehicle.vm.VehicleData
import com.zalvadex.mobile.libraries.model.app.network.NetworkResult
import com.zalvadex.mobile.libraries.model.app.network.NotNullResult
import com.zalvadex.mobile.libraries.model.app.socket.TormeVik
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.getAndUpdate
import kotlinx.coroutines.launch

class TormeVikVM(
    val chargingSessionManager: ChargingSessionManager,
    val tormeVikProfileRepository: TormeVikService,
    val vehicleService: VehicleService,
    val context: Context,
    private val userAccount: UserAccount
) : AbstractVM() {

    /**
     * Socket this screen belongs to; stays 0 until init, and applyCharging hides the content for
     * any session whose socketId differs.
     */
    private var targetId: Long = 0

    val closeEvent = DrEvent<Unit>()
    private val vehicleList = MutableStateFlow<List<VehicleData>>(emptyList())
    val vehicleListFlow: StateFlow<List<VehicleData>> = vehicleList.asStateFlow()

    /**
     * Draft the user edits; replaced as a whole on each session update in applyCharging and on
     * each updateSettings call.
     */
    val settings = MutableStateFlow(EditableSmartSettings())
    val settingsFlow: StateFlow<EditableSmartSettings> = settings.asStateFlow()
    @JvmField
    val isTormeVikEnabled = MutableLiveData(false)

    @JvmField
    val contentVisibility = MutableLiveData(View.GONE)
    @JvmField
    val actionVisibility = MutableLiveData(View.GONE)

    val savedEvent = DrEvent<Unit>()

    @JvmField
    val borderColor = MutableLiveData(context.getColor(R.color.separator))
    @JvmField
    val statusText = MutableLiveData(context.getString(R.string.smart_turn_on))
    @JvmField
    val statusVisibility = MutableLiveData(View.GONE)
    @JvmField
    val savingText = MutableLiveData("")
    @JvmField
    val alpha = MutableLiveData(1f)

    /**
     * Compose state that is true while updateTormeVikPreferencesForActiveSession runs and is
     * cleared on each of its exit paths.
     */
    val isUpdating = mutableStateOf(false)

    init {
        viewModelScope.launch {
            // Also runs for the initial false value, so the card starts with the separator border
            // at 0.26 alpha. When enabled, it reads the departure date from the flow's current
            // value, not from the draft.
            isTormeVikEnabled.asFlow().collect {
                if (it) {
                    borderColor.value = context.getColor(R.color.component_selected_border)
                    alpha.value = 1f

                    showDepartureDate(chargingSessionManager.tormeVikFlow.value?.chargingPreferences?.departureDate)
                } else {
                    borderColor.value = context.getColor(R.color.separator)
                    alpha.value = 0.26f

                    statusText.value = context.getString(R.string.smart_turn_on)
                    statusVisibility.value = View.GONE
                }
            }
        }
    }

    /**
     * Sessions are collected only after the car list loads, so applyCharging can find the selected
     * car; if loading fails, nothing is collected and the content stays GONE. collect suspends
     * until viewModelScope ends, so each extra call adds another collector.
     */
    fun init(targetId: Long) {
        this.targetId = targetId
        viewModelScope.launch {
            when (val result = vehicleService.findCustomerCars()) {
                is NotNullResult.Error -> return@launch
                is NotNullResult.Success -> {
                    vehicleList.value = result.data.filter { it.isMine }

                    chargingSessionManager.tormeVikFlow.collect {
                        applyCharging(it)
                    }
                }
            }
        }
    }

    /**
     * Refreshes only the car list. The draft's selectedVehicle keeps its old object until the next
     * session update.
     */
    fun onResume() {
        viewModelScope.launch {
            when (val result = vehicleService.findCustomerCars()) {
                is NotNullResult.Error -> return@launch
                is NotNullResult.Success -> {
                    vehicleList.value = result.data.filter { it.isMine }
                }
            }
        }
    }

    /**
     * case is the new checked state. Ignored unless the current session already has smart charging
     * enabled. Unchecking stores boostCharging = true; checking either stores boostCharging =
     * false or, when preferences are incomplete, only marks the draft and closes.
     */
    fun smartCheckChanged(buttonView: CompoundButton, case: Boolean) {
        val smartVm = chargingSessionManager.tormeVikFlow.value

        if (smartVm?.isTormeVikEnabled != true) {
            return
        }

        viewModelScope.launch {
            // Read again inside the coroutine because the flow may have emitted since the check
            // above.
            val activeCharging = chargingSessionManager.tormeVikFlow.value

            activeCharging?.let {
                if (!case) {
                    // boostCharging == true means smart mode is off. The nullable value is
                    // compared explicitly, so null does not match.
                    if (activeCharging.chargingPreferences.boostCharging == true) {
                        // Smart charging already disabled
                        return@launch
                    }

                    val dto = activeCharging.chargingPreferences.copy(
                        boostCharging = true
                    )

                    val result = chargingSessionManager.updateChargingPreferences(dto)
                    if (result is NetworkResult.Error) {
                        navigationEvent.value = R.string.smart_settings_saved_error

                        // Switches the toggle back on, because the session still has smart
                        // charging after the failed update.
                        isTormeVikEnabled.value = true
                    } else {
                        dismissEvent.value = R.string.smart_settings_saved_successfully
                    }
                } else {
                    // Nothing is sent to the server here. The draft is marked for vehicle
                    // selection and closeEvent asks the UI to move on.
                    if (activeCharging.chargingPreferences.areNotFilled() == true) {
                        settings.getAndUpdate {
                            it.copy(
                                boostCharging = false,
                                saveForVehicleSelection = true
                            )
                        }

                        closeEvent.value = Unit
                    } else {
                        if (activeCharging.chargingPreferences.boostCharging == false) {
                            // Smart charging already enabled
                            return@launch
                        }

                        val activeCharging =
                            activeCharging.chargingPreferences.copy(
                                boostCharging = false
                            )

                        val result = chargingSessionManager.updateChargingPreferences(activeCharging)
                        if (result is NetworkResult.Error) {
                            navigationEvent.value = R.string.smart_settings_saved_error

                            // Switches the toggle back off after the failed update.
                            isTormeVikEnabled.value = false
                        } else {
                            dismissEvent.value = R.string.smart_settings_saved_successfully
                        }
                    }
                }

            }


        }
    }

    /**
     * Replaces the draft with the given value, ignoring the previous one.
     */
    fun updateSettings(settings: EditableSmartSettings) {
        this.settings.getAndUpdate {
            settings
        }
    }

    /**
     * Hides the action when this socket's session already has smart charging on. Otherwise it is
     * shown only if nbVehicles > 0. For example, applyCharging passes 0, so the action ends up
     * GONE.
     */
    fun updateVisibility(nbVehicles: Int) {
        chargingSessionManager.tormeVikFlow.value?.let {
            if (it.socketId == targetId && it.isTormeVikEnabled) {
                actionVisibility.value = View.GONE
                return
            }
        }

        actionVisibility.value = if (nbVehicles > 0) View.VISIBLE else View.GONE
    }

    private fun applyCharging(charging: TormeVik?) {
        // No session, or a session for another socket, hides the content and leaves the draft
        // unchanged.
        if (charging == null || charging.socketId != targetId) {
            contentVisibility.value = View.GONE
            return
        }

        updateVisibility(0)

        // Content is shown only while the session reports smart charging enabled, even though the
        // draft is still rebuilt below.
        contentVisibility.value = if (charging.isTormeVikEnabled) View.VISIBLE else View.GONE

        val carList = vehicleListFlow.value

        // Missing values fall back to boost on, 25% initial and 90% maximum charge. When the
        // stored car isn't among the owned cars the first one is used; a driver without a car has
        // none selected.
        val initialSettings =
            charging.chargingPreferences.run {
                EditableSmartSettings(
                    departureMinute,
                    departureHour,
                    departureDate,
                    boostCharging ?: true,
                    batteryInitialSoc ?: 25,
                    batteryMaxSoc ?: 90,
                    selectedVehicle = carList.firstOrNull { it.id == customerCarId } ?: carList.firstOrNull()
                )
            }

        // Any unsaved edits made through updateSettings are overwritten on each session update.
        settings.value = initialSettings

        // Only an explicit false means smart mode. A null boostCharging counts as off and dims the
        // card. Setting true also triggers the init collector, which shows the departure date
        // again from the flow's value.
        if (charging.chargingPreferences.boostCharging == false) {
            isTormeVikEnabled.value = true
            showDepartureDate(charging.chargingPreferences.departureDate)
        } else {
            isTormeVikEnabled.value = false
        }
    }

    private fun showDepartureDate(date: Date?) {
        // A null date leaves the time part empty, but the status is still shown.
        savingText.value = context.getString(R.string.smart_saving_in_action_part1, date?.formatTimeShort(context, false) ?: "")
        statusText.value = context.getString(R.string.smart_saving_in_action_part2)

        statusVisibility.value = View.VISIBLE
    }

    /**
     * Only the error case of the default preferences request changes the outcome. On success, the
     * current session is applied unchanged.
     */
    fun fetchDefaultChargingPreferences() {
        viewModelScope.launch {
            val activeCharging =
                chargingSessionManager.tormeVikFlow.value
            when (tormeVikProfileRepository.getDefaultChargingPreferences()) {
                is NotNullResult.Error -> {
                    if (activeCharging?.chargingPreferences?.boostCharging == true) {
                        // On error, when the session has boost on, a local smart enabled session
                        // for targetId is shown instead of the real one.
                        val instance = TormeVik(
                            socketId = targetId,
                            isTormeVikEnabled = true
                        )

                        val calendar = Calendar.getInstance()

                        val preferences = instance.chargingPreferences

                        // Hour and minute fall back to 07:00. For example, with neither set, the
                        // date becomes today at 07:00, with the seconds and milliseconds of the
                        // current time.
                        calendar.set(Calendar.HOUR_OF_DAY, preferences.departureHour ?: 7)
                        calendar.set(Calendar.MINUTE, preferences.departureMinute ?: 0)
                        preferences.departureDate = Date(calendar.timeInMillis)

                        applyCharging(instance)
                    } else {
                        applyCharging(activeCharging)
                    }
                }
                else -> {
                    applyCharging(activeCharging)
                }
            }
        }
    }

    /**
     * The draft is written onto a copy of the session's current preferences, so fields outside the
     * draft keep their session values. Without a session, nothing is sent and isUpdating is reset.
     */
    fun updateTormeVikPreferencesForActiveSession(settings: EditableSmartSettings) {
        viewModelScope.launch {
            isUpdating.value = true

            val preferences = chargingSessionManager.tormeVikFlow.value?.chargingPreferences ?: run {
                isUpdating.value = false
                return@launch
            }
            val activeCharging = preferences.copy(
                departureHour = settings.departureHour,
                departureMinute = settings.departureMinute,
                boostCharging = settings.boostCharging,
                customerCarId = settings.selectedVehicle?.id,
                batteryInitialSoc = settings.batteryInitialSoc,
                batteryMaxSoc = settings.batteryMaxSoc,
                departureDate = settings.departureDate,
            )

            if (settings.setAsDefault) {
                // Without a loaded customer, -1 is sent as the id.
                val customerId = userAccount.customerDetail?.id ?: -1L

                val dto = activeCharging.toSmartSettings(customerId)

                // If saving the default preferences fails, the current session is left unchanged.
                val result = tormeVikProfileRepository.saveDefaultChargingPreferences(dto)
                if (result is NotNullResult.Error) {
                    navigationEvent.value = R.string.smart_settings_saved_error
                    isUpdating.value = false
                    return@launch
                }
            }


            // On success, both dismissEvent and savedEvent fire. On failure, only the error
            // message is posted.
            val result = chargingSessionManager.updateChargingPreferences(activeCharging)

            if (result is NetworkResult.Error) {
                navigationEvent.value = R.string.smart_settings_saved_error
            } else {
                dismissEvent.value = R.string.smart_settings_saved_successfully

                savedEvent.value = Unit
            }

            isUpdating.value = false
        }
    }
}
