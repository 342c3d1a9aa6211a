/*
 * Implements OnReceiveContentViewBehavior by handing back the received ContentInfoCompat itself.
 */
package app.ui.compat;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.OnReceiveContentViewBehavior;
import androidx.core.view.ViewCompat;

import java.util.WeakHashMap;

/** @noinspection ALL*/
public final class ContentReceiverBehavior implements OnReceiveContentViewBehavior {

    // Passes the payload through unchanged.
    @Override
    public final ContentInfoCompat onReceiveContent(ContentInfoCompat payload) {
        WeakHashMap weakHashMap = ViewCompat.a;
        // Returning the same payload leaves all of it unconsumed, so the view's default handling
        // still receives every item.
        return payload;
    }
}
