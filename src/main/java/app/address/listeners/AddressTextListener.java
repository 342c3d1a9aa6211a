/*
 * Relays text edits from an AdyenTextInputEditText to one of five static AddressFormInput
 * handlers, chosen by the mode fixed at construction. The handler receives the Editable itself,
 * not a string copy.
 */
package app.address.listeners;

import android.text.Editable;

import com.adyen.checkout.ui.core.internal.ui.view.AddressFormInput;
import com.adyen.checkout.ui.core.internal.ui.view.AdyenTextInputEditText;

public final class AddressTextListener implements AdyenTextInputEditText.Listener {
    public AddressTextListener(AddressFormInput input, int mode) {
        this.mode = mode;
        this.input = input;
    }

    @Override
    public final void b(Editable editable) {
        // Modes 0 to 3 reach j, m, f and g in order; every other value falls to k.
        switch (mode) {
            case 0:
                AddressFormInput.j(input, editable);
                return;
            case 1:
                AddressFormInput.m(input, editable);
                return;
            case 2:
                AddressFormInput.f(input, editable);
                return;
            case 3:
                AddressFormInput.g(input, editable);
                return;
            default:
                AddressFormInput.k(input, editable);
                return;
        }
    }

    public final int mode;
    public final AddressFormInput input;
}
