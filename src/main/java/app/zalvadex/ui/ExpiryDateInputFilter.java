package app.zalvadex.ui;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

public final class ExpiryDateInputFilter implements InputFilter {
    // Accepts digits only and inserts the month/year separator after the second character
    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (!TextUtils.isDigitsOnly(source))
            return "";

        // An insert at position 2 with no selection gets "/" prefixed, so typing "3" after "12"
        // gives "12/3". Null keeps the input unchanged.
        return dstart == dend && dend == 2 ? "/" + source.toString() : null;
    }
}
