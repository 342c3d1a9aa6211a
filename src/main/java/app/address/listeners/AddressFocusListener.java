package app.address.listeners;

import android.view.View;

import com.adyen.checkout.ui.core.internal.ui.view.AddressFormInput;

public final class AddressFocusListener implements View.OnFocusChangeListener {
    public AddressFocusListener(AddressFormInput input, int mode) {
        this.mode = mode;
        this.input = input;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        // mode is fixed at construction and picks one of six AddressFormInput focus handlers; z is
        // the new focus state, and any value outside 0 to 4 uses i.
        switch (mode) {
            case 0:
                AddressFormInput.b(input, z);
                return;
            case 1:
                AddressFormInput.d(input, z);
                return;
            case 2:
                AddressFormInput.e(input, z);
                return;
            case 3:
                AddressFormInput.l(input, z);
                return;
            case 4:
                AddressFormInput.c(input, z);
                return;
            default:
                AddressFormInput.i(input, z);
                return;
        }
    }

    public final int mode;
    public final AddressFormInput input;
}
