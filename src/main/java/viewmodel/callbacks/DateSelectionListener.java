/*
 * Lets a Function1 receive the date a Material date picker returns when its positive button is
 * clicked.
 */
package viewmodel.callbacks;

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;

import kotlin.jvm.functions.Function1;

public final class DateSelectionListener implements MaterialPickerOnPositiveButtonClickListener<Long> {
    public final int kind;
    public final Function1 callback;

    public DateSelectionListener(int kind, Function1 callback) {
        this.kind = kind;
        this.callback = callback;
    }


    /**
     * The Long is passed boxed, so a null selection reaches the callback unchanged.
     */
    @Override
    public void onPositiveButtonClick(Long selection) {
        // Every kind forwards the selected date to its callback.
        callback.invoke(selection);
    }
}
