package eu.nets.pia;

import androidx.activity.result.ActivityResultLauncher;

import app.core.LegacyFlags;
import core.PiaMode;
import eu.nets.pia.card.CardProcess;

/**
 * Entry point of the payment SDK: starts its screens and holds what they share while a process runs.
 */
public final class PiaSDK {

    /** The terminal a process talks to: the test or the production one. */
    public enum Environment {
        TEST,
        PROD
    }

    private static final PiaSDK instance = new PiaSDK();

    private RegisterPaymentHandler registerPaymentHandler;
    private PiaMode piaMode;
    /** Whether the running card process registers the payment to be processed at once. */
    public boolean processNow;

    public static PiaSDK getInstance() {
        return instance;
    }

    /** Tells the terminal which platform posts to it. */
    public static String platformTag() {
        return "Android";
    }

    /**
     * Opens the card form for the process; its outcome comes back through the launcher as a
     * {@link ProcessResult}. The process's environment picks the terminal.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void startCardProcessActivity(ActivityResultLauncher launcher, CardProcess process, boolean processNow) {
        getInstance().processNow = processNow;
        LegacyFlags.legacyFlag = process.getEnvironment() == Environment.TEST;
        launcher.launch(process);
    }

    public RegisterPaymentHandler getRegisterPaymentHandler() {
        return registerPaymentHandler;
    }

    public PiaMode getPiaMode() {
        return piaMode;
    }
}
