/*
 * Holds a wizard's full step list and derives the visible subset from each step's skipped flag.
 * activeSteps is computed once, in the constructor. A step whose skipped flag changes later stays
 * in or out of activeSteps until computeActiveSteps is called and its result assigned again.
 */
package com.zalvadex.mobile.android.core.wizard;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The steps of a wizard in order; skipped steps are left out of activeSteps, which the pager shows.
 */
public class WizardFlow {

    public final List<StepMetaData> steps;
    public List<StepMetaData> activeSteps;

    public WizardFlow(List<StepMetaData> steps) {
        this.steps = steps;
        this.activeSteps = computeActiveSteps();
    }

    public final List<StepMetaData> computeActiveSteps() {
        List<StepMetaData> active = new ArrayList<>();
        for (StepMetaData step : steps) {
            if (!step.skipped) {
                active.add(step);
            }
        }
        return active;
    }

    /**
     * Matches on exact class identity, and the first match wins. It returns null when no step has
     * that class, which WizardStep.setCompleted treats as nothing to update.
     */
    final StepMetaData metaDataOf(Class<?> stepClass) {
        for (StepMetaData step : steps) {
            if (step.stepClass == stepClass) {
                return step;
            }
        }
        return null;
    }

    public static class StepMetaData {
        public Class<? extends Fragment> stepClass;
        public boolean required;
        public boolean skipped;
        public boolean completed;
    }

    public static class Builder {
        public List<StepMetaData> steps = new ArrayList<>();
    }
}
