/*
 * Implements Kotlin's Function0 so that a no-argument lambda can send one of two user actions to
 * ActivationViewModel. Index 0 sends Activate and any other index sends ResendCode. Both paths
 * hand a new ActivationViewModel$onUserAction$1 for that action to BuildersKt.c together with the
 * view model's viewModelScope, then return Unit immediately.
 */
package com.zalvadex.mobile.android.driver.mvvm.feature.activation;

import androidx.lifecycle.ViewModelKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.BuildersKt;

public final class ActivationActionCallback implements Function0 {
    public final int which;
    public final ActivationViewModel viewModel;

    public ActivationActionCallback(ActivationViewModel activationViewModel, int i) {
        this.which = i;
        this.viewModel = activationViewModel;
    }

    // Launches the view model's user action handling in its scope
    @Override
    public final Object invoke() {
        switch (this.which) {
            case 0:
                {
                    // Activate is a shared singleton instance, so no per-call state is created for
                    // the action itself.
                    ActivationAction.Activate action = ActivationAction.Activate.INSTANCE;
                    ActivationViewModel model = this.viewModel;
                    // The coroutine block is built from the model and the action, with null as its
                    // third argument. It is passed with viewModelScope, two null arguments and the
                    // value 3.
                    BuildersKt.c(ViewModelKt.getViewModelScope(model), null, null, new ActivationViewModel$onUserAction$1(model, action, null), 3);
                    return Unit.INSTANCE;
                }
            // Any index other than 0 resends the code. The call is identical to the first branch;
            // only the action object differs.
            default:
                {
                    ActivationAction.ResendCode action = ActivationAction.ResendCode.INSTANCE;
                    ActivationViewModel model = this.viewModel;
                    BuildersKt.c(ViewModelKt.getViewModelScope(model), null, null, new ActivationViewModel$onUserAction$1(model, action, null), 3);
                    return Unit.INSTANCE;
                }
        }
    }
}
