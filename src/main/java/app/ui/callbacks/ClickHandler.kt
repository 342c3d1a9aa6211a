// Stripe's sheet activity and primary button state handled below are internal to their library
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.callbacks

import app.map.DispatchingCallback
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.RecyclerView
import com.adyen.checkout.components.core.internal.ui.ActionDelegate
import com.adyen.checkout.core.exception.CancellationException
import com.adyen.checkout.core.exception.CheckoutException
import com.adyen.checkout.onlinebankingcore.internal.ui.DefaultOnlineBankingDelegate
import com.adyen.checkout.ui.core.internal.util.PdfOpener
import com.zalvadex.mobile.android.cez.driver.R
import com.zalvadex.mobile.android.core.factory.AndroidApplicationDisplayFactory
import com.zalvadex.mobile.android.core.view.TopSnackBarDismissAnimationListener
import com.zalvadex.mobile.android.driver.fragment.register.RegisterCardPageFragment
import com.zalvadex.mobile.android.driver.fragment.register.RegisterPaymentPageFragment
import com.zalvadex.mobile.android.driver.fragment.register.RegisterVehiclePageFragment
import com.zalvadex.mobile.android.driver.service.AndroidCustomerRegistrationService
import com.zalvadex.mobile.android.driver.service.analitics.AnalyticsUtil
import com.zalvadex.mobile.android.driver.service.analitics.DrAnalyticEvent
import com.zalvadex.mobile.android.driver.util.MultiLangUtil
import com.zalvadex.mobile.core.model.api.config.ConfigurationParamType
import com.zalvadex.mobile.core.model.api.user.CustomerDetailDto
import com.zalvadex.mobile.core.model.api.user.CustomerRegistrationFormDto
import com.zalvadex.mobile.driver.core.event.page.MemberPageEvent
import com.zalvadex.mobile.driver.core.event.service.CustomerRegistrationServiceEvent
import com.zalvadex.mobile.driver.core.model.CustomerRegistrationServiceEventType

/**
 * Shared click listener; [kind] selects which handler runs for the captured [target].
 */
public class ClickHandler(
    val target: Any,
    val kind: Int
) : android.view.View.OnClickListener {
    /**
     * Each branch casts target to the one type it expects, so the kind passed to the constructor
     * must match the captured object; a mismatch throws ClassCastException at click time, not when
     * the handler is built. Any kind other than 0 to 21 falls into the else branch.
     */
    public override fun onClick(view: android.view.View) {
        when (kind) {
            0 -> {
                val activity = target as com.zalvadex.mobile.android.driver.mvvm.feature.vehicle.VehiclePageActivity
                // Kind 0 logs the analytics event only when an analytics instance exists, then
                // shows a confirm dialog. Nothing is deleted here: the dialog gets a
                // DispatchingCallback built from the activity and code 1, and that callback
                // handles the user's answer.
                AnalyticsUtil.instance?.logEvent(DrAnalyticEvent.vehicle_edit_page_delete_button_click)
                (activity.applicationDisplayFactory as AndroidApplicationDisplayFactory).showConfirmDialog(
                view.context, view.resources.getString(R.string.dialog_confirm_delete_title), view
                .resources.getString(R.string.dialog_confirm_delete_vehicle_message), DispatchingCallback(
                activity, 1))
            }

            1 -> {
                val topSnackBar = target as com.zalvadex.mobile.android.core.view.TopSnackBar
                // Kind 1 starts the slide-up animation only when the popup window and its content
                // view both exist, and its listener receives the snack bar itself.
                topSnackBar.popupWindow?.getContentView()?.let {
                var animation = AnimationUtils.loadAnimation(topSnackBar.context, R.anim.slide_up)
                animation.setAnimationListener(TopSnackBarDismissAnimationListener(topSnackBar))
                it.startAnimation(animation)
                }
                // onDismiss runs right after the animation is started, not when it ends, and it
                // also runs when no popup was shown; a null onDismiss is skipped.
                topSnackBar.onDismiss?.invoke()
            }

            // Kinds 2, 3 and 4 pass the clicked view on to the matching registration page fragment
            // method unchanged.
            2 -> {
                val fragment = target as com.zalvadex.mobile.android.driver.fragment.register.RegisterCardPageFragment
                fragment.onSkipClick(view)
            }

            3 -> {
                val fragment = target as com.zalvadex.mobile.android.driver.fragment.register.RegisterPaymentPageFragment
                fragment.openExternalPaymentFromClick(view)
            }

            4 -> {
                val fragment = target as com.zalvadex.mobile.android.driver.fragment.register.RegisterVehiclePageFragment
                fragment.onForwardClicked(view)
            }

            5 -> {
                val dialog = target as com.google.android.material.datepicker.MaterialDatePicker<*>
                // The picker's own header toggle (its members are private): the confirm button is
                // enabled exactly when a date is selected, the input mode flips between 1 and 0,
                // and the picker restarts in the new mode.
                dialog.requireDialog().findViewById<android.view.View>(com.google.android.material.R.id.mtrl_picker_header_toggle).performClick()
            }

            6 -> {
                val activity = target as com.zalvadex.mobile.android.driver.activity.PaymentMethodsPageActivity
                val sServiceLocator = activity.systemServiceLocator
                // The inner if gives null when the activity has no service locator, and the
                // comparison with true treats that null the same as no network. The add-payment
                // flow therefore starts only when a locator exists and reports a network, and it
                // is started with a null argument.
                if ((if ((sServiceLocator == null)) null else sServiceLocator.apiService.isNetworkAvailable()) == true) {
                    activity.startAddPayment(null)
                }
            }

            7 -> {
                val activity = target as com.zalvadex.mobile.android.driver.activity.ProfilePageActivity
                activity.showDeleteAccountDialog()
            }

            8 -> {
                val activity = target as com.zalvadex.mobile.android.driver.activity.findStation.FilterPageActivity
                // Kind 8 resets every find-station filter. Unlike kind 0, it needs the analytics
                // instance to be non-null, because !! throws before any preference is cleared.
                AnalyticsUtil.instance!!.logEvent(DrAnalyticEvent.filter_reset_button_click)
                val preferences = activity.serviceLocator.driverPreferencesService
                preferences.setFindStationFilterOnlyAvailableChargers(false)
                // The third-party filter is not simply cleared. It is reset to the driver portal
                // setting preCheck3rdPartyFilter, with false passed as the fallback.
                preferences.setFindStationFilterShowThirdParty(activity.serviceLocator.configurationManager.getBoolean(ConfigurationParamType.DRIVER_PORTAL, "preCheck3rdPartyFilter", false))
                preferences.setFindStationFilterBillingPlanId(null)
                // Socket types get an empty list, while billing plan, charging speeds and access
                // levels are reset to null.
                preferences.setFindStationFilterSocketType(ArrayList())
                preferences.setShowTraffic(false)
                preferences.setFindStationFilterHasTeslaAdapter(false)
                preferences.setChargingSpeeds(null)
                preferences.setAccessLevels(null)
                // The page reloads the cleared state before finishing, and RESULT_OK tells
                // the caller the filters changed.
                activity.loadFilterState()
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
            }

            9 -> {
                val onlineBankingView = target as com.adyen.checkout.onlinebankingcore.internal.ui.OnlineBankingView
                // Kind 9 casts the view's delegate to DefaultOnlineBankingDelegate to reach the
                // members used below; any other delegate implementation throws ClassCastException
                // here.
                val onlineBankingDelegate = onlineBankingView.onlineBankingDelegate
                val context = onlineBankingView.getContext()
                val delegate = onlineBankingDelegate as DefaultOnlineBankingDelegate
                try {
                    PdfOpener.a(context, delegate.f)
                } catch (e: IllegalStateException) {
                    // Report the failure to open the document as a checkout error
                    delegate.n.i(CheckoutException(e.message ?: "", e.cause))
                }
            }

            10 -> {
                val snackBar = target as com.google.android.material.snackbar.Snackbar
                snackBar.dismiss()
            }

            11 -> {
                val fragment = target as com.zalvadex.mobile.android.driver.fragment.RegisterPageFragment
                // Kind 11 registers again with auto-charge turned off. A new form takes the
                // customer details and billing plan code from the service's current form. The
                // wallet is required: a null walletDto throws at the next line, before any event
                // is published.
                val registrationService = fragment.driverServiceLocator.customerRegistrationService as AndroidCustomerRegistrationService
                val form = CustomerRegistrationFormDto()
                val walletDto = registrationService.registrationForm.walletDto!!
                walletDto.autoCharge = false
                form.walletDto = walletDto
                form.customerDetailDto = registrationService.registrationForm.customerDetailDto
                form.billingPlanCode = registrationService.registrationForm.billingPlanCode
                // REGISTRATION_BEGIN is published before registerWithToken is called, so
                // subscribers hear that registration started before the call is made.
                registrationService.eventBus.publish(CustomerRegistrationServiceEvent(CustomerRegistrationServiceEventType.REGISTRATION_BEGIN))
                registrationService.registerWithToken(form)
            }

            12 -> {
                val buttonDelegate = target as com.adyen.checkout.ui.core.internal.ui.ButtonDelegate
                buttonDelegate.n()
            }

            // Kind 13 passes the action delegate a CancellationException with a fixed message and
            // no cause.
            13 -> {
                (target as ActionDelegate).D(CancellationException("Payment in progress was cancelled", null))
            }

            14 -> {
                val adapter = target as com.zalvadex.mobile.android.driver.widget.adapter.CustomerDetailItemCellAdapter
                // Kind 14 looks up the row's adapter position through its parent RecyclerView. A
                // null parent gives -1, which equals RecyclerView.NO_POSITION, so a row with no
                // parent and a row with no adapter position both return without doing anything.
                val index = (view.parent as RecyclerView?)?.getChildAdapterPosition(view) ?: -1
                if (index == RecyclerView.NO_POSITION) return
                val member = adapter.customers.get(index) as CustomerDetailDto?
                val activity = adapter.activity
                val authenticationService = activity.systemServiceLocator!!.authenticationService
                val currentUser = authenticationService.userAccount.customerDetail
                // The member page opens only when the member and the current user are both
                // non-null, and the account is a non-paying customer or the clicked row is the
                // logged-in customer. For example, a paying customer who taps another member's row
                // gets no event.
                if (member != null && currentUser != null && (authenticationService.isNonPayingCustomer() || 
                member.id == currentUser.id)) {
                    val event = MemberPageEvent(0)
                    event.memberId = member.id
                    activity.systemServiceLocator!!.eventBus.publish(event)
                }
            }

            15 -> {
                val otpCardDialog = target as com.zalvadex.mobile.android.driver.widget.otp.OTPCardDialog
                // Kind 15 only triggers validation of the OTP dialog's form; no result is read
                // here.
                otpCardDialog.formValidator.validate()
            }

            16 -> {
                // Kind 16 casts the fragment's lazyHolder value to the login activity controller,
                // so the holder must yield that controller type or the click throws.
                val fragment = target as com.zalvadex.mobile.android.driver.mvvm.feature.login.LoginPageFragment
                (fragment.lazyHolder.value as com.zalvadex.mobile.android.driver.mvvm.feature.login.LoginActivityController).finishWithResult()
            }

            17 -> {
                val baseSheetActivity = target as com.stripe.android.paymentsheet.ui.BaseSheetActivity<*>
                // Kind 17 reports the click to the Stripe sheet's view model as a user cancel.
                baseSheetActivity.viewModel.onUserCancel()
            }

            18 -> {
                // The unchecked cast accepts any no-argument function whatever its return type,
                // and the result is dropped.
                val function0 = target as Function0<Any?>
                function0.invoke()
            }

            19 -> {
                val primaryButtonState = target as com.stripe.android.paymentsheet.ui.PrimaryButton.UIState
                // The onClick lambda is read from the UI state captured when the handler was
                // built, so a later state object is not consulted.
                primaryButtonState.onClick.invoke()
            }

            20 -> {
                val activity = target as com.zalvadex.mobile.android.driver.mvvm.feature.reportissue.ReportIssuePageActivity
                // Kind 20 reads externalFAQURL from the app server settings and passes it through
                // selectLocalizedSegment with the auth and pricing services. The resulting string
                // is parsed into the Uri sent with an ACTION_VIEW intent.
                val uri = Uri.parse(MultiLangUtil.selectLocalizedSegment(
                        activity.viewModel.configurationManager.getString(ConfigurationParamType.APP_SERVER, "externalFAQURL"), activity.viewModel.authService, activity.viewModel.billingSPGlobalProductPricesService))
                val intent = Intent("android.intent.action.VIEW", uri)
                activity.startActivity(intent)
            }

            21 -> {
                val cardView = target as com.adyen.checkout.card.internal.ui.view.CardView
                cardView.cardDelegate.r()
            }

            else -> {
                // For any unlisted kind, target must be an ActionComponentDialogFragment whose
                // host is a DropInActivity. requireActivity throws IllegalStateException if the
                // fragment is not attached.
                val dropInBottomSheetDialogFragment = target as com.adyen.checkout.dropin.internal.ui.ActionComponentDialogFragment
                (dropInBottomSheetDialogFragment.requireActivity() as com.adyen.checkout.dropin.DropInActivity).t()
            }
        }
    }
}
