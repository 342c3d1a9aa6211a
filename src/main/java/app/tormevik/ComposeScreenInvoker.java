/*
 * Restartable composable body that draws one of three screens, passing each the view model factory
 * and callback captured at construction. Compose calls invoke with the Composer; the second
 * argument is unboxed and ignored.
 */
package app.tormevik;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import com.zalvadex.mobile.android.driver.config.ViewModelFactory;
import com.zalvadex.mobile.android.driver.mvvm.feature.activation.ActivationScreenKt;
import com.zalvadex.mobile.android.driver.mvvm.feature.home.profile.tormeVik.ProfileSmartSettingsScreenKt;
import com.zalvadex.mobile.android.driver.mvvm.feature.notifications.NotificationsScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ComposeScreenInvoker implements Function2 {
    /**
     * Selects the screen: 0 for profile smart settings, 1 for activation, and any other value for
     * notifications.
     */
    public final int type;
    /**
     * Passed unchanged to whichever screen is chosen.
     */
    public final Function0 content;
    public final ViewModelFactory factory;
    public final int flags;

    public ComposeScreenInvoker(ViewModelFactory viewModelFactory, Function0 function0, int flags, int type) {
        this.type = type;
        factory = viewModelFactory;
        content = function0;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        int changed;
        Composer composer = (Composer) object;
        ((Integer) object2).intValue();
        // Each branch forces the restart the same way, by OR-ing 1 into the saved flags. Type 2 or
        // -1 fails both checks and draws NotificationsScreen.
        if (type != 0) {
            if (type != 1) {
                changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                NotificationsScreenKt.NotificationsScreen(this.factory, this.content, composer, changed);
            } else {
                changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
                ActivationScreenKt.ActivationScreen(this.factory, this.content, composer, changed);
            }
        } else {
            changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
            ProfileSmartSettingsScreenKt.ProfileSmartSettingsScreen(this.factory, this.content, composer, changed);
        }
        return Unit.INSTANCE;
    }
}
