/*
 * Adapts a Material toggle-group check event to one of two targets chosen by kind: kind 0 treats
 * target as a data-binding inverse listener and signals a change, and any other kind forwards the
 * group, id and checked flag to a generated listener.
 */
package app.binding;

import androidx.databinding.InverseBindingListener;

import com.zalvadex.mobile.android.driver.generated.callback.OnButtonCheckedListener;
import com.google.android.material.button.MaterialButtonToggleGroup;

public final class ButtonCheckedAdapter implements MaterialButtonToggleGroup.OnButtonCheckedListener {
    public final Object target;
    public final int kind;
    public ButtonCheckedAdapter(Object target, int kind) { this.kind = kind; this.target = target; }
    @Override
    public void onButtonChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        switch (kind) {
            // Kind 0 drops the event details; the inverse-binding listener only learns that
            // something changed.
            case 0: ((InverseBindingListener)target).onChange(); return;
            default: ((OnButtonCheckedListener)target).onButtonChecked(group, checkedId, isChecked);
        }
    }
}
