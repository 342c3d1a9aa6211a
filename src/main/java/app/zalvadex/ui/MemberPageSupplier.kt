/*
 * Supplies objects for a MemberPageActivity: kind 0 builds a new MemberGenderSpinnerAdapter on
 * every call, any other kind returns the activity's viewModelFactory.
 */
package app.zalvadex.ui

import com.zalvadex.mobile.android.driver.activity.MemberPageActivity
import com.zalvadex.mobile.android.driver.activity.MemberGenderSpinnerAdapter

class MemberPageSupplier(@JvmField val activity: MemberPageActivity, @JvmField val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> MemberGenderSpinnerAdapter(activity)
        else -> activity.viewModelFactory
    }
}
