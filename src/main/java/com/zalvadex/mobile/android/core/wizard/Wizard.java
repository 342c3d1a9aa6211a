package com.zalvadex.mobile.android.core.wizard;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.zalvadex.mobile.android.core.wizard.layouts.CustomViewPager;

import java.util.HashMap;
import java.util.Map;

/**
 * Shows the active steps of a flow in a pager, one page per step.
 */
public class Wizard {

    /**
     * Told when the visible step changes and when the last step is finished.
     */
    public interface WizardCallbacks {
        void onStepChanged();

        void onWizardFinish();
    }

    public final WizardFlow flow;
    public final WizardCallbacks callbacks;
    public final FragmentManager fragmentManager;
    public final StepContext stepContext = new StepContext();
    public CustomViewPager viewPager;
    public int previousIndex = -1;
    public WizardStep previousStep;

    public Wizard(WizardFlow flow, WizardCallbacks callbacks, FragmentManager fragmentManager) {
        this.flow = flow;
        this.callbacks = callbacks;
        this.fragmentManager = fragmentManager;
    }

    public final void setViewPager(CustomViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.setAdapter(new WizardPagerAdapter(fragmentManager));
    }

    public final WizardStep getCurrentStep() {
        return ((WizardPagerAdapter) viewPager.getAdapter()).getStep(viewPager.getCurrentItem());
    }

    public final boolean isLastStep() {
        return viewPager.getCurrentItem() == flow.activeSteps.size() - 1;
    }

    /**
     * Takes the step at this index of the whole flow out of the pager.
     */
    public final void skipStep(int stepIndex) {
        flow.steps.get(stepIndex).skipped = true;
        flow.activeSteps = flow.computeActiveSteps();
    }

    public final void close() {
        if (viewPager != null) {
            viewPager.setAdapter(null);
            viewPager = null;
        }
    }

    public class WizardPagerAdapter extends FragmentStatePagerAdapter {

        public final Map<Integer, WizardStep> cachedFragments = new HashMap<>();
        private final Map<Object, Integer> madeAt = new HashMap<>();

        public WizardPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        final WizardStep getStep(int position) {
            return (WizardStep) getItem(position);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            WizardStep step = cachedFragments.get(position);
            if (step == null) {
                try {
                    step = (WizardStep) flow.activeSteps.get(position).stepClass.newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                step.wizard = Wizard.this;
                cachedFragments.put(position, step);
                madeAt.put(step, position);
            }
            return step;
        }

        @Override
        public int getCount() {
            // Steps after a required step that is not completed yet are not built.
            int count = 0;
            for (WizardFlow.StepMetaData step : flow.activeSteps) {
                count++;
                if (step.required && !step.completed) {
                    break;
                }
            }
            return count;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Skipping steps moves pages: a step stays only where the active steps still hold its class.
            Integer position = madeAt.get(object);
            if (position != null && position < flow.activeSteps.size()
                    && flow.activeSteps.get(position).stepClass == object.getClass()) {
                cachedFragments.put(position, (WizardStep) object);
                return POSITION_UNCHANGED;
            }
            madeAt.remove(object);
            return POSITION_NONE;
        }
    }
}
