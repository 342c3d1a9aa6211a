/*
 * Lifecycle hooks that PiaBaseActivity and PiaBaseFragment call pause, resume and stop on.
 */
package app.pia.ui;

import ui.PiaView;

@Deprecated
public interface PiaLifecycleController {

    void pause();

    void resume(PiaView callbackListener);

    void stop();
}
