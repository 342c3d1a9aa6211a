package app.pia.ui;

/**
 * Each method is driven by the matching lifecycle hook of the PiA activity or fragment.
 */
@Deprecated
public interface PiaLifecycleController {

    void pause();

    /**
     * Receives the screen being resumed as its charge-end listener.
     */
    void resume(ChargeEndCallbackListener callbackListener);

    void stop();
}
