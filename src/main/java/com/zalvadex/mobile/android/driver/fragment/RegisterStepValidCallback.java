/*
 * Acts on a step that has passed validation in the registration wizard. On the plans page, or on
 * the customer page for a station owner, it skips the steps the chosen billing plan does not need
 * and rebuilds the pager. It then either submits the registration on the last step or moves one
 * page forward when the step's metadata allows it, and in both cases refreshes the fragment's
 * navigation. It reads the fragment's wizard, its service locator and the static stepClasses list,
 * so buildWizardFlow must have run first.
 */
package com.zalvadex.mobile.android.driver.fragment;

import com.zalvadex.mobile.android.core.wizard.IsValidCallback;
import com.zalvadex.mobile.android.core.wizard.Wizard;
import com.zalvadex.mobile.android.core.wizard.WizardFlow;
import com.zalvadex.mobile.android.core.wizard.WizardStep;
import com.zalvadex.mobile.android.driver.fragment.register.RegisterCardPageFragment;
import com.zalvadex.mobile.android.driver.fragment.register.RegisterCustomerPageFragment;
import com.zalvadex.mobile.android.driver.fragment.register.RegisterPlansPageFragment;
import com.zalvadex.mobile.android.driver.fragment.register.RegisterPrepaidPageFragment;
import com.zalvadex.mobile.android.driver.fragment.register.RegisterVehiclePageFragment;
import com.zalvadex.mobile.android.driver.service.AndroidCustomerRegistrationService;
import com.zalvadex.mobile.core.model.api.user.CustomerDetailDto;
import com.zalvadex.mobile.core.util.ObjUtil;
import com.zalvadex.mobile.libraries.model.api.billing.BillingPlanDto;
import com.zalvadex.mobile.libraries.model.api.billing.BillingPlanType;
import com.zalvadex.mobile.libraries.model.api.enums.BalanceType;

class RegisterStepValidCallback implements IsValidCallback {

    public final RegisterPageFragment fragment;

    public RegisterStepValidCallback(RegisterPageFragment registerPageFragment){
        this.fragment = registerPageFragment;
    }

    @Override
    public final void isValid()
    {
        // Once the activity is gone or finishing, nothing is touched, so the wizard and views are
        // left alone during teardown.
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }

        CustomerDetailDto customer = ((AndroidCustomerRegistrationService) fragment.driverServiceLocator.customerRegistrationService).registrationForm.getCustomerDetailDto();
        // A missing customer detail counts as having no station owner name.
        String stationOwnerName = customer != null ? customer.getStationOwnerName() : null;

        if (fragment.wizard.getCurrentStep() instanceof RegisterPlansPageFragment || (ObjUtil.isNotEmpty(stationOwnerName) && fragment.wizard.getCurrentStep() instanceof RegisterCustomerPageFragment)) {
            BillingPlanDto billingPlan = ((AndroidCustomerRegistrationService) fragment.driverServiceLocator.customerRegistrationService).billingPlan;
            // With no billing plan chosen, no step is skipped.
            if (billingPlan != null) {
                boolean changed = false;
                // Vehicle, card and prepaid are checked with contains first, so indexOf never
                // yields -1 for them. Payment and plans have no such check, because
                // buildWizardFlow always adds them.
                if (!ObjUtil.isTrue(billingPlan.getShowExistingVehicleInputOnRegistration()) && RegisterPageFragment.stepClasses.contains(RegisterVehiclePageFragment.class)) {
                    fragment.wizard.skipStep(RegisterPageFragment.stepClasses.indexOf(RegisterVehiclePageFragment.class));
                    changed = true;
                }
                if (!ObjUtil.isTrue(billingPlan.getShowExistingCardInputOnRegistration()) && RegisterPageFragment.stepClasses.contains(RegisterCardPageFragment.class)) {
                    fragment.wizard.skipStep(RegisterPageFragment.stepClasses.indexOf(RegisterCardPageFragment.class));
                    changed = true;
                }
                if (billingPlan.getBalanceType() != BalanceType.PRE_PAID && RegisterPageFragment.stepClasses.contains(RegisterPrepaidPageFragment.class)) {
                    fragment.wizard.skipStep(RegisterPageFragment.stepClasses.indexOf(RegisterPrepaidPageFragment.class));
                    changed = true;
                }
                // A non-paying plan and a plan that allows selection without a payment method both
                // skip the payment step, so the same index can be skipped twice.
                if (billingPlan.getBalanceType() == BalanceType.NON_PAYING) {
                    fragment.wizard.skipStep(RegisterPageFragment.stepClasses.indexOf(fragment.getPaymentStepClass()));
                    changed = true;
                }
                if (billingPlan.getBillingPlanType() == BillingPlanType.IN_CHARGE) {
                    // An IN_CHARGE plan skips the plans step itself, which is the page currently
                    // shown.
                    fragment.wizard.skipStep(RegisterPageFragment.stepClasses.indexOf(RegisterPlansPageFragment.class));
                    changed = true;
                }
                if (ObjUtil.isTrue(billingPlan.getAllowSelectionWithoutPaymentMethod())) {
                    Class stepClass = fragment.getPaymentStepClass();
                    fragment.wizard.skipStep(RegisterPageFragment.stepClasses.indexOf(stepClass));
                    changed = true;
                }
                // The pager is rebuilt only when a skip happened. Clearing the cached fragments
                // makes notifyDataSetChanged create the pages again for the new active steps.
                if (changed) {
                    Wizard wizard = fragment.wizard;
                    ((Wizard.WizardPagerAdapter)wizard.viewPager.getAdapter()).cachedFragments.clear();
                    wizard.viewPager.getAdapter().notifyDataSetChanged();
                }
            }
        }

        // On the last step the registration service's submitRegistration is called, and the pager
        // does not advance.
        if (fragment.wizard.isLastStep()) {
            fragment.driverServiceLocator.customerRegistrationService.submitRegistration();
        } else {
            // Advance unless the current step is required and not yet completed
            Wizard wizard = fragment.wizard;

            int currentItem = wizard.viewPager.getCurrentItem();
            boolean shouldValidate = true;

            // activeSteps is indexed by pager position. Every step from buildWizardFlow is
            // required, so moving on depends on the current step's completed flag. For example, a
            // step that is required but not completed leaves the pager where it is.
            WizardFlow.StepMetaData metaData1 = wizard.flow.activeSteps.get(currentItem);
            if (metaData1 != null && metaData1.required) {
                WizardFlow.StepMetaData metaData2 = wizard.flow.activeSteps.get(currentItem);
                if (metaData2 == null || !metaData2.completed) {
                    shouldValidate = false;
                }
            }
            if (shouldValidate) {
                int currentItem2 = wizard.viewPager.getCurrentItem();
                if (wizard.isLastStep()) {
                    WizardStep step = wizard.getCurrentStep();
                    step.onExit(0);
                    WizardFlow.StepMetaData metaData = wizard.flow.activeSteps.get(currentItem2);
                    if (metaData != null) {
                        metaData.completed = true;
                    }
                    wizard.stepContext.persistStep(step);
                    wizard.callbacks.onWizardFinish();
                } else {
                    // The leaving index and step are recorded before the pager jumps one page
                    // forward without animation, and the step-changed callback fires afterwards.
                    // For example, page 2 moves to page 3.
                    wizard.previousIndex = currentItem2;
                    wizard.previousStep = wizard.getCurrentStep();
                    int nextStepIndex = wizard.viewPager.getCurrentItem() + 1;
                    wizard.viewPager.setCurrentItem(nextStepIndex, false);
                    wizard.callbacks.onStepChanged();
                }
            }
        }

        // Navigation is refreshed on every path past the early return, including when the pager
        // did not move.
        fragment.updateNavigation();
    }

}
