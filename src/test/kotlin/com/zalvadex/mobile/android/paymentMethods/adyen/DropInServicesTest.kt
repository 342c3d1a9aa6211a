/*
 * Starts the main screen, then opens the Adyen payment page with a one-time-payment action,
 * currency and entity type, and only after that reads the gateway service's action-to-class map.
 * It checks that the map covers every Action value, and then checks each mapped class in turn. The
 * package manager must resolve the class as a declared service, and the instance Robolectric
 * builds from it must share the main activity's driverServiceLocator.
 */
package com.zalvadex.mobile.android.paymentMethods.adyen

import android.content.Intent
import com.zalvadex.mobile.android.driver.activity.AdyenPaymentPageActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.main.MainActivity
import com.zalvadex.mobile.android.testing.AppRule
import com.zalvadex.mobile.android.testing.ShadowGoogleApiAvailability
import com.zalvadex.mobile.libraries.model.api.enums.Currency
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** The drop-in services that the started app hands to Adyen's drop-in are declared services and run with the app's services. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [ShadowGoogleApiAvailability::class])
class DropInServicesTest {
    /**
     * Getter-annotated so JUnit finds the rule on the property's getter; the test reaches the
     * application and its screens only through it.
     */
    @get:Rule
    val app = AppRule()

    @Test
    fun eachDropInServiceIsDeclaredAndRunsWithTheAppsServices() {
        val main = app.startApp(MainActivity::class.java)
        // a guest's one-time payment opens the Adyen page as OtpTokenListener does; its gateway service fills the map
        app.open(Intent(app.app(), AdyenPaymentPageActivity::class.java).putExtra("action", AdyenGatewayService.Action.OTP.name)
            .putExtra("currency", Currency.CZK.name).putExtra("entity_type", "OTP"))
        // Keys must equal the full set of Action values, so an action without a service class, or
        // a key for an action that no longer exists, fails here.
        assertEquals(AdyenGatewayService.Action.values().toSet(), AdyenGatewayService.actionClasses.keys)
        for (type in AdyenGatewayService.actionClasses.values) {
            val intent = Intent(app.app(), type)
            // resolveService returns null for a class the manifest does not declare; the class
            // name becomes the failure message.
            assertNotNull(type.name, app.app().packageManager.resolveService(intent, 0))
            // The unchecked cast lets buildService return an AdyenDropInService whose
            // driverServiceLocator can be read.
            @Suppress("UNCHECKED_CAST")
            val service = Robolectric.buildService(type as Class<AdyenDropInService>, intent).create().get()
            // assertSame demands the very same locator instance, not an equal one, so a service
            // that built its own locator fails.
            assertSame(main.driverServiceLocator, service.driverServiceLocator)
        }
    }
}
