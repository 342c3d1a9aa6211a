/*
 * Logs a seeded driver in, then opens the vehicle pages directly with intents. Three paths are
 * covered: saving through VehiclePageActivity's view model fields, the vehicle list in selectable
 * mode returning its selection as the activity result, and adding a car through the form's
 * spinners from the list's add action. Success is read from the page finishing or from the list
 * showing the plate.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.vehicle

import android.content.Intent
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.driver.mvvm.feature.login.LoginPageActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.login.LoginPageFragment
import com.zalvadex.mobile.android.driver.mvvm.feature.main.MainActivity
import com.zalvadex.mobile.android.testing.AppRule
import com.zalvadex.mobile.android.testing.ShadowGoogleApiAvailability
import com.zalvadex.mobile.libraries.model.api.enums.CarColor
import android.app.Activity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.lifecycle.ViewModelProvider
import com.zalvadex.mobile.android.driver.view.material.MaterialSpinnerView
import com.zalvadex.mobile.android.driver.mvvm.feature.vehicle.vm.VehicleData
import com.zalvadex.mobile.android.driver.mvvm.feature.vehicle.vm.VehicleListPageVM
import com.zalvadex.mobile.android.driver.mvvm.feature.vehicle.vm.VehicleListUiState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** The driver adds a vehicle; an incomplete form is refused. The vehicle list in selectable mode. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [ShadowGoogleApiAvailability::class])
class VehiclePageTest {
    @get:Rule
    val app = AppRule()

    /** Logs the seeded driver in on the login page that opens over the main screen. */
    private fun logIn() {
        // Seeding happens here, so every test starts with the same customer and no cars unless it
        // seeds them.
        app.backend.seedCustomer("driver@example.com", "Secret123!")
        val login = app.follow(app.startApp(MainActivity::class.java), LoginPageActivity::class.java)
        val vm = (login.supportFragmentManager.findFragmentById(R.id.content_frame) as LoginPageFragment).requireViewModel()
        vm.emailField.value.value = "driver@example.com"
        vm.passwordField.value.value = "Secret123!"
        vm.attemptLogin()
        app.waitUntil { login.isFinishing }
    }

    @Test
    fun vehicleIsAddedAndAnIncompleteFormRefused() {
        logIn()
        val page = app.open(Intent(app.app(), VehiclePageActivity::class.java)) as VehiclePageActivity
        val vm = page.viewModel
        // Saving the empty form must mark the manufacturer field with errors and keep the page
        // open.
        shadowOf(page).clickMenuItem(R.id.save_menu_button)
        assertFalse(vm.manufacturerField.errors.value.isNullOrEmpty())
        assertFalse(page.isFinishing)

        // More than one manufacturer must have loaded; index 0 is then chosen.
        app.waitUntil { vm.manufacturers.value!!.size > 1 }
        // Choosing a manufacturer fills its models; with several, none is chosen yet.
        vm.manufacturerField.setValue(vm.manufacturers.value!![0])
        // The repeated idles let the work queued by the manufacturer choice run before the models
        // are read; filterNotNull skips null entries in the model list.
        repeat(10) { app.idle() }
        vm.modelField.setValue(vm.carModels.value.filterNotNull().first())
        repeat(10) { app.idle() }
        vm.colorField.setValue(CarColor.RED)
        // The year at index 1 of the options is chosen.
        vm.yearField.setValue(vm.yearOptions.value!![1])
        vm.licensePlateField.setValue("1AB2345")
        // The page closes once the server has stored the vehicle.
        shadowOf(page).clickMenuItem(R.id.save_menu_button)
        app.waitUntil { page.isFinishing }
    }

    @Test
    fun selectableListPreselectsAndHandsBackTheVehicle() {
        logIn()
        // seedCar returns the car's id, which becomes the preselection extra and the expected
        // result.
        val first = app.backend.seedCar("driver@example.com", "1AB0001")
        app.backend.seedCar("driver@example.com", "1AB0002")
        val page = app.open(Intent(app.app(), MyVehiclesPageActivity::class.java)
            .putExtra("selectable", true).putExtra("preselection", first)) as MyVehiclesPageActivity
        val vm = ViewModelProvider(page, page.viewModelFactory)[VehicleListPageVM::class.java]
        app.waitUntil { vm.uiState.value is VehicleListUiState.Data }
        // Both seeded cars are listed.
        assertEquals(2, (vm.uiState.value as VehicleListUiState.Data).items.size)
        // Back hands the selected vehicle, the preselected one, back to the screen that asked.
        page.onBackPressedDispatcher.onBackPressed()
        assertEquals(Activity.RESULT_OK, shadowOf(page).resultCode)
        // The result intent carries the preselected car as a serializable VehicleData under the
        // "result" key.
        assertEquals(first, (shadowOf(page).resultIntent.getSerializableExtra("result") as VehicleData).id)
    }

    /** Picks the item at index on one of the page's pickers, as the driver's tap on its drop-down does. */
    private fun pick(spinner: MaterialSpinnerView, index: Int) {
        // Besides setting the selection, the click listener is called directly with a null parent
        // and id 0, so the page's handler runs as it would on a tap.
        spinner.setSelection(index)
        spinner.onItemClickListener.onItemClick(null, spinner, index, 0)
        app.idle()
    }

    @Test
    fun addActionOpensTheVehiclePageAndTheSavedCarShowsInTheList() {
        logIn()
        val list = app.open(Intent(app.app(), MyVehiclesPageActivity::class.java))
        app.waitUntil { app.composeNode(list, list.getString(R.string.activity_my_vehicles_no_vehicles)) != null }
        // the top bar's add action, its last button
        app.composeNodes(list).filter { SemanticsActions.OnClick in it.config }.maxBy { it.boundsInRoot.right }
            .config[SemanticsActions.OnClick].action!!.invoke()
        val page = app.follow(list, VehiclePageActivity::class.java)
        val form = page.binding
        // The second spinner fills asynchronously; its last item is picked once more than one
        // entry is shown.
        app.waitUntil { form.secondSpinner.adapter.count > 1 }
        pick(form.secondSpinner, form.secondSpinner.adapter.count - 1)
        // The third spinner gets entries only after the second one has been picked.
        app.waitUntil { form.thirdSpinner.adapter.count > 0 }
        pick(form.thirdSpinner, form.thirdSpinner.adapter.count - 1)
        // The first and fourth spinners take their item at index 1.
        pick(form.firstSpinner, 1)
        pick(form.fourthSpinner, 1)
        form.editText.setText("1AB2345")
        shadowOf(page).clickMenuItem(R.id.save_menu_button)
        app.waitUntil { page.isFinishing }
        app.foreground()
        // Back on the list, the new plate must appear once the list is in the foreground again.
        app.waitUntil { app.composeNode(list, "1AB2345") != null }
    }
}
