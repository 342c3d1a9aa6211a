package com.zalvadex.mobile.android.core.wizard;

import android.os.Bundle;

/**
 * Values that steps hand on to later steps: a step's arguments are kept when it is left.
 */
public class StepContext {

    public final Bundle values = new Bundle();

    public final void persistStep(WizardStep step) {
        if (step.getArguments() != null) {
            values.putAll(step.getArguments());
        }
    }
}
