/*
 * Click handler for an InformationZoneView that calls view.a with one of two field triples: kind 0
 * passes d, a, b, and every other kind passes h, e, f.
 */
package payment.challenge

import android.view.View
import com.stripe.android.stripe3ds2.views.InformationZoneView

class InfoZoneClickListener(private val view: InformationZoneView, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                InformationZoneView.l
                view.a(view.d, view.a, view.b)
            }
            else -> {
                InformationZoneView.l
                view.a(view.h, view.e, view.f)
            }
        }
    }
}
