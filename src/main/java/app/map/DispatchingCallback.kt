/*
 * Adapts six callback interfaces onto activities, a fragment and services by casting target to the
 * type each method expects. Only onConfirm and onBillingCardReceived read kind. The other four
 * methods always cast to one fixed type, so each works only when the object was built with that
 * target. Depending on the method, the result is an API request wired to view-model callbacks, an
 * activity result, a padding change, or events published on a service's event bus.
 */
package app.map

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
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
import com.zalvadex.mobile.driver.core.service.DeleteCustomerCarCallback
import com.zalvadex.mobile.driver.core.service.StatementService
import com.zalvadex.mobile.libraries.model.api.PersistentEntityDto
import com.zalvadex.mobile.libraries.model.api.error.ErrorMessage
import com.zalvadex.mobile.libraries.model.api.error.ErrorType
import com.google.android.gms.tasks.OnFailureListener
import app.driver.vmcallbacks.MemberErrorHandler
import app.driver.vmcallbacks.MemberProgressAction
import app.driver.vmcallbacks.MemberResultHandler
import app.vehicle.callbacks.BooleanSetterAction
import app.vehicle.callbacks.VehicleErrorHandler

// kind selects which wrapped callback the target belongs to
class DispatchingCallback(val target : Any, val kind : Int) : ApplicationDisplayFactory.OnConfirmListener, ClearingHouseLoaderView.OnBillingCardReceivedCallback,
		RecyclerItemClickListener.OnItemClickListener, PaymentGatewayService.GatewayCallback, OnApplyWindowInsetsListener,
		OnFailureListener {

	override fun onConfirm() {
		// Kind 1 deletes the vehicle page's customer car. Any other kind removes the member shown
		// on the member page.
		if (kind == 1) {
			val vm: VehiclePageVM = (target as VehiclePageActivity).viewModel
			val id = vm.customerCar.id
			// Without a car id, no request is sent and none of the callback handlers run.
			if (id != null) {
				val longValue = id.toLong()
				val callback = VMApiCallback<Any?>()
				callback.onFailure = BooleanSetterAction(vm, 2)
				callback.onSuccess = { vm.saveEvent.value = Unit }
				callback.onError = VehicleErrorHandler(vm, 1)
				callback.onComplete = BooleanSetterAction(vm, 3)
				val customerCarService = vm.customerCarService as CustomerCarServiceImpl
				// onProgress is invoked before the request is enqueued, ahead of any handler the
				// response can trigger.
				callback.onProgress()
				// DeleteCustomerCarCallback pairs the service with the view-model callback and
				// serves as the response handler for the enqueued delete.
				val deleteCallback = DeleteCustomerCarCallback(customerCarService, callback)
				val customerCarsApi: CustomerCarsApi = customerCarService.customerCarsApi
				customerCarsApi.enqueue(customerCarsApi.service.deleteCustomerCar(longValue), deleteCallback)
			}
		} else {
			val vm: MemberPageVM = (target as MemberPageActivity).viewModel
			val member: PersistentEntityDto? = vm.customerDetail
			// A null customerDetail passes a null id to removeMember. Unlike the vehicle branch,
			// there is no early return here.
			val id = if (member != null) member.id else null
			val callback = VMApiCallback<Any?>()
			callback.onFailure = MemberProgressAction(vm, 0)
			callback.onError = MemberErrorHandler(vm, 1)
			callback.onSuccess = MemberResultHandler(vm, 2)
			callback.onComplete = MemberProgressAction(vm, 3)
			vm.customerDetailService.removeMember(id, callback)
		}
	}

	override fun onBillingCardReceived(card: BillingCardDto) {
		// Kind 3 hands the card to the register fragment. Any other kind treats target as the
		// external payment method page.
		if (kind == 3) {
			RegisterExternalPaymentPageFragment.invokeBillingCardReceived(target as RegisterExternalPaymentPageFragment, card)
		} else {
			val page = target as com.zalvadex.mobile.android.driver.activity.ExternalPaymentMethodPageActivity;
			// A page opened for a result returns the card under "paymentmethod.result" with
			// RESULT_OK and closes; otherwise the card is wrapped and saved for the
			// customer.
			if (page.isRegister) {
				val bundle = Bundle();
				bundle.putSerializable("paymentmethod.result", card);
				val intent = Intent();
				intent.putExtras(bundle);
				page.setResult(Activity.RESULT_OK, intent);
				page.finish();
			} else {
				page.androidDriverServiceLocator.paymentMethodService.saveCard(InternalBillingCardDto(card));
			}
		}
	}

	override fun onItemClick(position: Int) {
		val page = target as MyStatementsPageActivity
		val statementService: StatementService = page.driverServiceLocator.statementService
		val adapter: StatementItemCellAdapter = page.statementAdapter
		val statement: BillingMonthlyStatementListDto?
		if (position >= 0) {
			if (position < adapter.statements.size) {
				statement = adapter.statements[position] as BillingMonthlyStatementListDto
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
		// A null gateway message falls back to the localized payment_gateway_error string.
		if (messageKey == null) {
			messageKey = service.context.getString(com.zalvadex.mobile.android.cez.driver.R.string.payment_gateway_error)
		}
		val errorMessage = ErrorMessage()
		val type = ErrorType.INVALID_CARD
		// The error type is set to INVALID_CARD only when the message text contains that enum
		// constant's name. Otherwise errorType keeps whatever value ErrorMessage was created with.
		if (messageKey.contains(type.name)) {
			errorMessage.errorType = type
		}
		errorMessage.messageKey = messageKey
		event.error = errorMessage
		val bus = service.eventBus
		// UPDATE_ERROR is published before UPDATE_END, so listeners receive the error before the
		// update is marked as finished.
		bus.publish(event)
		bus.publish(PaymentMethodServiceEvent(PaymentMethodServiceEventType.UPDATE_END))
	}

	/**
	 * Every failure is reported as UNEXPECTED_ERROR whatever the exception, followed by an END
	 * event. The exception itself is not passed on.
	 */
	override fun onFailure(e: Exception) {
		val event = RestorePasswordEvent(RestorePasswordEvent.Type.ERROR)
		event.error = ErrorType.UNEXPECTED_ERROR
		val service = target as AuthenticationService
		service.eventBus.publish(event)
		val endEvent = RestorePasswordEvent(RestorePasswordEvent.Type.END)
		service.eventBus.publish(endEvent)
	}

	override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
		// The mask 7 is passed as is. Only the top and bottom of the resulting insets become the
		// content container's padding; left and right padding are set to 0.
		val systemBars: Insets = insets.getInsets(7)
		((target as AboutPageActivity).binding as ActivityAboutPageBinding).contentContainer.setPadding(0, systemBars.top, 0, systemBars.bottom)
		// Returning CONSUMED stops these insets from being dispatched further to the view's
		// children.
		return WindowInsetsCompat.CONSUMED
	}

}
