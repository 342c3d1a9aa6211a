/*
 * Every cancellation through this listener throws NullPointerException, because it throws null.
 */
package app.compat2;

import android.os.CancellationSignal;

public final class UnsupportedCancelListener implements CancellationSignal.OnCancelListener {
    @Override
    public final void onCancel() {
        throw null;
    }
}
