/*
 * Receives values for a MemberPageActivity: kind 0 treats the value as a string resource id and
 * sets it as the title, other kinds take a Pair of resource ids and show a long toast.
 */
package app.zalvadex.ui

import com.zalvadex.mobile.android.core.factory.AndroidApplicationDisplayFactory
import com.zalvadex.mobile.android.driver.activity.MemberPageActivity
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory

class MemberPageTitleHandler(@JvmField val activity: MemberPageActivity, @JvmField val kind: Int) : (Any?) -> Unit {
    override fun invoke(t: Any?) { when (kind) {
        0 -> activity.setTitle(t as Int)
        else -> {
            val pair = t as Pair<*, *>
            val factory: ApplicationDisplayFactory = activity.applicationDisplayFactory
            val format = activity.getString((pair.first as Number).toInt())
            // If first names a format such as "Saved %s" and second names "profile", the toast
            // reads "Saved profile".
            val text = String.format(format, activity.getString((pair.second as Number).toInt()))
            (factory as AndroidApplicationDisplayFactory).showLongToast(text)
        }
    } }
}
