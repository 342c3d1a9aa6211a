package app.issuer

import android.view.View
import com.adyen.checkout.issuerlist.internal.ui.model.IssuerModel

class IssuerClickListener(@JvmField val onItemClicked: (IssuerModel) -> Unit, @JvmField val issuerModel: IssuerModel, @JvmField val kind: Int) : View.OnClickListener {
    // Shared by the issuer list and the pay-by-bank item views.
    override fun onClick(v: View?) { when (kind) {
        // Every kind value invokes the same callback with the bound issuer.
        0 -> onItemClicked(issuerModel)
        else -> onItemClicked(issuerModel)
    } }
}
