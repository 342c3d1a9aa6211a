/*
 * Restartable composable body that redraws the notification configuration view. It uses the
 * modifier, config and three display flags captured at construction. Compose calls invoke with the
 * current Composer; the second argument is unboxed and otherwise unused.
 */
package app.notifications;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import com.zalvadex.mobile.libraries.compose.ui.view.notification.NotificationPageViewKt;
import com.zalvadex.mobile.libraries.model.app.notification.NotificationConfigData;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class NotificationPageContent implements Function2 {
    public final Modifier modifier;
    public final NotificationConfigData config;
    public final boolean showHeader;
    public final boolean showFooter;
    public final boolean showBadge;
    public final int flags;

    public NotificationPageContent(Modifier modifier, NotificationConfigData notificationConfigData, boolean showHeader, boolean showFooter, boolean showBadge, int flags) {
        this.modifier = modifier;
        this.config = notificationConfigData;
        this.showHeader = showHeader;
        this.showFooter = showFooter;
        this.showBadge = showBadge;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer) object;
        ((Integer) object2).intValue();
        // OR-ing 1 into the saved flags sets the low bit of the changed mask, which Compose reads
        // as a forced call. updateChangedFlags then adjusts the mask for the restart.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        NotificationPageViewKt.NotificationConfigView(this.modifier, this.config, this.showHeader, this.showFooter, this.showBadge, composer, changed);
        return Unit.INSTANCE;
    }
}
