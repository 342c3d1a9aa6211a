/*
 * Handles a failed member operation by choosing, per mode, between forwarding the error type to
 * the view model's finish event and posting an error string resource to its navigation event.
 * Modes 0 and 1 prefer the error type and fall back to the update or delete message when it is
 * null; mode 2 posts the invite message; other modes post the update message.
 */
package app.driver.vmcallbacks;

import com.zalvadex.mobile.android.cez.driver.R;
import com.zalvadex.mobile.android.driver.mvvm.base.DrEvent;
import com.zalvadex.mobile.android.driver.mvvm.feature.member.MemberPageVM;
import com.zalvadex.mobile.libraries.model.api.error.ErrorType;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MemberErrorHandler implements Function2<ErrorType, String, Unit> {

    public final MemberPageVM viewModel;
    public final int mode;

    public MemberErrorHandler(MemberPageVM viewModel, int mode) {
        this.viewModel = viewModel;
        this.mode = mode;
    }

    @Override
    public Unit invoke(ErrorType errorType, String errorMessage) {
        switch (mode) {
            case 0:
                // For example, mode 0 with a non-null errorType posts that type to the finish
                // event, while mode 0 with null posts member_error_update instead.
                if (errorType != null) {
                    ((DrEvent) viewModel.getFinishEvent()).setValue(errorType);
                } else {
                    viewModel.getNavigationEvent().setValue(R.string.member_error_update);
                }
                return Unit.INSTANCE;
            case 1:
                if (errorType != null) {
                    ((DrEvent) viewModel.getFinishEvent()).setValue(errorType);
                } else {
                    viewModel.getNavigationEvent().setValue(R.string.member_error_delete);
                }
                return Unit.INSTANCE;
            case 2:
                // Mode 2 does not look at errorType, so even a typed error shows the invite
                // message.
                viewModel.getNavigationEvent().setValue(R.string.member_error_invite);
                return Unit.INSTANCE;
            default:
                viewModel.getNavigationEvent().setValue(R.string.member_error_update);
                return Unit.INSTANCE;
        }
    }
}
