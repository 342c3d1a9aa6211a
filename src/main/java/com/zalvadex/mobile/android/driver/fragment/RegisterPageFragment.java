/*
 * Runs the driver sign-up wizard. It builds the ordered list of registration step fragments from
 * configuration flags, known product prices and the payment setup, then shows them in a pager that
 * cannot be swiped and keeps the activity title and button bar matched to the visible step.
 * buildWizardFlow fills the static stepClasses list, and RegisterStepValidCallback later reads
 * that list to turn a step class into the index it skips. The next button is wired in
 * onViewCreated, goBack moves one page back, and updateNavigation runs after each move. Event bus
 * delivery is active only between onResume and onPause, and finishing the wizard submits the
 * registration through the customer registration service.
 */
package com.zalvadex.mobile.android.driver.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.core.app.ApplicationComponentHolder;
import com.zalvadex.mobile.android.core.app.ZalvadexApplication;
import com.zalvadex.mobile.android.core.inject.InjectedWizardFragment;
import com.zalvadex.mobile.android.core.service.AndroidSystemServiceLocator;
import com.zalvadex.mobile.android.core.wizard.ValidationWizardStep;
import com.zalvadex.mobile.android.core.wizard.Wizard;
import com.zalvadex.mobile.android.core.wizard.WizardFlow;
import com.zalvadex.mobile.android.core.wizard.layouts.CustomViewPager;
import com.zalvadex.mobile.android.driver.event.RegisterPageFragmentEvent;
import com.zalvadex.mobile.android.driver.fragment.register.RegisterAddressPageFragment;
import com.zalvadex.mobile.android.driver.fragment.register.RegisterCardPageFragment;
import com.zalvadex.mobile.android.driver.fragment.register.RegisterCurrencyPageFragment;
import com.zalvadex.mobile.android.driver.fragment.register.RegisterCustomerPageFragment;
import com.zalvadex.mobile.android.driver.fragment.register.RegisterDropInPageFragment;
import com.zalvadex.mobile.android.driver.fragment.register.RegisterExternalPaymentPageFragment;
import com.zalvadex.mobile.android.driver.fragment.register.RegisterMonerisPaymentPageFragment;
import com.zalvadex.mobile.android.driver.fragment.register.RegisterPaymentPageFragment;
import com.zalvadex.mobile.android.driver.fragment.register.RegisterPlansPageFragment;
import com.zalvadex.mobile.android.driver.fragment.register.RegisterPrepaidPageFragment;
import com.zalvadex.mobile.android.driver.fragment.register.RegisterPromoPage;
import com.zalvadex.mobile.android.driver.fragment.register.RegisterVehiclePageFragment;
import com.zalvadex.mobile.android.driver.service.AndroidBillingSPGlobalProductPricesService;
import com.zalvadex.mobile.android.driver.service.AndroidCustomerRegistrationService;
import com.zalvadex.mobile.android.driver.service.AndroidDriverApplicationServiceLocator;
import com.zalvadex.mobile.android.driver.service.AndroidPaymentMethodService;
import com.zalvadex.mobile.android.driver.util.ActivityUtil;
import com.zalvadex.mobile.core.event.lifecycle.AliveObjectFilter;
import com.zalvadex.mobile.core.model.api.config.ConfigurationParamType;
import com.zalvadex.mobile.core.model.api.enums.ExternalPaymentGatewayType;
import com.zalvadex.mobile.driver.core.event.service.CustomerRegistrationServiceEvent;
import com.zalvadex.mobile.driver.core.service.ConfigurationManager;
import com.zalvadex.mobile.driver.core.service.PaymentMethodService;
import com.google.android.material.button.MaterialButton;

import app.ui.callbacks.ClickHandler;
import app.ui.dispatch.DeferredTaskRunnable;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import net.engio.mbassy.listener.Filter;

public class RegisterPageFragment extends InjectedWizardFragment {

    /**
     * Step classes in flow order, shared by every instance because the field is static. Each
     * entry's position equals the index of its step in the WizardFlow built from it, which is why
     * RegisterStepValidCallback passes stepClasses.indexOf(...) straight to skipStep.
     */
    public static final ArrayList<Class<? extends Fragment>> stepClasses = new ArrayList<>();

    @Inject
    public AndroidSystemServiceLocator systemServiceLocator;
    @Inject
    public AndroidDriverApplicationServiceLocator driverServiceLocator;

    @BindView(R.id.step_container)
    public CustomViewPager viewPager;
    @BindView(R.id.wizard_button_bar)
    public RelativeLayout buttonBarContainer;
    @BindView(R.id.wizard_next_button)
    public MaterialButton nextButton;
    @BindView(R.id.wizard_not_now_button)
    public Button notNowButton;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_register_page, container, false);
    }

    @Override
    public final void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // In right-to-left layouts the back-arrow drawable is used, because "next" points left
        // there.
        if (ActivityUtil.isRtl(requireContext())) {
            nextButton.setIconResource(R.drawable.ic_arrow_back);
        }else{
            nextButton.setIconResource(R.drawable.ic_arrow_forward);
        }

        // Up to five pages on each side of the current one stay alive, so steps keep their entered
        // data while the user moves around. With swiping off, the pager only moves through the
        // button handlers.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setSwipeEnabled(false);

        viewPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            // Each page's content is scrolled by its width times its position, which cancels the
            // offset the pager gives it. The page then stays drawn in place instead of sliding.
            // For example, width 1000 and position -0.5 give scrollX -500.
            @Override
            public void transformPage(View page, float position) {
                // The scroll offset is mirrored for right-to-left layouts
                if(ActivityUtil.isRtl(page.getContext())){
                    if (position < 0) {
                        page.setScrollX(-(int)((page.getWidth() * -position)));
                    } else if (position > 0) {
                        page.setScrollX((int)((page.getWidth() * position)));
                    } else {
                        page.setScrollX(0);
                    }
                }else{
                    if (position < 0) {
                        page.setScrollX((int) ((page.getWidth() * position)));
                    } else if (position > 0) {
                        page.setScrollX(-(int) ((page.getWidth() * -position)));
                    } else {
                        page.setScrollX(0);
                    }
                }
            }
        });

        nextButton.setText(R.string.common_next);
        // The "not now" button's ClickHandler takes this fragment and a fixed code, like the
        // deferred task posted in onActivityCreated.
        nextButton.setOnClickListener(new ValidateOnClickListener(this));
        notNowButton.setOnClickListener(new ClickHandler(this, 11));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The locators and views are dropped here. updateNavigation's null checks make it return
        // early once nextButton is cleared, so a late step change does not touch a destroyed view.
        systemServiceLocator = null;
        driverServiceLocator = null;
        if (viewPager != null) {
            viewPager.removeAllViews();
            viewPager = null;
        }
        nextButton = null;
        notNowButton = null;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The wizard needs the bound pager before anything else uses it. The deferred task is
        // posted to the main looper, so it runs only after this lifecycle callback has returned.
        wizard.setViewPager(viewPager);
        if (getActivity() != null) {
            new Handler(Looper.getMainLooper()).post(new DeferredTaskRunnable(this, 15));
        }
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // The wizard is closed and cleared on detach. onActivityResult checks it for null for this
        // reason, but goBack and updateNavigation do not.
        if (wizard != null) {
            wizard.close();
            wizard = null;
        }
    }

    @Override
    public final WizardFlow buildWizardFlow() {
        ZalvadexApplication application = (ZalvadexApplication) getActivity().getApplication();
        // Injection here fills driverServiceLocator, which every read below depends on, so it must
        // come before the first use.
        ApplicationComponentHolder.getComponent().inject(this);

        // The list is static and appended to below, so without this clear each rebuild would add a
        // second copy of every step.
        stepClasses.clear();
        ConfigurationManager configurationManager = driverServiceLocator.configurationManager;
        // The promo page comes first, and only when the customer has no station owner name and the
        // server flag is on. The flag is off when absent.
        if (((AndroidCustomerRegistrationService) driverServiceLocator.customerRegistrationService).registrationForm.getCustomerDetailDto().getStationOwnerName() == null
                && configurationManager.getBoolean(ConfigurationParamType.APP_SERVER, "showPromoTextBeforeSignup", false)) {
            stepClasses.add(RegisterPromoPage.class);
        }
        List prices = ((AndroidBillingSPGlobalProductPricesService) driverServiceLocator.billingSPGlobalProductPricesService).prices;
        // The currency page is added only when prices are not loaded yet or more than one price
        // exists, and country auto-selection is off. With exactly one price, or none, it is left
        // out.
        if (prices == null || prices.size() > 1) {

            if (!configurationManager.getBoolean(ConfigurationParamType.APP_SERVER, "countryAutoSelection", false)) {
                stepClasses.add(RegisterCurrencyPageFragment.class);
            }
        }
        stepClasses.add(RegisterPlansPageFragment.class);
        stepClasses.add(RegisterCustomerPageFragment.class);
        stepClasses.add(RegisterCardPageFragment.class);

        // The address page is shown unless the server flag is explicitly false, since its default
        // is true.
        if (configurationManager.getBoolean(ConfigurationParamType.APP_SERVER, "showDriverAddress", true)) {
            stepClasses.add(RegisterAddressPageFragment.class);
        }

        stepClasses.add(RegisterVehiclePageFragment.class);
        stepClasses.add(RegisterPrepaidPageFragment.class);
        // The payment page is always the final entry, so when it is not skipped it is the step on
        // which the button reads "finish".
        stepClasses.add(getPaymentStepClass());

        WizardFlow.Builder builder = new WizardFlow.Builder();
        builder.steps = new ArrayList<>();
        // Every step starts as required and not skipped. RegisterStepValidCallback and
        // updateNavigation later change the skipped flags.
        for (Class<? extends Fragment> stepClass : stepClasses) {
            WizardFlow.StepMetaData metaData = new WizardFlow.StepMetaData();
            metaData.skipped = false;
            metaData.required = true;
            metaData.stepClass = stepClass;
            builder.steps.add(metaData);
        }
        if (builder.steps.size() <= 0) {
            throw new RuntimeException("Cannot create WizardFlow. No step has been added! Call Builder#addStep(stepClass) to add steps to the wizard flow.");
        }
        return new WizardFlow(builder.steps);
    }

    @Override
    public final void onWizardFinish() {
        driverServiceLocator.customerRegistrationService.submitRegistration();
    }

    @Override
    public final void onStepChanged() {
        if (getActivity() == null) {
            return;
        }
        super.onStepChanged();
        // Navigation is refreshed before the new step is told it was entered. The cast requires
        // every step fragment to implement ValidationWizardStep.
        updateNavigation();
        ((ValidationWizardStep) wizard.getCurrentStep()).onStepEntered();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result delivered to this host fragment is passed on to the visible step fragment, so a
        // step that started an activity receives its own result.
        super.onActivityResult(requestCode, resultCode, data);
        if (wizard != null) {
            Fragment fragment = wizard.getCurrentStep();
            if (fragment != null) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Subscription lasts only from resume to pause, so events posted while the fragment is
        // paused are not received here.
        systemServiceLocator.eventBus.unsubscribe(this);
    }

    @Override
    public final void onResume() {
        super.onResume();
        systemServiceLocator.eventBus.subscribe(this);
    }

    @net.engio.mbassy.listener.Handler(filters = @Filter(AliveObjectFilter.class))
    public void onCustomerRegistrationServiceEvent(final CustomerRegistrationServiceEvent event) {
        // The bus may deliver on any thread, so the event is handed to RegisterEventRunnable on
        // the UI thread before it touches views.
        getActivity().runOnUiThread(new RegisterEventRunnable(this, event, 1));
    }

    @net.engio.mbassy.listener.Handler(filters = @Filter(AliveObjectFilter.class))
    public void onRegisterPageFragmentEvent(final RegisterPageFragmentEvent event) {
        getActivity().runOnUiThread(new RegisterEventRunnable(this, event, 0));
    }

    public final void goBack() {
        // On the first page nothing moves and only navigation is refreshed. Otherwise the leaving
        // step and its index are recorded, the step gets onBackPressed, and the pager jumps one
        // page back without animation. For example, page 3 records previousIndex 3 and shows page
        // 2.
        if (wizard.viewPager.getCurrentItem() != 0) {
            wizard.previousIndex = wizard.viewPager.getCurrentItem();
            wizard.previousStep = wizard.getCurrentStep();
            wizard.previousStep.onBackPressed();
            int prevStepIndex = wizard.viewPager.getCurrentItem() - 1;
            wizard.viewPager.setCurrentItem(prevStepIndex, false);
            wizard.callbacks.onStepChanged();
        }
        updateNavigation();
    }

    /**
     * buildWizardFlow and RegisterStepValidCallback both call this method. They must get the same
     * class for the same settings, or stepClasses.indexOf returns -1 when the payment step is
     * skipped.
     */
    public final Class getPaymentStepClass() {
        Class stepClass;
        PaymentMethodService paymentMethodService = driverServiceLocator.paymentMethodService;
        // Checked in priority order: a drop-in gateway, then the Moneris gateway, then the default
        // flag, then the plain payment page.
        if (paymentMethodService.usesDropIn()) {
            stepClass = RegisterDropInPageFragment.class;
        } else if (((AndroidPaymentMethodService) paymentMethodService).configurationManager.getExternalPaymentGatewayType() == ExternalPaymentGatewayType.MONERIS) {
            stepClass = RegisterMonerisPaymentPageFragment.class;
        } else if (paymentMethodService.getDefaultFlag()) {
            stepClass = RegisterExternalPaymentPageFragment.class;
        } else {
            stepClass = RegisterPaymentPageFragment.class;
        }
        return stepClass;
    }

    public final void updateNavigation() {
        // The early return covers calls made after the view or activity is gone, such as those
        // from deferred tasks or bus events.
        if (getActivity() == null || buttonBarContainer == null || nextButton == null) {
            return;
        }
        buttonBarContainer.setVisibility(View.VISIBLE);
        nextButton.setVisibility(View.VISIBLE);
        // The label reads "finish" only on the last active step. Skipped steps change which step
        // that is.
        nextButton.setText(wizard.isLastStep() ? R.string.common_finish : R.string.common_next);
        final Fragment currentFragment = wizard.getCurrentStep();
        if (currentFragment instanceof RegisterPromoPage) {
            getActivity().setTitle(R.string.home_signup);
        } else if (currentFragment instanceof RegisterCurrencyPageFragment) {
            // On the currency page, next stays hidden until a currency has been selected.
            // INVISIBLE keeps its layout space, so the bar does not shift.
            if (((AndroidCustomerRegistrationService) driverServiceLocator.customerRegistrationService).selectedCurrencyId == null) {
                nextButton.setVisibility(View.INVISIBLE);
            }
            getActivity().setTitle(R.string.fragment_reg_currency);
        } else if (currentFragment instanceof RegisterCustomerPageFragment) {
            getActivity().setTitle(getString(R.string.register_step_signup));
        } else if (currentFragment instanceof RegisterPaymentPageFragment) {
            getActivity().setTitle(getString(R.string.register_step_payment_method));
        } else if (currentFragment instanceof RegisterExternalPaymentPageFragment
                || currentFragment instanceof RegisterDropInPageFragment
                || currentFragment instanceof RegisterMonerisPaymentPageFragment) {

            // The external, drop-in and Moneris payment pages hide the whole button bar, so no
            // next button is shown on them.
            getActivity().setTitle(getString(R.string.register_step_payment_method));
            buttonBarContainer.setVisibility(View.INVISIBLE);
            if (currentFragment instanceof RegisterMonerisPaymentPageFragment) {
                ((RegisterMonerisPaymentPageFragment) currentFragment).initialize();
            }

        } else if (currentFragment instanceof RegisterPlansPageFragment) {
            getActivity().setTitle(getString(R.string.register_step_plan));

            // Un-skip every step so the plan selection can decide again which steps apply
            WizardFlow wizardFlow = wizard.flow;
            for (WizardFlow.StepMetaData item : wizardFlow.steps) {
                item.skipped = false;
            }
            // The active steps are recomputed after the un-skip, and the cached fragments are
            // cleared before notifyDataSetChanged so that the pager rebuilds its pages from the
            // full list. Each return to the plans page therefore undoes the skips from an earlier
            // plan before RegisterStepValidCallback applies the new one.
            wizardFlow.activeSteps = wizardFlow.computeActiveSteps();
            ((Wizard.WizardPagerAdapter)wizard.viewPager.getAdapter()).cachedFragments.clear();
            wizard.viewPager.getAdapter().notifyDataSetChanged();

        } else if (currentFragment instanceof RegisterAddressPageFragment) {
            getActivity().setTitle(getString(R.string.fragment_reg_payment_address));
        } else if (currentFragment instanceof RegisterVehiclePageFragment) {
            getActivity().setTitle(getString(R.string.register_step_vehicle));
        } else if (currentFragment instanceof RegisterCardPageFragment) {
            getActivity().setTitle(getString(R.string.register_step_card));
        } else if (currentFragment instanceof RegisterPrepaidPageFragment) {
            getActivity().setTitle(R.string.view_pay_as_go_label);
        }
    }
}
