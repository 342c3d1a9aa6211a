/*
 * Adapts a Kotlin Function0 to Runnable: run invokes the stored action exactly once, and $kind
 * only decides whether a static field is read beforehand.
 */
package app.ui.adapters;

import androidx.compose.ui.viewinterop.AndroidViewHolder;

import com.zalvadex.mobile.android.driver.mvvm.feature.assistant.AbstractAstActivity$say$1;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class RunnableCallback implements Runnable {
    public final int $kind;
    public final Function0 action;

    public RunnableCallback(Function0 action, int kind) {
        this.$kind = kind;
        this.action = action;
    }

    @Override
    public final void run() {
        Function0 function0 = this.action;
        // Only kinds 1 and 3 do anything besides invoking the action; every other value, including
        // 0, 2, 4 and numbers out of range, behaves the same.
        switch (this.$kind) {
            case 0:
                function0.invoke();
                return;
            case 1:
                // Reading the static field makes sure its class is initialized.
                int constant = AbstractAstActivity$say$1.flags;
                function0.invoke();
                return;
            case 2:
                function0.invoke();
                return;
            case 3:
                // Reading the static field makes sure its class is initialized.
                Function1 function1 = AndroidViewHolder.w;
                function0.invoke();
                return;
            case 4:
                function0.invoke();
                return;
            default:
                function0.invoke();
                return;
        }
    }
}
