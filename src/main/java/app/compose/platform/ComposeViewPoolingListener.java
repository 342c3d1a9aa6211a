/*
 * Disposes the wrapped Compose view's composition when its pooling container calls onRelease, so
 * the composition's resources are dropped once the container no longer keeps the view for reuse.
 */
package app.compose.platform;

import androidx.compose.ui.platform.AbstractComposeView;
import androidx.customview.poolingcontainer.PoolingContainerListener;

public final class ComposeViewPoolingListener implements PoolingContainerListener {

    public final AbstractComposeView view;

    public ComposeViewPoolingListener(AbstractComposeView view) {
        this.view = view;
    }

    @Override
    public final void onRelease() {
        view.disposeComposition();
    }
}
