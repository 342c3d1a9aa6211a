/*
 * Turns page, service, HTTP, initialization and billing messages from an MBassador bus into
 * Android navigation and UI. Each @Handler method builds an Intent with the extras its target
 * screen needs and starts it from the activity held in activityReference, or shows a dialog or
 * progress indicator through the display factory. All collaborators are lateinit and must be
 * assigned before the first message arrives. Most handlers silently do nothing when
 * activityReference holds no activity. Stop-charge messages pass through showChargeEnd, which
 * records the shown model in chargeEndViewModel so that later stop-charge messages are ignored
 * while it is set.
 */
package com.zalvadex.mobile.android.driver.service

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.util.Log

import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.core.factory.AndroidApplicationDisplayFactory
import com.zalvadex.mobile.android.driver.activity.AccountPageActivity
import com.zalvadex.mobile.android.driver.activity.CardPageActivity
import com.zalvadex.mobile.android.driver.activity.CardsPageActivity
import com.zalvadex.mobile.android.driver.activity.ExternalPaymentMethodPageActivity
import com.zalvadex.mobile.android.driver.activity.ForgotPasswordActivity
import com.zalvadex.mobile.android.driver.activity.MemberPageActivity
import com.zalvadex.mobile.android.driver.activity.MembersPageActivity
import com.zalvadex.mobile.android.driver.activity.MonerisPaymentMethodPageActivity
import com.zalvadex.mobile.android.driver.activity.MyStatementsPageActivity
import com.zalvadex.mobile.android.driver.activity.PaymentMethodPageActivity
import com.zalvadex.mobile.android.driver.activity.PaymentMethodsPageActivity
import com.zalvadex.mobile.android.driver.activity.ProfilePageActivity
import com.zalvadex.mobile.android.driver.activity.ResetPasswordActivity
import com.zalvadex.mobile.android.driver.activity.SettingsPageActivity
import com.zalvadex.mobile.android.driver.activity.StationSocketPageActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.about.AboutPageActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.billingtransaction.BillingTransactionPageActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.chargehistory.ChargeHistoryPageActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.main.MainActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.notifications.NotificationsPageActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.reportissue.ReportIssuePageActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.socket.EventsWrapper
import com.zalvadex.mobile.android.driver.mvvm.feature.splash.SplashActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.station.OpenStationScreenEvent
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent
import com.zalvadex.mobile.android.driver.util.extention.toAnalyticEvent
import com.zalvadex.mobile.android.driver.view.AdHocCouponDialog
import com.zalvadex.mobile.core.event.Event
import com.zalvadex.mobile.core.event.HttpResponseEvent
import com.zalvadex.mobile.core.event.InitializationEvent
import com.zalvadex.mobile.core.event.PushNotificationEvent
import com.zalvadex.mobile.core.event.TormeVikDefaultPageEvent
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory
import com.zalvadex.mobile.core.model.ChargeEndViewModel
import com.zalvadex.mobile.core.model.HttpResponseEventType
import com.zalvadex.mobile.core.model.api.enums.ExternalPaymentGatewayType
import com.zalvadex.mobile.core.model.api.message.DriverBillingStopChargeDtoMessage
import com.zalvadex.mobile.core.model.api.message.OtpBillingStopChargeDtoMessage
import com.zalvadex.mobile.core.model.api.user.CustomerDetailDto
import com.zalvadex.mobile.core.service.AuthenticationService
import com.zalvadex.mobile.driver.core.event.page.AboutPageEvent
import com.zalvadex.mobile.driver.core.event.page.AccountPageEvent
import com.zalvadex.mobile.driver.core.event.page.AdHocCouponEvent
import com.zalvadex.mobile.driver.core.event.page.BillingTransactionPageEvent
import com.zalvadex.mobile.driver.core.event.page.CardPageEvent
import com.zalvadex.mobile.driver.core.event.page.CardsPageEvent
import com.zalvadex.mobile.driver.core.event.page.ForgotPasswordPageEvent
import com.zalvadex.mobile.driver.core.event.page.MemberPageEvent
import com.zalvadex.mobile.driver.core.event.page.MembersPageEvent
import com.zalvadex.mobile.driver.core.event.page.NotificationsPageEvent
import com.zalvadex.mobile.driver.core.event.page.PaymentMethodPageEvent
import com.zalvadex.mobile.driver.core.event.page.PaymentMethodsPageEvent
import com.zalvadex.mobile.driver.core.event.page.ProfilePageEvent
import com.zalvadex.mobile.driver.core.event.page.RegisterPageEvent
import com.zalvadex.mobile.driver.core.event.page.ReportIssuePageEvent
import com.zalvadex.mobile.driver.core.event.page.ResetPasswordPageEvent
import com.zalvadex.mobile.driver.core.event.page.SettingsPageEvent
import com.zalvadex.mobile.driver.core.event.page.StatementsPageEvent
import com.zalvadex.mobile.driver.core.event.page.StationSocketPageEvent
import com.zalvadex.mobile.driver.core.event.page.UsageHistoryPageEvent
import com.zalvadex.mobile.driver.core.event.page.VehiclePageEvent
import com.zalvadex.mobile.driver.core.event.service.IssueServiceEvent
import com.zalvadex.mobile.driver.core.event.service.StationServiceEvent
import com.zalvadex.mobile.driver.core.model.StationServiceEventType
import com.zalvadex.mobile.driver.core.model.ThreeDSData
import com.zalvadex.mobile.driver.core.service.BillingSPGlobalProductPricesService
import com.zalvadex.mobile.driver.core.service.CouponService
import com.zalvadex.mobile.driver.core.service.CustomerBillingAccountService
import com.zalvadex.mobile.driver.core.service.PaymentMethodService
import com.zalvadex.mobile.libraries.model.api.enums.Currency
import com.zalvadex.mobile.libraries.model.api.enums.EventType

import callbacks.NavigationTask

import java.lang.ref.WeakReference

import net.engio.mbassy.bus.MBassador
import net.engio.mbassy.listener.Handler

/**
 * Listens on [MBassador] events from various services and transfers them into
 * android activity via startActivity.
 */

@Deprecated("")
class NavigatorService {

	/**
	 * Used only to build Intents and read string resources; the activity that actually starts each
	 * screen comes from activityReference.
	 */
	lateinit var context: Context
	/**
	 * Several handlers cast this to AndroidApplicationDisplayFactory, so assigning any other
	 * implementation makes those casts throw ClassCastException.
	 */
	lateinit var applicationDisplayFactory: ApplicationDisplayFactory
	lateinit var couponService: CouponService
	lateinit var authenticationService: AuthenticationService
	lateinit var customerBillingAccountService: CustomerBillingAccountService
	lateinit var paymentMethodService: PaymentMethodService
	lateinit var billingSPGlobalProductPricesService: BillingSPGlobalProductPricesService
	lateinit var eventsWrapper: EventsWrapper
	lateinit var messageBus: MBassador<Event<*>>
	/**
	 * Holds a station socket Intent that was built while no activity was available; each new such
	 * event overwrites it, so only the latest one is kept.
	 */
	var pendingIntent: Intent? = null
	/**
	 * Non-null once a charge-end screen has been shown; while it is set, both stop-charge handlers
	 * drop new messages, so no further screen opens until it is reset to null.
	 */
	var chargeEndViewModel: ChargeEndViewModel? = null
	/**
	 * Weak, so holding the navigator does not keep an activity alive; a get() that returns null is
	 * the no-current-screen case most handlers check first.
	 */
	lateinit var activityReference: WeakReference<Activity?>

	/**
	 * Synchronized on this instance together with showChargeEnd, so the null check here and the
	 * assignment made inside showChargeEnd cannot interleave between two messages arriving on
	 * different threads.
	 */
	@Handler
	@Synchronized
	fun handleMessage(message: DriverBillingStopChargeDtoMessage) {
		if (chargeEndViewModel == null) {
			showChargeEnd(ChargeEndViewModel(message))
		}
	}

	@Handler
	@Synchronized
	fun handleMessage(message: OtpBillingStopChargeDtoMessage) {
		if (chargeEndViewModel == null) {
			// A missing currency is filled in from the pricing service's default before the model
			// is built; this requires billingSPGlobalProductPricesService to be the Android
			// implementation, or the cast throws.
			if (message.currency == null) {
				message.currency =
					(billingSPGlobalProductPricesService as AndroidBillingSPGlobalProductPricesService).defaultCurrency
			}
			showChargeEnd(ChargeEndViewModel(message))
		}
	}

	/**
	 * Example: with an activity present, a valid model sets chargeEndViewModel and posts the
	 * display. An invalid model is logged and leaves chargeEndViewModel null, so the next stop
	 * message can try again.
	 */
	@Synchronized
	fun showChargeEnd(viewModel: ChargeEndViewModel) {
		// Checked before validation, so with no activity the model is neither logged nor recorded,
		// and a later message can still show a screen.
		if (activityReference.get() == null) return

		if (!viewModel.isValid) {
			Log.e("ChargeEnd", "model is invalid")
			return
		}

		chargeEndViewModel = viewModel

		// The display call is moved onto the UI thread because a handler runs on whichever thread
		// delivers the bus message. The activity is read again inside the lambda, so if it was
		// collected in the meantime, the factory receives null.
		activityReference.get()
			?.runOnUiThread {
				(applicationDisplayFactory as AndroidApplicationDisplayFactory).showChargeEnd(activityReference.get(), viewModel)
			}
	}

	/**
	 * The Intent is built from context only to name the component and is started from the current
	 * activity; nothing happens when no activity is held.
	 */
	fun launchActivity(activityClass: Class<*>) {
		val intent = Intent(context, activityClass)
		activityReference.get()?.startActivity(intent)
	}

	/**
	 * Analytics are logged only when an activity exists, unlike onBillingTransactionPage, which
	 * logs even when the launch will be skipped.
	 */
	@Handler
	fun onAboutPage(event: AboutPageEvent) {
		val intent = Intent(context, AboutPageActivity::class.java)
		if (activityReference.get() != null) {
			AnalyticsUtil.instance?.logEvent(event.toAnalyticEvent())
			activityReference.get()?.startActivity(intent)
		}
	}

	@Handler
	fun onAccountPage(event: AccountPageEvent) {
		launchActivity(AccountPageActivity::class.java)
	}

	/**
	 * A fresh dialog is built for each event from the coupon service and the display factory, then
	 * shown on the current activity.
	 */
	@Handler
	fun onAdHocCouponEvent(event: AdHocCouponEvent) {
		if (activityReference.get() == null) return

		val dialog = AdHocCouponDialog(couponService, applicationDisplayFactory)

		activityReference.get()?.let { dialog.show(it) }
	}

	@Handler
	fun onBillingTransactionPage(event: BillingTransactionPageEvent) {
		AnalyticsUtil.instance?.logEvent(event.toAnalyticEvent())
		launchActivity(BillingTransactionPageActivity::class.java)
	}

	/**
	 * The card's id is stored under the customerDetailId key and the card object under cardDto;
	 * the receiving page must read the same keys.
	 */
	@Handler
	fun onCardPage(event: CardPageEvent) {
		val cardId = event.cardId
		val intent = Intent(context, CardPageActivity::class.java)
		val bundle = Bundle()
		bundle.putSerializable("com.zalvadex.mobile.android.driver.cardDto", event.card)
		bundle.putLong("com.zalvadex.mobile.android.driver.customerDetailId", cardId)
		intent.putExtras(bundle)
		activityReference.get()?.startActivity(intent)
	}

	/**
	 * A memberId of -1 is forwarded only when the logged-in account has a customer detail; without
	 * one, the event is dropped. Any other id is forwarded unchanged, so 42 puts 42 under
	 * customerDetailId.
	 */
	@Handler
	fun onCardsPage(event: CardsPageEvent) {
		val memberId: Long = event.memberId
		if (memberId == -1L) {
			if (authenticationService.userAccount.customerDetail == null) {
				return
			}
		}
		val context: Context? = this.context
		val intent: Intent = Intent(context!!.applicationContext, CardsPageActivity::class.java)
		val bundle: Bundle = Bundle()
		bundle.putLong("com.zalvadex.mobile.android.driver.customerDetailId", memberId)
		intent.putExtras(bundle)
		activityReference.get()?.startActivity(intent)
	}

	/**
	 * Open forgot password page.
	 *
	 * @param event not used
	 */
	@Handler
	fun onForgotPassword(event: ForgotPasswordPageEvent?) {
		// Unlike the other handlers, this checks that activityReference was assigned, but it still
		// requires the reference to hold an activity, because get()!! throws when it is empty.
		if (::activityReference.isInitialized) {
			val activity: Activity = activityReference.get()!!

			AnalyticsUtil.instance?.logEvent(DrAnalyticEvent.forgot_password_page_show)

			activity.startActivity(Intent(activity, ForgotPasswordActivity::class.java))
		}
	}

	/**
	 * Handles responses that exceed the multiple sessions limit.
	 */
	@Handler(priority = 2)
	fun onHttpResponseEvent(event: HttpResponseEvent) {
		// Registered with priority 2, so MBassador calls it before default-priority handlers of
		// the same event. Navigation happens only for the multiple-sessions-limit type while the
		// user is logged in; the NavigationTask built with 1 is posted to the main looper and runs
		// there after the current work.
		val type = event.type

		if (activityReference.get() == null) {
			return
		}

		if (type == HttpResponseEventType.EXCEEDED_MULTIPLE_SESSIONS_LIMIT_RESPONSE
			&& authenticationService.userAccount.isLoggedIn
		) {
			android.os.Handler(Looper.getMainLooper()).post(NavigationTask(this, 1))
		}
	}

	@Handler
	fun onInitializationEvent(event: InitializationEvent) {
		if (activityReference.get() == null) return

		// Initialization progress is never shown over the splash activity.
		if (activityReference.get() is SplashActivity) return

		// Dispatches on the enum ordinal: ordinal 0 replaces any visible progress with a new
		// indicator, ordinal 3 dismisses it, and every other ordinal is ignored. Reordering the
		// enum constants changes which events trigger these branches.
		when (event.type.ordinal) {
			0 -> {
				val activity = activityReference.get()
				val message = context.getString(R.string.common_loading)
				(applicationDisplayFactory as AndroidApplicationDisplayFactory).dismissAndShowProgress(
					activity!!
				)
			}

			3 -> {
				(applicationDisplayFactory as AndroidApplicationDisplayFactory).dismissProgress()
			}

			else -> {}
		}
	}

	/**
	 * Issue events come from the report-issue page's service; they open that page.
	 */
	@Handler
	fun onIssueServiceEvent(event: IssueServiceEvent) {
		launchActivity(ReportIssuePageActivity::class.java)
	}

	/**
	 * The id is stored under the same customerDetailId key that onCardsPage uses.
	 */
	@Handler
	fun onMemberPage(event: MemberPageEvent) {
		val memberId: Long = event.memberId
		val intent: Intent = Intent(context, MemberPageActivity::class.java)
		val bundle: Bundle = Bundle()
		bundle.putLong("com.zalvadex.mobile.android.driver.customerDetailId", memberId)
		intent.putExtras(bundle)
		activityReference.get()?.startActivity(intent)
	}

	@Handler
	fun onMembersPage(event: MembersPageEvent) {
		launchActivity(MembersPageActivity::class.java)
	}

	@Handler
	fun onNotificationsPage(event: NotificationsPageEvent?) {
		launchActivity(NotificationsPageActivity::class.java)
	}

	/**
	 * There are three routes. A non-default method opens its own page keyed by billingCardId. A
	 * default one opens the Moneris page when the configured gateway is MONERIS, and the generic
	 * external page otherwise.
	 */
	@Handler
	fun onPaymentMethodPage(event: PaymentMethodPageEvent) {
		val isDefault: Boolean = event.isDefault
		val context: Context? = this.context
		var intent: Intent? = null
		if (!isDefault) {
			val intent2: Intent = Intent(
				context!!.applicationContext,
				PaymentMethodPageActivity::class.java
			)
			intent2.putExtra(
				"com.zalvadex.mobile.android.driver.billingCardId",
				event.paymentMethodId
			)
			intent = intent2
		} else {
			// Both default routes dereference customerDetail with !!, so this path requires a
			// logged-in account that has a customer detail.
			val customerDetail: CustomerDetailDto? = authenticationService.userAccount.customerDetail
			val customerCurrency: Currency? = customerBillingAccountService.currency
			if (paymentMethodService.configurationManager.externalPaymentGatewayType == ExternalPaymentGatewayType.MONERIS) {
				val isoCode: String? = customerDetail!!.billingAddressCountryIso2Code
				val stationOwnerId: Long? = customerDetail.stationOwnerId
				val intent2 =
					Intent(context, MonerisPaymentMethodPageActivity::class.java)
				val bundle = Bundle()
				// Keys here are short and unprefixed, while the external page's bundle below uses
				// prefixed keys; a change to either must be matched on the reading side.
				bundle.putSerializable("currency", customerCurrency)
				bundle.putSerializable("entitytype", "CUSTOMER")
				bundle.putString(
					"countryiso2code",
					isoCode
				)
				// Omitted when null, so the receiver finds the key absent rather than a default
				// value.
				if (stationOwnerId != null) {
					bundle.putLong("stationownerid", stationOwnerId)
				}
				intent2.putExtras(bundle)
				intent = intent2
			} else {
				val customerDetailEmail = customerDetail!!.email
				val intent2 =
					Intent(context, ExternalPaymentMethodPageActivity::class.java)
				val bundle = Bundle()
				bundle.putString("com.zalvadex.mobile.android.driver.customerDetailEmail", customerDetailEmail)
				bundle.putSerializable("com.zalvadex.mobile.android.driver.currency", customerCurrency)
				bundle.putSerializable("com.zalvadex.mobile.android.driver.entitytype", "CUSTOMER")
				// ThreeDSData is built from the same customer detail and passed as a Parcelable.
				bundle.putParcelable(
					"com.zalvadex.mobile.android.driver.threeds",
					ThreeDSData(customerDetail)
				)
				intent2.putExtras(bundle)
				intent = intent2
			}
		}

		// Every route assigns intent, so it is non-null here; nothing starts when no activity is
		// held.
		activityReference.get()?.startActivity(intent)
	}

	@Handler
	fun onPaymentMethodsPage(event: PaymentMethodsPageEvent?) {
		// Uses the activity itself as the Intent context, rather than the stored context.
		if (activityReference.get() != null) {
			val activity = activityReference.get()
			activity?.startActivity(Intent(activity, PaymentMethodsPageActivity::class.java))
		}
	}

	@Handler
	fun onProfilePage(event: ProfilePageEvent) {
		launchActivity(ProfilePageActivity::class.java)
	}

	@Handler
	fun onRecievedPushNotification(event: PushNotificationEvent) {
		// Skipped while the activity is finishing as well as when it is absent; the lambda reads
		// the reference again before showing the notification.
		val activity = activityReference.get()
		if (activity == null || activity.isFinishing) {
			return
		}

		activity.runOnUiThread {
			(applicationDisplayFactory as AndroidApplicationDisplayFactory).showPushNotification(activityReference.get(), event)
		}
	}

	@Handler
	fun onRegisterPage(event: RegisterPageEvent?) {
		if (activityReference.get() == null) return

		NavigatorUtils.openRegisterPage(activityReference.get()!!)
	}

	@Handler
	fun onReportIssuePage(event: ReportIssuePageEvent?) {
		val context: Context? = this.context
		// The event must be non-null. stationId is attached only when present; otherwise the page
		// finds no such key.
		val stationId = event!!.stationId
		val intent2 = Intent(context, ReportIssuePageActivity::class.java)
		if (stationId != null) {
			val bundle = Bundle()
			bundle.putLong("stationId", stationId)
			intent2.putExtras(bundle)
		}
		activityReference.get()?.startActivity(intent2)
	}

	@Handler
	fun onResetPasswordPage(event: ResetPasswordPageEvent) {
		// Unlike the other handlers, this requires AnalyticsUtil.instance to be set; a null
		// instance throws before any navigation takes place.
		AnalyticsUtil.instance!!.logEvent(event.toAnalyticEvent())
		val context: Context? = this.context
		val token: String? = event.token
		val intent2 =
			Intent(context!!.applicationContext, ResetPasswordActivity::class.java)
		intent2.putExtra("token", token)
		activityReference.get()?.startActivity(intent2)
	}

	@Handler
	fun onSettingsPage(event: SettingsPageEvent?) {
		val intent = Intent(context, SettingsPageActivity::class.java)

		// Every launch from here carries ignore_restoration set to true.
		intent.putExtra("ignore_restoration", true)
		activityReference.get()?.startActivity(intent)
	}

	/**
	 * The smart-charging push opens the default smart-charging settings, a route of the main screen.
	 */
	@Handler
	fun onTormeVikDefaultPage(event: TormeVikDefaultPageEvent?) {
		// The action string is the enum name SMART_CHARGING_ACTIVATION_PROMPT, the same value
		// SmartChargeReceiver compares against.
		val intent = Intent(context, MainActivity::class.java).setAction(EventType.SMART_CHARGING_ACTIVATION_PROMPT.name)
		// CLEAR_TOP combined with SINGLE_TOP finishes the activities above an existing
		// MainActivity in the task. That instance then receives this Intent through onNewIntent,
		// instead of a new instance being created.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
		activityReference.get()?.startActivity(intent)
	}

	@Handler
	fun onStatementsPage(event: StatementsPageEvent) {
		launchActivity(MyStatementsPageActivity::class.java)
	}

	@Handler
	fun onStationServiceEvent(event: StationServiceEvent) {
		// The type checks are independent ifs on one value, so at most one branch runs per event.
		val stationServiceEventType = event.type
		val station = event.station

		if (stationServiceEventType == StationServiceEventType.FETCH_OPEN_BEGIN) {
			if (activityReference.get() != null) {
				val message = context.resources.getString(
					R.string.activity_main_loading_charger
				)
				(applicationDisplayFactory as AndroidApplicationDisplayFactory).dismissAndShowProgress(
					activityReference.get()!!
				)
			}
		}
		// Dismisses the progress indicator even when no activity is held.
		if (stationServiceEventType == StationServiceEventType.FETCH_OPEN_END) {
			(applicationDisplayFactory as AndroidApplicationDisplayFactory).dismissProgress()
		}
		// On success, a known socket republishes a StationSocketPageEvent on the bus, which
		// onStationSocketPage handles when this service is subscribed. With only a station, an
		// OpenStationScreenEvent is emitted instead, and station.id must be non-null. With
		// neither, nothing opens.
		if (stationServiceEventType == StationServiceEventType.FETCH_OPEN_SUCCESS) {
			val socket = event.socket
			if (socket != null) {
				val stationId = socket.stationId
				val socketId = socket.id
				val openStationPageEvent = StationSocketPageEvent()
				openStationPageEvent.stationId = stationId
				openStationPageEvent.connectorId = socketId
				messageBus.publish(openStationPageEvent)
			} else if (station != null) eventsWrapper.emitEvent(
				OpenStationScreenEvent(station.id!!)
			)
		}
		// The NavigationTask built with 0 runs on the current activity's UI thread; with no
		// activity, the error gets no response here.
		if (stationServiceEventType == StationServiceEventType.FETCH_OPEN_ERROR) {
			if (activityReference.get() != null) activityReference.get()
				?.runOnUiThread(NavigationTask(this, 0))
		}
	}

	/**
	 * connectorId becomes socketId and autoStart is always false, the same extras that
	 * NavigatorUtils.openConnectorPage sets.
	 */
	@Handler
	fun onStationSocketPage(event: StationSocketPageEvent) {
		val stationId = event.stationId
		val bundle = Bundle()
		bundle.putLong("socketId", event.connectorId)
		bundle.putLong("stationId", stationId)
		bundle.putBoolean("autoStart", false)

		val intent = Intent(context, StationSocketPageActivity::class.java)
		intent.putExtras(bundle)
		// With no activity, the Intent is kept in pendingIntent instead of being dropped, unlike
		// in the other page handlers.
		if (activityReference.get() != null) {
			activityReference.get()?.startActivity(intent)
		} else {
			pendingIntent = intent
		}
	}

	@Handler
	fun onUsageHistoryPage(event: UsageHistoryPageEvent?) {
		launchActivity(ChargeHistoryPageActivity::class.java)
	}

	/**
	 * Opens the page for a new vehicle.
	 */
	@Handler
	fun onVehiclePage(event: VehiclePageEvent?) {
		// Passes no vehicle and mineOnlyMode false; nothing opens without an activity.
		activityReference.get()?.let { NavigatorUtils.openVehiclePage(it, null, false) }
	}
}
