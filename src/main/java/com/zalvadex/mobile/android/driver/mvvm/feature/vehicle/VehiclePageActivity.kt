/*
 * Lets the user create or edit a vehicle record through spinners, a text field and a switch, all
 * backed by VehiclePageVM. onCreate injects dependencies, binds the view model's LiveData to the
 * screen title, the progress display and the closing of the activity, and attaches one adapter to
 * each spinner. The save menu item validates every active field and copies the field values into
 * viewModel.customerCar. It then calls update when the car has an id, or create when it has none,
 * and a successful call sets saveEvent, which finishes the activity. Connectivity changes enable
 * or disable the save item and most of the inputs.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.vehicle

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.annotation.LayoutRes
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.ui.callbacks.ClickHandler
import app.ui.callbacks.VehiclePageCallback
import app.vehicle.callbacks.BooleanSetterAction
import app.vehicle.callbacks.VehicleErrorHandler
import com.zalvadex.mobile.driver.core.service.CustomerCarServiceImpl
import display.ActivityDisplayHandler
import kotlinx.coroutines.launch
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.driver.config.ViewModelFactory
import com.zalvadex.mobile.android.driver.mvvm.base.activity.BindingActivity
import com.zalvadex.mobile.android.driver.databinding.ActivityVehiclePageBinding
import com.zalvadex.mobile.android.driver.mvvm.feature.vehicle.vm.VehiclePageVM
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent
import com.zalvadex.mobile.android.driver.util.ValidationPostfixUtil
import com.zalvadex.mobile.android.driver.view.material.MaterialSpinnerAdapter
import com.zalvadex.mobile.core.model.api.config.ConfigurationParamType
import com.zalvadex.mobile.core.model.api.user.CarModelDto
import com.zalvadex.mobile.core.model.api.user.CarModelManufacturerDto
import com.zalvadex.mobile.core.service.VMApiCallback
import com.zalvadex.mobile.libraries.model.api.enums.CarColor
import com.zalvadex.mobile.libraries.model.util.EnumUtil
import dagger.android.AndroidInjection
import javax.inject.Inject

class VehiclePageActivity :
        BindingActivity<ActivityVehiclePageBinding, VehiclePageVM>() {

    /**
     * Filled by AndroidInjection.inject in onCreate; it has to be set before viewModel is first
     * read, because the viewModels delegate resolves the factory lazily on first access.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    override val viewModel: VehiclePageVM by viewModels { viewModelFactory }

    /**
     * Kept from onCreateOptionsMenu so updateConnectivity can enable or disable it; until the menu
     * is created it stays null and the toggle does nothing.
     */
    private var saveMenuItem: MenuItem? = null

    /**
     * Each adapter is built lazily the first time onCreate attaches it, and it turns its item type
     * into spinner text, showing an empty string for a null item.
     */
    private val carModelsAdapter: CarModelsAdapter by lazy {
        CarModelsAdapter(
                context = this,
                android.R.layout.simple_spinner_item,
        )
    }

    private val carManufacturersAdapter: CarManufacturersAdapter by lazy {
        CarManufacturersAdapter(
                context = this,
                android.R.layout.simple_spinner_item,
        )
    }

    private val carColorsAdapter: CarColorsAdapter by lazy {
        CarColorsAdapter(
                context = this,
                android.R.layout.simple_spinner_item,
        )
    }

    private val vehicleYearsAdapter: VehicleYearsAdapter by lazy {
        VehicleYearsAdapter(
                context = this,
                android.R.layout.simple_spinner_item,
        )
    }

    override fun requiresAuth(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate so viewModelFactory is ready before anything in the
        // base class or below reads viewModel.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        if (allowed) {
            return
        }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        viewModel.title.observe(this, Observer {
            setTitle(it)
        })
        viewModel.pendingRequest.observe(this, Observer {
            setLoading(it)
        })

        with(binding) {
            // All four spinners always get the required marker, whatever the configuration says.
            ValidationPostfixUtil.applyRequiredMarkers(
                    true, secondSpinner, thirdSpinner, firstSpinner, fourthSpinner)
            // The license field gets the marker only when this driver-portal flag is set; when the
            // key is absent the default of false leaves it optional.
            if (viewModel.configManager.getBoolean(
                    ConfigurationParamType.DRIVER_PORTAL,
                    "requireLicenseNumberOnVehicleRequired",
                    false)) {
                ValidationPostfixUtil.applyRequiredMarkers(true, editText)
            }

            secondSpinner.setAdapter(carManufacturersAdapter)
            thirdSpinner.setAdapter(carModelsAdapter)
            firstSpinner.setAdapter(carColorsAdapter)
            fourthSpinner.setAdapter(vehicleYearsAdapter)

            viewModel.manufacturerField.value.observe(this@VehiclePageActivity, Observer {
                VehiclePageCallback(this@VehiclePageActivity, 2).invoke(it)
            })

            actionButton.setOnClickListener(ClickHandler(this@VehiclePageActivity, 0))

            // Both the update and the create path set saveEvent only in onSuccess, so the screen
            // closes only after a successful save.
            viewModel.saveEvent.observe(this@VehiclePageActivity, Observer {
                finish()
            })

        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Clearing first means that each call leaves exactly one set of save_menu items, even if
        // the menu is rebuilt.
        menu.clear()
        menuInflater.inflate(R.menu.save_menu, menu)
        saveMenuItem = menu.findItem(R.id.save_menu_button)
        // Elvis binds tighter than ||, so a null isMine counts as false. For example, a paying
        // customer editing an existing car (id 7) that is not theirs gets a hidden save item,
        // while the same user on a new car (id null) sees it.
        saveMenuItem?.isVisible =
                viewModel.authService.isNonPayingCustomer() ||
                viewModel.customerCar.isMine ?: false ||
                        (viewModel.customerCar.id == null)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.save_menu_button -> {
                // The analytics event tells edits from new entries by whether the car already has
                // an id.
                if (viewModel.customerCar.id != null) {
                    AnalyticsUtil.getInstance()?.logEvent(DrAnalyticEvent.vehicle_edit_page_save_button_click)
                } else {
                    AnalyticsUtil.getInstance()?.logEvent(DrAnalyticEvent.vehicle_new_page_save_button_click)
                }

                // every field is validated so that all of them show their state
                var valid = true
                viewModel.activeFields.forEach {
                    if (it.validate().not()) {
                        valid = false
                    }
                }

                // Only the first field that reports errors is chosen, so just that one field
                // receives the errorEvent.
                val firstError = viewModel.activeFields.firstOrNull {
                    it.errors.value?.isNotEmpty() == true
                }

                // When any field failed, this sets true on the first failing field. When all
                // passed, no field has errors, firstError is null and nothing is set.
                firstError?.errorEvent?.value = !valid

                // customerCar is modified only after every field is valid; otherwise it stays as
                // it was and the click is still consumed.
                if (valid) {
                    viewModel.customerCar.carModelManufacturerId =
                            viewModel.manufacturerField.value.value?.id

                    viewModel.customerCar.carModelId =
                            viewModel.modelField.value.value?.id

                    // A blank entry such as "  " is stored as null rather than as whitespace.
                    viewModel.customerCar.licensePlateNumber =
                            viewModel.licensePlateField.value.value.let {
                                if (it.isNullOrBlank())
                                    null
                                else
                                    viewModel.licensePlateField.value.value
                            }

                    viewModel.customerCar.carColor = viewModel.colorField.value.value

                    // with the ownership switch hidden, a new car or one already owned counts as mine
                    viewModel.customerCar.isMine = viewModel.myCarFieldVisibility.value.let {
                        if (it == View.GONE) {
                            (viewModel.customerCar.id == null) || viewModel.customerCar.isMine == true
                        } else {
                            viewModel.isOwnedByMe.value == true
                        }
                    }

                    viewModel.customerCar.year = viewModel.yearField.value.value

                    // A car with an id goes to updateCustomerCar and a car with a null id goes to
                    // createCustomerCar; both receive the same customerCar object filled in above.
                    viewModel.customerCar.id?.let { id ->
                        (viewModel.customerCarService as CustomerCarServiceImpl).updateCustomerCar(
                                customerCarDto = viewModel.customerCar,
                                VMApiCallback<Any?>(
                                        onSuccess = { viewModel.saveEvent.value = Unit },
                                        onError = VehicleErrorHandler(viewModel, 2),
                                        onFailure = BooleanSetterAction(viewModel, 2),
                                        onComplete = BooleanSetterAction(viewModel, 3)
                                )
                        )
                    } ?: run {
                        (viewModel.customerCarService as CustomerCarServiceImpl).createCustomerCar(
                                customerCarDto = viewModel.customerCar,
                                VMApiCallback<Any?>(
                                        onSuccess = { viewModel.saveEvent.value = Unit },
                                        onError = VehicleErrorHandler(viewModel, 0),
                                        onFailure = BooleanSetterAction(viewModel, 0),
                                        onComplete = BooleanSetterAction(viewModel, 1)
                                )
                        )
                    }
                }

                // Returning true marks the click as handled whether or not the save was started.
                true

            }
            android.R.id.home -> {
                // The toolbar home button behaves the same as the system back action.
                onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun updateConnectivity(isConnected: Boolean) {
        // The block runs in lifecycleScope, on the main thread, so it can touch views, and it is
        // cancelled once the activity is destroyed.
        lifecycleScope.launch {
            saveMenuItem?.isEnabled = isConnected
            binding.apply {
                secondSpinner.setParentEnabled(isConnected)
                editText.setParentEnabled(isConnected)
                firstSpinner.setParentEnabled(isConnected)
                toggleSwitch.isEnabled = isConnected
                actionButton.isEnabled = isConnected
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_vehicle_page

    // Shows or hides the progress while pendingRequest holds true.
    private fun setLoading(loading: Any?) = ActivityDisplayHandler(this, 1).invoke(loading == true)

    /**
     * Year items are already strings and are shown unchanged, with null shown as an empty string.
     */
    class VehicleYearsAdapter(context: Context,
                                      @LayoutRes resId: Int)
        : MaterialSpinnerAdapter<String>(context, resId) {
        override fun itemToString(item: String?): String = item ?: ""
    }

    class CarModelsAdapter(context: Context, @LayoutRes resId: Int)
        : MaterialSpinnerAdapter<CarModelDto>(context, resId) {
        override fun itemToString(item: CarModelDto?): String = item?.name ?: ""
    }

    class CarManufacturersAdapter(
            context: Context, @LayoutRes resId: Int
    ) : MaterialSpinnerAdapter<CarModelManufacturerDto>(context, resId) {
        override fun itemToString(item: CarModelManufacturerDto?): String =
                item?.name ?: ""
    }

    class CarColorsAdapter(
            context: Context, @LayoutRes resId: Int
    ) : MaterialSpinnerAdapter<CarColor>(context, resId) {
        /**
         * Colour enum values are shown through their localized names, looked up with the adapter's
         * context.
         */
        override fun itemToString(item: CarColor?): String =
                EnumUtil.getLocalizedName(context, item)
    }
}
