/*
 * Forwards a fixed int value to a target chosen by kind. Kind 0 passes it to an IntConsumer, and
 * kind 1 passes it to FontCallback.b. Any other kind calls z(view, value, false) on a
 * SideSheetBehavior, using the view obtained from its p field. Target and value are set at
 * construction, so every run delivers the same value.
 */
package app.compat2;

import android.view.View;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.sidesheet.SideSheetBehavior;

import java.util.function.IntConsumer;

public final class DispatchRunnable implements Runnable {

    public final int value;

    public final Object target;

    /** Selects how the target is treated in {@link #run()}. */
    public final int kind;

    public DispatchRunnable(int value, int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                ((IntConsumer) this.target).accept(this.value);
                return;
            case 1:
                ((ResourcesCompat.FontCallback) this.target).b(this.value);
                return;
            default:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.target;
                View view = (View) sideSheetBehavior.p.get();
                // If p yields no view, the run does nothing.
                if (view != null) {
                    sideSheetBehavior.z(view, this.value, false);
                    return;
                }
                return;
        }
    }
}
