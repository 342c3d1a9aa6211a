// Stripe's payment methods adapter is internal to its library
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.zalvadex.ui

import android.content.Context
import android.content.DialogInterface
import com.zalvadex.mobile.android.driver.activity.AccountPageActivity
import com.zalvadex.mobile.android.driver.activity.AvailableBillingPlanSubscriptionActivity
import com.zalvadex.mobile.android.driver.activity.CardPageActivity
import com.zalvadex.mobile.android.driver.activity.StationSocketPageActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.main.MainActivity
import com.zalvadex.mobile.android.driver.mvvm.feature.main.permission.AbstractPermission
import com.zalvadex.mobile.core.model.api.billing.BillingCustomerContractDto
import com.zalvadex.mobile.core.model.api.billing.BillingReservationDataDto
import com.zalvadex.mobile.core.model.api.user.CustomerDetailDto
import com.zalvadex.mobile.core.service.SimpleApiCallback
import com.zalvadex.mobile.libraries.model.api.PersistentEntityDto
import com.stripe.android.model.PaymentMethod
import com.stripe.android.view.DeletePaymentMethodDialogFactory
import com.stripe.android.view.PaymentMethodsAdapter
import java.math.BigDecimal

/**
 * Picks the action by kind and casts target and argument to that kind's types on each click, so a
 * mismatched pair fails with ClassCastException only when the button is pressed.
 */
class DialogClickListener(@JvmField val kind: Int, @JvmField val target: Any, @JvmField val argument: Any) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) { when (kind) {
        0 -> (target as AccountPageActivity).serviceLocator.billingPlanService.deleteCustomerPlan((argument as BillingCustomerContractDto).id)
        1 -> (target as AccountPageActivity).serviceLocator.customerBillingAccountService.topUp(argument as BigDecimal)
        2 -> (target as AvailableBillingPlanSubscriptionActivity).submitSubscription(argument as SimpleApiCallback<*>)
        3 -> {
            val activity = target as CardPageActivity
            // which is taken as the chosen row: the list must hold a CustomerDetailDto or null
            // there, a null entry does nothing, and an index beyond the list throws
            // IndexOutOfBoundsException.
            val detail: PersistentEntityDto? = (argument as ArrayList<*>)[which] as CustomerDetailDto?
            if (detail != null) {
                // A detail with a null id throws NullPointerException here; the fetched entity's
                // id, not the list item's, is what reassignCard receives as its third argument.
                val entity: PersistentEntityDto = activity.serviceLocator.customerDetailService.getCustomerDetail(detail.id!!)
                activity.serviceLocator.cardService.reassignCard(activity.card.id, activity.customerDetailId, entity.id)
            }
        }
        4 -> (target as StationSocketPageActivity).socketChargingState.reserveSocketNow((argument as BillingReservationDataDto).billingReservationTermsId)
        // Kinds 5 and 6 ignore target and read only argument; kind 5 requires a MainActivity, kind
        // 6 accepts any Context.
        5 -> AbstractPermission.openSettings(argument as MainActivity)
        6 -> AbstractPermission.openSettings(argument as Context)
        else -> {
            val factory = target as DeletePaymentMethodDialogFactory
            // The factory's adapter is private to it.
            val adapter: PaymentMethodsAdapter = DeletePaymentMethodDialogFactory::class.java.getDeclaredField("adapter").apply { isAccessible = true }.get(factory) as PaymentMethodsAdapter
            val position = adapter.getPosition(argument as PaymentMethod)
            // A null position leaves the adapter untouched.
            if (position != null) {
                adapter.notifyItemChanged(position.toInt())
            }
        }
    } }
}
