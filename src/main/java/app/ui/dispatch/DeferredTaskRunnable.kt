/*
 * Runs one of several deferred UI and task actions against a single untyped target, so one
 * Runnable type can be posted for many unrelated jobs. run dispatches on the integer taskType. The
 * longer cases go to private helpers. These open a downloaded PDF, hand a coupon check result to
 * the UI thread, request a Moneris checkout ticket and publish payment method update events.
 */
package app.ui.dispatch

import android.content.Intent
import android.widget.EditText
import com.airbnb.lottie.utils.Utils
import com.zalvadex.mobile.android.core.factory.AndroidApplicationDisplayFactory
import com.zalvadex.mobile.android.core.task.DownloadAndOpenPDFTask
import com.zalvadex.mobile.android.core.task.ExternalCouponCheckTask
import com.zalvadex.mobile.android.driver.activity.MonerisPaymentMethodPageActivity
import com.zalvadex.mobile.android.driver.activity.PaymentMethodsPageActivity
import com.zalvadex.mobile.android.driver.fragment.RegisterPageFragment
import com.zalvadex.mobile.android.driver.fragment.register.RegisterAddressPageFragment
import com.zalvadex.mobile.android.driver.fragment.register.RegisterDropInPageFragment
import com.zalvadex.mobile.android.driver.fragment.register.RegisterExternalPaymentPageFragment
import com.zalvadex.mobile.android.driver.fragment.register.RegisterMonerisPaymentPageFragment
import com.zalvadex.mobile.android.driver.fragment.register.RegisterVehiclePageFragment
import com.zalvadex.mobile.android.driver.service.AndroidPaymentMethodService
import com.zalvadex.mobile.driver.core.event.service.PaymentMethodServiceEvent
import com.zalvadex.mobile.driver.core.model.PaymentMethodServiceEventType
import app.ui.keyboard.ShowKeyboardRunnable
import java.io.ByteArrayInputStream

/**
 * taskType picks the action, and target must be of the type that case casts to, or run throws
 * ClassCastException.
 */
class DeferredTaskRunnable(val target: Any, val taskType: Int) : Runnable {
    override fun run() {
        // There is no else branch, so codes not listed here do nothing. These include 2, 3, 10,
        // 14, 16 to 18, and anything above 19.
        when(taskType) {
            0 -> openPdf(target as DownloadAndOpenPDFTask)
            1 -> externalCouponCheck(target as ExternalCouponCheckTask)
            4 -> (target as RegisterAddressPageFragment).notifyCompleted()
            5 -> RegisterDropInPageFragment.invokeCompleteRegistration(target as RegisterDropInPageFragment)
            6 -> RegisterExternalPaymentPageFragment.invokeWizardCancel(target as RegisterExternalPaymentPageFragment)
            7 -> (target as RegisterMonerisPaymentPageFragment).notifyCompleted()
            8 -> (target as RegisterVehiclePageFragment).notifyCompleted()
            9 -> {
                val mRuntimeEditText = target as EditText
                mRuntimeEditText.requestFocus()
                // Posting moves the keyboard request to a later pass of the view's message queue,
                // after requestFocus has already returned.
                mRuntimeEditText.post(ShowKeyboardRunnable(mRuntimeEditText, 0))
            }
            11 -> refreshMonerisGateway(target as MonerisPaymentMethodPageActivity)
            12 -> publishPaymentMethodUpdate(target as PaymentMethodsPageActivity)
            13 -> (target as AndroidApplicationDisplayFactory).dismissProgress()
            15 -> {
                val fragment = target as RegisterPageFragment
                // A fragment that no longer has an activity or pager is skipped silently, so a
                // runnable that arrives late does nothing.
                if (fragment.activity != null && fragment.viewPager != null) {
                    fragment.updateNavigation()
                }
            }
            19 -> Utils.closeQuietly(target as ByteArrayInputStream)
        }
    }

    private fun openPdf(task: DownloadAndOpenPDFTask) {
        val displayHolder = task.callback
        // Progress is dismissed before the viewer starts, whether or not the launch succeeds.
        if (displayHolder != null) {
            (displayHolder.target as AndroidApplicationDisplayFactory).dismissProgress()
        }
        val viewIntent = Intent()
        viewIntent.setAction(Intent.ACTION_VIEW)
        // Lets the receiving viewer read fileUri, which it needs when that is a content URI it
        // could not otherwise open.
        viewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        viewIntent.setDataAndType(task.fileUri, "application/pdf")
        // Any exception from startActivity, such as ActivityNotFoundException when no app handles
        // PDFs, becomes a long toast instead of propagating.
        try {
            task.activity.startActivity(viewIntent)
        } catch (e: Exception) {
            (task.serviceLocator.applicationDisplayFactory as AndroidApplicationDisplayFactory)
                    .showLongToast("Could not find an application to open the PDF file.")
        }
    }

    private fun externalCouponCheck(task: ExternalCouponCheckTask) {
        val result = task.adCount
        val activity = task.callback.activity
        // adCount is read on the calling thread, and the callback then runs on the activity's UI
        // thread.
        activity.runOnUiThread { task.callback.onExternalDataComplete(result) }
    }

    private fun refreshMonerisGateway(activity: MonerisPaymentMethodPageActivity) {
        // When the gateway view is null, the call does nothing.
        activity.monerisPaymentGatewayView?.requestCheckoutTicket()
    }

    private fun publishPaymentMethodUpdate(activity: PaymentMethodsPageActivity) {
        val event = PaymentMethodServiceEvent(PaymentMethodServiceEventType.UPDATE_SUCCESS)
        val service = activity.driverServiceLocator.paymentMethodService as AndroidPaymentMethodService
        val updatedCard = service.lastUpdatedCard
        // The card is taken and cleared in one step, so a later UPDATE_SUCCESS event does not
        // carry the same card again.
        service.lastUpdatedCard = null
        event.card = updatedCard
        // UPDATE_SUCCESS is always published before UPDATE_END. If systemServiceLocator is null,
        // this line throws before either event goes out, but lastUpdatedCard has already been
        // cleared.
        activity.systemServiceLocator!!.eventBus.publish(event)
        activity.systemServiceLocator!!.eventBus.publish(PaymentMethodServiceEvent(PaymentMethodServiceEventType.UPDATE_END))
    }

}
