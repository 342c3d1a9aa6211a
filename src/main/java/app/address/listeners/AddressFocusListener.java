/*
 * Forwards focus changes to static handlers on AddressFormInput, so one class covers six of them:
 * the int mode passed at construction picks the handler, and each change hands it the stored input
 * and the hasFocus flag. The View argument is never read.
 */
package app.address.listeners;

import android.view.View;

import com.adyen.checkout.ui.core.internal.ui.view.AddressFormInput;

public final class AddressFocusListener implements View.OnFocusChangeListener {
    public AddressFocusListener(AddressFormInput input, int mode) {
        this.mode = mode;
        this.input = input;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // mode is fixed at construction and picks one of six AddressFormInput focus handlers, and
        // any value outside 0 to 4 uses i.
        switch (mode) {
            case 0:
                AddressFormInput.b(input, hasFocus);
                return;
            case 1:
                AddressFormInput.d(input, hasFocus);
                return;
            case 2:
                AddressFormInput.e(input, hasFocus);
                return;
            case 3:
                AddressFormInput.l(input, hasFocus);
                return;
            case 4:
                AddressFormInput.c(input, hasFocus);
                return;
            default:
                AddressFormInput.i(input, hasFocus);
                return;
        }
    }

    /**
     * Fixed per instance, so a given listener always reaches the same handler.
     */
    public final int mode;
    public final AddressFormInput input;
}
