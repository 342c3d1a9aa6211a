// Stripe's Google Pay repository and payment methods adapter handled below are internal to their library
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.callbacks

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.core.os.CancellationSignal
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.Transition
import app.zalvadex.ui.GenericDialogClickListener
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent
import com.stripe.android.core.Logger
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.core.factory.AndroidApplicationDisplayFactory
import com.zalvadex.mobile.android.core.service.AndroidFirabaseTokenService
import com.zalvadex.mobile.android.driver.activity.ConfirmDialogClickListener
import com.zalvadex.mobile.android.driver.activity.CouponActivity
import com.zalvadex.mobile.android.driver.activity.SocketPageCancelListener
import com.zalvadex.mobile.android.driver.activity.StationSocketPageActivity
import com.zalvadex.mobile.android.driver.fragment.ReservationListFragment
import com.zalvadex.mobile.android.driver.fragment.register.RegisterCustomerPageFragment
import com.zalvadex.mobile.android.driver.fragment.register.RegisterPlansPageFragment
import com.zalvadex.mobile.android.driver.mvvm.feature.pricing.OnCardSelectedListener
import com.zalvadex.mobile.android.driver.service.AndroidPaymentMethodService
import com.zalvadex.mobile.android.driver.service.payment.PaymentGatewayService
import com.zalvadex.mobile.android.driver.widget.otp.OTPCardDialog
import com.zalvadex.mobile.android.driver.widget.otp.OTPPersonDialog
import com.zalvadex.mobile.core.event.RestorePasswordEvent
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory
import com.zalvadex.mobile.core.model.InternalBillingCardDto
import com.zalvadex.mobile.core.model.api.address.B2bTaxCountryDto
import com.zalvadex.mobile.core.model.api.billing.card.BillingCardDto
import com.zalvadex.mobile.core.model.api.config.ConfigurationParamType
import com.zalvadex.mobile.core.model.api.station.Card
import com.zalvadex.mobile.core.model.api.station.StationReservationDto
import com.zalvadex.mobile.core.service.AuthenticationService
import com.zalvadex.mobile.core.service.SendForgotPasswordNotificationCallback
import com.zalvadex.mobile.core.service.SimpleApiCallback
import com.zalvadex.mobile.core.service.TokenService
import com.zalvadex.mobile.libraries.model.api.error.ErrorType
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.stripe.android.googlepaylauncher.DefaultGooglePayRepository
import com.stripe.android.view.PaymentMethodsAdapter
import ui.callbacks.DialogClickListener
import kotlinx.coroutines.flow.MutableStateFlow
import org.apache.commons.lang3.Functions
import org.apache.commons.lang3.function.Failable
import org.apache.commons.lang3.function.FailableBooleanSupplier
import org.apache.commons.lang3.function.FailablePredicate
import org.apache.commons.lang3.function.TriConsumer
import org.apache.commons.lang3.function.TriFunction
import java.util.function.Function

/**
 * Shared callback implementation: [kind] selects which handler runs, [first] and [second] carry the values it works on.
 */
class CallbackAdapter<T>(
    val kind: Int,
    val first: Any?,
    val second: Any?
) : SimpleApiCallback.OnSuccess<T>, SimpleApiCallback.OnError, PaymentGatewayService.GatewayCallback, ApplicationDisplayFactory.OnConfirmListener, OnCompleteListener<T>,
    FailableBooleanSupplier<Throwable>, Functions.FailableSupplier<T, Throwable>, Functions.FailableRunnable<Throwable>, TriConsumer<T, T, T>, TriFunction<T, T, T, T>,
    AccessibilityViewCommand, SynchronizationGuard.CriticalSection<Any?>, CancellationSignal.OnCancelListener, OnSuccessListener<Any?> {

    /**
     * Each success path is chosen by kind: 1, 3, 4 and 10 have their own branches, and any other
     * kind is handled as a token delivery. A kind that does not match what first, second and value
     * hold fails only at the first cast, with a ClassCastException.
     */
    override fun onSuccess(value: Any?) {
        when (kind) {
            // Kind 1 passes the country held in second, together with the returned map (which may
            // be null), to the fragment's tax office spinner update.
            1 -> (first as RegisterCustomerPageFragment).updateB2bTaxOfficeSpinner(second as B2bTaxCountryDto, value as MutableMap<String, String>?)
            3 -> {
                // Kind 3 dismisses the progress indicator first, then returns the coupon in second
                // with RESULT_OK, and closes the activity last.
                val activity = first as CouponActivity
                (activity.systemServiceLocator!!.applicationDisplayFactory as AndroidApplicationDisplayFactory).dismissProgress()
                // The coupon extra may be null.
                activity.setResult(Activity.RESULT_OK, Intent().putExtra("coupon", second as String?))
                activity.finish()
            }
            4 -> {
                // Kind 4 picks a payment card. Exactly one card is passed on as index 0 without
                // any dialog, several cards open a single-choice dialog, and an empty list reports
                // a null index and a null list to the listener.
                val list = value as List<Card>
                val activity = first as StationSocketPageActivity
                val listener = second as OnCardSelectedListener
                if (list.size == 1) {
                    listener.onCardSelected(0, list)
                } else if (list.size > 1) {
                    // The names array runs parallel to the card list, so the position checked in
                    // the dialog is the same index the positive-button listener looks up in the
                    // list.
                    val names = arrayOfNulls<String>(list.size)
                    for (card in list) {
                        names[list.indexOf(card)] = card.getDisplayNameForDialog(activity)
                    }
                    // Index of the currently chosen card, updated by the item click listener
                    val selected = intArrayOf(0)
                    val builder = MaterialAlertDialogBuilder(activity, 0)
                    builder.setTitle(R.string.choose_card_for_payment_dialog_title)
                    // Item 0 starts checked, matching the initial value in selected, so pressing
                    // the positive button without touching the list chooses the first card.
                    builder.setSingleChoiceItems(names, 0, GenericDialogClickListener(selected, 4))
                    // The positive listener gets the same selected array and the same list, so it
                    // reads whichever index the item listener wrote last.
                    builder.setPositiveButton(R.string.view_billing_select, DialogClickListener(listener, selected, list, 3))
                    builder.setNegativeButton(R.string.common_cancel, ConfirmDialogClickListener(activity, 1))
                    // Closing the dialog by back press or an outside touch goes to this cancel
                    // listener, while the negative button uses the confirm listener; both are
                    // given the activity.
                    builder.setOnCancelListener(SocketPageCancelListener(activity))
                    builder.show()
                } else {
                    listener.onCardSelected(null, null)
                }
            }
            10 -> {
                val dialog = first as OTPPersonDialog
                // Kind 10 clears the dismiss listener before dismissing, so closing the person
                // dialog from here does not run whatever dismiss handling was set on it.
                dialog.setOnDismissListener(null)
                dialog.dismiss()
                // Every entered person field is copied onto the presenter's dialogs object, and
                // the next step (address, billing card or payment) is then started from that same
                // object.
                val dialogs = dialog.otpPresenter.dialogs
                val person = second as OTPPersonDialog.Person
                dialogs.customerFirstName = person.firstName
                dialogs.customerLastName = person.lastName
                dialogs.customerEmail = person.email
                dialogs.customerPhone = person.phone
                dialogs.reference = person.coupon
                dialogs.isB2b = person.b2bAccount
                dialogs.customerName = person.customerName
                dialogs.taxNumber = person.taxNumber
                dialogs.taxCountryId = person.taxCountryId
                dialogs.vatNumber = person.vatNumber
                dialogs.identificationNumber = person.identificationNumber
                dialogs.profession = person.profession
                dialogs.taxOffice = person.taxOffice
                dialogs.saveOtpDetails = person.saveDetails
                dialogs.subscribeToEmailUpdates = person.marketingOptIn
                val configurationManager = dialogs.applicationServiceLocator.configurationManager
                // The address step wins when the flag is set (default false); otherwise an empty
                // BillingCardDto completes the flow when charging is free.
                if (configurationManager.getBoolean(ConfigurationParamType.DRIVER_PORTAL, "showOTPAddress", false)) {
                    dialogs.showAddressDialog()
                } else if (dialogs.isFreeCharging) {
                    dialogs.submitBillingCard(BillingCardDto())
                } else {
                    dialogs.showPaymentDialog()
                }
            }
            else -> {
                // Any other kind is a push-token delivery. The token is kept on the service and
                // written synchronously with commit() under the key below, and only then handed to
                // the listener.
                val token = value as String
                val service = first as AndroidFirabaseTokenService
                service.token = token
                service.preferences.edit().putString("zalvadex_token_key", token).commit()
                (second as TokenService.OnTokenReceivedListener).onTokenReceived(token)
            }
        }
    }

    /**
     * Calls first and then second with the same three arguments; if first throws, second does not
     * run.
     */
    override fun accept(arg1: T, arg2: T, arg3: T) {
        (first as TriConsumer<in T, in T?, in T?>).accept(arg1, arg2, arg3)
        (second as TriConsumer<in T, in T?, in T?>).accept(arg1, arg2, arg3)
    }

    /**
     * Composes first then second: apply(a, b, c) returns second(first(a, b, c)), and first's
     * result, possibly null, is second's only input.
     */
    override fun apply(arg1: T, arg2: T, arg3: T): T {
        return (second as Function<in T?, out T>).apply((first as TriFunction<T, T, T, T?>).apply(arg1, arg2, arg3))
    }

    /**
     * This accessibility action asks the adapter's listener to delete the payment method at this
     * holder's binding position. It reports the action as handled even when no listener is set and
     * nothing is deleted.
     */
    override fun perform(view: View, arguments: AccessibilityViewCommand.CommandArguments?): Boolean {
        val adapter = first as PaymentMethodsAdapter
        val viewHolder: RecyclerView.ViewHolder = second as PaymentMethodsAdapter.ViewHolder.PaymentMethodViewHolder
        val listener = adapter.listener
        if (listener != null) {
            val paymentMethod = adapter.getPaymentMethodAtPosition(viewHolder.bindingAdapterPosition)
            listener.onDeletePaymentMethodAction(paymentMethod)
        }
        return true
    }

    /**
     * Every error, whatever its type, is forwarded with its message to the fragment's eligibility
     * error display, using the display factory stored in second.
     */
    override fun onError(errorType: ErrorType?, message: String?) {
        (first as RegisterPlansPageFragment).showEligibilityErrorInternal(
            second as ApplicationDisplayFactory,
            errorType,
            message
        )
    }

    /**
     * The gateway's result string is set as the card's token before the card is converted, so the
     * converted billing card is built from the tokenized DTO.
     */
    override fun onResult(result: String?) {
        when (kind) {
            5 -> {
                // Kind 5 adds the tokenized card through the payment method service, using that
                // service's context for the conversion.
                val service = first as AndroidPaymentMethodService
                val dto = second as InternalBillingCardDto
                dto.token = result
                service.addCard(dto.toBillingCard(service.context))
            }
            else -> {
                // Any other kind finishes the OTP card step. It hides the progress indicator,
                // submits the converted card through the submit listener's dialogs object, and
                // then closes the dialog after clearing its dismiss listener.
                val dialog = first as OTPCardDialog
                (dialog.systemServiceLocator.applicationDisplayFactory as AndroidApplicationDisplayFactory).dismissProgress()
                val dto = second as InternalBillingCardDto
                dto.token = result
                val cardCallback = dialog.submitListener
                val billingCard = dto.toBillingCard(dialog.context)
                cardCallback.dialogs.submitBillingCard(billingCard)
                dialog.setOnDismissListener(null)
                dialog.dismiss()
            }
        }
    }

    /**
     * This critical section runs under the transport library's synchronization guard. Both
     * branches write to stores that the uploader holds in private fields reached by reflection,
     * and the method always returns null.
     */
    override fun execute(): Any? {
        when (kind) {
            19 -> {
                // Kind 19 reads the uploader's private event store and records the given persisted
                // events as successfully sent.
                val eventStore = libraryField(first as Uploader, "eventStore") as SQLiteEventStore
                val events = second as Iterable<PersistedEvent>
                // Deletes the events by id; an empty id list skips the statement entirely.
                eventStore.recordSuccess(events)
            }
            else -> {
                val uploader = first as Uploader
                // For each map entry, the key is passed as the log source and the value as the
                // number of dropped events, and every entry is recorded with the invalid payload
                // reason. An empty map records nothing.
                for ((key, count) in second as HashMap<String, Int>) {
                    (libraryField(uploader, "clientHealthMetricsStore") as ClientHealthMetricsStore).recordLogEventDropped(count.toLong(), LogEventDropped.Reason.INVALID_PAYLOD, key)
                }
            }
        }
        return null
    }

    override fun onConfirm() {
        // The reservation is stored on the fragment as the selected one first, and only then is
        // the cancel request for it sent with the flag false.
        val fragment = first as ReservationListFragment
        val reservation = second as StationReservationDto
        fragment.selectedReservation = reservation
        fragment.driverServiceLocator.reservationService.cancelReservation(reservation, false)
    }

    override fun get(): T {
        // Applies the function in first to the value in second on each call to get(); any
        // Throwable the function throws propagates unchanged.
        return (first as Functions.FailableFunction<T, T, Throwable>).apply(
            second as T
        )
    }

    override fun getAsBoolean(): Boolean {
        return when (kind) {
            // Both branches test second with the predicate in first. Kind 11 casts to the older
            // Functions.FailablePredicate and any other kind to the function-package
            // FailablePredicate, so the cast must match the type stored in first.
            11 -> (first as Functions.FailablePredicate<Any?, Throwable>).test(
                second
            )
            else -> (first as FailablePredicate<Any?, Throwable>).test(
                second
            )
        }
    }

    override fun onCancel() {
        // Cancels the transition through its non-public cancel method, found by reflection, and
        // then runs the follow-up Runnable in second. If the reflective call throws, second is not
        // run.
        Transition::class.java.getDeclaredMethod("cancel").apply { isAccessible = true }.invoke(first as Transition)
        (second as Runnable).run()
    }

    override fun onComplete(task: Task<T>) {
        when (kind) {
            8 -> {
                // Kind 8 publishes the Google Pay readiness check to the flow. An exception from
                // getResult is logged and counted as not ready, and a null or false result also
                // gives false, so the flow always receives a non-null value.
                val repository = first as DefaultGooglePayRepository
                val flow = second as MutableStateFlow<Boolean?>
                val result = runCatching {
                    task.getResult(ApiException::class.java) == true
                }
                val logger = libraryField(repository, "logger") as Logger
                result.exceptionOrNull()?.let {
                    logger.error("Google Pay check failed.", it)
                }
                val isReady = result.getOrDefault(false)
                logger.info("Google Pay ready? $isReady")
                flow.value = isReady
            }
            else -> {
                // A failed task is reported by the failure listener added beside this one; a
                // cancelled task or a null token reaches the error branch.
                if (task.exception != null) return
                // Only a successful task supplies a token; in every other case the token stays
                // null and the error branch runs.
                val token = if (task.isSuccessful) task.result as String? else null
                val service = first as AuthenticationService
                if (token != null) {
                    val usersApi = service.usersApi
                    // The forgot-password request combines the string held in second with the
                    // token, and its response goes to a notification callback built for this
                    // service.
                    usersApi.enqueue(usersApi.usersService.sendForgotPasswordNotification(second as String, token), SendForgotPasswordNotificationCallback(service))
                } else {
                    // A missing token publishes an ERROR event carrying an unexpected-error type,
                    // followed by an END event, always in that order.
                    val event = RestorePasswordEvent(RestorePasswordEvent.Type.ERROR)
                    event.error = ErrorType.UNEXPECTED_ERROR
                    service.eventBus.publish(event)
                    val endEvent = RestorePasswordEvent(RestorePasswordEvent.Type.END)
                    service.eventBus.publish(endEvent)
                }
            }
        }
    }

    /**
     * Feeds the value in second to the consumer in first; any Throwable the consumer throws
     * propagates from run().
     */
    override fun run() {
        (first as Functions.FailableConsumer<T, Throwable>).accept(second as T)
    }

    /** A private field of a library class whose own callback this class runs in its place. */
    private fun libraryField(owner: Any, name: String): Any? =
        owner.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(owner)
}
