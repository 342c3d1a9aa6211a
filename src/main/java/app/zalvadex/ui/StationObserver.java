/*
 * Relays LiveData changes either to the station socket page or into a coroutine channel, depending
 * on the mode. Modes 0 and 1 treat the value as a string resource id and show it as a long toast
 * or as a success ToastView. Mode 2 ignores the value and reloads the page's data. Any other mode
 * offers the value to a ProducerScope. The target is cast in each branch, so a mode and target
 * that do not match throw ClassCastException.
 */
package app.zalvadex.ui;

import androidx.lifecycle.Observer;

import com.zalvadex.mobile.android.core.factory.AndroidApplicationDisplayFactory;
import com.zalvadex.mobile.android.core.view.ToastView;
import com.zalvadex.mobile.android.driver.activity.StationSocketPageActivity;
import com.zalvadex.mobile.core.factory.ApplicationDisplayFactory;

import java.util.List;

import kotlinx.coroutines.channels.ProducerScope;

public final class StationObserver
implements Observer {
    // 0-2: the target is a StationSocketPageActivity, otherwise a ProducerScope
    public final int mode;
    public final Object target;

    public StationObserver(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onChanged(Object object) {
        Object object2 = this.target;
        switch (this.mode) {
            case 0: {
                // Unboxing a null value throws NullPointerException; a non-Integer value throws
                // ClassCastException.
                int n = (Integer)object;
                List sockets = StationSocketPageActivity.sockets;
                ApplicationDisplayFactory applicationDisplayFactory = ((StationSocketPageActivity)object2).systemServiceLocator.applicationDisplayFactory;
                ((AndroidApplicationDisplayFactory)applicationDisplayFactory).showLongToastResId(n);
                return;
            }
            case 1: {
                int n = (Integer)object;
                List sockets = StationSocketPageActivity.sockets;
                ApplicationDisplayFactory applicationDisplayFactory = ((StationSocketPageActivity)object2).systemServiceLocator.applicationDisplayFactory;
                AndroidApplicationDisplayFactory androidFactory = (AndroidApplicationDisplayFactory)applicationDisplayFactory;
                ToastView toastView = new ToastView(androidFactory.context);
                toastView.showSuccessResId(n);
                androidFactory.displayToast(toastView, 0);
                return;
            }
            case 2: {
                List sockets = StationSocketPageActivity.sockets;
                ((StationSocketPageActivity)object2).reloadData();
                return;
            }
            // offer succeeds only when the channel can accept the value without suspending.
            default: {
                ((ProducerScope)object2).offer(object);
                return;
            }
        }
    }
}
