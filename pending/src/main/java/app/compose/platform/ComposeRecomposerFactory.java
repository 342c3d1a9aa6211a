/*
 * A WindowRecomposerFactory that builds no recomposer itself but hands each window root view to
 * whatever factory WindowRecomposerPolicy.getFactory() returns at the time of the call.
 */
package app.compose.platform;

import android.view.View;

import androidx.compose.runtime.Recomposer;
import androidx.compose.ui.platform.WindowRecomposerFactory;
import androidx.compose.ui.platform.WindowRecomposerPolicy;

public final class ComposeRecomposerFactory implements WindowRecomposerFactory {

    @Override
    public final Recomposer createRecomposer(View windowRootView) {
        return WindowRecomposerPolicy.getFactory().createRecomposer(windowRootView);
    }
}
