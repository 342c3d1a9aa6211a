/*
 * Click handler for a 3DS2 challenge fragment that branches on the kind fixed at construction.
 * Kinds 0 and 1 make the same call, passing fragment.y() to fragment.C().h.l.
 */
package payment.challenge

import android.view.View
import com.stripe.android.stripe3ds2.transaction.ChallengeAction
import com.stripe.android.stripe3ds2.views.ChallengeFragment

class ChallengeClickListener(private val fragment: ChallengeFragment, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val value = fragment.C().h
                val action = fragment.y()
                value.l(action)
            }

            1 -> {
                val value = fragment.C().h
                val action = fragment.y()
                value.l(action)
            }

            else -> {
                // Any kind other than 0 or 1, negatives included, ends up here and sends
                // ChallengeAction.Resend.a.
                fragment.C().n(ChallengeAction.Resend.a)
            }
        }
    }
}
