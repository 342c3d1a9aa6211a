package app.map

import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.snapshots.ObserverHandle
import androidx.compose.runtime.snapshots.SnapshotKt
import androidx.core.graphics.Insets
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import com.zalvadex.mobile.android.core.view.RecyclerItemClickListener
import com.zalvadex.mobile.android.driver.activity.ExternalPaymentMethodPageActivity
import com.zalvadex.mobile.android.driver.activity.MemberPageActivity
import com.zalvadex.mobile.android.driver.activity.MyStatementsPageActivity
import com.zalvadex.mobile.android.driver.databinding.ActivityAboutPageBinding
import com.zalvadex.mobile.android.driver.fragment.register.RegisterExternalPaymentPageFragment
import com.zalvadex.mobile.android.driver.mvvm.feature.about.AboutPageActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.member.MemberPageVM
import com.zalvadex.mobile.android.driver.mvvm.feature.vehicle.VehiclePageActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.vehicle.vm.VehiclePageVM
import com.zalvadex.mobile.android.driver.service.AndroidPaymentMethodService
import com.zalvadex.mobile.android.driver.service.payment.PaymentGatewayService
import com.zalvadex.mobile.android.driver.view.ClearingHouseLoaderView
import com.zalvadex.mobile.android.driver.view.material.MaterialSpinnerView
import com.zalvadex.mobile.android.driver.widget.CouponCheckBox
import com.zalvadex.mobile.android.driver.widget.adapter.StatementItemCellAdapter
import com.zalvadex.mobile.core.client.CustomerCarsApi
import com.zalvadex.mobile.core.event.RestorePasswordEvent
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory
import com.zalvadex.mobile.core.model.InternalBillingCardDto
import com.zalvadex.mobile.core.model.api.billing.BillingMonthlyStatementListDto
import com.zalvadex.mobile.core.model.api.billing.card.BillingCardDto
import com.zalvadex.mobile.core.service.AuthenticationService
import com.zalvadex.mobile.core.service.VMApiCallback
import com.zalvadex.mobile.driver.core.event.service.PaymentMethodServiceEvent
import com.zalvadex.mobile.driver.core.model.PaymentMethodServiceEventType
import com.zalvadex.mobile.driver.core.service.CustomerCarServiceImpl
import com.zalvadex.mobile.driver.core.service.`CustomerCarServiceImpl$deleteCustomerCar$1`
import com.zalvadex.mobile.driver.core.service.StatementService
import com.zalvadex.mobile.libraries.model.api.PersistentEntityDto
import com.zalvadex.mobile.libraries.model.api.error.ErrorMessage
import com.zalvadex.mobile.libraries.model.api.error.ErrorType
import com.google.android.datatransport.Transformer
import com.google.android.datatransport.runtime.firebase.transport.ClientMetrics
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.android.datatransport.runtime.scheduling.persistence.e_2
import com.google.android.datatransport.runtime.scheduling.persistence.g_2
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy
import com.google.firebase.crashlytics.internal.CrashlyticsRemoteConfigListener
import com.google.firebase.crashlytics.internal.RemoteConfigDeferredProxy
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator
import com.google.firebase.crashlytics.internal.common.Utils
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.sessions.EventGDTLogger
import com.google.firebase.sessions.SessionEvent
import com.stripe.android.stripe3ds2.views.ThreeDS2WebViewClient
import java.lang.reflect.Type
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Lambda
import app.driver.vmcallbacks.MemberErrorHandler
import membercallbacks.MemberStateAction
import membercallbacks.MemberSuccessHandler
import org.apache.commons.lang3.Functions
import org.apache.commons.lang3.reflect.TypeUtils
import org.apache.commons.lang3.reflect.Typed
import app.vehicle.callbacks.VehicleErrorHandler
import vehiclecallbacks.VehicleStateAction
import vehiclecallbacks.VehicleSuccessHandler

// kind selects which wrapped callback the target belongs to
class DispatchingCallback(val target : Any, val kind : Int) : ApplicationDisplayFactory.OnConfirmListener, CouponCheckBox.OnCouponChangeListener, ClearingHouseLoaderView.OnBillingCardReceivedCallback,
		Deferred.DeferredHandler<Any?>,
		Continuation<Any?, Any?>, Transformer<Any?, Any?>, RecyclerItemClickListener.OnItemClickListener, PaymentGatewayService.GatewayCallback,
	ObserverHandle, OnApplyWindowInsetsListener,
		Functions.FailableSupplier<Any?, Throwable>, Typed<Any?>, ThreeDS2WebViewClient.OnHtmlSubmitListener,
		OnFailureListener, SynchronizationGuard.CriticalSection<Any?> {

	/**
	 * Kind 1 deletes the current vehicle; any other kind deletes the member.
	 */
	override fun onConfirm() {
		if (kind == 1) {
			val vm: VehiclePageVM = (target as VehiclePageActivity).viewModel
			val id = vm.customerCar.id
			// A car without an id sends no request and invokes none of the callbacks.
			if (id != null) {
				val longValue = id.toLong()
				val callback = VMApiCallback<Any?>()
				callback.onStart = VehicleStateAction(vm, 2)
				callback.onSuccess = VehicleSuccessHandler(vm, 0)
				callback.onError = VehicleErrorHandler(vm, 1)
				callback.onFinish = VehicleStateAction(vm, 3)
				val customerCarService = vm.customerCarService as CustomerCarServiceImpl
				// The start callback runs before the request is enqueued, so it always precedes
				// success, error or finish.
				callback.notifyStart()
				val deleteCallback = `CustomerCarServiceImpl$deleteCustomerCar$1`(customerCarService, callback)
				val customerCarsApi: CustomerCarsApi = customerCarService.customerCarsApi
				customerCarsApi.enqueue(customerCarsApi.service.deleteCustomerCar(longValue), deleteCallback)
			}
		} else {
			val vm: MemberPageVM = (target as MemberPageActivity).viewModel
			val member: PersistentEntityDto? = vm.member
			// Unlike the vehicle branch, a missing member still calls deleteMember, with a null
			// id.
			val id = if (member != null) member.id else null
			val callback = VMApiCallback<Any?>()
			callback.onStart = MemberStateAction(vm, 0)
			callback.onError = MemberErrorHandler(vm, 1)
			callback.onSuccess = MemberSuccessHandler(vm, 2)
			callback.onFinish = MemberStateAction(vm, 3)
			vm.memberService.deleteMember(id, callback)
		}
	}

	/**
	 * Lambdas wrapped through this constructor always get kind 18.
	 */
	constructor(function: Function2<*, *, *>) : this(function as Lambda<*>, 18)

	override fun onBillingCardReceived(card: BillingCardDto) {
		// Kind 3 hands the card to the register fragment; any other kind treats the target as
		// ExternalPaymentMethodPageActivity.
		if (kind == 3) {
			RegisterExternalPaymentPageFragment.onBillingCardLoaded(target as RegisterExternalPaymentPageFragment, card)
		} else {
			val page = target as com.zalvadex.mobile.android.driver.activity.ExternalPaymentMethodPageActivity;
			// A page opened for a result returns the card under "paymentmethod.result" with
			// RESULT_OK (-1) and closes; otherwise the card is wrapped and saved for the
			// customer.
			if (page.isRegister) {
				val bundle = Bundle();
				bundle.putSerializable("paymentmethod.result", card);
				val intent = Intent();
				intent.putExtras(bundle);
				page.setResult(-1, intent);
				page.finish();
			} else {
				page.androidDriverServiceLocator.paymentMethodService.saveCard(InternalBillingCardDto(card));
			}
		}
	}

	override fun onItemClick(position: Int) {
		val page = target as MyStatementsPageActivity
		val statementService: StatementService = page.services.statementService
		val adapter: StatementItemCellAdapter = page.adapter
		val statement: BillingMonthlyStatementListDto?
		if (position >= 0) {
			if (position < adapter.items.size) {
				statement = adapter.items[position] as BillingMonthlyStatementListDto
			} else {
				statement = null
			}
		} else {
			statement = null
		}
		if (statement != null) {
			statementService.requestStatement(statement.billingTransactionMonthlyStatementId)
		}
	}

	override fun onResult(message: String?) {
		val service = target as AndroidPaymentMethodService
		val event = PaymentMethodServiceEvent(PaymentMethodServiceEventType.UPDATE_ERROR)
		var messageKey = message
		// A null message falls back to the localized payment gateway error string.
		if (messageKey == null) {
			messageKey = service.context.getString(com.zalvadex.mobile.android.cez.driver.R.string.payment_gateway_error)
		}
		val errorMessage = ErrorMessage()
		val type = ErrorType.INVALID_CARD
		// The error type is set only when the message text contains "INVALID_CARD"; otherwise only
		// the message key is filled.
		if (messageKey.contains(type.name)) {
			errorMessage.setErrorType(type)
		}
		errorMessage.setMessageKey(messageKey)
		event.errorMessage = errorMessage
		val bus = service.bus
		// UPDATE_ERROR is always published before UPDATE_END, so listeners see the error before
		// the end of the update.
		bus.publish(event)
		bus.publish(PaymentMethodServiceEvent(PaymentMethodServiceEventType.UPDATE_END))
	}

	// unregisters the observer held by this handle
	override fun dispose() {
		val observer = target as Lambda<*>
		// h is replaced by a new value without the observer, under the lock on SnapshotKt.c, so
		// writers holding that lock cannot interleave this read-modify-write.
		synchronized(SnapshotKt.c) {
			SnapshotKt.h = SnapshotKt.h - observer
		}
	}

	/**
	 * Kind 27 and kind 28 each run their own step; any other kind delegates to b on the store.
	 */
	override fun execute(): Any? {
		if (kind == 27) {
			val dis = target as Uploader;
			val model = dis.i as SQLiteEventStore;
			model.f(e_2(model, 0))
			return null
		} else if(kind == 28) {
			val dis = target as ClientHealthMetricsStore;
			val model = dis as SQLiteEventStore;
			val builder = ClientMetrics.Builder()
			val map = HashMap<Any?, Any?>()
			val database: SQLiteDatabase = model.c()
			// The transaction commits only if the query and its mapping complete; otherwise
			// endTransaction in finally rolls it back and the exception propagates.
			database.beginTransaction()
			val metrics: ClientMetrics
			try {
				metrics = SQLiteEventStore.E(
					database.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", arrayOf<String>()),
					g_2(model, map, builder, 2)
				) as ClientMetrics
				database.setTransactionSuccessful()
			} finally {
				database.endTransaction()
			}
			return metrics;
		} else {
			val dis = target as EventStore;
			return (dis as SQLiteEventStore).b();
		}
	}

	override fun then(task: Task<Any?>): Any? {
		// Kinds 7, 8 and 9 pick their continuation; any other kind treats the target as a
		// SuccessContinuation.
		when (kind) {
			7 -> return SessionReportingCoordinator.b(target as SessionReportingCoordinator, task)
			8 -> return Utils.a((target as CountDownLatch), task)
			9 -> return CrashlyticsWorker.d(target as Runnable, task)
			else -> return CrashlyticsWorker.e(target as SuccessContinuation<*, *>, task)
		}
	}

	/**
	 * Every failure is reported as UNEXPECTED_ERROR, whatever the exception, and is always
	 * followed by END.
	 */
	override fun onFailure(e: Exception) {
		val event = RestorePasswordEvent(RestorePasswordEvent.Type.ERROR)
		event.error = ErrorType.UNEXPECTED_ERROR
		val service = target as AuthenticationService
		service.eventBus.publish(event)
		val endEvent = RestorePasswordEvent(RestorePasswordEvent.Type.END)
		service.eventBus.publish(endEvent)
	}

	override fun apply(t: Any?): Any? {
		return EventGDTLogger.a(target as EventGDTLogger, t as SessionEvent);
	}

	override fun handle(provider: Provider<Any?>) {
		if(kind == 5) {
			CrashlyticsNativeComponentDeferredProxy.b(target as CrashlyticsNativeComponentDeferredProxy, provider);
		} else {
			RemoteConfigDeferredProxy.a(target as CrashlyticsRemoteConfigListener, provider);
		}
	}

	override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
		// Only the top and bottom system bar insets are applied; horizontal padding is forced to
		// 0.
		val systemBars: Insets = insets.getInsets(7)
		((target as AboutPageActivity).binding as ActivityAboutPageBinding).contentContainer.setPadding(0, systemBars.top, 0, systemBars.bottom)
		// Returning CONSUMED stops the insets from reaching child views.
		return WindowInsetsCompat.CONSUMED
	}

	/**
	 * Anything thrown by call() propagates unchanged to the caller.
	 */
	override fun get(): Any? {
		return (target as Functions.FailableCallable<*, *>).call()
	}

	override fun getType(): Type {
		return TypeUtils.a(target as Type)
	}

}
