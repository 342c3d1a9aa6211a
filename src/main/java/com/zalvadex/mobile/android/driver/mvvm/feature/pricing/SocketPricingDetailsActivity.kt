/*
 * Shows the tariffs of one station socket to the driver. onCreate injects dependencies and reads
 * the socket, the optional card list and the optional selected card index from the intent. It
 * writes them into the view model's mutable state and then hands that view model to a Compose
 * screen. Injection has to happen before the view model is first used.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.pricing

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import com.zalvadex.mobile.android.core.activity.ApiAwareActionBarActivity
import com.zalvadex.mobile.android.driver.config.ViewModelFactory
import com.zalvadex.mobile.libraries.compose.ui.theme.AppTheme
import com.zalvadex.mobile.core.model.api.station.Card
import com.zalvadex.mobile.libraries.model.app.socket.StationSocket
import dagger.android.AndroidInjection
import kotlinx.coroutines.flow.update
import javax.inject.Inject

/**
 * Displays the pricing details for a specific socket at a station.
 */
class SocketPricingDetailsActivity : ApiAwareActionBarActivity() {
    private val vm: SocketPricingDetailsVM by viewModels { viewModelFactory }
    /**
     * Read once, on first use; the intent must carry a StationSocket under this key.
     */
    private val socket: StationSocket by lazy { intent.getSerializableExtra("stationSocketExtra") as StationSocket }

    @Inject
    lateinit var viewModelFactory: ViewModelFactory


    /**
     * The screen opens without the user being signed in.
     */
    override fun requiresAuth(): Boolean = false

    override fun updateConnectivity(connected: Boolean) {
        //no-op
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must come before the first use of vm, because the viewModels delegate reads the lateinit
        // viewModelFactory when vm is first accessed.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)


        // Set selectedId
        val selectedId = socket.id
        vm.selectedId = selectedId

        // update applies the copy atomically.
        vm.detailsMutable.update { details ->
            details.copy(
                socketStatusIconId = socket.socketType.drawableResId,
                socketStatusIconTintId = socket.chargerStatus.tintResource,
                socketName = socket.name.orEmpty()
            )
        }


        vm.chargingMinutesMutable.value = vm.chargingMinutesMutable.value.toInt()

        // Handle "cards" extra
        val cardsExtra = intent.getSerializableExtra("cardsExtra")
        // The cards extra is optional; when present it must be an ArrayList of Card.
        if (cardsExtra != null) {
            val cards = cardsExtra as ArrayList<Card>
            vm.cardsMutable.value = cards
        }

        // Handle "selectedIndex" extra
        val selectedIndex = intent.getIntExtra("selectedCardIndexExtra", -1)
        // The default of -1 means the extra is absent, so the view model's selection is left as it
        // was.
        if (selectedIndex != -1) {
            vm.selectedIndexMutable.value = selectedIndex
        }

        // Set up content
        setContent {
            AppTheme {
                SocketPricingDetailsScreen(viewModel = vm)
            }
        }
    }


}
