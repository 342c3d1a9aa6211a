/*
 * Forwards adapter item clicks to one of two static AddressFormInput handlers, passing the stored
 * input and the clicked position; the mode given at construction picks which handler.
 */
package app.address.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.adyen.checkout.ui.core.internal.ui.view.AddressFormInput;

public final class AddressItemClickListener implements AdapterView.OnItemClickListener {
    public AddressItemClickListener(AddressFormInput input, int mode) {
        this.mode = mode;
        this.input = input;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int position, long id) {
        // Only 0 selects h; any other mode, negative ones included, goes to a. The id and both
        // views are dropped.
        switch (mode) {
            case 0:
                AddressFormInput.h(input, position);
                return;
            default:
                AddressFormInput.a(input, position);
                return;
        }
    }

    public final int mode;
    public final AddressFormInput input;
}
